/*
 * Shows the anchor's screen after a broadcast ends. onCreate reads roomId and orderSource from the
 * intent and fetches room data from "hylive/get_roominfo". AnchorRoomInfoCallback handles the
 * reply; the package-private text fields are within its reach. A billboard advert is shown at the
 * bottom with its own close control, and one of four feedback hints is picked at random. Clicks
 * close the screen, open the feedback page, or dismiss the advert.
 */
package com.cyvaza.live.sdk.jy.ui.overlive;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;
import syvelio.mage.intent.IntentHelper;

import java.util.Random;

public class JYLiveAnchorOverLiveActivity extends JYBaseActivity implements View.OnClickListener {

    // 底部广告条
    private LiveUIBaseBillBoardLayout billBoard;

    ImageView backgroundImage;
    private ImageView closeButton;

    private TextView reminderText;

    TextView watcherCountText;
    // 当前主直播间：订阅数量
    TextView subscriberCountText;

    TextView durationText;
    TextView fateValueText;

    private TextView feedbackButton;
    private TextView feedbackHintText;

    private String roomId;
    public String orderSource;

    ImageView advertCloseView;

    /**
     * Sends both intent values as parameters, so it must run after onCreate has read them.
     */
    private void loadRoomInfo() {
        ((HttpRequest) HttpClient.create("hylive/get_roominfo").bind(this).addParam("roomId", roomId).addParam("orderSource", orderSource).setRequestDesc("获取主播关闭直播页面数据")).send(new AnchorRoomInfoCallback(JYLiveAnchorOverLiveActivity.this));
    }

    public void initAdvertListener() {
        billBoard.setAdvertShowStatusListener(new AnchorAdvertStatusListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_jy_live_anchor_over_activity);
        initStatusBar();
        // Read before loadRoomInfo further down, which puts both values in the request.
        roomId = IntentHelper.getString("roomId", getActivity().getIntent());
        orderSource = IntentHelper.getString("orderSource", getActivity().getIntent());
        backgroundImage = findViewById(R.id.live_ui_anchor_over_bg);
        closeButton = findViewById(R.id.live_ui_live_anchor_close);
        reminderText = findViewById(R.id.live_ui_anchor_over_reminder);
        watcherCountText = findViewById(R.id.live_ui_anchor_over_live_watcher_count);
        subscriberCountText = findViewById(R.id.live_ui_anchor_over_live_subscriber_count);
        durationText = findViewById(R.id.live_ui_anchor_over_live_duration_time);
        fateValueText = findViewById(R.id.live_ui_anchor_over_live_fate_value);
        feedbackButton = findViewById(R.id.live_ui_anchor_over_feedback);
        feedbackHintText = findViewById(R.id.live_ui_anchor_over_feedback_hint);
        advertCloseView = findViewById(R.id.live_ui_over_advert_close);

        closeButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        advertCloseView.setOnClickListener(this);
        billBoard = findViewById(R.id.live_ui_over_billboardlayout);
        // Requests the advert for a fixed slot key passed as a string.
        billBoard.showActivityAdvert(JYLiveAnchorOverLiveActivity.this, "live_1108_1");

        loadRoomInfo();

        String[] hintArray = new String[]{
                getString(R.string.live_ui_jy_over_feedback_hint_first), getString(R.string.live_ui_jy_over_feedback_hint_second), getString(R.string.live_ui_jy_over_feedback_hint_third), getString(R.string.live_ui_jy_over_feedback_hint_four)};

        // nextInt(4) yields 0 to 3, one index per hint; adding a fifth hint means raising this
        // bound.
        int randomInt = new Random().nextInt(4);

        feedbackHintText.setText(hintArray[randomInt]);

        // The billboard's show-status listener is attached once the advert has been requested.
        initAdvertListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_live_anchor_close) {
            finish();
        } else if (v.getId() == R.id.live_ui_anchor_over_feedback) {
            // The feedback button opens a fixed web page through the SDK router.
            LiveSdkManager.getInstance().getRouter().openWebPage(this, "http://w.site.example/w/hylive/common/recomend.jsp");
        } else if (v.getId() == R.id.live_ui_over_advert_close) {
            billBoard.setVisibility(View.GONE);
            advertCloseView.setVisibility(View.GONE);
            // Dismissing the advert hides both the billboard and its close icon, then asks the
            // billboard to send its reports.
            billBoard.sendReports();
        }
    }

    /**
     * A no-op override, so no status bar style is applied on this screen.
     */
    @Override
    public void applyStatusBarStyle() {

    }
}
