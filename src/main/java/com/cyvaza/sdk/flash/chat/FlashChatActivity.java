/*
 * Hosts the chat screen on top of the VoIP base activity: it themes the window, keeps the screen
 * on while in the foreground, declares the recording, camera and storage permissions and two
 * broadcast actions, and builds the presenter manager when the base calls initViews. The readiness
 * flag set there is passed to the base on each resume. Back presses go to the presenter manager,
 * and the start-match broadcast starts matching there, while a quit broadcast or a denied
 * permission closes the activity.
 */
package com.cyvaza.sdk.flash.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.widget.FlashToast;

public class FlashChatActivity extends FlashChatFUVoIPActivity {

    private static final String TAG = "FlashChatActivity";
    private boolean presenterReady = false;

    private final String[] permissions = {
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views created from then on use it.
        setTheme(FlashSdk.getInstance().uiConfig.theme);
        super.onCreate(savedInstanceState);
        setupWindow();
        setupSystemBars();
        setScreenMode(0);
        // 初始化主题
        FlashSdk.getInstance().uiConfig.initTheme(this);
        // 常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 声明需要用的权限
        declarePermissions(permissions);
        // 声明需要用的广播
        registerActions(new String[]{
            "com.cyvaza.sdk.fc.quit",
            "com.cyvaza.sdk.fc.start_match"
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Screen-on is cleared on pause and added again in onResume, so it holds only while the
        // chat is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
    }


    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();
        // 渲染主要视图；
        presenterManager = new FCPresenterManager(this);

        presenterManager.initViews();

        // Read in onResume and passed to setViewsReady; it stays false until this method has run.
        presenterReady = true;
    }

    @Override
    protected void onResume() {
        // The readiness flag is handed over before super.onResume runs.
        setViewsReady(presenterReady);
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity; the presenter manager handles
        // the press instead.
        presenterManager.updateStatusView();
    }



    @Override
    public void inflateContentLayout(FrameLayout contentLayout) {
        LayoutInflater.from(this).inflate(R.layout.lib_fc_activity_chat, contentLayout, true);
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onActionReceived(String eventKey, Intent intent) {
        super.onActionReceived(eventKey, intent);
        if (eventKey.equals("com.cyvaza.sdk.fc.start_match")) {
            // The start-match action resets isChangingUser before startMatching runs; action names
            // other than the two registered ones fall through with only the parent's handling.
            presenterManager.isChangingUser = false;
            presenterManager.startMatching();
        } else if (eventKey.equals("com.cyvaza.sdk.fc.quit")) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(String[] deniedPermissions) {
        super.onPermissionsDenied(deniedPermissions);
        // 取消当前 Activity
        FlashToast.show(this, "");
        // Any denied permission from the declared list ends the screen after the toast.
        finish();
    }
}
