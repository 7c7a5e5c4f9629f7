package com.cyvaza.truewords.fragment.shake.cache;

import com.cyvaza.truewords.bean.TrueWordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions the user's shakes brought, in order, with how many of them were shown in the
 * question dialog and whether the backend holds more.
 */
public class ShakeQuestionCache {

    private static final ShakeQuestionCache INSTANCE = new ShakeQuestionCache();

    private final List<TrueWordsBean> questions = new ArrayList<>();

    private int shownCount;

    private boolean hasMore = true;

    public static ShakeQuestionCache getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return questions.size();
    }

    public int getShownCount() {
        return shownCount;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Adds a question not held yet (by its qid). */
    public void add(TrueWordsBean question) {
        for (TrueWordsBean held : questions) {
            if (held.getQid().equals(question.getQid())) {
                return;
            }
        }
        questions.add(question);
    }

    /** The first question not shown yet, now counted as shown; null when all were shown. */
    public TrueWordsBean nextToShow() {
        return shownCount < questions.size() ? questions.get(shownCount++) : null;
    }

    public void clear() {
        questions.clear();
        shownCount = 0;
        hasMore = true;
    }
}
