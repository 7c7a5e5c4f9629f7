/*
 * Waiting state before the appointed time while the user is not ready. start may schedule a
 * one-time guide after 1 s and runs a countdown to appointedTime that updates the header. At 3
 * seconds left the countdown calls onDateStart. At zero it moves to LatePartnerState, with the
 * message text chosen by the user status. Opening focus moves to ReadyState, and resuming with
 * status 2 shows a prepare notice.
 */
package com.cyvaza.sdk.vc.chat.state;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.timer.TimerHandle;
import com.cyvaza.sdk.vc.timer.core.callback.ConditionCallback;
import com.cyvaza.sdk.vc.timer.core.callback.CountdownCallback;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.framework.guide.GuideFlags;

/**
 * <pre>
 * 描述：
 * 状态：未准备
 *
 * 迁移描述：
 * 1、进入状态进行倒计时，到点后切换到超时状态
 * 2、准备后切换到已准备状态
 */
public class NotReadyState extends BaseChatState {

    public NotReadyState(VideoChatPresenter presenter) {
        super(presenter);
    }

    @Override
    public void start() {
        // 第一次进入时，弹出引导层
        if (GuideFlags.shouldShowGuide() && presenter.getUser().getStatus() != 2) {

            startTimer("first_guide", 1000, new ConditionCallback() {
                @Override
                public boolean onTrigger(TimerHandle timer, long count) {

                    GuideFlags.setShowGuide(false);
                    presenter.roomController.showGuide();

                    return true;
                }
            });
        }

        // 启动倒计时，状态迁移
        startTimer("before_date", presenter.appointedTime - System.currentTimeMillis(), 1000, new CountdownCallback() {
            @Override
            public void onTick(long elapsedMillis, long remainMillis) {
                // Uses integer division, so any remainMillis from 3000 to 3999 counts as 3.
                if ((remainMillis / 1000) == 3) {
                    presenter.topBarView.onDateStart();
                }
                presenter.headerView.setText(formatTime("距约会还有%02d:%02d", remainMillis));
            }

            @Override
            public void onFinish() {
                // Statuses 1 and 2 share the overtime text and status 0 uses the lateness text.
                // Any other status causes no transition when the countdown ends.
                if (presenter.getUser().getStatus() == 2
                        || presenter.getUser().getStatus() == 1) {
                    presenter.setState(new LatePartnerState(presenter, "已超时%02d:%02d"));
                } else if (presenter.getUser().getStatus() == 0) {
                    presenter.setState(new LatePartnerState(presenter, "对方已迟到%02d:%02d"));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.headerView.refresh();
        if (presenter.getUser().getStatus() == 2) {
            presenter.roomController.showNotice(R.string.lib_vc_please_prepare);
        }
    }

    @Override
    public void onFocusChanged(boolean isOpen) {
        super.onFocusChanged(isOpen);
        // Opening focus is the transition to ReadyState; closing it has no effect here.
        if (isOpen) {
            presenter.setState(new ReadyState(presenter));
        }
    }

    @Override
    public String getStatusText() {
        return "未准备状态";
    }
}
