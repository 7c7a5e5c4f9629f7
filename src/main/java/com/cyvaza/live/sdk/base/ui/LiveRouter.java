package com.cyvaza.live.sdk.base.ui;

import android.app.Activity;
import android.content.Context;

import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.libs.framework.util.ApiUrls;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * Where the live pages send the user in the app: the login, a private chat, a user's page and the
 * report page (the app's routes and its report address).
 */
public class LiveRouter {

    public void toLogin(Activity activity) {
        RouteBuilder.build("LoginActivity").go(activity);
    }

    public void toChat(Context context, LiveUser user) {
        RouteBuilder.build("JY_ChatDetail").put("uid", user.getUserId()).go(context);
    }

    public void toProfile(Context context, LiveUser user) {
        RouteBuilder.build("OtherInfoActivity").put("uid", user.getUserId()).go(context);
    }

    /** The app's report page for the user; source and room tell where the report was made. */
    public void toComplain(Context context, LiveUser user, String source, String roomId) {
        BrowserRouter.create().setUrl(ApiUrls.buildReportUserUrl(user.getUserId(), "cyvaza"))
                .param("source", source).param("roomId", roomId).open(context);
    }

    /** {@link #toLogin}, under the name the closed-room pages call. */
    public void openLogin(Activity activity) {
        toLogin(activity);
    }

    /** {@link #toChat}, under the name the closed-room pages call; no user, no chat. */
    public void openPrivateChat(Context context, LiveUser user) {
        if (user != null) {
            toChat(context, user);
        }
    }

    /** The user's own page, or the login for a visitor. */
    public void openUser(Activity activity) {
        if (com.cyvaza.libs.framework.cache.LoginCache.isLogin()) {
            RouteBuilder.build("MyInfoActivity").go(activity);
        } else {
            toLogin(activity);
        }
    }

    /** A page of the app by its page code or jump name, with these parameters. */
    public void openPage(Activity activity, String page, androidx.core.util.Pair<String, Object>[] params) {
        syvelio.mage.jump.builder.JumpBuilder builder = RouteBuilder.build(page);
        for (androidx.core.util.Pair<String, Object> param : params) {
            builder.put(param.first, param.second);
        }
        builder.go(activity);
    }

    /** A web page of the live pages, in the app's browser. */
    public void openWebPage(Context context, String url) {
        BrowserRouter.create().setUrl(url).open(context);
    }
}
