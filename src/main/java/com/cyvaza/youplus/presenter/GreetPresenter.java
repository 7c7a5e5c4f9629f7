package com.cyvaza.youplus.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.callback.GreetCallback;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Asks whether the current user may greet a user (path named by us): allowed, the callback's
 * onCanGreet; refused, the answer's message is shown.
 */
public class GreetPresenter {

    public static final String CHECK_GREET_URL = ApiPaths.BASE_URL + "Api/Uplus/checkGreet";

    private final GreetCallback callback;

    public GreetPresenter(GreetCallback callback) {
        this.callback = callback;
    }

    /** The same check from a list page's fragment, bound to its screen. */
    public void checkGreet(Fragment fragment, long uid) {
        checkGreet(fragment.getActivity(), uid);
    }

    public void checkGreet(Activity activity, long uid) {
        callback.needShowProgress();
        DownloadHelper.create().bindActivity(activity).setUrl(CHECK_GREET_URL).setRequestDesc("打招呼")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", String.valueOf(uid))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        callback.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                callback.onCanGreet();
                            } else {
                                ToastUtils.show(answer.optString("msg"), false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show("bad answer", false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.needDismissProgress();
                        ToastUtils.show(message, false);
                    }
                });
    }
}
