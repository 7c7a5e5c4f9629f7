package com.cyvaza.truewords.listener;

import com.cyvaza.truewords.bean.TrueWordsBean;

/**
 * The taps on a true words answer row (TrueWordsBaseItemPresenter and its item presenters): the row,
 * its like area, voice area, avatar and nickname.
 */
public interface AnswererExposureListener {

    void onItemViewClicked(TrueWordsBean bean);

    void onLikeAreaClicked(TrueWordsBean bean);

    void onVoiceAreaClicked(TrueWordsBean bean);

    void onAvatarClicked(TrueWordsBean bean);

    void onNicknameClicked(TrueWordsBean bean);
}
