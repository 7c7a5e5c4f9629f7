package com.cyvaza.truewords.activity.question.viewholders;

import syvelio.framework.viewholder.MageBaseViewHolder;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.helper.AnswerLikeAction;

/** 喜欢或取消喜欢一条语音回答（{@link AnswerLikeAction}）。 */
public class AnswererLikeAction extends AnswerLikeAction {

    public AnswererLikeAction(MageBaseViewHolder<TrueWordsBean> holder, TrueWordsBean bean, int type) {
        super(holder, bean, type);
    }
}
