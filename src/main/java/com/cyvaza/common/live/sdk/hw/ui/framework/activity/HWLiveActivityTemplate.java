package com.cyvaza.common.live.sdk.hw.ui.framework.activity;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * The HW live pages' screen template: the app's screen template (loading, toasts, local
 * broadcasts, the saveState and restoreState hooks).
 */
public abstract class HWLiveActivityTemplate extends JYFActivityTemplate {
}
