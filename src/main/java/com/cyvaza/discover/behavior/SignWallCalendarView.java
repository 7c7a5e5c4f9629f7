package com.cyvaza.discover.behavior;

/**
 * The sign wall as SignInPresenter sees it: today's sign-in kept (with its reward) or refused.
 */
public interface SignWallCalendarView {

    void onSignInSuccess(String reward);

    void onSignFailed(String error);
}
