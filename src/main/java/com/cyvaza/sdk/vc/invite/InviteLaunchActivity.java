package com.cyvaza.sdk.vc.invite;

import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;

/**
 * The video date's invite page, the page the invite requests are bound to (their loading and toasts
 * show on it). The first commit holds its requests only, not the page's layout or logic.
 */
public class InviteLaunchActivity extends FCBaseActivity {
}
