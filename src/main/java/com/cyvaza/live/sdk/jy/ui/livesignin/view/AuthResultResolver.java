package com.cyvaza.live.sdk.jy.ui.livesignin.view;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.jy.ui.livesignin.bean.SignInGiftItem;

import java.util.ArrayList;

/** What the sign-in dialog hears from its presenter ({@link com.cyvaza.live.sdk.jy.ui.livesignin.presenter.AuthResultHandler}). */
public interface AuthResultResolver {

    /** The days and their gifts, the day reached (1 the first) and whether today's gift is taken (1). */
    void showSignInList(ArrayList<SignInGiftItem> list, int signedDay, int status);

    /** Today's gift has been taken. */
    void refreshSignedState();

    /** A request failed, with the backend's message. */
    void onSignInMessage(String message);

    /** Taking the gift was refused, with the backend's message. */
    void onSignInTip(String message);

    /** The rooms recommended after signing in. */
    void onSignInList(ArrayList<LiveRecommendItem> list);
}
