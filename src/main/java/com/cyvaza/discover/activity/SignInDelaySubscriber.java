package com.cyvaza.discover.activity;

import rx.functions.Action1;

/**
 * A while after a sign-in, the sign wall reads its info again (the backend's totals and days).
 */
public class SignInDelaySubscriber implements Action1<String> {

    private final SignWallActivity activity;

    public SignInDelaySubscriber(SignWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String s) {
        if (!activity.isFinishing()) {
            activity.signWallPresenter.load(activity);
        }
    }
}
