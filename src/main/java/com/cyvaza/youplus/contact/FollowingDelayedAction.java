package com.cyvaza.youplus.contact;

import rx.functions.Action1;

/** Once the tabs are set up: the tab the screen was asked for (initialTab) is shown. */
class FollowingDelayedAction implements Action1<String> {

    private final UFollowingActivity page;

    FollowingDelayedAction(UFollowingActivity page) {
        this.page = page;
    }

    @Override
    public void call(String tag) {
        page.viewPager.setCurrentItem(page.initialTab);
    }
}
