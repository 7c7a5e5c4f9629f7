package com.cyvaza.live.sdk.base.ui.advert;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * The billboard's page went away: the billboard lets go of what it registered.
 */
class ActivityLifecycleListener extends ActivityCallback {

    private final LiveUIBaseBillBoardLayout layout;

    ActivityLifecycleListener(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onActivityDestroy() {
        layout.destroy2();
    }
}
