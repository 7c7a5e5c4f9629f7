package com.cyvaza.testing;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.discover.activity.CupidShootActivity;
import com.cyvaza.libs.framework.util.ClickUtil;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import syvelio.mage.token.TokenManager;

/**
 * Before each test (Robolectric calls it ahead of creating the application), clears the app's
 * statics that outlive a test: the click guards' last clicks (the app's, the profile opener's,
 * the cupid page's), which would swallow the next test's first click; the token manager's tasks
 * and listeners, which each application adds again; the users that the login caches keep in
 * memory beside their (fresh) preferences; the media selector's picks; the location client, which
 * keeps the application it was made with (a later test's fix would never reach it); the video chat's
 * settings; the search history database, whose file was the last test's; the square list's rows. Registered in META-INF/services.
 */
public final class StaticStateReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(OtherInfoNavigator.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(CupidShootActivity.class, "lastClickTime", 0L);
        TokenManager manager = TokenManager.getInstance();
        ReflectionHelpers.<List<?>>getField(manager, "tasks").clear();
        ReflectionHelpers.<List<?>>getField(manager, "listeners").clear();
        ReflectionHelpers.setStaticField(LoginCache.class, "currentUser", null);
        ReflectionHelpers.setStaticField(UserCache.class, "user", null);
        MediaSelectorConfig.getCleanInstance();
        // code countdowns that a page started (the binding page's stays while its service never ran)
        com.cyvaza.framework.services.ValidCodeService.timeBeans.clear();
        com.cyvaza.lib.location.LocationManager.destroy();
        // the video chat's settings (user, behaviour, platform): each application registers them again
        ReflectionHelpers.setStaticField(com.cyvaza.sdk.vc.VideoChatConfig.class, "instance", null);
        com.cyvaza.lib.database.db.JYDatabase.Companion.clearInstance();
        com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache.getInstance().clear();
        // the square list's rows and its top row flag
        ReflectionHelpers.setStaticField(com.cyvaza.lib.square.v2.dynamicmain.b.AdvertListCache.class, "instance", null);
    }
}
