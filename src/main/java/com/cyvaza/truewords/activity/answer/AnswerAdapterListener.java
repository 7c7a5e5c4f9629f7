package com.cyvaza.truewords.activity.answer;

import com.cyvaza.truewords.activity.answer.data.MyAnswerDataSource;

/** 我的回答每行的类型：文字回答 0，语音回答（answerType 0）1。 */
public class AnswerAdapterListener extends syvelio.framework.adapter.template.ItemViewTypeProvider {

    private final MyAnswerListActivity page;

    public AnswerAdapterListener(MyAnswerListActivity page) {
        this.page = page;
    }

    @Override
    public int getItemViewType(int position) {
        return MyAnswerDataSource.getInstance().get(position).getAnswerType() == 0 ? 1 : 0;
    }
}
