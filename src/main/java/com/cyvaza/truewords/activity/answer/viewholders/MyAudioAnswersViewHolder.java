/*
 * Binds one voice-answer item in the user's own answer list to an AudioItemPresenter and handles
 * that item's clicks. The presenter is built in findViews with this holder as its listener, so
 * loadData and the click handlers depend on findViews having run first. A tap on the item opens
 * the detail screen for the item's zxhId, and a tap on the like area sends a like or unlike
 * action. A tap on the voice area either stops the audio player or hands playback to the owning
 * MyAnswerListActivity.
 */
package com.cyvaza.truewords.activity.answer.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.AnswererExposureListener;
import com.cyvaza.truewords.activity.answer.MyAnswerListActivity;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.AudioItemPresenter;
import com.cyvaza.utils.StatUtils;

/**
 * 功能：    语音回答的ViewHolder
 */

public class MyAudioAnswersViewHolder extends MageViewHolderForActivity<MyAnswerListActivity, TrueWordsBean>
        implements AnswererExposureListener {

    /**
     * Reuses the presenter's layout id so this holder is inflated with the layout the presenter
     * looks up views in.
     */
    public static final int LAYOUT_ID = AudioItemPresenter.LAYOUT_ID;

    AudioItemPresenter audioItemPresenter;

    public MyAudioAnswersViewHolder(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    @Override
    public void findViews() {
        // The holder passes itself as the listener, which is how the presenter's click areas reach
        // the on...Clicked methods below.
        audioItemPresenter = new AudioItemPresenter(getItemView(), this);
    }


    @Override
    public void loadData() {
        // 0 is the value of View.VISIBLE, so the voice wave is shown for audio items.
        audioItemPresenter.setVoiceWaveVisibility(0);
        // 设置maybeName
        audioItemPresenter.setMaybeName(getData().getMaybeName());
        // 设置昵称、头像等信息
        audioItemPresenter.setUserInfo(getActivity(), getData());
        audioItemPresenter.setAnswerTime(getData().getAnswerTime(), getData().getServerTime());
    }

    @Override
    public void onItemViewClicked(TrueWordsBean dataBean) {
        // Uses getData() rather than the dataBean argument to get the id to open.
        StatUtils.trackEvent(getActivity(), R.string.jy_truewords_statistics_myanswer_item_click);
        // 打开真心话详情页面
        ActivityLauncher.forClass(TrueWordsDetailActivity.class)
                .putExtra("zxhId", getData().getZxhId())
                .launch(getActivity());
    }

    /**
     * 点击喜欢区域
     */
    @Override
    public void onLikeAreaClicked(TrueWordsBean dataBean) {
        StatUtils.trackEvent(getActivity(), R.string.jy_truewords_statistics_myanswer_like_click);
        // 已喜欢时取消喜欢(2)，否则喜欢(1)
        new AudioLikeAction(this, getData(), getData().isLiked() ? 2 : 1).execute(getActivity());
    }

    /**
     * 点击语音回答区域的处理
     */
    @Override
    public void onVoiceAreaClicked(TrueWordsBean dataBean) {
        StatUtils.trackEvent(getActivity(), R.string.jy_truewords_statistics_myanswer_voice_click);
        // The flag is set to false only on the stop branch; on the play branch the bean's flag is
        // left to the activity, so the icon update below shows whatever onAnswerClick set.
        if (dataBean.isPlaying()) {
            // 如果语音正在播放，停止播放
            dataBean.setPlaying(false);
            AudioPlayer.getInstance(getActivity()).stop();
        } else {
            // 如果语音没有播放，交给页面处理播放
            getActivity().onAnswerClick(dataBean, getAdapterPosition());
        }
        // 设置语音播放图标的样式
        audioItemPresenter.setPlayIconState(dataBean.isPlaying());
    }

    /**
     * 头像点击
     */
    @Override
    public void onAvatarClicked(TrueWordsBean dataBean) {

    }

    /**
     * Left empty, like onAvatarClicked, so taps on the nickname do nothing in this list.
     */
    @Override
    public void onNicknameClicked(TrueWordsBean dataBean) {

    }
}
