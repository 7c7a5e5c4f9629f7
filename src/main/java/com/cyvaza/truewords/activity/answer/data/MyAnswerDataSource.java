package com.cyvaza.truewords.activity.answer.data;

import com.cyvaza.truewords.bean.TrueWordsBean;

import java.util.ArrayList;

/** 我的回答列表（Api/TrueWords/myAnswers） */
public class MyAnswerDataSource extends ArrayList<TrueWordsBean> {

    private static final MyAnswerDataSource INSTANCE = new MyAnswerDataSource();

    public static MyAnswerDataSource getInstance() {
        return INSTANCE;
    }

    public void reset() {
        clear();
    }
}
