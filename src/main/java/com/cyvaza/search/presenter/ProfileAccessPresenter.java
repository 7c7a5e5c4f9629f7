package com.cyvaza.search.presenter;

import com.cyvaza.framework.activity.JY_Activity;

import syvelio.mage.jump.builder.JumpBuilder;

/** Opens a found user's page (route OtherInfoActivity) from the search tab, where its rows lead. */
public class ProfileAccessPresenter {

    private final JY_Activity activity;

    public ProfileAccessPresenter(JY_Activity activity) {
        this.activity = activity;
    }

    public void check(long uid) {
        if (uid <= 0 || activity == null) {
            return;
        }
        JumpBuilder.create("OtherInfoActivity").put("uid", String.valueOf(uid)).put("platform", "cyvaza").go(activity);
    }
}
