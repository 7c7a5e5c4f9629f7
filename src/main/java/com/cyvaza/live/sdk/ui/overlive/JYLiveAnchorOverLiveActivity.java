/*
 * Shows the host's end-of-broadcast summary screen. onCreate reads the room id and order source
 * from the launching intent, wires the buttons to onClick, starts the advert load and the
 * room-info request, and picks a feedback hint. The room-info callback fills in the statistics and
 * background when the server answers. The advert listener, attached at the end of onCreate, shows
 * or hides the advert close button so that it matches the advert's state.
 */
package com.cyvaza.live.sdk.ui.overlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.jump.JumpUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.LiveUIBillBoardLayout;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.utils.LiveStatusBarUtil;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.CountFormatter;
import com.cyvaza.live.sdk.ui.overlive.callback.RoomInfoCallback;

import java.util.Random;

/**
 * 主播端，直播结束页
 */
public class JYLiveAnchorOverLiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent and sent unchanged as a parameter of the room-info request.
     */
    public String orderSource;

    private ImageView backgroundView;
    /**
     * Read from the intent before loadRoomInfo runs, because that request sends it.
     */
    private String roomId;

    private TextView reminderView;
    private TextView watcherCountView;
    private TextView subscriberCountView;
    private TextView liveDurationView;
    private TextView fateValueView;
    private TextView feedbackButton;
    private TextView feedbackHintView;
    private ImageView closeButton;

    private LiveUIBillBoardLayout billBoardLayout;
    private ImageView advertCloseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those calls return
        // null.
        setContentView(R.layout.live_ui_live_anchor_over_activity);

        // The status bar is styled here because applyStatusBarStyle is overridden to do nothing.
        LiveStatusBarUtil.apply(this);

        // Both intent values must be read before loadRoomInfo, which sends them with the request.
        roomId = JumpUtil.getStringParam("roomId", getActivity().getIntent());
        orderSource = JumpUtil.getStringParam("orderSource", getActivity().getIntent());

        backgroundView = (ImageView) findViewById(R.id.live_ui_anchor_over_bg);
        closeButton = (ImageView) findViewById(R.id.live_ui_live_anchor_close);
        reminderView = (TextView) findViewById(R.id.live_ui_anchor_over_reminder);
        watcherCountView = (TextView) findViewById(R.id.live_ui_anchor_over_live_watcher_count);
        subscriberCountView = (TextView) findViewById(R.id.live_ui_anchor_over_live_subscriber_count);
        liveDurationView = (TextView) findViewById(R.id.live_ui_anchor_over_live_duration_time);
        fateValueView = (TextView) findViewById(R.id.live_ui_anchor_over_live_fate_value);
        feedbackButton = (TextView) findViewById(R.id.live_ui_anchor_over_feedback);
        feedbackHintView = (TextView) findViewById(R.id.live_ui_anchor_over_feedback_hint);
        advertCloseButton = (ImageView) findViewById(R.id.live_ui_over_advert_close);

        // All three buttons share this activity as listener, and onClick tells them apart by view
        // id.
        closeButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        advertCloseButton.setOnClickListener(this);

        // 加载广告
        billBoardLayout = this.findViewById(R.id.live_ui_over_billboardlayout);
        // The slot key is passed as is. The close button's visibility is driven by the listener
        // attached later in setupAdvertListener.
        billBoardLayout.loadForActivity(this, "live_1108_1");

        // 加载房间信息
        loadRoomInfo();

        // 随机的反馈提示文本
        String[] hints = new String[]{
                getString(R.string.live_ui_over_feedback_hint_first), getString(R.string.live_ui_over_feedback_hint_second)
                , getString(R.string.live_ui_over_feedback_hint_third), getString(R.string.live_ui_over_feedback_hint_four)
        };
        // nextInt(4) returns 0 to 3, one index per hint, so this bound must change if the array
        // length changes.
        int randomIndex = new Random().nextInt(4);
        feedbackHintView.setText(hints[randomIndex]);

        // 设置广告回调事件
        setupAdvertListener();

    }

    /**
     * Left empty so that the base class applies no status bar style of its own on top of
     * LiveStatusBarUtil.apply.
     */
    @Override
    public void applyStatusBarStyle() {
        // 什么也不做，不使用父类的方法
    }

    /**
     * 加载房间信息
     */
    private void loadRoomInfo() {

        ((HttpRequest) HttpRequestBuilder.create("hylive/get_roominfo").bindContext(this)
                .addParam("roomId", roomId)
                .addParam("orderSource", orderSource)
                .setDescription("获取主播关闭直播页面数据")).execute(new RoomInfoCallback() {
            @Override
            public void onSuccess(LiveUser baseRoomResult) {
                // A null result changes nothing, and the views keep their layout defaults.
                if (baseRoomResult != null) {

                    // The connected pusher count fills the subscriber view as raw text, without
                    // CountFormatter.
                    String connectedPusherCount = baseRoomResult.getConnectedPusherCount();
                    if (!TextUtils.isEmpty(connectedPusherCount)) {
                        subscriberCountView.setText(connectedPusherCount);
                    } else {
                        subscriberCountView.setText("");
                    }

                    // 最高人气数
                    String maxAudienceCount = baseRoomResult.getMaxAudienceCount();
                    if (!TextUtils.isEmpty(maxAudienceCount)) {
                        // The audience count goes through CountFormatter before display, and an
                        // empty value clears the view.
                        watcherCountView.setText(CountFormatter.format(maxAudienceCount));
                    } else {
                        watcherCountView.setText("");
                    }

                    String yfScore = baseRoomResult.getYfScore();
                    if (!TextUtils.isEmpty(yfScore)) {
                        fateValueView.setText(CountFormatter.format(yfScore));
                    } else {
                        fateValueView.setText("");
                    }

                    // 直播时长
                    String liveTime = baseRoomResult.getLiveTime();
                    // An empty duration shows "00:00:00" rather than a blank, unlike the other
                    // statistics.
                    if (!TextUtils.isEmpty(liveTime)) {
                        liveDurationView.setText(liveTime);
                    } else {
                        liveDurationView.setText("00:00:00");
                    }

                    // 背景
                    String backGroundImg = baseRoomResult.getBackGroundImg();
                    if (!TextUtils.isEmpty(backGroundImg)) {
                        // The background is replaced only when a URL is present, and Glide is tied
                        // to this activity's lifecycle.
                        Glide.with(getActivity()).load(backGroundImg).into(backgroundView);
                    }

                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure only defers to the base callback, and the statistics views keep their
                // layout content.
                super.onFailure(errorMsg);
            }

        });

    }

    @Override
    public void onClick(View view) {
        // 关闭页面
        if (view.getId() == R.id.live_ui_live_anchor_close) {
            finish();
        }

        // 点击关于反馈
        else if (view.getId() == R.id.live_ui_anchor_over_feedback) {
            // Feedback opens a web page through the SDK navigator rather than starting an activity
            // directly.
            LiveSdkManager.getInstance().getNavigator().openWebUrl(this,"http://w.livesdk.example/w/live/common/recomend.jsp");
        }

        // 关闭广告
        else if (view.getId() == R.id.live_ui_over_advert_close) {
            // The advert layout and its close button are both hidden, so the button does not stay
            // on screen alone.
            billBoardLayout.setVisibility(View.GONE);
            advertCloseButton.setVisibility(View.GONE);
        }

    }

    /**
     * 设置广告回调事件
     */
    public void setupAdvertListener() {
        // The close button is visible only while the advert reports shown, and a failed load or a
        // hidden advert removes it.
        billBoardLayout.setAdvertShowStatusListener(new LiveUIBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onLoadFailed() {
                // 关闭广告按钮隐藏
                advertCloseButton.setVisibility(View.GONE);
            }

            @Override
            public void onHidden() {
                // 关闭广告按钮隐藏
                advertCloseButton.setVisibility(View.GONE);
            }

            @Override
            public void onShown() {
                // 关闭广告按钮显示
                advertCloseButton.setVisibility(View.VISIBLE);
            }
        });
    }

}
