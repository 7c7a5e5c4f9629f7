package com.cyvaza.truewords.viewholder;

import androidx.fragment.app.Fragment;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.helper.AnswerLikeAction;

import syvelio.framework.viewholder.MageBaseViewHolder;

/** 列表里喜欢（type 1）或取消喜欢（type 2）一条文字回答（{@link AnswerLikeAction}）。 */
public class TextLikeRequest extends AnswerLikeAction {

    public TextLikeRequest(MageBaseViewHolder<TrueWordsBean> holder, TrueWordsBean bean, int type) {
        super(holder, bean, type);
    }

    public void send(Fragment fragment) {
        execute(fragment.getActivity());
    }
}
