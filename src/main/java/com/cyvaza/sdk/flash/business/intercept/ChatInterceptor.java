package com.cyvaza.sdk.flash.business.intercept;

import android.app.Activity;

import com.cyvaza.sdk.flash.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.flash.framework.dialog.params.CustomDialogParams;

/**
 * The flash chat's intercept layer: shown when the user has no chat left (no free and no paid
 * chats); it says so, and its button closes it.
 */
public class ChatInterceptor {

    private LibFFCustomDialog dialog;

    public void show(Activity activity) {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        CustomDialogParams params = new CustomDialogParams()
                .setTitle("闪聊次数已用完")
                .setContent("今天的闪聊次数已经用完了，明天再来吧")
                .setRightButtonText("知道了")
                .setClickCallback(new CustomDialogParams.ClickCallback() {
                    @Override
                    public void onLeftClick(LibFFCustomDialog d, Object tag) {
                        d.dismiss();
                    }

                    @Override
                    public void onRightClick(LibFFCustomDialog d, Object tag) {
                        d.dismiss();
                    }
                });
        dialog = new LibFFCustomDialog(activity, params);
        dialog.show();
    }
}
