/*
 * Collects entry points that prompt the user to upload an avatar or life photos, each showing a
 * dialog or screen on the fragment manager or context it is given. Two gates keep prompts from
 * repeating. showAvatarLayer stamps a per-user time and fires at most once per calendar day. The
 * two Mine-page methods share one stored boolean flag that, once set, suppresses both from then
 * on. The tip methods first show a NoPhotoDialog and open the matching upload dialog proxy only on
 * confirm. Several public methods are plain delegates kept under the names their callers use.
 */
package com.cyvaza.libs.framework.manager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.profile.activity.OtherAlbumActivity;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.manager.avatar.JYUploadAvatarDialogProxy;
import com.cyvaza.libs.framework.manager.avatar.ShowUploadAvatarDialog;
import com.cyvaza.libs.framework.manager.lifephoto.JYUploadPhotoDialogProxy;
import com.cyvaza.libs.framework.pagetrack.PageTracker;

/**
 * 照片上传Helper
 */
public class AvatarUploadHelper {
    /**
     * Page ids on which the Mine-page avatar dialog is held back. This is one comma-separated
     * string tested with String.contains, so a page id matches when it appears anywhere inside the
     * text, for example "album_9999" or "316000".
     */
    private static String excludedPageIds = "custom_dialog_1000, album_9999, filechooser_1001, 316000, filechooser_1002";

    /**
     * 启动上传头像的提示弹窗引流页面界面，每天最多一次
     */
    public static void showAvatarLayer(Context context) {
        CacheStore cacheStore = CacheStore.getInstance();
        long updateTime = cacheStore.getLong(LoginCache.getUser().uid, "layer_show_time");

        // The stamp under the user's uid limits this to once per calendar day. With a stamp from
        // yesterday evening, the first call today passes; a second call today finds the same day
        // and does nothing. The stamp is rewritten whenever the day differs, even when
        // avatarStatus is not 0 and no screen opens, so the check is not repeated that day.
        if (!DateUtil.isSameDay(updateTime, System.currentTimeMillis())) {
            if(LoginCache.getUser().avatarStatus == 0){
                ActivityJumper.create("UploadAvatarLayerActivity").go(context);
            }
            cacheStore.putLong(LoginCache.getUser().uid, "layer_show_time", System.currentTimeMillis());
        }
    }

    public static void init() {
    }

    public static void release() {
    }

    /**
     * 显示个人中心获取弹窗
     */
    static public void showMineAvatarDialog(Fragment fragment) {
        CacheStore store = CacheStore.getInstance();
        // Unlike the per-user time stamps, this flag is stored without a uid, and it is shared
        // with showMineAvatarDialogOnTab. Once either method has shown the dialog, both return
        // here from then on.
        if (store.getBoolean("UploadAvatarInMine", false)) {
            return;
        }
        JYFUser user = LoginCache.getUser();
        if (user == null) {
            return;
        }
        // An avatar URL containing "xxzgxz" counts as already having a picture and blocks the
        // dialog; an empty or null URL does not.
        boolean containDrawablePic = !StringUtil2.isEmpty(user.avatarUrl) && user.avatarUrl.contains("xxzgxz");
        // The page check passes when no current page id is tracked or the id is not found in
        // excludedPageIds. For instance, a current id of "filechooser_1001" fails it and the
        // dialog is not shown.
        boolean isValidPage = StringUtil2.isEmpty(PageTracker.Companion.getCurrentPageId()) || !excludedPageIds.contains(PageTracker.Companion.getCurrentPageId());

        if (!containDrawablePic && user.avatarStatus == 0 && isValidPage) {
            Logger.info("MineFragment", "showUploadAvatarDialogInMine");
            new ShowUploadAvatarDialog().show(fragment.getParentFragmentManager(), "tag");
            // The flag is set only after the dialog is shown, so a call that fails any condition
            // leaves later calls free to try again.
            store.putBoolean("UploadAvatarInMine", true);
        }
    }

    /**
     * 点击个人中心底部Tab栏获取弹窗
     */
    static public void showMineAvatarDialogOnTab(Fragment fragment) {
        CacheStore store = CacheStore.getInstance();
        if (store.getBoolean("UploadAvatarInMine", false)) {
            return;
        }
        JYFUser user = LoginCache.getUser();
        if (user == null) {
            return;
        }
        boolean containDrawablePic = !StringUtil2.isEmpty(user.avatarUrl) && user.avatarUrl.contains("xxzgxz");
        // Same checks as showMineAvatarDialog except the current-page test, so a tap on the Mine
        // tab can show the dialog on any page.
        if (!containDrawablePic && user.avatarStatus == 0) {
            Logger.info("MineFragment", "showUploadAvatarDialogInMineClickTab");
            new ShowUploadAvatarDialog().show(fragment.getParentFragmentManager(), "tag");
            store.putBoolean("UploadAvatarInMine", true);
        }
    }


    /** The avatar upload dialog, from a screen (the completeness page's avatar row). */
    public static void uploadAvatar(MageActivity mageActivity) {
        new JYUploadAvatarDialogProxy("\u4e0a\u4f20\u5934\u50cf").show(mageActivity.getSupportFragmentManager(), "mine");
    }

    /** showUploadPhotoDialog, under the name the completeness page's album row calls. */
    public static void uploadAlbumPhoto(MageActivity mageActivity) {
        showUploadPhotoDialog(mageActivity);
    }

    /**
     * 替换头像，跳三方弹窗
     */
    public static boolean showAvatarUploadDialog(syvelio.framework.fragment.MageFragment mageFragment) {
        // Returns whether the dialog was shown, so the caller can tell when no fragment was
        // available.
        if (mageFragment != null) {
            String title = "\u4e0a\u4f20\u5934\u50cf";
            JYUploadAvatarDialogProxy uploadAvatarDialogProxy = new JYUploadAvatarDialogProxy(title);
            uploadAvatarDialogProxy.show(mageFragment.getParentFragmentManager(), "mine");
            return true;
        }
        return false;
    }

    /**
     * 弹起无头像提示弹窗
     */
    public static void showNoAvatarTipFromInfo(OtherInfoFragment fragment) {
        // The fragment's context is read before the dialog exists, so fragment must be non-null
        // here. On confirm, the avatar upload proxy is shown on the fragment's parent manager and
        // only then is the tip dismissed.
        NoPhotoDialog dialog = new NoPhotoDialog(fragment.getContext(), R.string.lib_profile_no_avatar_tips, R.string.lib_profile_upload_right_away, new NoPhotoDialog.NoPhotoListener() {
            @Override
            public void onConfirm(NoPhotoDialog dlg) {
                if (fragment != null) {
                    String title = "\u4e0a\u4f20\u5934\u50cf";
                    JYUploadAvatarDialogProxy uploadAvatarDialogProxy = new JYUploadAvatarDialogProxy(title);
                    uploadAvatarDialogProxy.show(fragment.getParentFragmentManager(), "mine");
                }
                dlg.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 个人相册内弹起无头像提示弹窗
     */
    public static void showNoAvatarTipFromAlbum(OtherAlbumActivity fragmnet) {
        // Same flow as showNoAvatarTipFromInfo, but with the album activity as context and its
        // support fragment manager, under the tag "otherAlbum".
        NoPhotoDialog dialog = new NoPhotoDialog(fragmnet, R.string.lib_profile_no_avatar_tips, R.string.lib_profile_upload_right_away, new NoPhotoDialog.NoPhotoListener() {
            @Override
            public void onConfirm(NoPhotoDialog dlg) {
                if(fragmnet != null) {
                    String title = "\u4e0a\u4f20\u5934\u50cf";
                    JYUploadAvatarDialogProxy uploadAvatarDialogProxy = new JYUploadAvatarDialogProxy(title);
                    uploadAvatarDialogProxy.show(fragmnet.getSupportFragmentManager(), "otherAlbum");
                }

                dlg.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹起无照片提示弹窗
     */

    public static void showNoPhotoTipFromInfo(OtherInfoFragment fragment) {
        // Shows the no-photo tip; confirming opens the life-photo upload proxy on the fragment's
        // parent manager before dismissing the tip.
        NoPhotoDialog dialog = new NoPhotoDialog(fragment.getContext(), R.string.lib_profile_no_photo_tips, R.string.lib_profile_upload_right_away, new NoPhotoDialog.NoPhotoListener() {
            @Override
            public void onConfirm(NoPhotoDialog dlg) {
                String title = "\u4e0a\u4f20\u7167\u7247";
                JYUploadPhotoDialogProxy uploadPhotoDialogProxy = new JYUploadPhotoDialogProxy(title);
                uploadPhotoDialogProxy.show(fragment.getParentFragmentManager(), "mine");
                dlg.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹起个人相册内的替换弹窗
     */
    public static void showNoPhotoTipFromAlbum(OtherAlbumActivity activity) {
        // Activity variant of showNoPhotoTipFromInfo, using the activity as context and its own
        // support fragment manager.
        NoPhotoDialog dialog = new NoPhotoDialog(activity, R.string.lib_profile_no_photo_tips, R.string.lib_profile_upload_right_away, new NoPhotoDialog.NoPhotoListener() {
            @Override
            public void onConfirm(NoPhotoDialog dlg) {
                String title = "\u4e0a\u4f20\u7167\u7247";
                JYUploadPhotoDialogProxy uploadPhotoDialogProxy = new JYUploadPhotoDialogProxy(title);
                uploadPhotoDialogProxy.show(activity.getSupportFragmentManager(), "OtherAlbum");
                dlg.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 唤醒三方弹窗
     *
     * @param mageActivity
     */
    public static void showUploadPhotoDialog(MageActivity mageActivity) {
        String title = "\u4e0a\u4f20\u7167\u7247";
        JYUploadPhotoDialogProxy uploadPhotoDialogProxy = new JYUploadPhotoDialogProxy(title);
        uploadPhotoDialogProxy.show(mageActivity.getSupportFragmentManager(), "mine");
    }

    /**
     * 带入弹窗标签的唤醒三方上传照片弹框
     *
     * @param mageFragment
     * @param needShowText
     */
    public static void showUploadPhotoDialogWithFlag(syvelio.framework.fragment.MageFragment mageFragment, boolean needShowText) {
        String title = "\u4e0a\u4f20\u7167\u7247";
        // needShowText is passed straight to the proxy's two-argument constructor. Otherwise this
        // matches showUploadPhotoDialog, but hosts the dialog on the fragment's parent manager.
        JYUploadPhotoDialogProxy uploadPhotoDialogProxy = new JYUploadPhotoDialogProxy(title, needShowText);
        uploadPhotoDialogProxy.show(mageFragment.getParentFragmentManager(), "mine");
    }


    /**
     * 从Activity唤醒三方上传头像弹框
     *
     * @param fragmentActivity
     */
    public static boolean showAvatarUploadDialogFromActivity(MageActivity fragmentActivity) {
        // Returns false and shows nothing for a null activity; otherwise the avatar proxy is added
        // under the tag "myInfo" and true is returned.
        if (fragmentActivity != null) {
            String title = "\u4e0a\u4f20\u5934\u50cf";
            JYUploadAvatarDialogProxy uploadAvatarDialogProxy = new JYUploadAvatarDialogProxy(title);
            uploadAvatarDialogProxy.show(fragmentActivity.getSupportFragmentManager(), "myInfo");
            return true;
        }
        return false;
    }

    /** The no-avatar and no-photo tips of another user's profile, under the names its photo strip calls. */
    public static void guideUploadAvatar(OtherInfoFragment fragment) {
        showNoAvatarTipFromInfo(fragment);
    }

    public static void guideUploadLifePhoto(OtherInfoFragment fragment) {
        showNoPhotoTipFromInfo(fragment);
    }
}
