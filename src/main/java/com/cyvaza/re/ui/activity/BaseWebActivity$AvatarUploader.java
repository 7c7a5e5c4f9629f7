/*
 * Lets page script start an avatar change. uploadAvatar always opens the page's photo dialog,
 * while checkAvatar first looks at the signed-in user's avatarStatus.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.core.Router;
import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.re.util.UserManager;

public class BaseWebActivity$AvatarUploader {
    final BaseWebActivity activity;

    public BaseWebActivity$AvatarUploader(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 上传头像
     */
    @JavascriptInterface
    public void uploadAvatar() {
        LogUtil.log("Coder", "uploadAvatar");
        BaseWebActivity.access$3300(activity);
    }

    /**
     * 检查头像
     */
    @JavascriptInterface
    public void checkAvatar() {
        LogUtil.log("Coder", "checkAvatar");
        final UserManager me = UserManager.getInstance();
        // With avatarStatus 1, the router opens a screen for result under request code 273.
        // BaseWebActivity.onActivityResult turns a RESULT_OK return for that code into a refresh.
        // Any other status goes straight to the photo dialog.
        if (me.avatarStatus == 1) {
            Router.getInstance().openForResult(activity, 273, Integer.valueOf(292000), null);
        } else {
            BaseWebActivity.access$3300(activity);
        }
    }

}
