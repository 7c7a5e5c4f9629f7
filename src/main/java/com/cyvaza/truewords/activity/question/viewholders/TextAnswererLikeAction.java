package com.cyvaza.truewords.activity.question.viewholders;

import syvelio.framework.viewholder.MageBaseViewHolder;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.helper.AnswerLikeAction;

/** 喜欢或取消喜欢一条文字回答（{@link AnswerLikeAction}）。 */
public class TextAnswererLikeAction extends AnswerLikeAction {

    public TextAnswererLikeAction(MageBaseViewHolder<TrueWordsBean> holder, TrueWordsBean bean, int type) {
        super(holder, bean, type);
    }
}
