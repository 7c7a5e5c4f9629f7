/*
 * Renders one audio answer in the question detail list through an AudioItemPresenter and handles
 * its callbacks. Avatar, nickname and row taps all open TrueWordsDetailActivity with the bound
 * answer's zxhId and differ only in the stat event they log. A like tap runs AnswererLikeAction. A
 * voice tap either stops the shared AudioPlayer or asks the host activity to play. findViews
 * creates the presenter that loadData and every callback use, so it must run before them.
 */
package com.cyvaza.truewords.activity.question.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.builder.ActivityJumpBuilder;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.MyQuestionsDetailsListActivity;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.callback.AnswererExposeListener;
import com.cyvaza.truewords.callback.AnswererExposureListener;
import com.cyvaza.truewords.presenter.AudioItemPresenter;
import com.cyvaza.utils.StatUtils;

public class QuestionDetailsAudioViewHolder extends MageViewHolderForActivity<MyQuestionsDetailsListActivity, TrueWordsBean> implements AnswererExposureListener, AnswererExposeListener {

    public static final int LAYOUT_ID = AudioItemPresenter.LAYOUT_ID;
    AudioItemPresenter audioItemPresenter;

    public QuestionDetailsAudioViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void OnAnswererBeExposedSuccess(TrueWordsBean data) {
        // Reads from getData(), the bean bound now, not from the data argument.
        audioItemPresenter.setUserInfo(getData().getAvatar(), getData().getUid());
        audioItemPresenter.setTitleColor(getActivity().getResources().getColor(R.color.title_black));
        audioItemPresenter.setVoiceData(getActivity(), getData().getVoiceUrl(), getData().getUid());
    }

    @Override
    public void findViews() {
        audioItemPresenter = new AudioItemPresenter(getItemView(), this);
    }

    @Override
    public void loadData() {
        audioItemPresenter.setOperateVisibility(8);
        audioItemPresenter.bindData(getActivity(), getData());
        audioItemPresenter.setUserInfo(getData().getAvatar(), getData().getUid());
    }

    @Override
    public void onAvatarClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_avatar_click);
        ActivityJumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", getData().getZxhId()).start(getActivity());
    }

    @Override
    public void onItemViewClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_item_click);
        ActivityJumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", getData().getZxhId()).start(getActivity());
    }

    @Override
    public void onLikeAreaClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_like_click);
        // The mode argument is chosen from the bean's current liked flag, and this holder and the
        // bound bean go to the action with it.
        new AnswererLikeAction(this, getData(), getData().isLiked() ? 2 : 1).execute(getActivity());
    }

    @Override
    public void onNicknameClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_name_click);
        ActivityJumpBuilder.create(TrueWordsDetailActivity.class).putExtra("zxhId", getData().getZxhId()).start(getActivity());
    }

    @Override
    public void onVoiceAreaClicked(TrueWordsBean trueWordsBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_detail_voice_click);
        // A bean already playing has its flag cleared and the shared player stopped. Any other
        // bean goes to the activity's AnswerListHelper together with this row's adapter position
        // so playback can start.
        if (trueWordsBean.isPlaying()) {
            trueWordsBean.setPlaying(false);
            AudioPlayer.getInstance(getActivity()).stop();
        } else {
            // The holder's generic parameter types getActivity() as
            // MyQuestionsDetailsListActivity, so playAnswerVoice is called without a cast.
            getActivity().playAnswerVoice(trueWordsBean, getAdapterPosition());
        }
        // Runs after either branch, so the playing indicator follows whatever flag the bean
        // carries once playVoice or the stop branch has run.
        audioItemPresenter.setVoicePlaying(trueWordsBean.isPlaying());
    }
}
