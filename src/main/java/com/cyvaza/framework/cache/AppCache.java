package com.cyvaza.framework.cache;

/** The true words counts not read yet (questions asked of the user, messages), for the discover tile's dot. */
public class AppCache {

    private static final AppCache INSTANCE = new AppCache();

    private int truthQuestionUnReadNum;
    private int truthMessageUnReadNum;

    public static AppCache getInstance() {
        return INSTANCE;
    }

    public int getTruthQuestionUnReadNum() {
        return truthQuestionUnReadNum;
    }

    public void setTruthQuestionUnReadNum(int num) {
        truthQuestionUnReadNum = num;
    }

    public int getTruthMessageUnReadNum() {
        return truthMessageUnReadNum;
    }

    public void setTruthMessageUnReadNum(int num) {
        truthMessageUnReadNum = num;
    }
}
