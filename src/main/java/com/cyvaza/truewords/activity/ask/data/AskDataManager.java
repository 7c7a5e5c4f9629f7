package com.cyvaza.truewords.activity.ask.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问页的推荐问题（编号和文字），“换一个”依次翻看，翻完重新取
 */
public class AskDataManager {

    public static class AskQuestion {

        private final String id;
        private final String text;

        public AskQuestion(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    private static final AskDataManager INSTANCE = new AskDataManager();

    private final List<AskQuestion> questions = new ArrayList<>();

    public static AskDataManager getInstance() {
        return INSTANCE;
    }

    public void addAll(List<AskQuestion> list) {
        questions.addAll(list);
    }

    public int getCount() {
        return questions.size();
    }

    public AskQuestion getQuestion(int index) {
        return questions.get(index);
    }

    public void clear() {
        questions.clear();
    }
}
