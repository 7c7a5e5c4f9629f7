/*
 * Decides whether to prompt a logged-in user who has no avatar to upload one on the mine page. The
 * first prompt on a calendar day is a modal dialog; later prompts that day are a notice inflated
 * into a placeholder above the fragment's list. checkAvatarUpload writes a call-time stamp to
 * MageStore and also skips when the top tracked page id appears in a whitelist string.
 * checkAvatarUploadDelayed reads that stamp and returns when it is under 100 ms old, so the two
 * entry points do not both act at the same moment. Both methods share the stored last-dialog time,
 * and showUploadAvatarDialog opens a proxy upload dialog directly.
 */
package com.cyvaza.lib.mine.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.MageLog;
import syvelio.mage.store.MageStore;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.utils.TimeUtils;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.fragment.MineNewFragment;
import com.cyvaza.lib.mine.mine.presenter.AvatarNoticeHelper;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.manager.avatar.JYUploadAvatarDialogProxy;
import com.cyvaza.libs.framework.manager.avatar.ShowUploadAvatarDialog;
import com.cyvaza.libs.framework.pagetrack.PageTracker;

/**
 * 头像处理相关，用于展示无头像提示
 */
public class MineAvatarHelper {

    /**
     * 白名单，当前页面在其中时无需提示
     */
    private static String dialogIdWhitelist = "custom_dialog_1000, album_9999, filechooser_1001, 316000, filechooser_1002, personal_2601";

    /**
     * 检测无头像弹窗
     */
    public static void checkAvatarUpload(MineNewFragment fragment, FrameLayout placeholder) {
        // The stamp is written before any check, even when the user is null, so
        // checkAvatarUploadDelayed is suppressed for 100 ms after every call here, whether or not
        // anything was shown.
        MageStore.getInstance().putLong("jyNoAvatarCallTimeInMine", System.currentTimeMillis());

        JYFUser user = LoginCache.getCurrentUser();

        if (user != null) {
            // The user counts as having an avatar only when flags contains the marker "xxzgxz"; an
            // empty flags string counts as no marker.
            boolean userHead = !StringUtils.isEmpty(user.flags) && user.flags.contains("xxzgxz");
            //是否在白名单中，如果在，无需上传头像
            boolean filterWhitelist = (StringUtils.isEmpty(PageTracker.INSTANCE.getTopPageId()) || !dialogIdWhitelist.contains(PageTracker.INSTANCE.getTopPageId()));

            // The whitelist test is a substring match on the comma-separated string, so any page
            // id contained in it counts as whitelisted, including a prefix of one entry. A prompt
            // follows only with no marker, avatarStatus 0 and a page that is not whitelisted.
            if (!userHead && user.avatarStatus == 0 && filterWhitelist) {
                MageLog.log("MineFragment", "showUploadAvatarDialogInMine");
                //判断是否需要提醒
                boolean needShow = !TimeUtils.isSameDay(MageStore.getInstance().getLong("jyNoAvatarTipShowTimeInMine"), System.currentTimeMillis());
                // needShow compares the stored last-dialog time with now by calendar day. For
                // example, a dialog shown in the morning sends a second call that evening to the
                // notice branch, and the next day the dialog shows again.
                if (needShow) {
                    //弹出上传头像弹窗
                    new ShowUploadAvatarDialog().show(fragment.getParentFragmentManager(), "tag");
                    // The time is stored after show, so every later call on the same day takes the
                    // notice branch.
                    MageStore.getInstance().putLong("jyNoAvatarTipShowTimeInMine", System.currentTimeMillis());
                } else {
                    //使用头条提示
                    View noticeView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.lib_framework_new_notification_layout, placeholder, false);
                    // The close listener sets the list's bottom padding back to 0, undoing the
                    // 72dp padding added when the notice is shown.
                    AvatarNoticeHelper avatarNoticeHelper = new AvatarNoticeHelper(placeholder, new AvatarNoticeHelper.OnCloseListener() {
                        @Override
                        public void onClose() {
                            //头条关闭回调
                            fragment.recyclerView.setPadding(0, 0, 0, 0);
                        }
                    });
                    // Clearing first keeps at most one notice view in the placeholder across
                    // repeated calls.
                    placeholder.removeAllViews();
                    placeholder.addView(noticeView);
                    //绑定生命周期
                    avatarNoticeHelper.bindLifecycle(fragment);
                    //增加间距
                    fragment.recyclerView.setPadding(0, 0, 0, DensityUtils.dp2px(fragment.getContext(), 72));
                }
            }
        }
    }

    /**
     * 与 checkAvatarUpload 相同，但不检查白名单；
     * 距上次调用 checkAvatarUpload 不足100ms时直接返回
     */
    public static void checkAvatarUploadDelayed(MineNewFragment fragment, FrameLayout placeholder) {
        // Reads the stamp written by checkAvatarUpload. For example, a stamp of 1000 and a current
        // time of 1050 gives 50, which is under 100, so the method returns; a current time of 1100
        // gives 100 and it proceeds.
        long lastCallTime = MageStore.getInstance().getLong("jyNoAvatarCallTimeInMine");
        if (System.currentTimeMillis() - lastCallTime < 100){
            return;
        }
        JYFUser user = LoginCache.getCurrentUser();
        if (user != null) {
            boolean userHead = !StringUtils.isEmpty(user.flags) && user.flags.contains("xxzgxz");
            // Same rules as checkAvatarUpload except that the whitelist is not checked, and this
            // path does not write the call-time stamp.
            if (!userHead && user.avatarStatus == 0) {
                //判断是否需要提醒
                boolean needShow = !TimeUtils.isSameDay(MageStore.getInstance().getLong("jyNoAvatarTipShowTimeInMine"), System.currentTimeMillis());
                if (needShow) {
                    //弹出上传头像弹窗
                    new ShowUploadAvatarDialog().show(fragment.getParentFragmentManager(), "tag");
                    // Uses the same daily key, so a dialog shown by either method sends both
                    // methods to the notice branch for the rest of that day.
                    MageStore.getInstance().putLong("jyNoAvatarTipShowTimeInMine", System.currentTimeMillis());
                } else {
                    //使用头条提示
                    View noticeView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.lib_framework_new_notification_layout, placeholder, false);
                    // Same notice setup as in checkAvatarUpload: the close listener clears the
                    // list padding, and the placeholder is emptied before the notice is added.
                    AvatarNoticeHelper avatarNoticeHelper = new AvatarNoticeHelper(placeholder, new AvatarNoticeHelper.OnCloseListener() {
                        @Override
                        public void onClose() {
                            //头条关闭回调
                            fragment.recyclerView.setPadding(0, 0, 0, 0);
                        }
                    });
                    placeholder.removeAllViews();
                    placeholder.addView(noticeView);
                    //绑定生命周期
                    avatarNoticeHelper.bindLifecycle(fragment);
                    //增加间距
                    fragment.recyclerView.setPadding(0, 0, 0, DensityUtils.dp2px(fragment.getContext(), 72));
                }
            }
        }
    }

    /**
     * 显示上传头像弹窗
     */
    public static boolean showUploadAvatarDialog(MageFragment fragment){
        boolean result;
        // Returns true once show has been called; a null fragment returns false with nothing
        // shown.
        if (fragment != null) {
            //弹窗
            JYUploadAvatarDialogProxy dialog = new JYUploadAvatarDialogProxy("上传头像");
            dialog.show(fragment.getParentFragmentManager(), "mine");
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
