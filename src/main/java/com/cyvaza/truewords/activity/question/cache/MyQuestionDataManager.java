package com.cyvaza.truewords.activity.question.cache;

import com.cyvaza.truewords.bean.TrueWordsBean;

import java.util.ArrayList;

/** 我的问题列表（Api/TrueWords/myQuestions） */
public class MyQuestionDataManager extends ArrayList<TrueWordsBean> {

    private static final MyQuestionDataManager INSTANCE = new MyQuestionDataManager();

    public static MyQuestionDataManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        clear();
    }
}
