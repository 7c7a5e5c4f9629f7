/*
 * Viewer-side live room screen. onCreate may close at once when a config flag is set on newer
 * systems. Otherwise it registers a local broadcast receiver, builds a LivePresenter from the
 * intent, routes touches to a gesture handler and starts playback. onNewIntent swaps in a new
 * presenter when a different room arrives. uiHandler runs the timed gift hint and follow popup.
 * showDetail opens the end dialog, waiting until onResume while the screen is paused. onDestroy
 * unregisters the receiver, drops pending messages and releases the presenter.
 */
package com.cyvaza.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DisplayUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.AppConfig;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callbacks.FollowCallback;
import com.cyvaza.framework.presenters.FollowPresenter;
import com.cyvaza.live.base.TCUtils;
import com.cyvaza.live.beans.LiveRoomInfo;
import com.cyvaza.live.callbacks.LiveRoomCallback;
import com.cyvaza.live.logic.TCChatEntity;
import com.cyvaza.live.logic.TCChatRoomMgr;
import com.cyvaza.live.presenters.LivePresenter;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.UserPrefs;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 介绍：直播页
 */
public class JY_LivePlayerActivity extends LiveBaseActivity implements LiveRoomCallback {

    /**
     * Replaced on a room switch, so every later read of room or anchor data goes through the
     * current presenter.
     */
    private LivePresenter livePresenter;
    private LocalBroadcastManager broadcastManager;
    private SpacialEventBroadcastReceiver eventReceiver;
    private RelativeLayout liveRootView;
    private LiveTouchHandler gestureHandler;
    private RelativeLayout playRootView;
    private View rootView;
    /**
     * Reset on create and on every room switch; showDetail measures watch time from it.
     */
    private long startTime = 0;
    /**
     * paused and pendingSource together defer the detail dialog while the activity is not in the
     * foreground.
     */
    private boolean paused = false;
    private String pendingSource = null;
    private View guideView;
    private View giftPointView;
    private PopupWindow followPopup;
    /**
     * what 1 drives the gift hint and what 2 drives the follow popup. obj carries a Boolean show
     * flag; a missing or non-Boolean obj counts as false. The delayed repeats are sent as empty
     * messages, so each one arrives as a hide.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean show = false;
            if (msg.obj != null && msg.obj instanceof Boolean) {
                show = (Boolean) msg.obj;
            }
            switch (msg.what) {
                case 1:
                    if (show) {
                        giftPointView.setVisibility(View.VISIBLE);
                        // Places the hint above the gift position, shifted left by its own width
                        // minus 40dp: x = giftX - width + 40dp, y = giftY - height.
                        int[] giftPosition = livePresenter.getGiftPosition();
                        int y = DisplayUtils.dpToPx(JY_LivePlayerActivity.this, 40);
                        giftPointView.setX(giftPosition[0] - giftPointView.getWidth() + y);
                        giftPointView.setY(giftPosition[1] - giftPointView.getHeight());
                        // For example, a show at 60 s is followed at 65 s by an empty message that
                        // hides the hint.
                        this.sendEmptyMessageDelayed(1, 5000);
                    } else {
                        giftPointView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    UserInfo anchorInfo = livePresenter.getAnchorInfo();
                    // No popup when the anchor is unknown or has the same sex as the current user.
                    if (anchorInfo == null || UserCache.getInstance().sex.equals(anchorInfo.sex)) {
                        return;
                    }
                    // Shows only for an unfollowed anchor; the follow-up empty messages, this one
                    // and the one from showFollowPopup, both land in the dismiss branch.
                    if (show && !anchorInfo.followed) {
                        //关注主播悬浮窗显示
                        showFollowPopup();
                        this.sendEmptyMessageDelayed(2, 5000);
                    } else {
                        //如果有正在显示的关注悬浮框就关闭
                        if (followPopup != null) {
                            followPopup.dismiss();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public Activity getActivity() {
        // Returns this activity through getMageActivity.
        return getMageActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //开关开启且系统版本高于8.0时直接关闭页面
        if (AppConfig.isLivePlayerDisabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            finish();
            return;
        }

        rootView = LayoutInflater.from(this).inflate(R.layout.jy_live_activity_live_play, null);
        setContentView(rootView);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        eventReceiver = new SpacialEventBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 添加需要监听广播
        intentFilter.addAction("EXIT_APP");
        intentFilter.addAction("com.cyvaza.live.trans.y");

        intentFilter.addAction("com.cyvaza.live.pause");
        intentFilter.addAction("com.cyvaza.live.resume");

        // 注册监听广播
        broadcastManager.registerReceiver(eventReceiver, intentFilter);

        //清除输入框草稿
        LiveInputActivity.savedDraft = "";

        // A non-empty "link" extra takes precedence over the other intent extras.
        LiveRoomInfo liveRoomInfo = parseLiveInfo(getIntent());
        //直播流程处理
        livePresenter = new LivePresenter(this, liveRoomInfo, rootView, "拉流端");
        liveRootView = (RelativeLayout) findViewById(R.id.live_root_view);
        playRootView = (RelativeLayout) findViewById(R.id.live_play_root_view);
        gestureHandler = new LiveTouchHandler(this);
        // Touches on the live root are forwarded to the gesture handler attached to the play root.
        gestureHandler.attachTo(playRootView);
        liveRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureHandler.handleTouch(event);
            }
        });
        // Runs after the views and touch wiring are in place.
        livePresenter.start();

        // Guide and timed tips are scheduled only on a first entry.
        if (liveRoomInfo.isFirstEnter()) {
            //首次进入的动画提示
            scheduleTips();
        }

        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LiveRoomInfo liveRoomInfo = parseLiveInfo(intent);
        //新的直播间有效且与当前直播间不同时切换直播间
        if (StringUtils.isEmpty(liveRoomInfo.getRoomId()) || liveRoomInfo.getRoomId().equals(livePresenter.getRoomInfo().getRoomId())) {
            return;
        }
        livePresenter.release();
        livePresenter = new LivePresenter(this, liveRoomInfo, rootView, "拉流端");
        livePresenter.start();
        startTime = System.currentTimeMillis();
    }

    private LiveRoomInfo parseLiveInfo(Intent intent) {
        LiveRoomInfo liveRoomInfo;
        if (!StringUtils.isEmpty(intent.getStringExtra("link"))) {
            String link = intent.getStringExtra("link");
            Logger.debug("JY_LivePlay", "link : " + link);
            liveRoomInfo = new LiveRoomInfo(link);
        } else {
            liveRoomInfo = new LiveRoomInfo(intent);
        }
        // Set on both parse paths from the "link_path" extra.
        liveRoomInfo.setLinkPath(JumpParams.getString("link_path", intent));
        Logger.debug("Coder", "JY_LivePlayerActivity.link_path=" + JumpParams.getString("link_path", intent));
        return liveRoomInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Replays a detail request that arrived while paused; showDetail clears pendingSource once
        // the dialog is shown.
        if (!StringUtils.isEmpty(pendingSource)) {
            showDetail(pendingSource);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(eventReceiver);
        }
        // Drops queued tip messages so the handler does not touch views or the presenter after
        // destroy.
        uiHandler.removeMessages(2);
        uiHandler.removeMessages(1);
        if (followPopup != null && followPopup.isShowing()) {
            followPopup.dismiss();
        }
        if (livePresenter != null) {
            livePresenter.release();
        }
    }

    @Override
    public void initStatusBar() {
        // From Lollipop on, the layout extends under a transparent status bar, so the top
        // container gets a 30dp top margin. Older versions use full screen with 10dp on every
        // side.
        LinearLayout layoutTopContainer = (LinearLayout) findViewById(R.id.top_layout_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTopContainer.getLayoutParams();
        int defaultMargin = DisplayUtils.dipToPx(this, 10);
        int topMargin = DisplayUtils.dipToPx(this, 30);
        // android 5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            layoutParams.setMargins(defaultMargin, topMargin, defaultMargin, defaultMargin);
        } else {
            //全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        }

        //点亮并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        layoutTopContainer.setLayoutParams(layoutParams);
    }

    @Override
    public MageActivity getMageActivity() {
        return this;
    }

    @Override
    public void showDetail(String source) {
        // Dumps the current stack when debug logging is enabled, to show who requested the dialog.
        if (AppConfig.isDebugLogEnabled) {
            Thread.dumpStack();
        }
        //页面暂停时延迟到onResume再显示
        if (paused) {
            pendingSource = source;
        } else {
            pendingSource = null;
            DetailDialogFragment fragment = new DetailDialogFragment();
            Bundle bundle = new Bundle();
            // Elapsed seconds since the room was entered; for example, 125000 ms gives 125.
            bundle.putString("time", TCUtils.formattedTime((System.currentTimeMillis() - startTime) / 1000));
            bundle.putString("totalMemberCount", livePresenter.getMemberCount() + "");
            UserInfo userInfo = livePresenter.getAnchorInfo();
            // Without anchor info, no "player" source is set, so the dialog falls back to its
            // detail-loading path.
            if (userInfo != null) {
                bundle.putBoolean("isFollow", userInfo.followed);
                bundle.putString("source", "player");
                // The room id serves as the pusher id; the dialog strips "JY_" from it for profile
                // and follow.
                bundle.putString("pusherId", livePresenter.getRoomInfo().getRoomId());
                bundle.putString("pusherSex", userInfo.sex);
                bundle.putString("brandid", userInfo.brandId);
            }
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            fragment.show(livePresenter.getHost().getActivity().getFragmentManager(), "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 refreshes the presenter. 1112 carries a comment under the "评论" extra, which is sent
        // as a chat text when non-empty.
        if (requestCode == 1101) {
            livePresenter.refresh();
        }
        if (requestCode == 1112) {
            //消息
            if (data != null && data.hasExtra("评论")) {
                String text = JumpParams.getString("评论", data);
                if (!StringUtils.isEmpty(text)) {
                    TCChatEntity entity = new TCChatEntity();
                    entity.setTitle("我");
                    entity.setSenderName(UserCache.getInstance().nickname);
                    entity.setContext(text);
                    entity.type = 4;
                    TCChatRoomMgr.getInstance().sendTextMessage(text);
                }
            }
        }
    }

    /**
     * An inner class, so it can call finish and reach the current presenter directly.
     */
    public class SpacialEventBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EXIT_APP")) {
                ToastUtil.show("你的账号已在其他地方登陆", false);
                finish();
            } else if (intent.getAction().equals("com.cyvaza.live.trans.y")) {
                // A missing extra means hidden keyboard and zero height.
                boolean show = intent.getBooleanExtra("keyboardShow", false);
                int keyboardHeight = intent.getIntExtra("keyboardHeight", 0);
                animateChatContainer(keyboardHeight, show);
            } else if ("com.cyvaza.live.pause".equals(intent.getAction())) {
                livePresenter.pause();
            } else if ("com.cyvaza.live.resume".equals(intent.getAction())) {
                livePresenter.resume();
            }
        }
    }

    private void animateChatContainer(float keyboardHeight, boolean show) {
        final View chatContainer = findViewById(R.id.chat_message_container);
        View liveLayout = findViewById(R.id.live_play);
        // Lifts the chat container enough to clear the keyboard plus 40dp. For example, with
        // keyboard 800 px, a bottom gap of 100 px and 40dp = 120 px, translate = 820.
        int translate = (int) (keyboardHeight - (liveLayout.getBottom() - chatContainer.getBottom()) + DisplayUtils.dipToPx(this, 40));
        ValueAnimator animator;
        // Showing animates 0 to -translate; hiding reverses it after a 100 ms delay, both over 150
        // ms.
        if (show) {
            animator = ValueAnimator.ofFloat(0, -translate);
        } else {
            animator = ValueAnimator.ofFloat(-translate, 0);
            animator.setStartDelay(100);
        }
        animator.setTarget(chatContainer);
        animator.setDuration(150).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                chatContainer.setTranslationY((float) animation.getAnimatedValue());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open red-packet fragment consumes back first.
        if (dismissHbFragments()) {
            return;
        }
        // The presenter owns back handling; the default only runs when no presenter exists, as on
        // the disabled path.
        if (livePresenter != null) {
            livePresenter.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showOpenHbFragment(String roomId) {
        // Both red-packet fragments use the same container view in this layout.
        showOpenHbFragment(roomId, R.id.fl_live_hb_content);
    }

    @Override
    public void showSendHbFragment(String roomId, String sourceType) {
        showSendHbFragment(roomId, sourceType, R.id.fl_live_hb_content);
    }

    //提示相关
    private void scheduleTips() {
        // The guide is shown once; the preference is cleared right after inflating it.
        if (UserPrefs.isGuideNeeded()) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_guide_live);
            guideView = viewStub.inflate();
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
            UserPrefs.setGuideNeeded(false);
        }
        // Looked up here because message 1 positions this view. The hint shows after 60 s and the
        // follow popup after 15 s; each hides 5 s later.
        giftPointView = findViewById(R.id.rl_send_gift_point_out);
        Message message = uiHandler.obtainMessage(1);
        message.obj = true;
        uiHandler.sendMessageDelayed(message, 60000);
        Message message1 = uiHandler.obtainMessage(2);
        message1.obj = true;
        uiHandler.sendMessageDelayed(message1, 15000);

    }

    private void showFollowPopup() {
        // A new popup is created each time, and the field always points to the latest one for
        // dismissal.
        followPopup = new PopupWindow();
        followPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        followPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        followPopup.setOutsideTouchable(true);
        View followView = LayoutInflater.from(this).inflate(R.layout.jy_live_follow_popupwindo, null, false);
        CircleImageView imageView = (CircleImageView) followView.findViewById(R.id.iv_follow_popupwindo_avatar);
        followView.findViewById(R.id.iv_popupwindow_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also cancels the pending hide message for the popup.
                followPopup.dismiss();
                uiHandler.removeMessages(2);
            }
        });
        followView.findViewById(R.id.btn_live_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followAnchor();
            }
        });
        // The room cover is loaded into the circular avatar with a crossfade.
        com.bumptech.glide.Glide.with(this).load(livePresenter.getRoomInfo().getCoverUrl()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).centerCrop().into(imageView);
        imageView.setBorderColor(Color.WHITE);
        imageView.setBorderWidth(DisplayUtils.dpToPx(this, 2));
        followPopup.setContentView(followView);
        // Shown along the bottom of the live root.
        followPopup.showAtLocation(liveRootView, Gravity.BOTTOM, 0, 0);
        uiHandler.sendEmptyMessageDelayed(2, 5000);
    }

    private void followAnchor() {
        FollowPresenter presenter = new FollowPresenter(new FollowCallback() {
            @Override
            public void onFollowBackSuccess(String followCount) {
                // On success the presenter is marked followed, the chat room is notified, and the
                // popup and its pending message are cleared.
                livePresenter.setFollowed(true);
                TCChatRoomMgr.getInstance().attention();
                if (followPopup != null) {
                    followPopup.dismiss();
                }
                uiHandler.removeMessages(2);
            }

            @Override
            public void onFollowBackSameSex() {
                ToastUtil.show(livePresenter.getHost().getActivity().getString(R.string.jy_live_attention_samesex), false);
            }

            @Override
            public void needShowProgress() {

            }

            @Override
            public void needDismissProgress() {

            }
        });
        String roomId = livePresenter.getRoomInfo().getRoomId();
        long uid = 0;
        try {
            // For example, "JY_456" becomes 456; a non-numeric room id returns without a request.
            uid = Long.parseLong(roomId.replace("JY_", ""));
        } catch (Exception exception) {
            return;
        }

        // Anchor info is expected to be non-null here; the popup only appears after the handler
        // confirms an anchor exists.
        UserInfo userInfo = livePresenter.getAnchorInfo();
        String brand = userInfo.brandId;
        presenter.follow(livePresenter.getHost().getActivity(), uid, false, brand);
    }
}
