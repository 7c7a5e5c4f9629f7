package com.cyvaza.live.sdk.base.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Entry of the live SDK inside the app. Each resumed page registers itself here with its mode
 * (1: a page of the host app), so that live room messages reach the page in front. The other live
 * version's pages reach the same manager as {@link com.cyvaza.live.sdk.ui.LiveSdkManager}.
 */
public class LiveSdkManager {

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int currentMode;
    private int userRole = 1;
    private final LiveRouter router = new LiveRouter();

    /** The one manager: the other live version's, {@link com.cyvaza.live.sdk.ui.LiveSdkManager}, which adds its host's entries. */
    public static LiveSdkManager getInstance() {
        return com.cyvaza.live.sdk.ui.LiveSdkManager.getInstance();
    }

    protected LiveSdkManager() {
    }

    /** The page options of the live SDK. */
    public com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.Options getOptions() {
        return com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.getInstance().getOptions();
    }

    /** Live pages use light status bar icons. */
    /** {@link #getOptions}, under the name the HN room page reads them by. */
    public com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.Options getSdkSettings() {
        return getOptions();
    }

    public int getStatusBarStyle() {
        return syvelio.framework.statusbar.StatusBarHelper.STYLE_LIGHT_ICONS;
    }

    /** The live user (kept at start under LiveKeys). */
    /** The app's client id (sent with the room's share request). */
    public String getClientId() {
        return com.cyvaza.libs.framework.util.AppConfig.getClientId();
    }

    public String getUserId() {
        return com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig.getInstance().getUserInfo().getUid();
    }

    /** Whether the user is an anchor: the role last set is 2. */
    public boolean isAnchor() {
        return userRole == 2;
    }

    /** The user's role in the room page in front: 1 viewer, 2 anchor. */
    public void setUserRole(Activity activity, int role) {
        userRole = role;
    }

    /**
     * Keeps the page in front (weakly, so a finished page is not held) and its mode.
     */
    public void register(Activity activity, int mode) {
        currentActivity = new WeakReference<>(activity);
        currentMode = mode;
    }

    /** The page in front ({@link #register}), under the name the live room screens call. */
    public void setTopActivity(Activity activity, int mode) {
        register(activity, mode);
    }

    /** The live pages' theme colour (colour live_ui_theme). */
    public int getThemeColor() {
        return androidx.core.content.ContextCompat.getColor(syvelio.mage.MageContext.getInstance().getContext(),
                R.color.live_ui_theme);
    }

    /** A visitor: no one is logged in. */
    public boolean isVisitor() {
        return !com.cyvaza.libs.framework.cache.LoginCache.isLogin();
    }

    /** Someone is logged in. */
    public boolean isLogin() {
        return com.cyvaza.libs.framework.cache.LoginCache.isLogin();
    }

    /** The uid of the user logged in. */
    public String getCurrentUserId() {
        return com.cyvaza.libs.framework.cache.LoginCache.getUid();
    }

    /** Where the live pages send the user in the app. */
    public LiveRouter getRouter() {
        return router;
    }

    /** The page in front ({@link #register}), under the name the JY and HN start pages call. */
    public void setCurrentActivity(Activity activity, int mode) {
        register(activity, mode);
    }

    /** The page in front ({@link #register}), under the name the HN pages call. */
    public void setCurrentPage(Activity activity, int mode) {
        register(activity, mode);
    }

    /** Live mode: the page in front is a live page (registered with mode 2) and still there. */
    public boolean isLiveMode() {
        return currentMode == 2 && currentActivity.get() != null;
    }

    /** The uid of the user logged in ({@link #getCurrentUserId}). */
    public String getUid() {
        return getCurrentUserId();
    }
    /** The live lists' adverts are off: the host app shows none here. */
    public boolean isAdvertDisabled() {
        return true;
    }

    /** The platform of the host app: 1 this app (JY), 3 the HN app. */
    public int getPlatformType() {
        return 1;
    }

    /** The host is the HN app ({@link #getPlatformType} 3). */
    public boolean isHnPlatform() {
        return getPlatformType() == 3;
    }

    /** The token of the user logged in, which the live SDK logs in with. */
    public String getLoginToken() {
        return com.cyvaza.libs.framework.cache.LoginCache.getTokenValue();
    }

    /** Users may create an HN room from the room list's tabs only on the HN platform. */
    public boolean isCreateRoomEnabled() {
        return isHnPlatform();
    }

    /** The top banner's background colour: the host's banner colour. */
    public int getBannerBackgroundColor() {
        return com.cyvaza.live.sdk.ui.LiveSdkManager.getInstance().getBannerBgColor();
    }

    /** The top banner's title colour: the host's banner title colour. */
    public int getTitleTextColor() {
        return com.cyvaza.live.sdk.ui.LiveSdkManager.getInstance().getBannerTitleColor();
    }

    /** The host's entries the live pages report to (statistics events, the login). */
    public HostListener getHostListener() {
        return hostListener;
    }

    private final HostListener hostListener = new HostListener();

    /** A visitor must log in before taking part. */
    public boolean needLogin() {
        return isVisitor();
    }

    /** The host's entries under the name the JY live list's rows and pages call. */
    public com.cyvaza.live.sdk.ui.LiveSdkManager.HostCallback getHostCallback() {
        return com.cyvaza.live.sdk.ui.LiveSdkManager.getInstance().getHostCallback();
    }

    /** The host's entries under the name the JY channel list calls. */
    public HostListener getLiveListener() {
        return hostListener;
    }

    private final com.cyvaza.live.sdk.base.ui.bridge.host.LiveEntryHelper entryHelper =
            new com.cyvaza.live.sdk.base.ui.bridge.host.LiveEntryHelper();

    /** The host's entries under the name the JY list's room pages call. */
    public com.cyvaza.live.sdk.base.ui.bridge.host.LiveEntryHelper getEntryHelper() {
        return entryHelper;
    }

    /** The host app: 1 this app (JY), 2 the BH app (the list rows' icons). */
    public int getAppType() {
        return 1;
    }

    /** {@link #getLoginToken}, under the name the JY live list reads. */
    public String getUserToken() {
        return getLoginToken();
    }

    /** The JY live list is a page of its own here (its back button), not a tab of the host. */
    public boolean isEmbeddedInTab() {
        return false;
    }

    /** The channel list is not the host's main entrance of live here. */
    public boolean isMainEntrance() {
        return false;
    }

    /** {@link #isVisitor}, under the names the JY live lists ask. */
    public boolean isGuest() {
        return isVisitor();
    }

    public boolean isVisitorMode() {
        return isVisitor();
    }

    /** A visitor's tap on a room goes to the host ({@link com.cyvaza.live.sdk.ui.LiveSdkManager.HostCallback#handleInterceptedClick}). */
    public boolean shouldInterceptClick() {
        return isVisitor();
    }

    /** The list buttons' gradient, from the live theme colour to a lighter one. */
    public int getGradientStartColor() {
        return getThemeColor();
    }

    public int getGradientEndColor() {
        return androidx.core.graphics.ColorUtils.blendARGB(getThemeColor(), android.graphics.Color.WHITE, 0.3f);
    }

    public int getButtonTextColor() {
        return android.graphics.Color.WHITE;
    }

    public int getNicknameColor() {
        return android.graphics.Color.parseColor("#333333");
    }

    /** The live server's address the JY start page asks (the app's API host). */
    public String getApiHost() {
        return com.cyvaza.libs.framework.constants.ApiUrls.NAPI_HOST;
    }

    /** The start page's preview is the front camera's. */
    public boolean isBackCameraMode() {
        return false;
    }

    /** The start page's screen: 2 (back camera) landscape; 1 as the page declares it. */
    public void setScreenMode(Activity activity, int mode) {
        if (mode == 2) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private final com.cyvaza.live.sdk.base.ui.im.LiveImManager imManager = new com.cyvaza.live.sdk.base.ui.im.LiveImManager();

    /** The live IM of the start page (its login and chat room groups). */
    public com.cyvaza.live.sdk.base.ui.im.LiveImManager getImManager() {
        return imManager;
    }

    /** What the live IM logs in with: the user's token. */
    public String getAuthInfo() {
        return getLoginToken();
    }

    /** The app as the live pages' host: their events go to the log, the login is the app's login page. */
    public class HostListener {

        /** A page of the app by its page code or jump name. */
        public void toPage(Activity activity, String page, androidx.core.util.Pair<String, Object>[] params) {
            router.openPage(activity, page, params);
        }

        public void onEvent(android.content.Context context, String event, String label, String value) {
            syvelio.mage.log.Logger.log("live_event", event + " " + label + " " + value);
        }

        public void toLogin(Activity activity) {
            router.toLogin(activity);
        }
    }
}
