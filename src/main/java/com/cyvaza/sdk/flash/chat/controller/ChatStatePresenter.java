package com.cyvaza.sdk.flash.chat.controller;

import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.flash.framework.dialog.params.CustomDialogParams;

/**
 * What leaving the page means in each state (the back key): at rest the page closes; while
 * matching, a confirm stops the matching; with a user, a confirm ends the chat (the end page).
 */
public class ChatStatePresenter extends ChatPresenter {

    private LibFFCustomDialog dialog;

    public ChatStatePresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void showIdle() {
        activity.finish();
    }

    public void showMatching() {
        confirm("正在为你匹配，确定停止吗？", () -> {
            manager.getRoomManager().leaveRoom(manager.getRoomId());
            manager.onCallEnded();
        });
    }

    public void showConnected() {
        confirm("确定结束本次闪聊吗？", () -> manager.onDisconnected(true));
    }

    public void showVideo() {
        showConnected();
    }

    public void openGiftPanel() {
        manager.giftPanelPresenter.open();
    }

    public void reset() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void destroy() {
        reset();
    }

    private void confirm(String content, final Runnable onConfirm) {
        reset();
        dialog = new LibFFCustomDialog(activity, new CustomDialogParams()
                .setContent(content)
                .setLeftButtonText("取消")
                .setRightButtonText("确定")
                .setClickCallback(new CustomDialogParams.ClickCallback() {
                    @Override
                    public void onLeftClick(LibFFCustomDialog d, Object tag) {
                        reset();
                    }

                    @Override
                    public void onRightClick(LibFFCustomDialog d, Object tag) {
                        reset();
                        onConfirm.run();
                    }
                }));
        dialog.show();
    }
}
