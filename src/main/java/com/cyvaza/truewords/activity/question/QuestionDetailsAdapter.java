package com.cyvaza.truewords.activity.question;

import android.app.Activity;

import java.util.LinkedHashMap;

import syvelio.framework.adapter.template.HostTemplateAdapter;

/** 我的一个问题的回答列表的适配器；每行的类型由 setListener 给的 QuestionDetailsListener 定。 */
public class QuestionDetailsAdapter extends HostTemplateAdapter<QuestionDetailsAdapter> {

    public QuestionDetailsAdapter(Activity activity, MyQuestionsDetailsListActivity page) {
        super(page, null, new LinkedHashMap<>(), null);
    }

    public QuestionDetailsAdapter setListener(QuestionDetailsListener listener) {
        return bind(listener);
    }
}
