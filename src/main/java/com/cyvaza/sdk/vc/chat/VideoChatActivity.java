/*
 * Hosts the live video chat screen on top of VCFUVoIPActivity. onCreate applies the configured
 * theme and window styling, keeps the screen on and asks for audio, camera and storage
 * permissions. Only once they are granted does it register the force-offline receiver, build the
 * VideoChatPresenter and load the intent parameters. Back presses and force-offline broadcasts go
 * to the presenter's current state, and presenterReady is handed to the VoIP base on each resume.
 */
package com.cyvaza.sdk.vc.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.widget.CustomToast;

public class VideoChatActivity extends VCFUVoIPActivity {

    private static final String TAG = "VideoChatActivity";

    /**
     * 必备权限
     */
    private final String[] PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** presenter 是否已创建 */
    private boolean presenterReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme only affects views created afterwards, so it runs before super.onCreate.
        setTheme(VideoChatConfig.getInstance().theme.themeResId);

        super.onCreate(savedInstanceState);
        setupImmersiveWindow();

        setupStatusBar();

        setStatusBarColor(0);

        VideoChatConfig.getInstance().theme.apply(this);

        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        checkPermissions(PERMISSIONS);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);

    }

    @Override
    public void saveInstanceData(Bundle savedInstanceState) {
        super.saveInstanceData(savedInstanceState);

    }


    /**
     * 添加layout到视图容器中
     *
     * @param viewContainer
     */
    @Override
    public void onCreateContentView(FrameLayout viewContainer) {
        LayoutInflater.from(this).inflate(R.layout.lib_vc_activity_chat, viewContainer, true);
    }

    @Override
    protected void onResume() {
        // presenterReady stays false until onPermissionGranted runs, so resumes before that pass
        // false. It is set before super.onResume so the base sees the current value.
        setVoipReady(presenterReady);
        super.onResume();
        // Re-adds the keep-screen-on flag that onPause clears, so it holds again after the user
        // returns to the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 去掉屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    public void onPermissionDenied(String[] noPermission) {
        super.onPermissionDenied(noPermission);

        // Without these permissions the screen cannot run, so a denial shows a toast and closes
        // it.
        CustomToast.show(this, "请允许必备权限");
        finish();
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();

        // 注册强制下线广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.common.live.im.force_offline");
        LocalBroadcastManager.getInstance(this).registerReceiver(forceOfflineReceiver, filter);

        // Built here rather than in onCreate, so the presenter and its view lookups only exist
        // after the permission check passes.
        presenter = new VideoChatPresenter(this);
        // 提取参数
        presenter.loadIntentParams();

        presenterReady = true;
    }

    /**
     * 强制下线广播
     */
    private BroadcastReceiver forceOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // When no state has been set yet, the broadcast is ignored.
            if (intent.getAction().equals("com.cyvaza.common.live.im.force_offline")) {
                if (presenter.currentState != null) {
                    presenter.currentState.onForceOffline();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Until the presenter exists the back press is swallowed. After that the current state
        // decides, and super.onBackPressed is never called here.
        if (presenter == null) {
            return;
        }
        presenter.currentState.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onPermissionGranted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forceOfflineReceiver);
    }
}
