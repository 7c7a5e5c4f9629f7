/*
 * Header row of the answer detail list, bound to the answer bean: HeaderInfoPresenter draws the
 * answerer's avatar, name and answer, and the holder rebuilds the hot comment list from
 * HotCommentStore and shows a no-comments tip when TrueWordsDataStore is empty. It handles the
 * header's avatar, nickname, like and voice clicks: clicking an anonymous answerer starts exposure
 * through TrueWordsExposePresenter, and any other answerer opens a home or profile screen. On a
 * successful exposure it redraws the header, updates both stores, notifies the detail adapter on
 * its TrueWordsDetailActivityOld and posts an event for other listeners.
 */
package com.cyvaza.truewords.activity.truewords.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.launcher.EventTrackerSimple;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivityOld;
import com.cyvaza.truewords.activity.truewords.presenter.HeaderInfoPresenter;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.bean.TrueWordsCommentBean;
import com.cyvaza.truewords.callback.AnswererExposeListener;
import com.cyvaza.truewords.callback.AnswererExposureListener;
import com.cyvaza.truewords.presenter.TrueWordsCommentItemPresenter;
import com.cyvaza.truewords.presenter.TrueWordsExposePresenter;
import com.cyvaza.truewords.store.HotCommentStore;
import com.cyvaza.truewords.store.TrueWordsDataStore;
import com.cyvaza.utils.StatUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Description : 热评头部，with 问题概要信息
 */
public class TrueWordsDetailHeadHolder extends MageViewHolderForActivity<TrueWordsDetailActivityOld, TrueWordsBean> implements AnswererExposureListener, AnswererExposeListener {

    // 布局ID
    public static int LAYOUT_ID = R.layout.jy_truewords_detail_header_item;
    private LinearLayout hotReviewsItemList;
    private LinearLayout hotReviewsParentLayout;
    private TextView noReviewsTip;
    /**
     * 回答详情的显示
     */
    HeaderInfoPresenter headerInfoPresenter;
    /**
     * 回答人曝光
     */
    private TrueWordsExposePresenter exposeTrueWordsPresenter;

    public TrueWordsDetailHeadHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    // 添加热门评论
    @SuppressLint("InflateParams")
    private void addReviewItem(List<TrueWordsCommentBean> data) {
        // Inflates and binds a new comment view for each hot comment with its index; callers must
        // clear the container first or rows pile up on every rebind.
        for (int i = 0; i < data.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.jy_truewords_item_comment, null);
            new TrueWordsCommentItemPresenter(view).bind(getActivity(), data.get(i), i);
            hotReviewsItemList.addView(view);
        }
    }

    /**
     * Called after an anonymous answerer has been exposed; the new name and avatar must reach the
     * header, the hot list and the comment rows.
     */
    @Override
    public void OnAnswererBeExposedSuccess(TrueWordsBean answerBean) {

        // 更新被曝光用户昵称
        headerInfoPresenter.setNickname(answerBean.getNickname(), answerBean.isAnonymous());
        headerInfoPresenter.setNicknameColor(getActivity().getResources().getColor(R.color.title_black));

        // 更新头像
        headerInfoPresenter.setAvatar(getActivity(), answerBean.getAvatarUrl(), answerBean.isAnonymous());

        // 更新热评
        if (HotCommentStore.getInstance().updateExposedAnswer(answerBean)) {
            // The hot list lives in this holder's own views, so it is rebuilt here rather than
            // through the adapter.
            setHotReviewListData();
        }

        // 更新评论
        if (TrueWordsDataStore.getInstance().updateExposedAnswer(answerBean)) {
            // Comment rows start at position 1 because this header holds position 0.
            getActivity().getDetailAdapter().notifyItemRangeChanged(1, TrueWordsDataStore.getInstance().getCount());
        }

        // Posted under this tag so subscribers outside this list can pick up the exposed answer.
        EventBus.getDefault().post(answerBean, "TrueWordsDetailActivity.update.beexposed.data");
    }

    @Override
    public void findViews() {
        // HeaderInfoPresenter gets the item view and this holder as its listener.
        headerInfoPresenter = new HeaderInfoPresenter(getItemView(), this);
        hotReviewsParentLayout = (LinearLayout) findViewById(R.id.ll_hot_list);
        hotReviewsItemList = (LinearLayout) findViewById(R.id.ll_hot_container);
        noReviewsTip = (TextView) findViewById(R.id.tv_noreviews_tip);
    }

    @Override
    public void loadData() {
        // The adapter binds a null answer until setAnswerBean is called, so nothing is drawn
        // before the detail has loaded.
        if (getData() == null) {
            return;
        }

        headerInfoPresenter.setDisplayType(0);
        // 设置头像、用户信息
        headerInfoPresenter.bind(getActivity(), getData());
        // 更新被曝光用户昵称
        headerInfoPresenter.setNickname(getData().getNickname(), getData().isAnonymous());

        // 更新热评
        setHotReviewListData();

        // 无评论提示
        if (TrueWordsDataStore.getInstance().getCount() > 0) {
            noReviewsTip.setVisibility(View.GONE);
        } else {
            noReviewsTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAvatarClicked(TrueWordsBean answerBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_detail_answer_avatar_click);

        // Anonymous answerers start the exposure flow; otherwise the id is compared as a string
        // with the cached uid to tell one's own home from another user's profile.
        if (answerBean.isAnonymous()) {
            toExposeSomeBody(answerBean);
        } else if (answerBean.getUserId().equals("" + UserCache.getUid())) {
            // 跳转到自己主页
            EventTrackerSimple.route("MyHomeActivity").start(getActivity());
        } else {
            // 跳转到用户主页
            ProfileNavigator.openProfile(getActivity(), answerBean.getUserId(), "cyvaza");
        }
    }

    @Override
    public void onLikeAreaClicked(TrueWordsBean answerBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_detail_like_click);

        // Passes 2 when the answer is already liked and 1 otherwise, so one click toggles the
        // like.
        LikeClickPresenter likeClickPresenter = new LikeClickPresenter(this, answerBean, answerBean.isLiked() ? 2 : 1, answerBean);
        likeClickPresenter.send(getActivity());
    }

    @Override
    public void onNicknameClicked(TrueWordsBean answerBean) {
        // Logs the same statistic as an avatar click and routes the same way.
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_detail_answer_avatar_click);

        if (answerBean.isAnonymous()) {
            toExposeSomeBody(answerBean);
        } else if (answerBean.getUserId().equals("" + UserCache.getUid())) {
            EventTrackerSimple.route("MyHomeActivity").start(getActivity());
        } else {
            ProfileNavigator.openProfile(getActivity(), answerBean.getUserId(), "cyvaza");
        }
    }

    @Override
    public void onItemViewClicked(TrueWordsBean answerBean) {
    }

    @Override
    public void onVoiceAreaClicked(TrueWordsBean answerBean) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_detail_audio_click);
        playAudio();
    }

    public void playAudio() {
        // The check asks the shared player whether anything is playing, so a tap stops any running
        // audio, not just this answer's, and starts nothing.
        if (AudioPlayer.getInstance(getActivity()).isPlaying()) {
            AudioPlayer.getInstance(getActivity()).stop();
            getData().setPlaying(false);
        } else {
            // A new AudioStateListener is attached on every play so state changes report back to
            // this holder.
            AudioPlayer.getInstance(getActivity()).setListener(new AudioStateListener(this)).play(getData().getAudioUrl());
        }
    }

    public void  setHotReviewListData() {
        // removeAllViews before adding keeps rebinds from duplicating rows; an empty store hides
        // the whole hot section.
        if (HotCommentStore.getInstance().getCount() > 0) {
            hotReviewsParentLayout.setVisibility(View.VISIBLE);
            hotReviewsItemList.removeAllViews();
            addReviewItem(HotCommentStore.getInstance().getList());
        } else {
            hotReviewsParentLayout.setVisibility(View.GONE);
        }
    }

    public void toExposeSomeBody(TrueWordsBean answerBean) {
        // Created on the first exposure and reused, so repeated clicks share one presenter.
        if (exposeTrueWordsPresenter == null) {
            exposeTrueWordsPresenter = new TrueWordsExposePresenter(getActivity(), this);
        }
        exposeTrueWordsPresenter.expose(answerBean, "208004");
    }
}
