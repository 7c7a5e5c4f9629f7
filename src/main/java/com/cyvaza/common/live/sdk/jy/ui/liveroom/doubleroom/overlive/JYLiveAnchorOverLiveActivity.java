/*
 * Shows the anchor a summary screen after a broadcast ends. onCreate binds the views, wires the
 * clicks, starts the billboard ad slot, and then loads the room summary by the room id from the
 * intent. The request callback fills in the counts, the duration and the background, and a failure
 * keeps its message in errorMessage. A random feedback prompt is picked locally. An ad status
 * listener shows or hides the ad's close button as the billboard reports its state.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.jump.JumpParams;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.net.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.net.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.framework.callback.UserInfoCallback;
import com.cyvaza.common.live.sdk.jy.ui.framework.activity.JYBaseActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.utils.CountFormatter;
import com.cyvaza.common.live.sdk.jy.ui.views.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.Random;

public class JYLiveAnchorOverLiveActivity extends JYBaseActivity implements View.OnClickListener {

    private String roomId;
    private ImageView backgroundImage;
    public String errorMessage;

    private ImageView closeButton;
    private TextView reminderText;
    private TextView watcherCountText;
    private TextView subscriberCountText;
    private TextView durationText;
    private TextView fateValueText;
    private TextView feedbackText;
    private TextView feedbackHintText;
    private Button withdrawButton;

    // 广告位相关
    private LiveUIBaseBillBoardLayout billBoardLayout;
    private ImageView advertCloseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_live_anchor_over_activity);
        initWindowStyle();
        // 获取房间ID
        roomId = JumpParams.getString("roomId", getActivity().getIntent());

        // 初始化控件
        backgroundImage = (ImageView) findViewById(R.id.live_ui_anchor_over_bg);
        closeButton = (ImageView) findViewById(R.id.live_ui_live_anchor_close);
        reminderText = (TextView) findViewById(R.id.live_ui_anchor_over_reminder);
        watcherCountText = (TextView) findViewById(R.id.live_ui_anchor_over_live_watcher_count);
        subscriberCountText = (TextView) findViewById(R.id.live_ui_anchor_over_live_subscriber_count);
        durationText = (TextView) findViewById(R.id.live_ui_anchor_over_live_duration_time);
        fateValueText = (TextView) findViewById(R.id.live_ui_anchor_over_live_fate_value);
        feedbackText = (TextView) findViewById(R.id.live_ui_anchor_over_feedback);
        feedbackHintText = (TextView) findViewById(R.id.live_ui_anchor_over_feedback_hint);

        advertCloseButton = (ImageView) findViewById(R.id.live_ui_over_advert_close);

        withdrawButton = (Button) findViewById(R.id.live_ui_anchor_withdraw_deposit_btn);

        // 给控件增加点击事件
        closeButton.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        advertCloseButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        // 广告位相关
        billBoardLayout = (LiveUIBaseBillBoardLayout) findViewById(R.id.live_ui_over_billboardlayout);
        // The billboard is started here with this activity and a slot key. That happens before
        // setupAdvertListener attaches the status listener at the end of onCreate.
        billBoardLayout.init(this, "live_1108_1");


        // 获取主播的资料信息
        loadRoomInfo();

        // 随机取出一句反馈提示
        String[] tips = new String[]{"有什么想吐槽的，全都告诉我们吧！\n我们会好好改的，呜呜呜～",
                "觉得功能用着难受？想喷一喷？\n来喷吧！我们不带怕的！",
                "什么？这里没有你想要的功能？\n你想要什么？我们马上做！",
                "就想单纯聊聊用了相亲交友的感受？\n说吧，我也是你的忠实听众^_^～"};
        Random random = new Random();  //创建一个Random类对象实例
        // nextInt(4) returns 0 to 3, one index for each of the four tips. A fifth tip would never
        // be picked unless this bound is raised as well.
        int randTip = random.nextInt(4);  //产生随机数
        feedbackHintText.setText(tips[randTip]);

        // 设置广告位监听
        setupAdvertListener();
    }

    /**
     * 获取主播的详细信息
     */
    private void loadRoomInfo() {
        // 获取主播的信息
        ((ApiRequest) LiveHttp.create("hylive/get_roominfo")
                .bind(this).addParam("roomId", roomId).setRequestDesc("获取主播关闭直播页面数据"))
                .send(new UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(JYLiveUser jyLiveUser) {
                // A null user returns early, so every field keeps its layout default.
                if (jyLiveUser == null) {
                    return;
                }

                // Empty or missing values fall back to placeholders: each count shows 0 and the
                // duration shows 00:00:00. Watcher count and fate value pass through
                // CountFormatter, while subscriber count and duration are shown exactly as
                // received.
                String subscriber = jyLiveUser.getSubscriberCount();
                if (!TextUtils.isEmpty(subscriber)) {
                    subscriberCountText.setText(subscriber);
                } else {
                    subscriberCountText.setText("0");
                }

                String watchCount = jyLiveUser.getWatcherCount();
                if (!TextUtils.isEmpty(watchCount)) {
                    watcherCountText.setText(CountFormatter.format(watchCount));
                } else {
                    watcherCountText.setText("0");
                }

                String fateValue = jyLiveUser.getFateValue();
                if (!TextUtils.isEmpty(fateValue)) {
                    fateValueText.setText(CountFormatter.format(fateValue));
                } else {
                    fateValueText.setText("0");
                }

                String duration = jyLiveUser.getLiveDuration();
                if (!TextUtils.isEmpty(duration)) {
                    durationText.setText(duration);
                } else {
                    durationText.setText("00:00:00");
                }

                // 设置背景图片
                String bg = jyLiveUser.getBackgroundUrl();
                // Glide loads the URL asynchronously into the background view. With no URL, the
                // layout's own image stays.
                if (!TextUtils.isEmpty(bg)) {
                    Glide.with(getActivity()).load(bg).into(backgroundImage);
                }
            }

            // Stores the message in the public errorMessage field first, then lets the base
            // callback handle the failure.
            @Override
            public void onFailure(String errorMsg) {
                // 记录异常
                errorMessage = errorMsg;

                super.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id. Close just finishes the activity, and feedback opens a web
        // page through the configured jump handler.
        if (view.getId() == R.id.live_ui_live_anchor_close) {
            finish();
        } else if (view.getId() == R.id.live_ui_anchor_over_feedback) {

            LiveRoomConfig.getInstance().getJumpHandler().openWebPage(this, "http://w.example/w/live/common/recomend.jsp");

        } else if (view.getId() == R.id.live_ui_over_advert_close) {

            // 设置广告位和关闭广告的控件不可见
            billBoardLayout.setVisibility(View.GONE);
            advertCloseButton.setVisibility(View.GONE);
            // The billboard is hidden and then released. Nothing in this activity sets the
            // billboard or its close button visible again.
            billBoardLayout.release();

        } else if (view.getId() == R.id.live_ui_anchor_withdraw_deposit_btn) {

        }
    }

    /**
     * 设置广告位监听
     */
    public void setupAdvertListener() {
        // The close button appears only when a shown ad reports that it can be closed. It is
        // hidden when the slot is empty or the ad is hidden, and the end of playback changes
        // nothing.
        billBoardLayout.setAdvertShowStatusListener(new LiveUIBaseBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onAdvertEmpty() {
                advertCloseButton.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertShown(boolean canBeClosed) {
                if (canBeClosed) {
                    // 如果可关闭，进行关闭按钮的显示
                    advertCloseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdvertHidden() {
                advertCloseButton.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertPlayEnd() {
            }
        });
    }
}
