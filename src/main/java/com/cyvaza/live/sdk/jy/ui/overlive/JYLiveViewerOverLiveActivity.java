/*
 * Shows a viewer's screen after a broadcast ends. onCreate reads channelId, roomId, tagId and
 * orderSource from the intent, then starts two loads. The room info request goes to
 * ViewerRoomInfoCallback. The recommended-live request fills liveListAdapter, which the recycler
 * shows as a four-column grid. The follow button toggles on the cached followed flag, and
 * setFollowState keeps that flag and the button's look in step. Private chat sends visitors to
 * login and others to a chat with anchorUser.
 */
package com.cyvaza.live.sdk.jy.ui.overlive;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.base.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.common.recommend.RecommendLiveLoader;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;
import com.cyvaza.live.sdk.jy.ui.overlive.data.ViewerOverAnchorList;
import com.cyvaza.live.sdk.jy.ui.overlive.viewholders.ViewerOverAnchorHolder;
import com.cyvaza.live.sdk.jy.ui.widget.GridSpacingItemDecoration;

import java.util.Random;

public class JYLiveViewerOverLiveActivity extends JYBaseActivity implements View.OnClickListener {

    // 底部广告条
    LiveUIBaseBillBoardLayout billBoard;

    ImageView backgroundImage;
    private ImageView closeButton;

    LinearLayout bgLayout;
    LinearLayout viewAreaLayout;

    CircleImageView anchorAvatar;
    TextView anchorNickname;

    private TextView reminderText;
    private TextView followReminderText;
    private TextView privateChatButton;
    private TextView followButton;

    private RecyclerView recyclerView;
    private TextView feedbackButton;
    private TextView feedbackHintText;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    AdapterForActivity adapter;
    ViewerOverAnchorList liveListAdapter;

    // 关注按钮
    private FollowPresenter followManager;

    private String channelId;
    private String roomId;
    private String tagId;
    private String orderSource;

    private RecommendLiveLoader dataLoader;

    ImageView advertCloseView;

    // 当前的关注状态
    boolean followed = false;

    /**
     * Not assigned in this class; follow, unfollow and private chat use whatever these hold when
     * tapped.
     */
    LiveUser anchorUser;
    String userId;

    private void loadRoomInfo() {
        ((HttpRequest) HttpClient.create("hylive/get_roominfo").bind(this).addParam("roomId", roomId).addParam("orderSource", orderSource).setRequestDesc("获取主播关闭直播页面数据")).send(new ViewerRoomInfoCallback(this));
    }

    private void loadRecommendData() {

        // Created once on first use and reused on later loads; onDestroy drops the reference.
        if (dataLoader == null) {
            dataLoader = new RecommendLiveLoader();
        }

        // Passes all four intent values; RecommendCallback receives the result.
        dataLoader.loadRecommend(this, channelId, roomId, tagId, orderSource, new RecommendCallback(this));
    }

    public void follow() {
        FollowCallback followCallBack = new FollowCallback(this);
        // Follows userId; FollowCallback handles the outcome.
        followManager.follow(this, userId, "", followCallBack);
    }

    public void unfollow() {
        UnfollowCallback unFollowCallBack = new UnfollowCallback(this);
        followManager.unfollow(this, userId, "", unFollowCallBack);
    }

    public void initAdvertListener() {
        billBoard.setAdvertShowStatusListener(new ViewerAdvertStatusListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_jy_live_viewer_over_activity);
        initStatusBar();
        channelId = IntentHelper.getString("channelId", getActivity().getIntent());
        roomId = IntentHelper.getString("roomId", getActivity().getIntent());
        tagId = IntentHelper.getString("tagId", getActivity().getIntent());
        orderSource = IntentHelper.getString("orderSource", getActivity().getIntent());

        backgroundImage = findViewById(R.id.image_background);
        billBoard = findViewById(R.id.live_ui_billboardlayout);

        closeButton = findViewById(R.id.live_ui_live_viewer_close);
        anchorAvatar = findViewById(R.id.live_ui_viewer_over_anchor_avatar);
        anchorNickname = findViewById(R.id.live_ui_viewer_over_anchor_nickname);
        reminderText = findViewById(R.id.live_ui_viewer_over_reminder);
        followReminderText = findViewById(R.id.live_ui_viewer_over_anchor_follow_reminder);
        privateChatButton = findViewById(R.id.live_ui_viewer_over_private_chat);
        followButton = findViewById(R.id.live_ui_viewer_over_follow);
        recyclerView = findViewById(R.id.live_ui_live_viewer_over_recyclerview);
        feedbackButton = findViewById(R.id.live_ui_anchor_over_feedback);
        feedbackHintText = findViewById(R.id.live_ui_viewer_over_feedback_hint);
        bgLayout = findViewById(R.id.live_ui_live_bg);
        viewAreaLayout = findViewById(R.id.live_ui_live_view_area);
        advertCloseView = findViewById(R.id.live_ui_over_advert_close);

        closeButton.setOnClickListener(this);
        privateChatButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        anchorAvatar.setOnClickListener(this);
        advertCloseView.setOnClickListener(this);

        liveListAdapter = new ViewerOverAnchorList();
        followManager = new FollowPresenter();
        // Four columns; the spacing decoration below also uses span count 4, so the two must
        // change together.
        gridLayoutManager = new GridLayoutManager(this, 4);
        // The adapter reads liveListAdapter as its data source, and every item uses view type 0,
        // drawn by ViewerOverAnchorHolder.
        adapter = AdapterBuilder.create(this, new AnchorListProvider(JYLiveViewerOverLiveActivity.this)).setDataSource(liveListAdapter).registerViewHolder(0, ViewerOverAnchorHolder.class).build();

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 14 dp gaps between the four columns, converted to pixels for this device.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(this, 14), 0, true));
        // Nested scrolling is turned off, so the recycler does not join nested scroll handling
        // with its parents.
        recyclerView.setNestedScrollingEnabled(false);
        anchorAvatar.setBorderWidth(5);
        anchorAvatar.setBorderColor(Color.WHITE);

        // Both requests depend on the intent values read above, so they stay after those reads.
        loadRoomInfo();
        loadRecommendData();

        String[] hintArray = new String[]{getString(R.string.live_ui_jy_over_feedback_hint_first), getString(R.string.live_ui_jy_over_feedback_hint_second), getString(R.string.live_ui_jy_over_feedback_hint_third), getString(R.string.live_ui_jy_over_feedback_hint_four)};

        // Index 0 to 3 picks one of the four hints.
        int randomInt = new Random().nextInt(4);

        feedbackHintText.setText(hintArray[randomInt]);

        initAdvertListener();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_live_viewer_close) {
            finish();
        } else if (v.getId() == R.id.live_ui_viewer_over_follow) { // 关注或者取关
            // The choice uses the locally cached flag, not a fresh server state, so it is only as
            // current as the last setFollowState call.
            if (!followed) {
                follow();
            } else {
                unfollow();
            }
        } else if (v.getId() == R.id.live_ui_viewer_over_private_chat) {// 私聊
            // Visitors cannot chat and are routed to login instead.
            if (LiveSdkManager.getInstance().isVisitor()) {
                LiveSdkManager.getInstance().getRouter().openLogin((Activity) JYLiveViewerOverLiveActivity.this);
            } else {
                LiveSdkManager.getInstance().getRouter().openPrivateChat(this, anchorUser);
            }
        } else if (v.getId() == R.id.live_ui_anchor_over_feedback) {
            LiveSdkManager.getInstance().getRouter().openWebPage(this, "http://w.site.example/w/hylive/common/recomend.jsp");
        } else if (v.getId() == R.id.live_ui_viewer_over_anchor_avatar) {
            // 点击头像不做处理
        } else if (v.getId() == R.id.live_ui_over_advert_close) {
            billBoard.setVisibility(View.GONE);
            advertCloseView.setVisibility(View.GONE);
            billBoard.sendReports();
        }
    }

    @Override
    public void applyStatusBarStyle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (followManager != null) {
            followManager = null;
        }

        if (dataLoader != null){
            dataLoader = null;
        }
        // Calls release on the recommend list, which onCreate always creates, then leaves it to
        // the activity's teardown.
        liveListAdapter.release();
    }

    /**
     * The only place that updates followed. Followed shows "已关注" with grey text and the followed
     * background. Otherwise the button shows "关注" with white text and the follow background.
     */
    public void setFollowState(boolean followed) {
        this.followed = followed;
        // 已关注按钮
        if (this.followed) {
            followButton.setText("已关注");
            followButton.setTextColor(getResources().getColor(R.color.live_ui_base_color_aaaaaa));
            followButton.setBackgroundResource(R.drawable.live_ui_jy_viewer_over_followed_bg);
        }
        // 未关注按钮
        else {
            followButton.setText("关注");
            followButton.setTextColor(getResources().getColor(R.color.live_ui_base_color_ffffff));
            followButton.setBackgroundResource(R.drawable.live_ui_jy_viewer_over_follow_bg);
        }
    }

}
