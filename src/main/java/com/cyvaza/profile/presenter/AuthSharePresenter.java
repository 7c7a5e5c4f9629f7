package com.cyvaza.profile.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.profile.behavior.AuthShareBehavior;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Sends whether one's own certificate of the type (CertificationUploader's code) is shown (1) or
 * hidden (0), as the profile's verified pages do (app_new.php uic/photo/isShowCert); once the
 * backend keeps it the page hears it, else its message shows.
 */
public class AuthSharePresenter {

    private final AuthShareBehavior behavior;

    public AuthSharePresenter(AuthShareBehavior behavior) {
        this.behavior = behavior;
    }

    public void update(Activity activity, int type, int share) {
        TokenPost.post(activity, "设置认证照片是否公开", ApiUrls.APP_NEW_API_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                behavior.onUpdateSuccess();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", LoginCache.getSessionKey(), "m", "uic", "c", "photo", "a", "isShowCert",
                "type", String.valueOf(type), "isShow", String.valueOf(share), "isyou", "1");
    }
}
