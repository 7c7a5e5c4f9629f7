/*
 * Handles the time after the appointed time when the call has not started. start refreshes the
 * status and runs a countdown to 15 minutes past appointedTime. The countdown shows the lateness
 * in the header and moves to EndedState when it ends. refreshState reads the user status. Status 2
 * with media ready moves to InCallState. Status 1, or 2 without media ready, starts a
 * 30-second-capped auto-finish countdown and a heartbeat. Status 0 treats the partner as left if
 * that countdown already began; otherwise it switches to lateness text. presenter.connected
 * records that the countdown has started and is shared by these methods.
 */
package com.cyvaza.sdk.vc.chat.state;

import androidx.annotation.NonNull;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.timer.core.callback.CountdownCallback;
import com.cyvaza.sdk.vc.timer.core.callback.IntervalCallback;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.widget.CustomToast;

/**
 * <pre>
 * 描述：
 * 状态：约会时间已到，超时或对方迟到
 *
 * 迁移描述：
 * 1、按玫瑰状态刷新等待提示
 * 2、对方已准备时进入视频中状态
 * 3、等待时间结束后切换到通话结束状态
 */
public class LatePartnerState extends BaseChatState {

    /**
     * 等待时间提示的格式
     */
    public String messageFormat;

    public LatePartnerState(VideoChatPresenter presenter, @NonNull String messageFormat) {
        super(presenter);
        this.messageFormat = messageFormat;
    }

    @Override
    public void start() {
        // 刷新流程状态
        refreshState();

        // 更新UI
        final long lateElapsed = System.currentTimeMillis() - this.presenter.appointedTime;

        startTimer("late_date", (15 * 60 * 1000) - lateElapsed, 1000, new CountdownCallback() {
            @Override
            public void onTick(long elapsedMillis, long remainMillis) {
                // 刷新等待时间
                presenter.headerView.setText(formatTime(messageFormat, lateElapsed + elapsedMillis));
            }

            @Override
            public void onFinish() {
                // 隐藏挂机按钮
                presenter.topBarView.setHangUpVisible(false);

                // 设置为结束状态
                presenter.setState(new EndedState(presenter));
            }
        });

        // Called after the timer is set up, whatever refreshState decided above.
        presenter.topBarView.onDateStart();
    }

    @Override
    public void onPartnerLeft() {
        // Any status-0 refresh after the countdown began lands here, hiding the hang-up button
        // before switching to EndedState.
        super.onPartnerLeft();

        // 提示对方已退出
        CustomToast.show(presenter.getActivity(), "对方已退出");

        // 隐藏挂机按钮
        presenter.topBarView.setHangUpVisible(false);

        // 设置为结束状态
        presenter.setState(new EndedState(presenter));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    protected void refreshState() {

        // 刷新等待提示
        presenter.headerView.refresh();

        // Status 2 with media ready is the only case here that moves to InCallState.
        if (presenter.getUser().getStatus() == 2) {
            if (presenter.mediaController.ready) {

                // 切换到视频中状态
                presenter.setState(new InCallState(presenter));

            } else {

                // 刷新超时提示，开始结束倒计时
                messageFormat = "已超时%02d:%02d";
                startCountdown();

            }

        } else if (presenter.getUser().getStatus() == 1) {

            // 刷新超时提示，开始结束倒计时
            messageFormat = "已超时%02d:%02d";
            startCountdown();

        } else if (presenter.getUser().getStatus() == 0) {

            // presenter.connected is true only after startCountdown has run, so status 0 at that
            // point counts as the partner leaving.
            if (presenter.connected) {
                onPartnerLeft();
            } else {
                messageFormat = "对方已迟到%02d:%02d";
                presenter.connected = false;
                // Stops the auto-finish countdown and the heartbeat and clears the notice while
                // waiting for the late partner.
                cancelTimer(autoFinishKey);
                cancelTimer(heartBeatKey);
                presenter.roomController.hideNotice();
            }
        } else {
            // For any status other than 0, 1 or 2, the repeating timer keyed by roseStatusKey is
            // cancelled.
            cancelTimer(roseStatusKey);
        }
    }

    private final String autoFinishKey = "auto_finish";
    private final String heartBeatKey = "heart_beat";

    public void startCountdown() {

        // Returns early once the countdown has started, so refreshes from onResume do not restart
        // it.
        if (presenter.connected) return;

        presenter.connected = true;

        // 距约会结束的剩余时间，最多倒计时30秒
        long deadline = presenter.appointedTime + (1000 * 60 * 15) - System.currentTimeMillis();

        long countdown;
        if (deadline > (30 * 1000)) {
            countdown = (30 * 1000);
        } else {
            countdown = deadline;
        }

        startTimer(autoFinishKey, countdown, 1000, new CountdownCallback() {
            @Override
            public void onTick(long elapsedMillis, long remainMillis) {

                // When own media is ready but status is not 2, the
                // lib_vc_notice_count_down_finish_other text is used; otherwise
                // lib_vc_count_down_notice. remainMillis / 1000 gives whole seconds, for example
                // 12500 gives 12.
                if (presenter.mediaController.ready && presenter.getUser().getStatus() != 2) {
                    presenter.roomController.showNotice(String.format(
                            presenter.getActivity().getString(R.string.lib_vc_notice_count_down_finish_other),
                            remainMillis / 1000));
                } else {
                    presenter.roomController.showNotice(String.format(
                            presenter.getActivity().getString(R.string.lib_vc_count_down_notice),
                            remainMillis / 1000));
                }
            }

            @Override
            public void onFinish() {
                presenter.topBarView.setHangUpVisible(false);
                presenter.setState(new EndedState(presenter));
            }
        });
        // The heartbeat runs only while own media is not ready.
        if (!presenter.mediaController.ready) {// 启动定时心跳
            startHeartbeat();
        }
    }

    @Override
    public void onFocusChanged(boolean isOpen) {
        super.onFocusChanged(isOpen);
        // With status 1, closing focus starts the heartbeat again under the same timer key.
        if (presenter.getUser().getStatus() == 1 && !isOpen)
            startHeartbeat();

    }

    private void startHeartbeat() {
        // Passes -1 as the count, as ReadyState does for its repeating refresh. Each tick calls
        // sendHeartBeat(290), and onFinish calls finishHeartBeat.
        startTimer(heartBeatKey, 300, -1, new IntervalCallback() {
            @Override
            public void onTick(int count) {
                presenter.mediaController.sendHeartBeat(290);
            }

            @Override
            public void onFinish() {
                presenter.mediaController.finishHeartBeat();
            }
        });
    }

    @Override
    public void finishActivity() {

        // 显示挂机按钮
        presenter.topBarView.setHangUpVisible(true);

        super.finishActivity();
    }

    @Override
    public String getStatusText() {
        // Returns an empty string when no presenter is set; otherwise the text depends on
        // mediaController.ready.
        if (presenter == null) return "";
        return presenter.mediaController.ready ? "已超时，已准备" : "已超时，未准备";
    }
}
