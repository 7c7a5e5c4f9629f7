/*
 * Shows the viewer's end-of-broadcast screen: the host's header, a follow button, a grid of other
 * live rooms and an advert. onCreate reads the intent parameters, builds a four-column grid, and
 * starts two requests that run independently of each other. The room-info callback stores the host
 * in anchorUser and userId, sets the follow state, and only then loads the advert, passing userId;
 * it does this on both success and failure. The follow and private-chat clicks depend on that
 * stored host state, and updateFollowButton keeps the followed flag and the button's look in step.
 */
package com.cyvaza.live.sdk.ui.overlive;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.TemplateAdapter;
import syvelio.framework.adapter.template.ViewTypeResolver;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.JumpUtil;
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.LiveUIBillBoardLayout;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.utils.LiveConfigUtil;
import com.cyvaza.live.sdk.ui.utils.LiveStatusBarUtil;
import com.cyvaza.live.sdk.ui.common.follow.FollowCallback;
import com.cyvaza.live.sdk.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.anchors.AnchorListCallback;
import com.cyvaza.live.sdk.ui.common.anchors.AnchorListLoader;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.overlive.adapter.WatcherAdapter;
import com.cyvaza.live.sdk.ui.overlive.callback.RoomInfoCallback;
import com.cyvaza.live.sdk.ui.overlive.viewholders.ViewerOverAnchorHolder;
import com.cyvaza.live.sdk.ui.widget.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.Random;

/**
 * 观众端，直播结束页
 */
public class JYLiveViewerOverLiveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Together with tagId, used only by the anchor list request.
     */
    private String channelId;
    private String roomId;
    private String tagId;
    /**
     * Null until room info succeeds. Follow, unfollow and the advert load all read it.
     */
    private String userId;
    private String orderSource;

    private ImageView closeButton;

    private ImageView backgroundImage;

    // Views
    private CircleImageView anchorAvatar;
    private TextView anchorNickname;
    private TextView reminderView;
    private TextView followReminderView;
    private TextView privateChatButton;
    private TextView followButton;
    private RecyclerView recyclerView;
    private TextView feedbackButton;
    private TextView feedbackHintView;

    private LiveUIBillBoardLayout billBoardLayout;
    private ImageView advertCloseButton;

    private LinearLayout backgroundLayout;
    private LinearLayout viewAreaLayout;

    // 列表适配器相关
    private GridLayoutManager layoutManager;
    /**
     * Holds the room list that the template adapter renders, and it is released in onDestroy.
     */
    private WatcherAdapter watcherAdapter;
    private TemplateAdapter adapter;

    private FollowPresenter followApi; // 关注的api
    private AnchorListLoader anchorListLoader; // 获取直播列表的api

    /**
     * Decides whether a click follows or unfollows, and is kept equal to the button's look by
     * updateFollowButton.
     */
    private boolean followed = false;
    /**
     * Null until room info succeeds. It is passed to private chat, and the follow callbacks update
     * its follow flag.
     */
    private LiveUser anchorUser; // 主播的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_live_viewer_over_activity);

        LiveStatusBarUtil.apply(this);

        // 获取外部传参
        channelId = JumpUtil.getStringParam("channelId", getActivity().getIntent());
        roomId = JumpUtil.getStringParam("roomId", getActivity().getIntent());
        tagId = JumpUtil.getStringParam("tagId", getActivity().getIntent());
        orderSource = JumpUtil.getStringParam("orderSource", getActivity().getIntent());

        // 初始化View
        backgroundImage = (ImageView) findViewById(R.id.image_background);
        // Looked up here, but the advert is loaded only from the room-info callback, so that the
        // request can carry userId.
        billBoardLayout = (LiveUIBillBoardLayout) findViewById(R.id.live_ui_billboardlayout);

        closeButton = (ImageView) findViewById(R.id.live_ui_live_viewer_close);

        anchorAvatar = (CircleImageView) findViewById(R.id.live_ui_viewer_over_anchor_avatar);
        anchorNickname = (TextView) findViewById(R.id.live_ui_viewer_over_anchor_nickname);
        reminderView = (TextView) findViewById(R.id.live_ui_viewer_over_reminder);
        followReminderView = (TextView) findViewById(R.id.live_ui_viewer_over_anchor_follow_reminder);
        privateChatButton = (TextView) findViewById(R.id.live_ui_viewer_over_private_chat);
        followButton = (TextView) findViewById(R.id.live_ui_viewer_over_follow);
        recyclerView = (RecyclerView) findViewById(R.id.live_ui_live_viewer_over_recyclerview);
        feedbackButton = (TextView) findViewById(R.id.live_ui_anchor_over_feedback);
        feedbackHintView = (TextView) findViewById(R.id.live_ui_viewer_over_feedback_hint);
        backgroundLayout = (LinearLayout) findViewById(R.id.live_ui_live_bg);
        viewAreaLayout = (LinearLayout) findViewById(R.id.live_ui_live_view_area);
        advertCloseButton = (ImageView) findViewById(R.id.live_ui_over_advert_close);
        closeButton.setOnClickListener(this);
        privateChatButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        anchorAvatar.setOnClickListener(this);
        advertCloseButton.setOnClickListener(this);

        // 初始化列表相关
        watcherAdapter = new WatcherAdapter();
        followApi = new FollowPresenter();

        // Four columns, matching the span count given to GridSpacingDecoration below.
        layoutManager = new GridLayoutManager(this, 4);
        // Every position returns type 0, so every item is bound with ViewerOverAnchorHolder.
        adapter = AdapterBuilder.create(this, new ViewTypeResolver() {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        }).setDataSource(watcherAdapter).bindHolder(0, ViewerOverAnchorHolder.class).build();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing of 14dp is converted to pixels for the current screen density, and the span
        // count 4 must match the layout manager.
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, DensityUtil.dip2px(this, 14.0F), 0, true));
        // With nested scrolling off, the grid does not run a separate nested scroll of its own
        // inside its parent.
        recyclerView.setNestedScrollingEnabled(false);

        // 设置头像边框
        anchorAvatar.setBorderWidth(5);
        anchorAvatar.setBorderColor(Color.WHITE);

        // 加载房间信息
        loadRoomInfo();

        // 加载主播列表
        loadWatchers();

        // 随机的反馈提示文本
        String[] hints = new String[]{
                getString(R.string.live_ui_over_feedback_hint_first), getString(R.string.live_ui_over_feedback_hint_second)
                , getString(R.string.live_ui_over_feedback_hint_third), getString(R.string.live_ui_over_feedback_hint_four)
        };
        // nextInt(4) returns 0 to 3, one index per hint in the array.
        int randomIndex = new Random().nextInt(4);
        feedbackHintView.setText(hints[randomIndex]);

        // 设置广告回调事件
        setupAdvertListener();

    }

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
                // On a null result the host fields stay unset, but the advert below is still
                // loaded, with userId null.
                if (baseRoomResult != null) {
                    // 赋值主播对象
                    anchorUser = baseRoomResult;

                    // 头像
                    String avatarUrl = baseRoomResult.getAvatarUrl();
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        Glide.with(getActivity()).load(avatarUrl).placeholder(R.drawable.live_ui_icon_default_avatar).into(anchorAvatar);
                    }

                    // 昵称
                    String nickName = baseRoomResult.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        anchorNickname.setText(nickName);
                    } else {
                        anchorNickname.setText("");
                    }

                    // 背景
                    String backGroundImg = baseRoomResult.getBackGroundImg();
                    if (!TextUtils.isEmpty(backGroundImg)) {
                        Glide.with(getActivity()).load(backGroundImg).into(backgroundImage);
                    }

                    // userId
                    userId = baseRoomResult.getUserId();

                    // 是否已关注
                    followed = baseRoomResult.isHasFollow();
                    // Both branches pass the same value on, and they route the state through
                    // updateFollowButton so that the button's look matches.
                    if (followed) {
                        updateFollowButton(true);
                    } else {
                        updateFollowButton(false);
                    }

                }
                // The advert is loaded after the user fields are set, so that userId is available
                // for this call.
                billBoardLayout.loadForActivityWithUser(JYLiveViewerOverLiveActivity.this, "live_1109_1", userId);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // On failure the advert is still loaded, with userId at its current value (null if
                // room info never succeeded), and the error is reported as an event.
                billBoardLayout.loadForActivityWithUser(JYLiveViewerOverLiveActivity.this, "live_1109_1", userId);
                LiveConfigUtil.reportEvent(getActivity(), "LiveViewerOver", errorMsg);
            }

        });

    }

    /**
     * 加载主播列表
     */
    private void loadWatchers() {

        // The loader is created once and reused on any later call.
        if (anchorListLoader == null)
            anchorListLoader = new AnchorListLoader();

        anchorListLoader.load(this, channelId, roomId, tagId, orderSource, new AnchorListCallback() {
            @Override
            public void onAnchorsLoaded(ArrayList<LiveRoomBean> list) {
                // A null or empty list makes both areas INVISIBLE, which hides them but keeps
                // their space in the layout.
                if (list != null && list.size() > 0) {
                    backgroundLayout.setVisibility(View.VISIBLE);
                    viewAreaLayout.setVisibility(View.VISIBLE);

                    // The data source changes first, and then notifyDataSetChanged makes the
                    // template adapter redraw the grid.
                    watcherAdapter.setData(list);
                    adapter.notifyDataSetChanged();
                } else {
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    viewAreaLayout.setVisibility(View.INVISIBLE);

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // 关闭页面
        if (view.getId() == R.id.live_ui_live_viewer_close) {
            finish();
        } else if (view.getId() == R.id.live_ui_viewer_over_follow) {
            // The choice comes from the followed field, not from the button text.
            if (followed) {
                unfollowAnchor();
            } else {
                followAnchor();
            }

        } else if (view.getId() == R.id.live_ui_viewer_over_private_chat) {
            /**
             * 这里需要获得当前页面持有主播的实体对象
             */
            if (LiveSdkManager.getInstance().isLoggedOut()) {
                LiveSdkManager.getInstance().getNavigator().openLogin(this);
            } else {
                LiveSdkManager.getInstance().getNavigator().openPrivateChat(this, anchorUser);
            }
        }

        // 点击了关于反馈
        else if (view.getId() == R.id.live_ui_anchor_over_feedback) {
            // Feedback opens a web page through the SDK navigator.
            LiveSdkManager.getInstance().getNavigator().openWebUrl(this,"http://w.livesdk.example/w/live/common/recomend.jsp");

        }

        // 点击了主播的头像
        else if (view.getId() == R.id.live_ui_viewer_over_anchor_avatar) {
        }

        // 关闭广告
        else if (view.getId() == R.id.live_ui_over_advert_close) {
            // The advert layout and its close button are hidden together.
            billBoardLayout.setVisibility(View.GONE);
            advertCloseButton.setVisibility(View.GONE);
        }

    }

    /**
     * 关注主播
     */
    public void followAnchor() {

        // The button and the host's follow flag change only on success and only when anchorUser is
        // set. If room info failed, a successful follow leaves the button as it was.
        FollowCallback anchorCallback = new FollowCallback() {
            @Override
            public void onSuccess(String notice) {
                if (anchorUser != null) {
                    anchorUser.setHasFollow(true);
                    updateFollowButton(true);
                }
            }
        };

        // Follows the host identified by userId, with an empty string as the third argument.
        followApi.follow(this, userId, "", anchorCallback);

    }

    /**
     * 取消关注
     */
    public void unfollowAnchor() {

        // Mirrors followAnchor, clearing the follow flag and restoring the button on success.
        FollowCallback anchorCallback = new FollowCallback() {
            @Override
            public void onSuccess(String notice) {
                if (anchorUser != null) {
                    anchorUser.setHasFollow(false);
                    updateFollowButton(false);
                }
            }
        };

        followApi.unfollow(this, userId, "", anchorCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // References are dropped and the adapter data is released after the base class teardown.
        followApi = null;
        anchorListLoader = null;
        watcherAdapter.release();

    }

    /**
     * 修改关注按钮
     */
    public void updateFollowButton(boolean followed) {
        // Setting the field here keeps followed and the button's text, colour and background in
        // step; all callers go through this method.
        this.followed = followed;
        if (this.followed) {
            followButton.setText("已关注");
            followButton.setTextColor(getResources().getColor(R.color.live_ui_color_aaaaaa));
            followButton.setBackgroundResource(R.drawable.live_ui_viewer_over_followed_bg);
        } else {
            followButton.setText("关注");
            followButton.setTextColor(getResources().getColor(R.color.live_ui_live_white));
            followButton.setBackgroundResource(R.drawable.live_ui_viewer_over_follow_bg);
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
