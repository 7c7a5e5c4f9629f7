package com.cyvaza.adventure.contract;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.cyvaza.adventure.bean.TaskBean;
import com.cyvaza.adventure.release.model.SeekRewardInfo;

/**
 * The task page (one adventure task as the one doing it sees it): the task, then one of its
 * states, which {@link com.cyvaza.adventure.presenter.TaskDetailPresenter} picks from the server's
 * answer.
 */
public interface TaskDetailContract {

    interface TaskDetailView {

        Fragment getFragment();

        void onReload();

        void showMessage(String msg);

        void showAlert(String title, String msg);

        void showAlert(String title, String positive, DialogInterface.OnClickListener posiLis,
                       String negative, DialogInterface.OnClickListener negaLis);

        void bindTask(TaskBean task);

        void bindSeekReward(SeekRewardInfo reward);

        /** Not done yet: the answer can be made and sent. */
        void showWaitingReward();

        /** Sent, waiting for the owner. */
        void showMediaSubmitted();

        /** Accepted: a red packet to open. */
        void showRedPacketUnclaimed();

        /** Asked before the reward is taken. */
        void showConfirmDialog();

        void showRedPacketReceived(String rewardAmount);

        void showRewardSent();

        void showRewardSentWithMedia();

        /** Refused: an appeal can be made. */
        void showAppealAction();

        void showAppealing();

        void showAppealSubmitted();

        void showAppealReceived();

        void showAppealCancelled();

        /** Past its time with no answer. */
        void showExpired();

        void showMediaTypeSelector();

        void refreshMedia();
    }
}
