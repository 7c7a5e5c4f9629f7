/*
 * Routes a tap on a user's MaiMai entry to either an authorization flow or a detail screen. The
 * choice depends on whether the shown user is the logged-in one, and on both users' authorization
 * and visibility flags. Callers build an instance with create(), may chain setForceJump, and then
 * call dispatch or dispatchFromFragment. The authorization path first requests a URL through
 * MaimaiAuthRequest and opens it in the in-app browser only from that request's success callback.
 * The detail path opens ShowMaimaiInfoActivity directly with the user's MaiMai data.
 */
package com.cyvaza.lib.profile.activity.auth.maimai;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.AvatarView;
import com.cyvaza.lib.profile.request.MaimaiAuthRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.sdk.browser.BrowserRouter;

public class MaiMaiDispatcher {

    public static final int authRequestCode = 25200217;

    // 授权页地址
    public static final String oauthUrl = "https://maimai.cn/oauth_login?";
    /**
     * When true, dispatch skips every user check and goes straight to authorization; it defaults
     * to false, so each new instance uses the normal routing.
     */
    private boolean forceJump = false;

    /**
     * Private so that instances come only from create(), which is the start of the chained
     * setForceJump call.
     */
    private MaiMaiDispatcher() {}

    public static MaiMaiDispatcher create() {
        return new MaiMaiDispatcher();
    }

    public boolean getForceJump() {
        return forceJump;
    }

    /**
     * 设置是否强制跳转授权页
     *
     * @param enable 是否强制跳转
     * @return 当前实例
     */
    public MaiMaiDispatcher setForceJump(boolean enable) {
        this.forceJump = enable;
        return this;
    }

    public void dispatch(Activity activity, JYFUser user) {
        Logger.log("MaiMaiDispatchOptions.dispatch");
        if (forceJump) {
            jumpToAuth(activity);
            return;
        }
        // Comparing uids separates the own profile from another user's; on the own profile the
        // user either sees the details or is asked to authorize.
        if (LoginCache.getCurrentUser().uid.equals(user.uid)) {
            if (user.maimaiInfo.authorized) {
                jumpToDetail(activity, user);
            } else {
                jumpToAuth(activity);
            }
        } else {
            // For another user, details open only if that user has authorized and set visibility
            // to 1; an authorized but non-visible user produces a toast instead.
            if (user.maimaiInfo.authorized) {
                //user对应的麦麦id是否可见
                if(user.maimaiInfo.visibility == 1){
                    //打开麦麦详情页
                    jumpToDetail(activity, user);
                }else {
                    ToastUtil2.showToastRes(activity,R.string.jy_maimai_auth_info_prompt);
                }
            } else {
                // When the other user has not authorized, the current user is sent to authorize
                // only if they are not authorized yet; if they already are, nothing happens.
                if (!LoginCache.getCurrentUser().maimaiInfo.authorized) {
                    jumpToAuth(activity);
                }
            }
        }
    }

    /**
     * 在Fragment直接调用
     */
    public void dispatchFromFragment(Fragment fragment, JYFUser user) {
        dispatch(fragment.getActivity(), user);
    }

    private void jumpToAuth(final Activity activity) {
        Logger.log("MaiMaiDispatchOptions.dispatch.jump2Auth");
        //打开授权详情页
        new MaimaiAuthRequest().requestMaimaiUrl(activity, LoginCache.getTokenValue(), new AvatarView() {
            @Override
            public void onAvatarChanged(String url) {
                Logger.log("Coder", "url=" + url);
                BrowserRouter.create()
                        .url(url)
                        .put("actionWhenDestroy", "com.cyvaza.action.update.identify")
                        .put("actionStringParams", "com.cyvaza.action.update.identify")
                        .go(activity);
            }

            @Override
            public void onAvatarError(String msg) {
                ToastUtil2.showToast(activity, msg);
            }
        });
    }

    private void jumpToDetail(Activity activity, JYFUser user) {
        Logger.log("MaiMaiDispatchOptions.dispatch.jump2Detail");
        //打开麦麦详情页
        ActivityJumper.create("ShowMaimaiInfoActivity")
                .put("maiMaiBean", user.maimaiInfo)
                .go(activity);
    }
}
