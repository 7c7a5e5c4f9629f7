package com.cyvaza.truewords.activity.answer;

import android.app.Activity;

import java.util.LinkedHashMap;

import syvelio.framework.adapter.template.HostTemplateAdapter;

/** 我的回答列表的适配器；每行的类型由 setAdapterListener 给的 AnswerAdapterListener 定。 */
public class AnswerListAdapter extends HostTemplateAdapter<AnswerListAdapter> {

    public AnswerListAdapter(Activity activity, MyAnswerListActivity page) {
        super(page, null, new LinkedHashMap<>(), null);
    }

    @Override
    public AnswerListAdapter bindViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AnswerListAdapter setAdapterListener(AnswerAdapterListener listener) {
        return bind(listener);
    }
}
