package com.cyvaza.truewords.activity.question;

import com.cyvaza.truewords.activity.question.cache.QuestionDetailDataManager;
import com.cyvaza.truewords.bean.TrueWordsBean;

/**
 * 回答列表每行的类型：问题本身（没有回答编号的第一行）是页面的 headerViewType，语音回答 1，文字回答 0。
 */
public class QuestionDetailsListener extends syvelio.framework.adapter.template.ItemViewTypeProvider {

    private final MyQuestionsDetailsListActivity page;

    public QuestionDetailsListener(MyQuestionsDetailsListActivity page) {
        this.page = page;
    }

    @Override
    public int getItemViewType(int position) {
        TrueWordsBean bean = QuestionDetailDataManager.getInstance().get(position);
        if (bean.getZxhId() == null) {
            return page.headerViewType;
        }
        return bean.getAnswerType() == 0 ? 1 : 0;
    }
}
