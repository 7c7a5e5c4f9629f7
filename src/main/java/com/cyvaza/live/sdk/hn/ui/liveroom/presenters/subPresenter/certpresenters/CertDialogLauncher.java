package com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters;

import android.app.Activity;
import android.app.Dialog;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.dialog.LiveHorizontal2BtnDialog;
import com.cyvaza.live.sdk.hn.ui.liveroom.dialog.HNLoversCertApplyDialog;
import com.cyvaza.live.sdk.hn.ui.liveroom.dialog.HNLoversCertSendDialog;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;

/**
 * Shows the HN room's dialogs of a lovers' certification between two users (left and right):
 * applied, invited, agreed (in another room) and refused, with the text that came with it. The
 * user applied to answers in the apply dialog and the inviting user confirms in the send dialog.
 */
public class CertDialogLauncher {

    public static void showApplyDialog(Activity activity, String roomId, LiveUser leftUser, LiveUser rightUser, String extra) {
        // The user applied to answers in the first commit's apply dialog; the others are told.
        if (isCurrentUser(rightUser) && activity != null && !activity.isFinishing()) {
            new HNLoversCertApplyDialog(activity, leftUser, rightUser, extra, new CertReplyListener(activity, roomId)).show();
            return;
        }
        show(activity, name(leftUser) + "向" + name(rightUser) + "发起了情侣认证申请", extra);
    }

    public static void showInvitedDialog(Activity activity, String roomId, LiveUser leftUser, LiveUser rightUser, String extra) {
        // The inviting user confirms the application in the first commit's send dialog.
        if (isCurrentUser(leftUser) && activity != null && !activity.isFinishing()) {
            new HNLoversCertSendDialog(activity, leftUser, rightUser, extra, new CertReplyListener(activity, roomId)).show();
            return;
        }
        show(activity, name(leftUser) + "邀请" + name(rightUser) + "进行情侣认证", extra);
    }

    public static void showAgreedDialog(Activity activity, LiveUser leftUser, LiveUser rightUser) {
        show(activity, name(leftUser) + "与" + name(rightUser) + "结成情侣", null);
    }

    public static void showRefusedDialog(Activity activity, LiveUser leftUser, LiveUser rightUser) {
        show(activity, name(rightUser) + "拒绝了" + name(leftUser) + "的情侣认证", null);
    }

    /** Whether this user is the one logged in. */
    static boolean isCurrentUser(LiveUser user) {
        return user != null && user.getUserId() != null && user.getUserId().equals(LiveSdkManager.getInstance().getUid());
    }

    static String name(LiveUser user) {
        return user == null || user.getNickName() == null ? "" : user.getNickName();
    }

    private static void show(Activity activity, String message, String extra) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        HorizontalDialogConfig config = new HorizontalDialogConfig();
        config.setMessage(extra == null || extra.isEmpty() ? message : message + "\n" + extra)
                .setShowLeftButton(false).setRightButtonText("知道了")
                .setOnButtonClickListener(new HorizontalDialogConfig.OnButtonClickListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }
                });
        new LiveHorizontal2BtnDialog(activity, config).show();
    }

    /** The certification's step 1 about another user (its id, name): as {@link #showApplyDialog}. */
    public static void launchPrimary(Activity activity, String targetId, String targetName, String extra, String flag) {
        showApplyDialog(activity, null, named(targetId, targetName), named(LiveSdkManager.getInstance().getUid(), null), extra);
    }

    /** Step 2: as {@link #showInvitedDialog}. */
    public static void launchSecondary(Activity activity, String targetId, String targetName, String extra, String flag) {
        showInvitedDialog(activity, null, named(LiveSdkManager.getInstance().getUid(), null), named(targetId, targetName), extra);
    }

    /** Step 3: as {@link #showAgreedDialog}, with the text that came. */
    public static void launchTertiary(Activity activity, String targetName, String extra) {
        show(activity, "与" + targetName + "结成情侣", extra);
    }

    /** Step 4: as {@link #showRefusedDialog}, with the text that came. */
    public static void launchQuaternary(Activity activity, String targetName, String extra) {
        show(activity, targetName + "拒绝了情侣认证", extra);
    }

    static LiveUser named(String uid, String name) {
        LiveUser user = new LiveUser();
        user.setUserId(uid);
        user.setNickName(name);
        return user;
    }
}
