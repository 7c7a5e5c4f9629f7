/*
 * Common base for live-room fragments. It holds the presenter and room state, the options and
 * controller set through LiveRoomConfig, and the network handling. Once the view exists it asks
 * for camera, storage and audio permissions, and the page closes if they are refused. Connectivity
 * broadcasts drive a two-state check that shows an exit dialog when the network drops; on recovery
 * it hides the dialog and restarts playback after a delay. Subclasses supply the presenter through
 * createPresenter or createRoomPresenter, and onDestroy releases it.
 */
package com.cyvaza.live.sdk.base.ui.liveroom;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.utils.ResourceUtils;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.NetworkUtils;

import com.cyvaza.beauty.core.OnFaceUnityControlListener;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.dialog.LiveHorizontal2BtnDialog;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.live.sdk.base.ui.liveroom.state.LiveRoomState;

/**
 * 描述：直播间基础类，供直播间所有样式继承，多个Fragment共用的能力写在这里
 */
public abstract class LiveRoomBaseFragment extends MageFragment implements LiveRoomConfig, OnFaceUnityControlListener {

    /**
     * Only showExitDialog builds this. checkNetworkState uses it without a null check and swallows
     * any exception there, so showExitDialog must run before connectivity changes are handled.
     */
    private LiveHorizontal2BtnDialog exitDialog;

    // 直播间协调器
    LiveRoomPresenter roomPresenter;
    // 直播间状态管理
    protected LiveRoomState roomState;

    private com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.Options options;
    private com.cyvaza.live.sdk.player.controller.LiveRoomController controller;
    private boolean showFloatButton;

    /**
     * The setters return this so calls on the config can be chained.
     */
    @Override
    public LiveRoomConfig setOptions(com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.Options options) {
        this.options = options;
        return this;
    }

    @Override
    public com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.Options getOptions() {
        return options;
    }

    @Override
    public LiveRoomConfig setController(com.cyvaza.live.sdk.player.controller.LiveRoomController controller) {
        this.controller = controller;
        return this;
    }

    @Override
    public com.cyvaza.live.sdk.player.controller.LiveRoomController getController() {
        return controller;
    }

    @Override
    public LiveRoomConfig setShowFloatButton(boolean show) {
        showFloatButton = show;
        return this;
    }

    @Override
    public boolean isShowFloatButton() {
        return showFloatButton;
    }


    /**
     * 类描述：返回presenter
     *
     * @return
     */
    public LiveRoomPresenter getRoomPresenter() {
        return roomPresenter;
    }


    /**
     * 获取房间状态
     *
     * @return
     */
    @Override
    public LiveRoomState getRoomState() {
        return roomState;
    }

    /*********************************  生命周期  ******************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // The presenter is released after super.onDestroy(); releasePresenter clears the field, so
        // a second call does nothing.
        super.onDestroy();
        // 释放presenter
        releasePresenter();
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // This runs on every view creation, so recreating the view asks for the permissions again.
        requestPermissions();
    }


    /**
     * 方法简述：释放资源
     */
    public void releasePresenter() {
        // Clearing the field after release turns later calls into no-ops. It also lets the delayed
        // replay in checkNetworkState see that the room is gone.
        if (roomPresenter != null) {
            roomPresenter.release();
            roomPresenter = null;
        }
    }

    /**
     * 方法简述:请求必要权限
     */
    private void requestPermissions() {
        // 请求必要的权限
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        // The four permissions go to LiveRoomPermissionRequest; a refusal closes the page rather
        // than going on without camera or microphone.
        PermissionRequest permissionRequest = new LiveRoomPermissionRequest(this, permissions);
        // 拒绝的时候关闭当前页面
        permissionRequest.setClosePageWhenDenied(true);
        // 开启权限请求
        requestPermission(permissionRequest);
    }

    /*********************************  网络监听  **************************************/


    /**
     * 类描述：状态变化广播
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // equals is called on action itself, so action must not be null here.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            checkNetworkState();
        }
    }

    // 网络是否可用
    private boolean networkAvailable = true;

    /**
     * 方法简述：检测网络状态
     */
    private synchronized void checkNetworkState() {
        // Only changes of networkAvailable, which starts true, trigger work. Example: a disconnect
        // broadcast sets it false and shows the dialog, and a second disconnect does nothing. A
        // reconnect then sets it true, dismisses the dialog and replays 2500 ms later if a
        // presenter still exists. The method is synchronized so two broadcasts cannot flip the
        // flag at once.
        try {
            // 判断网络状态
            boolean active = NetworkUtils.isConnected(getActivity());
            if (active) {
                // 网络恢复
                if (!networkAvailable) {
                    // 网络变成有网络，关闭退出房间窗口，并且恢复播放
                    networkAvailable = true;
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }
                    // 恢复播放器
                    if (getView() != null) {
                        // The replay waits 2.5 s after reconnection and is skipped when there is
                        // no view. The presenter check inside covers a release during the wait.
                        getView().postDelayed(() -> {
                            // 播放视频
                            if (roomPresenter != null) {
                                replayStream();
                            }
                        }, 2500);
                    }
                }
            } else {
                // 弹出退出直播间对话框
                if (networkAvailable) {
                    networkAvailable = false;
                    if (!exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            // ignore...
        }
    }


    /**
     * 方法简述：重新播放拉流url
     */
    @Override
    public void replayStream() {
        // This requires a non-null presenter; the caller here checks before calling.
        roomPresenter.restartPlay();
    }

    /**
     * 方法简述:创建房间退出弹窗
     */
    protected void showExitDialog() {
        HorizontalDialogConfig config = new HorizontalDialogConfig();
        // The left button leaves the room and the right one waits. The dialog cannot be cancelled,
        // so the user must pick one; ExitDialogListener handles the clicks.
        config.setLeftButtonText("退出房间").setRightButtonText("再等等").setMessage("您的网络已断开!").setShowLeftButton(true).setShowRightButton(true).setCancelable(false).setOnButtonClickListener(new ExitDialogListener(this));
        exitDialog = new LiveHorizontal2BtnDialog(getActivity(), config);
    }

    // --------------------------------自定义toast内容----------------------------

    /**
     * 类描述：自定义toast显示
     */
    @Override
    public void showMessage(int msgResID, int showTime) {
        // 处理toast
        showMessage(ResourceUtils.getString(getActivity(), msgResID), showTime);
    }

    @Override
    public void showMessage(String msgStr, int showTime) {
        // Both showMessage overloads end in showToast; the int version first resolves the string
        // resource.
        showToast(msgStr, showTime);
    }

    /**
     * 方法简述：显示自定义的toast方法
     *
     * @param msgStr
     * @param showTime
     */
    public void showToast(String msgStr, int showTime) {
        // 获取view
        View view = getLayoutInflater().inflate(R.layout.live_ui_base_toast, null);
        // The toast layout is inflated fresh on each call, with no parent.
        TextView text = (TextView) view.findViewById(R.id.live_ui_base_toast_message);
        text.setText(msgStr);
        // 获取Toast
        Toast toast = new Toast(getActivity());
        // The toast is centred and shifted 80 dp up. showTime goes straight to setDuration, so it
        // should be a Toast length constant such as 0 for short.
        toast.setGravity(Gravity.CENTER, 0, DensityUtils.dip2px(getActivity(), -80.0F));
        toast.setDuration(showTime);
        toast.setView(view);
        // 显示toast
        toast.show();
    }

    //=======================================Presenter创建方法=======================================

    /**
     * 方法简述：创建presenter方法 由子类实现
     *
     * @param liveRoomConfig
     * @return
     */
    protected abstract LiveRoomPresenter createPresenter(LiveRoomConfig liveRoomConfig);

    /** The room's presenter under the name the room fragments give it. */
    protected abstract LiveRoomPresenter createRoomPresenter(LiveRoomConfig liveRoomConfig);

    /** {@link #getRoomPresenter}, under the name the live room screens call. */
    public LiveRoomPresenter getPresenter() {
        // This is the same presenter as getRoomPresenter(), so it is null before creation and
        // after release.
        return getRoomPresenter();
    }
}
