package com.cyvaza.testing;

import com.cyvaza.libs.framework.util.ClickUtil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import syvelio.mage.token.TokenManager;

/**
 * Before each test (Robolectric calls it ahead of creating the application), clears the app's
 * statics that outlive a test: the click guard's last click, which would swallow the next test's
 * first click, and the token manager's tasks and listeners, which each application adds again.
 * Registered in META-INF/services.
 */
public final class StaticStateReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        TokenManager manager = TokenManager.getInstance();
        ReflectionHelpers.<List<?>>getField(manager, "tasks").clear();
        ReflectionHelpers.<List<?>>getField(manager, "listeners").clear();
    }
}
