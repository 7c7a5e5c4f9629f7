package com.cyvaza.profile.presenter;

import com.cyvaza.profile.behavior.ProfileBehavior;

/**
 * The verified pages' share switch under the name the identity page calls: {@code updateShare}
 * is {@link com.cyvaza.profile.auth.AuthPresenter#executeBehavior} (shown 1, hidden 0).
 */
public class AuthPresenter extends com.cyvaza.profile.auth.AuthPresenter {

    public AuthPresenter(ProfileBehavior view) {
        super(view);
    }

    public void updateShare(ProfileBehavior behavior, String type, int behave, boolean isyou) {
        executeBehavior(behavior, type, behave, isyou ? 1 : 0);
    }
}
