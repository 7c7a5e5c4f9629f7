/*
 * Drives the live call. start joins the media channel and then, after 1 s on the main thread,
 * joins the room with a numeric uid built from a platform prefix and the client uid.
 * startCallTimer shows the call view only once, guarded by joining. It also hides the waiting
 * notice and starts a 15-minute countdown that shows the remaining time. Every ending goes through
 * endCall: the exit dialog, a remote hang-up, the timeout and onDestroy. endCall hangs up through
 * the top bar and switches to EndedState. onStop cancels a pending join and leaves the room.
 */
package com.cyvaza.sdk.vc.chat.state;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.timer.core.callback.CountdownCallback;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.chat.state.base.PresenterState;
import com.cyvaza.sdk.vc.chat.view.CallView;
import com.cyvaza.sdk.vc.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.vc.framework.dialog.builder.CustomDialogBuilder;
import com.cyvaza.sdk.vc.widget.CustomToast;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <pre>
 * 描述：
 * 状态：在视频中状态
 * 需要计时器计时，设置通话结束时间
 */
public class InCallState extends PresenterState {

    public InCallState(VideoChatPresenter presenter) {
        super(presenter);
    }

    /**
     * Guard so that repeated startCallTimer calls do not rebuild the call view or start a second
     * deadline timer. It is reset on stop, on call end, on confirmed exit and on destroy.
     */
    private boolean joining = false;//如果当前正在入场，不再次入场

    /**
     * Kept so that onStop can cancel the delayed room join if the state stops before the 1 s timer
     * fires.
     */
    private Subscription joinSubscription;

    @Override
    public void start() {
        presenter.roomController.showNotice("加入中...");
        // 加入房间
        presenter.mediaController.joinChannel();

        joinSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long along) {
                        // With an empty roomId the error is shown and the user is cleared, and no
                        // room join is attempted.
                        if (StringUtil2.isEmpty(presenter.roomId)) {
                            log("声网房间id为空");
                            presenter.roomController.showError("房间ID为空");
                            presenter.clearUser();
                        }
                        else {
                            // 平台前缀与用户uid拼接成房间uid
                            String platformPrefix = VideoChatConfig.getInstance().isPrimaryPlatform() ? "1" :
                                    "2";
                            int clientUid = 0;
                            try {
                                String tempClientUid = platformPrefix + VideoChatConfig.getInstance()
                                        .getClientUid();
                                // If parsing fails, for example on a non-numeric uid or a value
                                // beyond int range, clientUid stays 0 and joinRoom is still called
                                // with 0.
                                clientUid = Integer.parseInt(tempClientUid);
                            } catch (Exception ex) {
                                log("转换房间uid出错");
                                ex.printStackTrace();
                            }
                            log("voip加入房间：" + presenter.roomId);
                            presenter.getActivity().joinRoom(clientUid, presenter.roomId);
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        joining = false;
        // joinSubscription is null when onStop runs before start.
        if (joinSubscription != null) joinSubscription.unsubscribe();
        presenter.getActivity().leaveRoom();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 展示退出弹窗，提示用户是否真的要退出聊天，退出后通话结束
     */
    @Override
    public void showExitDialog() {
        // 弹窗提示是否要退出
        CustomDialogBuilder alert = new CustomDialogBuilder();
        alert.setConfirmText("退出")
                .setCancelText(presenter.getActivity().getString(R.string.lib_vc_face_continue))
                .setMessage(presenter.getActivity().getString(R.string.lib_vc_hang_up_hint))
                .setCallback(new CustomDialogBuilder.CustomDialogCallback() {
                    @Override
                    public void onConfirm(LibFFCustomDialog dialog, Object tag) {
                        // Cleared before endCall so that a later startCallTimer is not blocked by
                        // the guard.
                        joining = false;
                        endCall();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(LibFFCustomDialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                });

        new LibFFCustomDialog(presenter.getActivity(), alert).show();
    }

    @Override
    public void startCallTimer() {
        super.startCallTimer();
        // super.startCallTimer always runs; only the view and timer setup below is skipped on
        // repeat calls.
        if(joining)return;
        joining = true;
        // 显示通话窗口
        if (presenter.optionsPanel == null) {
            presenter.optionsPanel = new CallView(presenter);
        }
        presenter.optionsPanel.show();

        // 隐藏顶部等待栏
        presenter.roomController.hideNotice();
        presenter.topBarView.onCallStarted();

        // 启动定时器，到达15分钟自动结束通话
        startTimer("deadline", 900000L, 1000, new CountdownCallback() {
            @Override
            public void onTick(long elapsedMillis, long remainMillis) {
                // 更新显示
                presenter.optionsPanel.setRemainText(formatTime("通话剩余%02d:%02d", remainMillis));
            }

            @Override
            public void onFinish() {
                // 到达15分钟，自动结束通话
                log("15分钟通话时间已到，结束通话");
                // The timeout takes the same exit path as a manual hang-up.
                endCall();
            }
        });
    }

    @Override
    public void onCallEnded(boolean tag, final String msg) {
        super.onCallEnded(tag, msg);
        joining = false;
        String promptMsg = msg;
        // A non-empty msg is shown as is. Otherwise tag true selects the lib_vc_chatting_hung_up
        // string and false selects lib_vc_chatting_other_hung_up.
        if (StringUtil2.isEmpty(msg)) {
            promptMsg = tag ? presenter.getActivity().getString(R.string.lib_vc_chatting_hung_up) :
                    presenter.getActivity().getString(R.string.lib_vc_chatting_other_hung_up);
        }
        CustomToast.show(presenter.getActivity(), promptMsg);
        endCall();
    }

    @Override
    public void onDestroy() {
        joining = false;
        // 释放资源、结束通话
        endCall();
        super.onDestroy();

    }

    /**
     * Hangs up through the top bar first, then replaces the current state with EndedState.
     */
    private void endCall() {
        // 1、终止通话
        presenter.topBarView.hangUp();
        // 2、切换状态
        presenter.setState(new EndedState(presenter));
    }

    @Override
    public String getStatusText() {
        return "视频中状态";
    }
}
