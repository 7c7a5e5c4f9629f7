/*
 * Shared base for the pre-call states (NotReadyState, ReadyState, LatePartnerState). A back press
 * opens a confirm dialog. Confirming it, or destroying the state, hides the top bar and finishes
 * the activity. Subclasses can override finishActivity to add steps before that; LatePartnerState
 * uses this to restore the hang-up button.
 */
package com.cyvaza.sdk.vc.chat.state;

import android.view.View;

import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.chat.state.base.PresenterState;
import com.cyvaza.sdk.vc.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.vc.framework.dialog.builder.CustomDialogBuilder;

/**
 * <pre>
 * 描述：
 * 视频开始前各状态的基类，处理返回键与退出弹窗
 */
public abstract class BaseChatState extends PresenterState {

    public BaseChatState(VideoChatPresenter presenter) {
        super(presenter);
    }

    /**
     * Same string as the key ReadyState passes to startTimer for its repeating refresh.
     * LatePartnerState passes this field to cancelTimer.
     */
    public final String roseStatusKey = "get_rose_status";

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 展示退出弹窗，提示用户是否真的要退出约会
     */
    @Override
    public void showExitDialog() {
        // 弹窗提示是否要退出
        CustomDialogBuilder alert = new CustomDialogBuilder();
        alert.setConfirmText("退出")
                .setCancelText("取消")
                .setMessage("是否退出约会？")
                .setCallback(new CustomDialogBuilder.CustomDialogCallback() {
                    @Override
                    public void onConfirm(LibFFCustomDialog dialog, Object tag) {
                        // The dialog is dismissed before finishing so it is not left showing on an
                        // activity that is going away.
                        dialog.dismiss();
                        finishActivity();
                    }

                    @Override
                    public void onCancel(LibFFCustomDialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                });

        new LibFFCustomDialog(presenter.getActivity(), alert).show();
    }

    @Override
    public void onDestroy() {
        // 离开当前界面
        finishActivity();

        super.onDestroy();
    }

    public void finishActivity() {

        // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
        presenter.topBarView.setVisibility(View.INVISIBLE);

        presenter.getActivity().finish();
    }
}
