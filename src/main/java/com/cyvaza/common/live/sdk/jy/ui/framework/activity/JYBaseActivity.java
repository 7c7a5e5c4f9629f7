package com.cyvaza.common.live.sdk.jy.ui.framework.activity;

/**
 * {@link com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity} (the JY live pages' base: live messages
 * of the JY platform, custom messages that open a room) under the package the guard list page names.
 */
public abstract class JYBaseActivity extends com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity {
}
