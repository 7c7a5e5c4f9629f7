package com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.protocol.model.notice.NoticeData;
import com.cyvaza.live.sdk.base.ui.framework.activity.BaseActivity;

/**
 * Shows the HN room's notices of one user's step in a lovers' certification (applied, invited,
 * agreed, refused), through the page's notice.
 */
public class CertNoticeLauncher {

    public static void showApplyNotice(BaseActivity activity, String roomId, LiveUser user, String extra) {
        show(activity, roomId, CertDialogLauncher.name(user) + "申请与你进行情侣认证", extra);
    }

    public static void showInvitedNotice(BaseActivity activity, String roomId, LiveUser user, String extra) {
        show(activity, roomId, CertDialogLauncher.name(user) + "邀请你进行情侣认证", extra);
    }

    public static void showAgreedNotice(BaseActivity activity, String roomId, LiveUser user) {
        show(activity, roomId, CertDialogLauncher.name(user) + "同意了情侣认证", null);
    }

    public static void showRefusedNotice(BaseActivity activity, String roomId, LiveUser user) {
        show(activity, roomId, CertDialogLauncher.name(user) + "拒绝了情侣认证", null);
    }

    private static void show(BaseActivity activity, String roomId, String title, String extra) {
        if (activity == null) {
            return;
        }
        NoticeData notice = new NoticeData();
        notice.id = roomId == null ? 0 : roomId.hashCode();
        notice.title = title;
        notice.message = extra == null || extra.isEmpty() ? title : extra;
        notice.ticker = title;
        notice.tag = "cert_" + roomId;
        activity.showNotice(notice);
    }

    /** Step 1 of another user (its id, name): as {@link #showApplyNotice}. */
    public static void showPrimaryNotice(BaseActivity activity, String targetId, String targetName, String flag) {
        showApplyNotice(activity, null, CertDialogLauncher.named(targetId, targetName), null);
    }

    /** Step 2: as {@link #showInvitedNotice}. */
    public static void showSecondaryNotice(BaseActivity activity, String targetId, String targetName, String flag) {
        showInvitedNotice(activity, null, CertDialogLauncher.named(targetId, targetName), null);
    }

    /** Step 3: as {@link #showAgreedNotice}. */
    public static void showTertiaryNotice(BaseActivity activity, String targetId, String targetName) {
        showAgreedNotice(activity, null, CertDialogLauncher.named(targetId, targetName));
    }

    /** Step 4: as {@link #showRefusedNotice}. */
    public static void showQuaternaryNotice(BaseActivity activity, String targetId, String targetName) {
        showRefusedNotice(activity, null, CertDialogLauncher.named(targetId, targetName));
    }
}
