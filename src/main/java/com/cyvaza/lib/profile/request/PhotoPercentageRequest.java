/*
 * Posts a photo score and returns the server's score and "bate" values through
 * ActionCallback.onUpload. The request is bound to the given fragment. Server toasts are shown
 * through the fragment cast to MageFragment. Error, failure and bare result-code callbacks are
 * ignored, and only a reply with result code 1 reaches the callback.
 */
package com.cyvaza.lib.profile.request;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.mage.json.JsonUtil;

import com.cyvaza.lib.profile.callback.ActionCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class PhotoPercentageRequest {

    /**
     * Set once in the constructor; only onUpload is called on it.
     */
    private ActionCallback callback;

    public PhotoPercentageRequest(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * score is sent as the string it is given. For toasts, the fragment has to be a MageFragment.
     */
    public void requestScore(Fragment target, String score) {
        RequestFactory.postWithAgent()
                .bind(target)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/photoPercentage?")
                .setRequestDesc("获取生活生活照百分比")
                .addParam("score", score)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void showToast(String message) {
                        // The null check protects only the toast; the request has already been
                        // bound to target.
                        if (target != null) {
                            ((MageFragment) target).showToast(message, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {

                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        // Data with any other result code is dropped, so the caller gets no
                        // onUpload.
                        if (resultCode == 1) {
                            // This local variable shadows the parameter, so onUpload receives the
                            // server's score rather than the value that was sent.
                            String score = JsonUtil.getString("score", body);
                            String bate = JsonUtil.getString("bate", body);
                            callback.onUpload(score, bate);
                        }
                    }
                });
    }
}
