/*
 * Opens the other user's profile page from an activity or fragment, with the uid given as a long
 * or as text. Every path first passes isFastClick. isFastClick keeps one static timestamp shared
 * by all methods, so a second open from any caller within 700 ms is dropped. The openOtherInfo
 * variants map the platform code to a name. The chat and drift variants pass the platform
 * unchanged and also mark the launch as coming from chat. Several short methods only forward to
 * these under other names.
 */
package com.cyvaza.libs.framework.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.mage.jump.core.ActivityJumper;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.match.ui.match.JYCardStackFragment;

/**
 * 打开别人资料页工具类
 */
public class OtherInfoNavigator {

    public static final String KEY_UID = "uid";

    public static final String KEY_PLATFORM = "platform";

    public static final String KEY_IS_FROM_CHAT = "isFromChat";

    public static final String KEY_IM_FROM_SOURCE_DRIFT = "im_from_source_drift";

    public static final String KEY_AUTH_BEAN = "authBean";

    /**
     * Time of the last accepted open, shared across every entry point. Dropped clicks do not
     * update it.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_INTERVAL = 700;

    /** A gift record row's avatar: the other one's page, from a fragment. */
    public static void openProfile(Fragment fragment, String uid, String platform) {
        // Forwards to the String/Fragment openOtherInfo, so the debounce, platform mapping and
        // card-stack token all apply.
        openOtherInfo(fragment, uid, platform);
    }

    public static void openOtherInfo(Activity activity, long uid, String platform) {

        if (isFastClick()) {
            return;
        }

        // An empty value or "1" becomes the first platform name and "2" the second. Any other
        // value passes through unchanged.
        if (StringUtil2.isEmpty(platform) || platform.equals("1")) {
            platform = "cyvaza";
        } else if (platform.equals("2")) {
            platform = "baihe";
        }
        // A long uid is sent as its decimal text, the same form the String overloads send.
        ActivityJumper.create("OtherInfoActivity")
                .put(OtherInfoNavigator.KEY_UID, String.valueOf(uid))
                .put(OtherInfoNavigator.KEY_PLATFORM, platform)
                .launch(activity);
    }

    /** openOtherInfo, under the name the visitor rows call. */
    public static void navigate(Fragment fragment, long uid, String platform) {
        openOtherInfo(fragment, uid, platform);
    }

    public static void openOtherInfo(Fragment fragment, long uid, String platform) {

        if (isFastClick()) {
            return;
        }

        if (StringUtil2.isEmpty(platform) || platform.equals("1")) {
            platform = "cyvaza";
        } else if (platform.equals("2")) {
            platform = "baihe";
        }
        ActivityJumper.create("OtherInfoActivity")
                .put(OtherInfoNavigator.KEY_UID, String.valueOf(uid))
                .put(OtherInfoNavigator.KEY_PLATFORM, platform)
                .launch(fragment);
    }

    public static void openOtherInfo(Activity activity, String uid, String platform) {

        if (isFastClick()) {
            return;
        }

        if (StringUtil2.isEmpty(platform) || platform.equals("1")) {
            platform = "cyvaza";
        } else if (platform.equals("2")) {
            platform = "baihe";
        }
        ActivityJumper.create("OtherInfoActivity")
                .put(OtherInfoNavigator.KEY_UID, uid)
                .put(OtherInfoNavigator.KEY_PLATFORM, platform)
                .launch(activity);
    }

    /** openOtherInfo from a fragment, under the name the new contacts row calls. */
    public static void openOtherInfoFromFragment(Fragment fragment, String uid, String platform) {
        openOtherInfo(fragment, uid, platform);
    }

    public static void openOtherInfo(Fragment fragment, String uid, String platform) {

        if (isFastClick()) {
            return;
        }

        if (StringUtil2.isEmpty(platform) || platform.equals("1")) {
            platform = "cyvaza";
        } else if (platform.equals("2")) {
            platform = "baihe";
        }
        // 从刷卡页面进入时附带额外的token
        if (fragment instanceof JYCardStackFragment) {
            JYCardStackFragment jyCardStackFragment = (JYCardStackFragment) fragment;
            String token = jyCardStackFragment.getTokenHolder() != null ? jyCardStackFragment.getTokenHolder().getToken() : "";

            ActivityJumper.create("OtherInfoActivity")
                    .put(OtherInfoNavigator.KEY_UID, uid)
                    .setToken(token)
                    .put(OtherInfoNavigator.KEY_PLATFORM, platform)
                    .launch(fragment);
        } else {
            ActivityJumper.create("OtherInfoActivity")
                    .put(OtherInfoNavigator.KEY_UID, uid)
                    .put(OtherInfoNavigator.KEY_PLATFORM, platform)
                    .launch(fragment);
        }
    }

    /** The other user's page for a uid held as text, as openOtherInfo (the chatter rows' name). */
    public static void openOtherInfoByUidText(Fragment fragment, String uid, String platform) {
        openOtherInfo(fragment, uid, platform);
    }

    /**
     * Unlike openOtherInfo, the platform is sent unmapped, and isFromChat is set to true.
     */
    public static void openOtherInfoFromChat(Activity activity, long uid, String platform) {

        if (isFastClick()) {
            return;
        }

        ActivityJumper.create("OtherInfoActivity")
                .put(KEY_UID, String.valueOf(uid))
                .put(KEY_PLATFORM, platform)
                .put(KEY_IS_FROM_CHAT, true)
                .launch(activity);
    }

    public static void openOtherInfoFromChat(Fragment fragment, long uid, String platform) {

        if (isFastClick()) {
            return;
        }

        ActivityJumper.create("OtherInfoActivity")
                .put(KEY_UID, String.valueOf(uid))
                .put(KEY_PLATFORM, platform)
                .put(KEY_IS_FROM_CHAT, true)
                .launch(fragment);
    }

    public static void openOtherInfoFromChat(Activity activity, String uid, String platform) {

        if (isFastClick()) {
            return;
        }

        ActivityJumper.create("OtherInfoActivity")
                .put(KEY_UID, uid)
                .put(KEY_PLATFORM, platform)
                .put(KEY_IS_FROM_CHAT, true)
                .launch(activity);
    }

    public static void openOtherInfoFromChat(Fragment fragment, String uid, String platform) {

        if (isFastClick()) {
            return;
        }

        ActivityJumper.create("OtherInfoActivity")
                .put(KEY_UID, uid)
                .put(KEY_PLATFORM, platform)
                .put(KEY_IS_FROM_CHAT, true)
                .launch(fragment);
    }

    /**
     * @param isFromSourceDrift 作为im_from_source_drift参数传入
     */
    public static void openOtherInfoFromDrift(Activity activity, String uid, String platform, boolean isFromSourceDrift) {

        if (isFastClick()) {
            return;
        }

        // Drift opens also set isFromChat to true, alongside the caller's drift flag.
        ActivityJumper.create("OtherInfoActivity")
                .put(KEY_UID, uid)
                .put(KEY_PLATFORM, platform)
                .put(KEY_IS_FROM_CHAT, true)
                .put(KEY_IM_FROM_SOURCE_DRIFT, isFromSourceDrift)
                .launch(activity);
    }

    /**
     * @param isFromSourceDrift 作为im_from_source_drift参数传入
     */
    public static void openOtherInfoFromDrift(Fragment fragment, String uid, String platform, boolean isFromSourceDrift) {

        if (isFastClick()) {
            return;
        }

        ActivityJumper.create("OtherInfoActivity")
                .put(KEY_UID, uid)
                .put(KEY_PLATFORM, platform)
                .put(KEY_IS_FROM_CHAT, true)
                .put(KEY_IM_FROM_SOURCE_DRIFT, isFromSourceDrift)
                .launch(fragment);
    }

    /**
     * Reports true while an open should be dropped. Example: the last accepted open was at 1000
     * ms. At 1500 ms diff is 500, so it returns true and keeps 1000. At 1800 ms diff is 800, so it
     * returns false and stores 1800. On the first call lastClickTime is 0, so diff is the whole
     * clock value and the call passes.
     */
    public static boolean isFastClick() {

        long cur = System.currentTimeMillis();
        long diff = cur - lastClickTime;
        // A zero or negative diff counts as not fast, so the same millisecond or a clock moved
        // backwards passes and resets the timestamp.
        if (0 < diff && diff < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = cur;
        return false;
    }


    /** openProfile, under the name the v1 moment rows call. */
    public static void open(Fragment fragment, String uid, String platform) {
        // Goes through openProfile to openOtherInfo, so behaviour matches those calls.
        openProfile(fragment, uid, platform);
    }
}
