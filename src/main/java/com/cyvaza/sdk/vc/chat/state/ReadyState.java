/*
 * Waiting state before the appointed time after the user is ready. With status 2 it goes straight
 * to InCallState, both on start and on resume. Otherwise it runs the same countdown to
 * appointedTime as NotReadyState and repeats a top-bar status refresh every 3000. When the
 * countdown ends, the state changes by status: 2 goes to InCallState, 1 to LatePartnerState with
 * overtime text, and 0 to LatePartnerState with lateness text. Closing focus returns to
 * NotReadyState.
 */
package com.cyvaza.sdk.vc.chat.state;

import com.cyvaza.sdk.vc.timer.core.callback.CountdownCallback;
import com.cyvaza.sdk.vc.timer.core.callback.IntervalCallback;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/**
 * <pre>
 * 描述：
 * 状态：已准备
 *
 * 迁移描述：
 * 1、约会前倒计时，到点后按玫瑰状态切换到视频中或超时状态
 * 2、取消准备后切换到未准备状态
 */
public class ReadyState extends BaseChatState {

    public ReadyState(VideoChatPresenter presenter) {
        super(presenter);
    }

    @Override
    public void start() {
        // Status 2 skips both timers and enters the call at once.
        if (presenter.getUser().getStatus() == 2) {
            presenter.setState(new InCallState(presenter));
        } else {
            // 启动倒计时，状态迁移
            startTimer("before_date", presenter.appointedTime - System.currentTimeMillis(), 1000, new CountdownCallback() {
                @Override
                public void onTick(long elapsedMillis, long remainMillis) {
                    if ((remainMillis / 1000) == 3) {
                        presenter.topBarView.onDateStart();
                    }
                    presenter.headerView.setText(formatTime("距约会还有%02d:%02d", remainMillis));
                }

                @Override
                public void onFinish() {
                    // Unlike NotReadyState, status 2 at zero goes to InCallState rather than
                    // LatePartnerState. Any status outside 0 to 2 leaves the state unchanged.
                    if (presenter.getUser().getStatus() == 2) {
                        presenter.setState(new InCallState(presenter));
                    } else if (presenter.getUser().getStatus() == 1) {
                        presenter.setState(new LatePartnerState(presenter, "已超时%02d:%02d"));
                    } else if (presenter.getUser().getStatus() == 0) {
                        presenter.setState(new LatePartnerState(presenter, "对方已迟到%02d:%02d"));
                    }
                }
            });

            // 定时刷新玫瑰状态
            startTimer("get_rose_status", (long) 3000,-1, new IntervalCallback() {
                @Override
                public void onTick(int intervalCount) {
                    presenter.topBarView.refreshRoseStatus();
                }

                @Override
                public void onFinish() {

                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.headerView.refresh();
        // The same status-2 check as in start, so resuming after a status change enters the call.
        if (presenter.getUser().getStatus() == 2) {
            presenter.setState(new InCallState(presenter));
        }
    }

    @Override
    public void onFocusChanged(boolean isOpen) {
        super.onFocusChanged(isOpen);
        // Closing focus is the transition back to NotReadyState; opening it has no effect here.
        if (!isOpen) {
            presenter.setState(new NotReadyState(presenter));
        }
    }

    @Override
    public String getStatusText() {
        return "已准备状态";
    }
}
