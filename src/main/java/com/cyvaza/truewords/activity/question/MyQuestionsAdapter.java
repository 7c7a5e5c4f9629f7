package com.cyvaza.truewords.activity.question;

import android.app.Activity;

import java.util.LinkedHashMap;

import syvelio.framework.adapter.template.HostTemplateAdapter;

/** 我的问题列表的适配器：每一行都是一个问题（类型 0）。 */
public class MyQuestionsAdapter extends HostTemplateAdapter<MyQuestionsAdapter> {

    public MyQuestionsAdapter(Activity activity, MyQuestionsListActivity page) {
        super(page, null, new LinkedHashMap<>(), null);
    }
}
