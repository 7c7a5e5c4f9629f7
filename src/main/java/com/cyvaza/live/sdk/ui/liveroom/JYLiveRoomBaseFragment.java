/*
 * Hosts a live room screen. On view creation it asks for camera, storage and audio permissions.
 * Once they are granted it fetches room info, builds the LiveRoomPresenter, applies a theme and
 * hands the room to subclasses through onRoomInfoReady. A connectivity broadcast drives an exit
 * dialog when the network drops and a room refresh when it comes back. The presenter, theme and
 * network flag are shared state across these callbacks, and the presenter is released in
 * onDestroy.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.animator.MageAnimator;
import syvelio.framework.animator.Techniques;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.utils.ResourceUtils;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.beauty.core.ThemeProvider;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.callback.RoomInfoCallback;
import com.cyvaza.live.sdk.ui.liveroom.dialog.CommonDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.ExitDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builder.ExitDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builder.MessageDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.host.ToastHost;
import com.cyvaza.live.sdk.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.live.sdk.ui.liveroom.theme.Theme;

import org.json.JSONObject;

/**
 * 直播间页面容器基类
 */
public abstract class JYLiveRoomBaseFragment extends MageFragment implements ThemeProvider, ToastHost {
    /**
     * Stays null until the first room info response after permissions are granted, and is set back
     * to null by releasePresenter, so every caller checks it or runs only after setup.
     */
    private LiveRoomPresenter presenter;
    /**
     * Null until applyTheme runs, so getTheme returns null before the room info arrives.
     */
    private Theme theme;
    /**
     * Built in onCreateView and shown or dismissed only by handleNetworkChange.
     */
    private ExitDialog exitDialog;
    /**
     * Starts true. It goes false when a loss is seen and true again on recovery, so the dialog and
     * the refresh fire once per transition, not on every repeated broadcast.
     */
    private boolean networkLost = true;
    /**
     * Reused by all three countdown steps, and hidden again when the last one ends.
     */
    private ImageView countdownView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view holds every container looked up later with getView(), so those lookups
        // only work after this returns.
        View contentView = inflater.inflate(R.layout.live_ui_live_room, container, false);

        countdownView = (ImageView) contentView.findViewById(R.id.count_down);
        // Confirm ends the whole host activity and cancel only closes the dialog. Touching outside
        // does not dismiss it, while the back key can.
        ExitDialogBuilder builder_exit = new ExitDialogBuilder();
        builder_exit
                .setTitle("退出房间")
                .setNegativeText("再等等")
                .setMessage("您的网络已断开!")
                .setShowCancel(true)
                .setCancelable(true)
                .setCancelOnTouchOutside(false)
                .setListener(new ExitDialogBuilder.Listener() {
                    @Override
                    public void onConfirm(ExitDialog builder, Object param) {
                        builder.dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel(ExitDialog builder, Object param) {
                        builder.dismiss();
                    }
                });
        // Needs an attached activity, because getActivity() is used both here and later when
        // confirm finishes it.
        exitDialog = new ExitDialog(getActivity(), builder_exit);

        // This action string is the value of ConnectivityManager.CONNECTIVITY_ACTION, which
        // onReceiveBroadcast compares against.
        registerBroadcastAction("android.net.conn.CONNECTIVITY_CHANGE");

        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the view exists, because the grant path ends in applyTheme, which reads
        // getView().
        requestPermissions();
    }

    /**
     * 持久化数据 开始
     */
    public synchronized void savePreference(String key, String value) {
        // Each user gets their own preference file, named by prefix plus user id. commit() writes
        // synchronously, and synchronized keeps a write from overlapping a read on this fragment.
        getActivity().getSharedPreferences("liveRoom_" + LiveSdkManager.getInstance().getUserId(), Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    public synchronized String getPreference(String key) {
        // A missing key returns an empty string rather than null.
        return getActivity().getSharedPreferences("liveRoom_" + LiveSdkManager.getInstance().getUserId(), Context.MODE_PRIVATE).getString(key, "");
    }
    /** 持久化数据 结束 */


    /** 根据主题调整背景色 开始 */
    public void applyTheme(boolean currentTheme) {
        // The flag passed in is presenter.isAnchor() at the call site, so anchors and viewers get
        // different themes.
        theme = newTheme(currentTheme);

        // Throws if called before the view exists or after it has been destroyed.
        LinearLayout layout = (LinearLayout) getView().findViewById(R.id.live_room_main);
        layout.setBackgroundColor(theme.getBackgroundColor());
    }

    public void dispatchProtocol(ProtocolMessage protocolMessage) {
        // Messages that arrive before the presenter exists, or after it is released, are silently
        // dropped.
        if (this.presenter != null)
            presenter.handleProtocol(protocolMessage);
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }/** 根据主题调整背景色 结束 */

    public void releasePresenter() {
        // The null check makes repeated calls harmless, and nulling the field stops
        // dispatchProtocol from reaching a released presenter.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    public LiveRoomPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), so the presenter outlives the framework teardown of the
        // fragment.
        releasePresenter();
    }

    /**
     * The roomId comes from getRoomId(), which subclasses read from the activity intent. Swapping
     * that intent changes which room is fetched. The request is bound to this fragment, and the
     * result goes to the given callback.
     */
    public void requestRoomInfo(RoomInfoCallback callback) {
        ((HttpRequest) HttpRequestBuilder
                .create("hylive/get_live_roominfo")
                .bindTo(this)
                .setDescription("获取直播间信息")
                .addParam("roomId", getRoomId())
                .addParam("gzUid", LiveSdkManager.getInstance().getUserId()))
                .execute(callback);
    }

    /**
     * 启动倒计时动画
     */
    public void startCountdown(final Animator.AnimatorListener animatorListener) {
        // Begins a three-step chain that shows the 3, 2 and 1 images, each for a 1000 ms Landing
        // animation, so the whole countdown lasts about 3 seconds.
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setImageResource(R.drawable.live_ui_room_dark_countdown_3);
        // Only onAnimationEnd moves the chain on. If a step is cancelled, the next image never
        // appears and the caller's listener is never told.
        MageAnimator.with(Techniques.Landing)
                .duration(1000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showCountdownTwo(animatorListener);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(countdownView);
    }

    /**
     * Second step, which shows the 2 image and then hands off to the last step.
     */
    private void showCountdownTwo(final Animator.AnimatorListener animatorListener) {
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setImageResource(R.drawable.live_ui_room_dark_countdown_2);
        MageAnimator.with(Techniques.Landing)
                .duration(1000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showCountdownOne(animatorListener);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(countdownView);
    }

    private void showCountdownOne(final Animator.AnimatorListener animatorListener) {
        // No visibility change is needed here, because the earlier steps already made the view
        // visible.
        countdownView.setImageResource(R.drawable.live_ui_room_dark_countdown_1);
        MageAnimator.with(Techniques.Landing)
                .duration(1000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is hidden before the caller is notified. The caller gets only
                        // onAnimationEnd, carrying the last step's animator.
                        countdownView.setVisibility(View.GONE);
                        if (animatorListener != null) {
                            animatorListener.onAnimationEnd(animation);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(countdownView);
    }

    /**
     * 获取权限 开始
     */
    private void requestPermissions() {
        // All four must be granted before room info is requested. Any denial closes the room.
        String[] permission_need = new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                };

        PermissionRequest permissionRequest = new PermissionRequest(permission_need) {
            @Override
            public void onDenied(String[] deniedPermissions) {
                // The toast goes out before finish(), so it still shows after the activity closes.
                showToast("权限被拒绝", Toast.LENGTH_LONG);
                getActivity().finish();
            }

            @Override
            public void onGranted() {
                // Room info is fetched only after permissions, so a denied user never triggers the
                // request.
                requestRoomInfo(new RoomInfoCallback() {
                    @Override
                    public void onRoomInfo(LiveRoomBean liveRoomBean, JSONObject userInfo) {
                        // Stamps the local user id on the current user before the presenter reads
                        // the bean.
                        liveRoomBean.getCurrentUser().setUserId(LiveSdkManager.getInstance().getUserId());
                        presenter = new LiveRoomPresenter(liveRoomBean, JYLiveRoomBaseFragment.this);
                        // The order matters here. The presenter must exist before the theme is
                        // chosen from its role, and before start, the subclass hook and the
                        // over-page check, which all read it.
                        applyTheme(presenter.isAnchor());
                        presenter.start();
                        onRoomInfoReady(liveRoomBean);
                        // Runs last, so a redirected anchor has already had the presenter started
                        // and onRoomInfoReady called.
                        jumpToLiveOver();//判断是否直接跳转到直播结束页面
                    }
                });
            }
        };

        permissionRequest.setMandatory(false);
        requestPermission(permissionRequest);
    }
    /** 获取权限 结束 */

    /**
     * 判断是否直接跳转到直播结束页面
     */
    public void jumpToLiveOver() {
        // Needs a non-null presenter. Only an anchor whose room host and room anchor both lack a
        // push URL is sent to the finished page. Viewers are never redirected.
        if (presenter.isAnchor()
                && StringUtils.isEmpty(presenter.getRoomHost().getPushStreamUrl())
                && StringUtils.isEmpty(presenter.getRoomBean().getAnchor().getPushStreamUrl())) {
            // Carries the room id and order source over to the finished page. The live room
            // activity is then closed.
            JumpBuilder
                    .create("LSDKOver_Anchor")
                    .addParam("roomId", getPresenter().getRoomBean().getRoomId())
                    .addParam("orderSource", getPresenter().getRoomHost().getOrderSource())
                    .go(JYLiveRoomBaseFragment.this);
            getActivity().finish();
        }
    }

    // 弹出吐司 开始
    @Override
    public void showToastResource(int resId, int duration) {
        // Resolves the string resource first, so both toast paths share one layout.
        showToast(ResourceUtils.getString(getActivity(), resId), duration);
    }

    @Override
    public void showToast(String message, int duration) {
        displayToast(message, duration);
    }

    private void displayToast(String message, int duration) {
        // Uses a custom layout instead of the default toast text view, so the message lands in
        // live_ui_toast_message.
        View v = getLayoutInflater().inflate(R.layout.live_ui_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.live_ui_toast_message);
        tv.setText(message);

        Toast toast = new Toast(getActivity());
        // Centered, then moved 80 dp upward. A negative y offset shifts it up, and DensityUtil
        // converts the dp value to pixels for the current screen.
        toast.setGravity(Gravity.CENTER, 0, DensityUtil.dp2px(getActivity(), -80.0F));
        toast.setDuration(duration);
        toast.setView(v);
        toast.show();
    }// 弹出吐司 结束

    /**
     * 广播接收器回调<br/>
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // Other broadcast actions go only to the superclass handler.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            handleNetworkChange();
        }
    }

    /**
     * Synchronized so that two quick broadcasts can't both read and flip networkLost.
     */
    private synchronized void handleNetworkChange() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // Acts only on the first available broadcast after a loss. Later ones are ignored
                // while the flag stays true.
                if (!networkLost) {
                    networkLost = true;
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss();
                    }

                    // Without a view there is nothing to post on, so the refresh is skipped but
                    // the flag still resets.
                    if (getView() != null) {
                        // The refresh waits 2500 ms after recovery before fetching the room again.
                        getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestRoomInfo(new RoomInfoCallback() {
                                    @Override
                                    public void onRoomInfo(LiveRoomBean liveRoomBean, JSONObject userInfo) {
                                        // The presenter may have been released during the delay.
                                        // In that case the fresh room info is dropped.
                                        if (getPresenter() != null) {
                                            getPresenter().updateRoom(liveRoomBean);
                                            getPresenter().refresh();
                                            onRoomInfoReady(liveRoomBean);
                                        }
                                    }
                                });
                            }
                        }, 2500);
                    }
                }
            } else {
                // Shows the dialog only on the first loss broadcast. Repeats do nothing until the
                // network returns.
                if (networkLost) {
                    networkLost = false;
                    if (!exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                }
            }
        } catch (Exception e) {

        }
    }//广播接收器回调 结束

    // 弹出支付窗 开始
    public void showPaymentDialog() {
        // The back key cannot close this dialog, and its cancel button does nothing. Only confirm
        // leads anywhere.
        MessageDialogBuilder builder_payment = new MessageDialogBuilder();
        builder_payment
                .setPositiveText("立即加入")
                .setMessage("开通12个月超钻服务\n即可使用此功能")
                .setShowCancel(true)
                .setCancelable(false)
                .setListener(new MessageDialogBuilder.Listener() {
                    @Override
                    public void onConfirm(CommonDialog builder, Object param) {
                        // The page address takes the order source from the launching intent as its
                        // app_source value.
                        String url = String.format("http://mobile-app-service.example/payment_all/index.php?action=product&source_sign=2&app_source=%1$s",
                                JYLiveRoomBaseFragment.this.getOrderSource());
                        builder.dismiss();
                        LiveSdkManager.getInstance().getPaymentManager().openUrl(getActivity(), url);
                    }

                    @Override
                    public void onCancel(CommonDialog builder, Object param) {

                    }
                });
        // A new dialog is built on each call, so each call shows one more dialog.
        CommonDialog dialog_payment = new CommonDialog(getActivity(), builder_payment);
        dialog_payment.show();
    }// 弹出支付窗 结束

    /**
     * Called after the first setup and after each later room refresh, so implementations must
     * handle being called more than once.
     */
    public abstract void onRoomInfoReady(LiveRoomBean liveRoomBean);
}
