/*
 * Shows a reward task's detail to a viewer and lets them pay, like it, follow its owner, chat with
 * them or open their profile. onCreate reads the "taskid", "autoPayLayer", "index" and "clickAt"
 * extras, binds the views and starts SeekRewardDetailLoader, which answers through onDetailLoaded.
 * That callback stores the detail, starts an AuthInfoLoader for the owner, whose result sets the
 * follow button, and calls updatePayState. updatePayState runs again after onPaySuccess. The chat
 * and follow listeners are attached only after the detail arrives, while the avatar listener
 * exists from the start and so checks for a missing detail.
 */
package com.cyvaza.adventure.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.SeekRewardBean;
import com.cyvaza.adventure.callback.PaymentCallback;
import com.cyvaza.adventure.callback.RewardActionListener;
import com.cyvaza.adventure.callback.SeekRewardDetailView;
import com.cyvaza.adventure.presenter.RewardNiceAction;
import com.cyvaza.adventure.presenter.RewardPayAction;
import com.cyvaza.adventure.presenter.SeekRewardDetailLoader;
import com.cyvaza.adventure.view.SeekRewardContentView;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.callback.FollowCallback;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.request.FollowRequest;
import com.cyvaza.framework.request.userinfo.AuthInfoLoader;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.protocol.builder.RequestBuilder;
import com.cyvaza.protocol.request.HttpRequest;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.route.RouteBuilder;

public class SeekRewardDetailActivity extends JY_Activity implements BannerCallback, SeekRewardDetailView,
        DataLoadListener, RewardActionListener, FollowCallback, PaymentCallback, View.OnClickListener {

    String taskId;
    /**
     * Read from the "index" extra with a default of -1 and passed unchanged to every pay call.
     */
    int payIndex;
    private TextView nicknameView;
    private TextView attentionButton;
    private TextView chatButton;
    private TextView titleView;
    private SeekRewardContentView contentView;
    private TextView payButton;
    private TextView niceButton;
    private JY_CircularImage avatarView;
    /**
     * Null until onDetailLoaded runs; onPaySuccess updates its payState in place.
     */
    private SeekRewardBean detail;
    /**
     * Set from the owner's user info and flipped after each follow success; it is passed to
     * FollowRequest as the current state.
     */
    private boolean isFollowed;
    /**
     * When true, the pay flow opens by itself once an unpaid detail has loaded.
     */
    private boolean autoPayLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        taskId = IntentHelper.getString("taskid", getIntent());
        autoPayLayer = IntentHelper.getBoolean("autoPayLayer", getIntent(), false);
        payIndex = IntentHelper.getInt("index", getIntent(), -1);
        String adventid = IntentHelper.getString("clickAt", getIntent());

        View rootView = View.inflate(this, R.layout.activity_seek_reward_detail, null);
        setContentView(rootView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText("大冒险任务");

        avatarView = (JY_CircularImage) findViewById(R.id.seek_reward_detail_avatar);
        // The avatar is clickable before the detail loads, which is why its click handler checks
        // detail for null.
        avatarView.setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.seek_reward_detail_nickname);
        chatButton = (TextView) findViewById(R.id.seek_reward_detail_chat);
        attentionButton = (TextView) findViewById(R.id.seek_reward_detail_attention);
        titleView = (TextView) findViewById(R.id.seek_reward_detail_title);
        contentView = (SeekRewardContentView) findViewById(R.id.seek_reward_detail_content);
        niceButton = (TextView) findViewById(R.id.seek_reward_detail_nice);
        payButton = (TextView) findViewById(R.id.seek_reward_detail_pay);

        new SeekRewardDetailLoader().load(this, taskId, adventid);
    }

    private void updateAttentionButton(boolean isAdded) {
        if (isAdded) {
            attentionButton.setText("已关注");
            attentionButton.setBackgroundResource(R.drawable.jy_adventure_shape_oval_gray);
        } else {
            attentionButton.setText("关注");
            attentionButton.setBackgroundResource(R.drawable.jy_adventure_shape_oval_pink);
        }
    }

    @Override
    public void onBannerButtonClick(View v, int index) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onDetailLoaded(SeekRewardBean seekRewardBean) {
        detail = seekRewardBean;

        // A uid that is not numeric makes parseLong throw here, before the avatar, texts and pay
        // state are set.
        new AuthInfoLoader(this).load(this, Long.parseLong(seekRewardBean.uid), 70, SessionHelper.getCurrentUser());

        // 加载头像
        Glide.with(this).load(seekRewardBean.avatar).into(avatarView);

        nicknameView.setText(seekRewardBean.nickname);
        // These listeners are attached only now, so their click branches can read detail.uid
        // without a null check.
        chatButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);

        titleView.setText(seekRewardBean.title);

        // This check runs on every detail load, so each load of an unpaid task with autoPayLayer
        // set opens the pay flow again.
        if (seekRewardBean.payState == 0 && autoPayLayer) {
            new RewardPayAction().pay(this, taskId, 0, payIndex);
        }

        updatePayState(seekRewardBean);
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        isFollowed = userInfo.followed;
        updateAttentionButton(isFollowed);
    }

    @Override
    public void showSuccessToast(String msg) {
        ToastUtils.show(msg, true);
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onPaySuccess(String payType) {

        ToastUtils.show(payType, true);

        // The pay state is updated locally instead of reloading the detail; updatePayState then
        // hides the pay button and shows or hides the like button according to niceState.
        detail.payState = 1;

        updatePayState(detail);

    }

    private void updatePayState(SeekRewardBean seekRewardBean) {
        // The content view is rebound on every call so that it reflects the current pay state.
        contentView.bind(seekRewardBean);

        int payState = seekRewardBean.payState;
        // A payState of 0 shows a clickable pay button. 1 hides it and sets the like button from
        // niceState: "1" shows it, "2" hides it, and any other value leaves it unchanged. Other
        // payState values change nothing.
        if (payState == 0) {

            payButton.setText("立即打赏");

            payButton.setVisibility(View.VISIBLE);

            payButton.setOnClickListener(this);

        } else if (payState == 1) {

            payButton.setVisibility(View.GONE);

            if ("1".equals(seekRewardBean.niceState)) {
                niceButton.setOnClickListener(this);
                niceButton.setVisibility(View.VISIBLE);
            } else if ("2".equals(seekRewardBean.niceState)) {
                niceButton.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void showFailureToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onFollowFailed(String msg) {

    }

    @Override
    public void onFollowBackSameSex() {
        ToastUtils.showRes(R.string.jy_follow_tip1, false);
    }

    @Override
    public void onFollowBackSuccess(String msg) {

        // This only flips the local flag and redraws; the follow request decides the direction
        // from the flag value it was given.
        isFollowed = isFollowed ? false : true;

        updateAttentionButton(isFollowed);

    }

    @Override
    public void handleAction(JSONObject json) {

        // optString returns an empty string for a missing "go" key, so the comparison cannot
        // throw. "999015" sends a request built from the JSON, and every other code goes to
        // ActionDispatcher.
        String at = json.optString("go");
        if (at.equals("999015")) {
            ((HttpRequest) new RequestBuilder<>(at)
                    .build(json))
                    .setListener(new GoActionListener(this))
                    .execute(this);

        } else {

            ActionDispatcher.dispatch(this, json);

        }
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.seek_reward_detail_chat) {

            // detail is non-null here because the chat listener is attached in onDetailLoaded.
            RouteBuilder.create("JY_ChatDetail").put("uid", detail.uid).put("src", 70).go(this);

        } else if (id == R.id.seek_reward_detail_attention) {

            new FollowRequest(this).follow(this, Long.parseLong(detail.uid), isFollowed);

        } else if (id == R.id.seek_reward_detail_pay) {

            new RewardPayAction().pay(this, taskId, 0, payIndex);

        } else if (id == R.id.seek_reward_detail_nice) {

            // 点赞
            new RewardNiceAction().praise(this, taskId);

        } else if (id == R.id.seek_reward_detail_avatar) {

            StatUtils.onEvent(this, R.string.jy_stat_adventure_seek_task_detail_avatar_click);

            // 详情未加载完成时没有用户ID
            if (detail == null) {
                return;
            }

            // Reached only after the null check above, once the owner's uid is known.
            ProfileNavigator.open(getActivity(), detail.uid, "cyvaza");

        }

    }


    /** The owner's loaded user goes to onUserInfoLoaded. */
    @Override
    public void onUserInfoRefreshed(UserInfo userInfo) {
        // A refreshed user is handled the same way as the first load, so the follow button stays
        // in step.
        onUserInfoLoaded(userInfo);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showError(String message) {
        showErrorToast(message);
    }
}
