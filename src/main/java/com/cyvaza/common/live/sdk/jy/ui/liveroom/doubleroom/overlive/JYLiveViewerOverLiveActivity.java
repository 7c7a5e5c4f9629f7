/*
 * Shows a viewer the screen that follows a broadcast that has ended. onCreate reads the channel,
 * room and tag ids from the intent, binds the views, and sets up a four-column grid backed by
 * viewerList. It then starts two independent requests: the room summary fills in the anchor's
 * avatar, nickname, background and follow state, and the recommendation loader fills the grid. The
 * billboard is started only from the summary callback, whether the result is a user, null or a
 * failure, so it gets the anchor uid once that is known. follow and unfollow go through
 * FollowPresenter and update anchorUser when they succeed.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.jump.JumpParams;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.net.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.net.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.framework.callback.UserInfoCallback;
import com.cyvaza.common.live.sdk.jy.ui.framework.activity.JYBaseActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive.recommend.RoomRecommendCallback;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.follow.FollowCallback;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.follow.FollowPresenter;
import com.cyvaza.common.live.sdk.jy.ui.views.GridSpacingItemDecoration;
import com.cyvaza.common.live.sdk.jy.ui.views.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;
import java.util.Random;

public class JYLiveViewerOverLiveActivity extends JYBaseActivity implements View.OnClickListener{

    private String channelId;
    private String roomId;
    private String tagId;
    private String anchorUid;
    private JYLiveUser anchorUser;

    private ImageView backgroundImage;

    private LinearLayout backgroundLayout;
    private LinearLayout viewAreaLayout;
    private ImageView closeButton;
    private TextView reminderText;
    private CircleImageView anchorAvatar;
    private TextView anchorNicknameText;
    private TextView privateChatButton;
    private RecyclerView viewerRecyclerView;
    private LiveRecommendLoader roomInfoLoader;
    private FollowPresenter presenter;
    private TextView feedbackText;
    private TextView feedbackHintText;
    private LinearLayoutManager linearLayoutManager;
    private AdapterForActivity adapter;
    private RoomRecommendCallback viewerList;

    private GridLayoutManager gridLayoutManager;

    private LiveUIBaseBillBoardLayout billBoardLayout;

    private ImageView advertCloseButton;

    // 关注状态
    private boolean isSubscribed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_live_viewer_over_activity);
        initWindowStyle();

        // 获取页面参数
        channelId = JumpParams.getString("channelId", getActivity().getIntent());
        roomId = JumpParams.getString("roomId", getActivity().getIntent());
        tagId = JumpParams.getString("tagId", getActivity().getIntent());

        // 初始化控件
        backgroundImage = (ImageView) findViewById(R.id.image_background);


        // 广告位相关
        billBoardLayout = (LiveUIBaseBillBoardLayout) findViewById(R.id.live_ui_billboardlayout);

        closeButton = (ImageView) findViewById(R.id.live_ui_live_viewer_close);
        anchorAvatar = (CircleImageView) findViewById(R.id.live_ui_viewer_over_anchor_avatar);
        anchorNicknameText = (TextView) findViewById(R.id.live_ui_viewer_over_anchor_nickname);
        reminderText = (TextView) findViewById(R.id.live_ui_viewer_over_reminder);
        privateChatButton = (TextView) findViewById(R.id.live_ui_viewer_over_private_chat);
        viewerRecyclerView = (RecyclerView) findViewById(R.id.live_ui_live_viewer_over_recyclerview);
        feedbackText = (TextView) findViewById(R.id.live_ui_anchor_over_feedback);
        feedbackHintText = (TextView) findViewById(R.id.live_ui_viewer_over_feedback_hint);
        backgroundLayout = (LinearLayout) findViewById(R.id.live_ui_live_bg);
        viewAreaLayout = (LinearLayout) findViewById(R.id.live_ui_live_view_area);
        advertCloseButton = (ImageView) findViewById(R.id.live_ui_over_advert_close);

        // 给控件增加点击事件
        closeButton.setOnClickListener(this);
        privateChatButton.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        anchorAvatar.setOnClickListener(this);
        advertCloseButton.setOnClickListener(this);

        // viewerList is the adapter's data source. The recommendation callback replaces its rooms
        // and then notifies the adapter.
        viewerList = new RoomRecommendCallback();
        presenter = new FollowPresenter();

        // Four columns per row. The spacing decoration below is given the same count.
        gridLayoutManager = new GridLayoutManager(JYLiveViewerOverLiveActivity.this, 4);
        // 设置房间列表
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            // Every position returns view type 0, the only type bound, so every cell uses
            // JYViewerOverAnchorHolder.
            @Override
            public int getItemViewType(int position) {
                // 由于只有一种样式直接返回0
                return 0;
            }
        }).setDataSource(viewerList).bindViewHolder(0, JYViewerOverAnchorHolder.class).build();
        viewerRecyclerView.setAdapter(adapter);
        viewerRecyclerView.setLayoutManager(gridLayoutManager);
        // The decoration gets the same 4 as the grid's span count, plus a 14dp value converted to
        // pixels for this context.
        viewerRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dp2px(this, 14f), 0, true));
        // With nested scrolling turned off, the grid does not join nested scrolling, so scrolling
        // is left to the enclosing layout.
        viewerRecyclerView.setNestedScrollingEnabled(false);

        // 设置头像边框
        anchorAvatar.setBorderWidth(5);
        anchorAvatar.setBorderColor(android.graphics.Color.WHITE);

        // 获取主播的资料信息
        loadAnchorInfo();
        // 获取房间列表的相关信息
        loadRoomInfoList();

        // 随机取出一句反馈提示
        String[] tips = new String[]{getString(R.string.live_ui_jy_over_feedback_hint_first),
                getString(R.string.live_ui_jy_over_feedback_hint_second),
                getString(R.string.live_ui_jy_over_feedback_hint_third),
                getString(R.string.live_ui_jy_over_feedback_hint_four)};
        Random random = new Random();  //创建一个Random类对象实例
        // nextInt(4) yields 0 to 3, one index for each of the four hint strings.
        int randTip = random.nextInt(4);  //产生随机数
        feedbackHintText.setText(tips[randTip]);

        // 设置广告位监听
        setupAdvertListener();
    }

    /**
     * 获取主播的详细信息
     */
    private void loadAnchorInfo() {
        // 获取主播的信息
        ((ApiRequest) LiveHttp.create("hylive/get_roominfo")
                .bind(this).addParam("roomId", roomId).setRequestDesc("获取主播关闭直播页面数据"))
                .send(new UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(JYLiveUser jyLiveUser) {
                if (jyLiveUser == null) {
                    // With no user data the billboard is still started. It receives anchorUid as
                    // it currently stands, which is null unless an earlier load set it. The rest
                    // of the screen keeps its defaults.
                    billBoardLayout.init(JYLiveViewerOverLiveActivity.this, "live_1109_1", anchorUid);
                    return;
                }

                // Kept for the private-chat click and for the follow callbacks, which return early
                // while it is null.
                anchorUser = jyLiveUser;

                String anchorAvatarUrl = jyLiveUser.getAvatarUrl();
                // The placeholder shows until Glide finishes loading. With no URL, the avatar
                // stays as laid out.
                if (!TextUtils.isEmpty(anchorAvatarUrl)) {
                    Glide.with(getActivity()).load(anchorAvatarUrl)
                            .placeholder(R.drawable.jy_live_default_avatar_icon)
                            .into(anchorAvatar);
                }

                String anchorNickname = jyLiveUser.getNickname();
                if (!TextUtils.isEmpty(anchorNickname)) {
                    anchorNicknameText.setText(anchorNickname);
                } else {
                    // Setting an empty string clears any text the layout put there.
                    anchorNicknameText.setText("");
                }

                // 设置背景图片
                String bg = jyLiveUser.getBackgroundUrl();
                if (!TextUtils.isEmpty(bg)) {
                    Glide.with(getActivity()).load(bg).into(backgroundImage);
                }


                // anchorUid is set before the billboard is started so the ad slot gets this
                // anchor's uid. follow and unfollow also send this field.
                anchorUid = jyLiveUser.getUid();
                billBoardLayout.init(JYLiveViewerOverLiveActivity.this, "live_1109_1", anchorUid);

                // 判断是否关注主播
                isSubscribed = jyLiveUser.isFollowed();
                // Both branches pass the loaded follow flag straight to setSubscribedState.
                if (isSubscribed) {
                    setSubscribedState(true);
                } else {
                    setSubscribedState(false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // Failure still starts the billboard, after the base handling, with anchorUid as
                // it currently stands.
                billBoardLayout.init(JYLiveViewerOverLiveActivity.this, "live_1109_1", anchorUid);
            }
        });
    }

    /**
     * 获取列表资料
     */
    private void loadRoomInfoList() {
        // The loader is created on the first call and reused after that.
        if (roomInfoLoader == null) {
            roomInfoLoader = new LiveRecommendLoader();
        }

        roomInfoLoader.loadRecommendForActivity(this, channelId, roomId, tagId, "", new RecommendListCallback() {
            @Override
            public void onRoomListLoaded(ArrayList<JYLiveRoomInfo> jyLiveRoomInfos) {
                // 数据加载完成
                if (jyLiveRoomInfos != null && jyLiveRoomInfos.size() > 0) {
                    // A non-empty list shows both sections and replaces the grid's rooms. A null
                    // or empty list makes them INVISIBLE, which keeps their layout space rather
                    // than collapsing it the way GONE would.
                    backgroundLayout.setVisibility(View.VISIBLE);
                    viewAreaLayout.setVisibility(View.VISIBLE);
                    viewerList.setRoomList(jyLiveRoomInfos);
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
        // Close finishes the activity. Private chat opens through the jump handler with
        // anchorUser, which stays null until the summary loads. Feedback opens a web page.
        if (view.getId() == R.id.live_ui_live_viewer_close) {
            finish();
        } else if (view.getId() == R.id.live_ui_viewer_over_private_chat) {

            LiveRoomConfig.getInstance().getJumpHandler().openPrivateChat(this, anchorUser);

        } else if (view.getId() == R.id.live_ui_anchor_over_feedback) {

            LiveRoomConfig.getInstance().getJumpHandler().openWebPage(this, "http://w.example/w/live/common/recomend.jsp");

        } else if (view.getId() == R.id.live_ui_viewer_over_anchor_avatar) {

        }  else if (view.getId() == R.id.live_ui_over_advert_close) {

            // 设置广告位和关闭广告的控件不可见
            billBoardLayout.setVisibility(View.GONE);
            advertCloseButton.setVisibility(View.GONE);
            // The billboard is hidden and then released. Nothing in this activity sets it visible
            // again.
            billBoardLayout.release();

        }
    }

    /**
     * 关注主播
     */
    public void follow() {
        // 关注主播操作
        FollowCallback followCallback = new FollowCallback() {
            @Override
            public void onSuccess(String toast) {
                // Returns early when no summary has been loaded. Otherwise it marks anchorUser as
                // followed and refreshes the follow state.
                if (anchorUser == null) {
                    // 如果anchorUser为空则进行的其他操作无意义
                    return;
                }
                // 更新关注信息
                anchorUser.setFollowed(true);
                setSubscribedState(true);

            }
        };
        // Sends the follow request for anchorUid, which only the summary callback sets.
        presenter.follow(JYLiveViewerOverLiveActivity.this, anchorUid, "", followCallback);
    }

    /**
     * 取消关注主播
     */
    public void unfollow() {
        // 取消关注主播操作
        FollowCallback unFollowCallback = new FollowCallback() {
            @Override
            public void onSuccess(String toast) {
                if (anchorUser == null) {
                    // 如果anchorUser为空则进行的其他操作无意义
                    return;
                }
                // 更新关注信息
                anchorUser.setFollowed(false);
                setSubscribedState(false);
            }
        };
        // Sends the unfollow request for the same anchorUid that follow uses. On success the
        // callback marks anchorUser as not followed.
        presenter.unfollow(JYLiveViewerOverLiveActivity.this, anchorUid, "", unFollowCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the presenter and loader references are dropped and the shared
        // room list is emptied.
        presenter = null;
        roomInfoLoader = null;
        viewerList.clear();
    }

    public void setSubscribedState(boolean isSubscribed) {

    }

    @Override
    public void onReload() {

    }

    /**
     * 设置广告位监听
     */
    public void setupAdvertListener() {
        // The close button appears only when a shown ad reports that it can be closed. It is
        // hidden when the slot is empty or the ad is hidden, and the end of playback is ignored.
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
