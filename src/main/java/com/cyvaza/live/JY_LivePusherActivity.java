/*
 * Runs the broadcaster side of a live room. onCreate inflates the layout, registers a local
 * broadcast receiver for exit, keyboard-offset, pause and resume actions, builds a LiveRoomInfo
 * from the launching intent's extras, and then asks for the microphone and camera permissions. The
 * LivePresenter that drives the stream is created and started only in onAllPermissionsGranted, so
 * until then presenter is null and every later use checks it first. Back presses close an open
 * red-packet screen first and otherwise ask the presenter to end the live session. onDestroy
 * unregisters the receiver and destroys the presenter.
 */
package com.cyvaza.live;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.UserPrefs;
import com.cyvaza.live.beans.LiveRoomInfo;
import com.cyvaza.live.interfaces.PusherHost;
import com.cyvaza.live.presenter.LivePresenter;
import com.cyvaza.live.logic.TCChatEntity;
import com.cyvaza.live.logic.TCChatRoomMgr;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * TC视频直播推流端的主类(用于直播)
 */
public class JY_LivePusherActivity extends LiveBaseActivity implements PusherHost {

    private static final String TAG = JY_LivePusherActivity.class.getCanonicalName();
    // 页面容器根View
    private View rootView;
    // 广播接收器
    private SpacialEventBroadcastReceiver receiver;
    // 直播间信息
    private LiveRoomInfo roomInfo;
    // 直播页总控制器
    private LivePresenter presenter;
    // 主播ID
    protected String userId;
    // 房间标题
    private String roomTitle;
    // 封面图
    private String coverPic;
    // 头像地址
    private String headPic;
    // 昵称
    private String nick;
    // 地理位置
    private String location;
    // 播放区域表层点击手势处理者
    private LiveTouchHandler touchHandler;
    // 直播根布局
    private RelativeLayout liveRootView;
    // 播放组件表层
    private RelativeLayout playRootView;
    // 本地广播管理器
    private LocalBroadcastManager broadcastManager;
    // 权限组
    String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    @Override
    public Activity getActivity() {
        // getMageActivity returns this, so both host accessors hand the presenter the activity
        // itself.
        return getMageActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化根页面
        rootView = LayoutInflater.from(this).inflate(R.layout.jy_live_activity_live_play, null);
        setContentView(rootView);
        // 注册特殊广播接收器
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new SpacialEventBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EXIT_APP");     //注册广播监听退出APP消息
        filter.addAction("com.cyvaza.live.trans.y");     //注册广播监听软键盘的Y坐标
        filter.addAction("com.cyvaza.live.pause");     //注册广播监听 暂停
        filter.addAction("com.cyvaza.live.resume");     //注册广播监听 恢复
        broadcastManager.registerReceiver(receiver, filter);
        // 重置草稿
        LiveInputActivity.savedDraft = "";
        // 解析传递过来的参数
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        roomTitle = intent.getStringExtra("room_title");
        coverPic = intent.getStringExtra("cover_pic");
        headPic = intent.getStringExtra("user_headpic");
        nick = intent.getStringExtra("user_nick");
        location = intent.getStringExtra("user_location");
        // link_path is not kept in a field; it reaches the rest of the flow only through roomInfo.
        String linkPath = intent.getStringExtra("link_path");
        Logger.logWithTag("Coder", "JY_LivePusherActivity.link_path=" + linkPath);
        // 构造直播间信息
        roomInfo = new LiveRoomInfo();
        // The same intent user id fills both the user and the anchor slots, and nick and headPic
        // are also reused as the anchor's name and picture.
        roomInfo.setUserId(userId);
        roomInfo.setAnchorId(userId);
        roomInfo.setRoomTitle(roomTitle);
        roomInfo.setCoverPic(coverPic);
        roomInfo.setHeadPic(headPic);
        roomInfo.setNickname(nick);
        roomInfo.setLocation(location);
        roomInfo.setAnchorName(nick);
        roomInfo.setAnchorHeadPic(headPic);
        roomInfo.setLinkPath(linkPath);
        // 申请权限
        checkPermissions(permissions);
    }

    @Override
    protected void onDestroy() {
        // presenter is still null here if permissions were never granted, so destroy is skipped.
        super.onDestroy();
        // 取消广播接收器
        broadcastManager.unregisterReceiver(receiver);
        // 释放直播控制器
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void adjustStatusBarLayout() {
        // On Lollipop and later the layout is drawn under a transparent status bar, so the top
        // container gets a 30dp top margin to clear it. Older versions go fullscreen with 10dp on
        // every side. For example, at a density of 3, 30dp is 90px and 10dp is 30px.
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_layout_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        int leftMargion = DisplayUtil.dp2px(JY_LivePusherActivity.this, 10);
        int topMargion = DisplayUtil.dp2px(JY_LivePusherActivity.this, 30);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window mWindow = this.getWindow();
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 布局延伸到透明状态栏下方
            mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
            //设置四周间距
            params.setMargins(leftMargion, topMargion, leftMargion, leftMargion);
        }else{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置四周间距
            params.setMargins(leftMargion, leftMargion, leftMargion, leftMargion);
        }
        // Turns the screen on and keeps it on for as long as this window is showing, on every API
        // level.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        topLayout.setLayoutParams(params);
    }

    @Override
    public MageActivity getMageActivity() {
        return this;
    }

    @Override
    public void showErrorDialog(String errInfo) {
        // An error equal to this exact end-of-live text produces no dialog. Any other message
        // shows a non-cancelable dialog whose only button finishes the activity.
        if (!"直播结束!".equals(errInfo)) {
            DialogBuilder.with(this)
                    .setMessage(errInfo)
                    .setCancelable(false)
                    .setPositiveButton(R.string.video_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onAllPermissionsGranted() {
        super.onAllPermissionsGranted();
        Logger.log("全部权限已申请成功!");
        // 初始化直播控制器
        presenter = new LivePresenter(this, roomInfo, rootView, "推流端");
        // 根布局
        liveRootView = (RelativeLayout) findViewById(R.id.live_root_view);
        // 内容主面板
        playRootView = (RelativeLayout) findViewById(R.id.live_play_root_view);
        // 初始化点击手势处理器
        touchHandler = new LiveTouchHandler(this);
        // The handler is bound to the play surface, but it receives touches from the whole root
        // layout through the listener below; its return value decides whether each touch is
        // consumed.
        touchHandler.bindView(playRootView);
        // 根布局的触摸事件交给手势处理器
        liveRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return touchHandler.handleTouch(motionEvent);
            }
        });
        // 启动直播
        presenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1113 that carry data are handled; any other result is
        // ignored.
        if (requestCode == 1113
                && data != null) {
            if (data.hasExtra("评论")) {
                String commit = JumpParams.getString("评论", data);
                // A missing or empty comment is dropped, and a non-empty one is sent as chat text
                // through TCChatRoomMgr.
                if (!StringUtil.isEmpty(commit)) {
                    TCChatEntity entity = new TCChatEntity();
                    entity.setTitle("我");
                    entity.setSenderName(UserPrefs.getInstance().nickname);
                    entity.setContext(commit);
                    entity.type = 4;
                    // 发送弹幕消息
                    TCChatRoomMgr.getInstance().sendTextMessage(commit);
                }
            }
        }
    }

    public class SpacialEventBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 处理普通消息
            if (intent.getAction().equals("EXIT_APP")) {

                // The presenter is destroyed and nulled before finish so streaming stops at once
                // and onDestroy does not destroy it a second time.
                ToastUtil.show("你的账号已在其他地方登陆", false);
                if (presenter != null) {
                    presenter.destroy();
                    presenter = null;
                }
                finish();
            }
            else if (intent.getAction().equals("com.cyvaza.live.trans.y")) {
                // 键盘是否是显示状态
                boolean keyboardShow = intent.getBooleanExtra("keyboardShow", false);
                // 键盘高度
                int keyboardHeight = intent.getIntExtra("keyboardHeight", 0);
                // 同步聊天框的位置
                animateChatBox(keyboardHeight, keyboardShow);
            }else if ( "com.cyvaza.live.pause".equals(intent.getAction())) {
                // Pause and resume broadcasts that arrive before the presenter exists have no
                // effect.
                if (presenter != null) {
                    presenter.pause();
                }
            }else if ( "com.cyvaza.live.resume".equals(intent.getAction())) {
                if (presenter != null) {
                    presenter.resume();
                }
            }
        }
    }

    /**
     * 同步聊天消息框的位置，以免键盘遮挡住聊天消息框，导致用户看不见消息
     *
     * @param yOffset 键盘高度
     * @param show    键盘是否显示
     */
    private void animateChatBox(float yOffset, boolean show) {
        // The chat box is lifted by the keyboard height minus the gap already below it, plus 40dp.
        // For example, with a keyboard of 600px, a live container bottom of 1800, a chat bottom of
        // 1500 and a density of 3, the offset is 600 - 300 + 120 = 420, so the box animates from 0
        // to -420.
        final View chatMessageView = findViewById(R.id.chat_message_container);
        View liveContainer = findViewById(R.id.live_play);

        // 计算需要移动的Y偏移量
        int goOffsetValue = (int) (yOffset - (liveContainer.getBottom() - chatMessageView.getBottom()) + DisplayUtil.dp2px(this, 40));

        // 根据键盘显示状态，判断移动方向
        ValueAnimator animator = null;
        // Showing moves the box up right away. Hiding animates back from the same offset to 0
        // after a 100ms delay. The offset is recomputed from the current view bottoms on each
        // call.
        if (show) {
            animator = ValueAnimator.ofFloat(0, -goOffsetValue);
        } else {
            animator = ValueAnimator.ofFloat(-goOffsetValue, 0);
            animator.setStartDelay(100);
        }

        animator.setTarget(chatMessageView);
        // Each animation runs for 150ms, and the update listener writes every animated value
        // straight into translationY.
        animator.setDuration(150).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                chatMessageView.setTranslationY(value);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 关闭红包界面
        if (!dismissHbFragments()) {
            // 退出直播间
            if (presenter != null) {
                // When a presenter exists, super.onBackPressed is not called, so the presenter's
                // exit flow decides when the activity closes.
                presenter.exitLive();
            } else {
                // Without a presenter (permissions not yet granted) back behaves as a normal
                // activity back press.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void showOpenRedPacket(String hbCode) {
        // Opening and sending red packets both place their fragments in the same container,
        // fl_live_hb_content.
        showOpenHbFragment(hbCode, R.id.fl_live_hb_content);
    }

    @Override
    public void showSendRedPacket(String hbGroupId, String roomId) {
        showSendHbFragment(hbGroupId, roomId, R.id.fl_live_hb_content);
    }
}
