/*
 * Shows the host's end-of-live summary of duration, connected pusher count, peak audience count
 * and Yf score. onCreate reads roomId and orderSource from the launching intent, binds the views,
 * and then starts a LiveOverPresenter with this activity as its LiveOverView. showData writes the
 * figures into the text views, and onLoadError does nothing. The close and go-other-home buttons
 * both finish the activity.
 */
package com.cyvaza.live.sdk.hn.ui.liveover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.intent.IntentHelper;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.framework.HNBaseActivity;

/**
 * 主持人直播结束页
 */
public class LiveOverAnchorActivity extends HNBaseActivity implements View.OnClickListener, LiveOverView {

    /**
     * 房间号
     */
    private String roomId;

    /**
     * 直播间订单来源
     */
    private String orderSource;

    /**
     * 直播时长控件
     */
    private TextView durationText;

    /**
     * 连麦数量控件
     */
    private TextView lianmaiCountText;

    /**
     * 最多观众数量控件
     */
    private TextView viewerCountText;

    /**
     * 缘分值控件
     */
    private TextView appendCountText;

    private void loadData() {
        // A new presenter is made on each call, with this activity as its view. roomId and
        // orderSource must already be read, which onCreate does before calling here.
        new LiveOverPresenter(this).load(this, roomId, orderSource);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        // 去其他主页的按钮
        TextView GoOtherHomeBtn = findViewById(R.id.tv_live_over_anchor_go_other_home);

        // 直播时长控件
        durationText = findViewById(R.id.tv_live_over_anchor_xq_duration);

        // 连麦数量控件
        lianmaiCountText = findViewById(R.id.tv_live_over_anchor_lianmai_count);

        // 最多观众数量控件
        viewerCountText = findViewById(R.id.tv_live_over_anchor_viewer_count);

        // 缘分值控件
        appendCountText = findViewById(R.id.tv_live_over_anchor_append_count);

        // 关闭按钮
        ImageView backBtn = findViewById(R.id.iv_live_over_anchor_close);

        // Only these two views get the click listener; the text fields are display-only.
        GoOtherHomeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

    }

    @Override
    public void onLoadError(String errMessage) {

    }

    /**
     * 直播结束详情
     */
    @Override
    public void showData(LiveUser order) {

        // 直播时长，连麦数量，最多观众数量，缘分值
        String XQDuration = order.getLiveTime();
        // The counts arrive as strings and are shown as is. Unlike the duration they have no
        // fallback, so a null or empty value leaves the label blank.
        String lianmaiCount = order.getConnectedPusherCount();
        String viewerCount = order.getMaxAudienceCount();
        String appendCount = order.getYfScore();

        // 直播时长
        if (TextUtils.isEmpty(XQDuration)) {
            // An empty or null live time falls back to 00:00:00, so the duration never appears
            // blank.
            durationText.setText("00:00:00");
        } else {
            durationText.setText(XQDuration);
        }

        // 连麦数量
        lianmaiCountText.setText(lianmaiCount);

        // 最多观众数量
        viewerCountText.setText(viewerCount);

        // 缘分值
        appendCountText.setText(appendCount);

    }

    @Override
    public void onClick(View v) {

        // Both handled ids lead to finish(), so close and go-other-home behave the same; any other
        // id is ignored.
        int id = v.getId();

        if (id == R.id.iv_live_over_anchor_close) {

            finish();

        } else if (id == R.id.tv_live_over_anchor_go_other_home) {

            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before setupContentView and initViews, because initViews looks up
        // views in it.
        setContentView(R.layout.activity_live_over_anchor);

        setupContentView();

        // Both extras are read before loadData, which passes them to the presenter.
        roomId = IntentHelper.getString("roomId", getActivity().getIntent());
        orderSource = IntentHelper.getString("orderSource", getActivity().getIntent());

        // 初始化控件
        initViews();

        // 加载数据
        loadData();

    }

}
