/*
 * Asks the server to remove the user's linked external account and reports the outcome to the
 * activity that made the call. The activity is both the host the request is bound to and the
 * receiver of the result. Every callback casts it to SubmitView, so an activity that does not
 * implement that interface fails with ClassCastException on the first callback. Both result paths
 * pass the server's resultMsg; only the choice between onSubmitSuccess and onSubmitError differs.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import com.cyvaza.lib.profile.callback.SubmitView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * <b>Description</b> 脉脉解除绑定接口 <br/>
 */
public class MaimaiUnbindRequest {

    public static final String DELETE_MAIMAI_URL = ApiUrls.NAPI_HOST + "Api/Userinfo/delMaimai?";

    /**
     * The token is read from LoginCache at call time. No fields are stored, so separate calls do
     * not share state.
     */
    public void unbindMaimai(Activity activity) {
        RequestFactory.getWithAgent()
                .setUrl(DELETE_MAIMAI_URL)
                .bind(activity)
                .setRequestDesc("脉脉解除绑定")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    // Toast, error and failure messages all end up as submit errors, so the
                    // activity shows every failure through one method.
                    @Override
                    public void showToast(String message) {
                        ((SubmitView) activity).onSubmitError(message);
                    }

                    @Override
                    public void showError(String message) {
                        ((SubmitView) activity).onSubmitError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        ((SubmitView) activity).onSubmitError(message);
                    }

                    // A result code without data is treated as a failed unbind.
                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {
                        ((SubmitView) activity).onSubmitError(resultMsg);
                    }

                    // Success forwards the server's resultMsg as text, not any field from the
                    // body.
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        ((SubmitView) activity).onSubmitSuccess(resultMsg);
                    }
                });
    }
}
