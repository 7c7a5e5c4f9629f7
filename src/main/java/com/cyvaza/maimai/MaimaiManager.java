package com.cyvaza.maimai;

import android.app.Activity;
import android.app.AlertDialog;

import com.cyvaza.lib.profile.callback.AvatarView;
import com.cyvaza.lib.profile.request.MaimaiAuthRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * Starts the user's Maimai verification: asks the backend for Maimai's authorization page
 * (MaimaiAuthRequest) and opens it in the in-app browser, after a confirm when asked for one.
 */
public class MaimaiManager {

    private static final MaimaiManager INSTANCE = new MaimaiManager();

    private boolean needConfirm;

    public static MaimaiManager getInstance() {
        return INSTANCE;
    }

    public MaimaiManager setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
        return this;
    }

    /** setNeedConfirm under the name myhome's verification list gives it. */
    public MaimaiManager setShowIntro(boolean showIntro) {
        return setNeedConfirm(showIntro);
    }

    /** The start from a fragment's page (myhome's verification list) for its cached user. */
    public void start(androidx.fragment.app.Fragment fragment, com.cyvaza.framework.beans.user.UserInfo user) {
        start(fragment.getActivity(), (JYFUser) null);
    }

    public void start(final Activity activity, JYFUser user) {
        if (!needConfirm) {
            openAuthorization(activity);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("前往脉脉授权认证工作信息？")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openAuthorization(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void openAuthorization(final Activity activity) {
        new MaimaiAuthRequest().requestMaimaiUrl(activity, LoginCache.getTokenValue(), new AvatarView() {
            @Override
            public void onAvatarChanged(String url) {
                BrowserRouter.create().url(url)
                        .put("actionWhenDestroy", "com.cyvaza.action.update.identify")
                        .go(activity);
            }

            @Override
            public void onAvatarError(String msg) {
                ToastUtil2.showToast(activity, msg);
            }
        });
    }
}
