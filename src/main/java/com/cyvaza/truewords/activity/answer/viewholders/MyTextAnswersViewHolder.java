/*
 * Binds one text-answer item in the user's own answer list to a TextItemPresenter and handles that
 * item's clicks. The presenter is created in findViews with this holder as its listener, so
 * loadData and the like handler depend on findViews having run first. loadData fills the name,
 * user info, text content and answer time, and hides the level. A tap on the item opens the detail
 * screen for the item's zxhId, and a tap on the like area sends a like (1) or unlike (2) action.
 * The avatar, nickname and voice-area callbacks do nothing.
 */
package com.cyvaza.truewords.activity.answer.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.AnswererExposureListener;
import com.cyvaza.truewords.activity.answer.MyAnswerListActivity;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.TextItemPresenter;
import com.cyvaza.utils.StatUtils;

/**
 * 功能：    文字回答的ViewHolder
 */

public class MyTextAnswersViewHolder extends MageViewHolderForActivity<MyAnswerListActivity, TrueWordsBean>
        implements AnswererExposureListener {

    /**
     * Reuses the presenter's layout id so the inflated view matches what TextItemPresenter
     * expects.
     */
    public static final int LAYOUT_ID = TextItemPresenter.LAYOUT_ID;

    TextItemPresenter textItemPresenter;

    public MyTextAnswersViewHolder(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    @Override
    public void findViews() {
        // Passing this as the listener routes the presenter's click areas to the on...Clicked
        // methods below.
        textItemPresenter = new TextItemPresenter(getItemView(), this);
    }

    @Override
    public void loadData() {
        // 0 is View.VISIBLE, so the wave view is shown even on text items.
        textItemPresenter.setVoiceWaveVisibility(0);
        // 设置maybeName
        textItemPresenter.setMaybeName(getData().getMaybeName());
        //不显示等级
        textItemPresenter.setLevelVisibility(View.GONE);
        // 设置昵称、头像等信息
        textItemPresenter.setUserInfo(getActivity(), getData());
        // 设置文本内容
        textItemPresenter.setContent(getData().getContent());
        // 回答时间
        textItemPresenter.setAnswerTime(getData().getAnswerTime(), getData().getServerTime());
    }

    @Override
    public void onItemViewClicked(TrueWordsBean dataBean) {
        // The id passed to the detail screen comes from getData(), not from the dataBean argument.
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
        new TextLikeAction(this, getData(), getData().isLiked() ? 2 : 1).execute(getActivity());
    }

    /**
     * 头像点击
     */
    @Override
    public void onAvatarClicked(TrueWordsBean dataBean) {

    }

    /**
     * Empty, so taps on the nickname have no effect here.
     */
    @Override
    public void onNicknameClicked(TrueWordsBean dataBean) {

    }

    /**
     * 点击语音回答区域的处理
     */
    @Override
    public void onVoiceAreaClicked(TrueWordsBean dataBean) {

    }
}
