/*
 * Reports a completed sesame authorization to the server as the "zmxyback" action, always with
 * authResult set to "success". The "params" and "sign" values are taken from the Bundle and
 * URL-encoded as UTF-8. The outcome goes to the calling activity, which must implement
 * SesameAuthStateListener.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.os.Bundle;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.sesame.callback.SesameAuthStateListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SesameUploadRequest {

    public static final String apiUrl = ApiUrls.API_HOST + "app.php?";

    public void uploadAuthResult(final Activity activity, Bundle params) {
        String uploadParams = null;
        String sign = null;

        try {
            // A missing or empty value becomes "" before encoding, so encode never receives null.
            // For example, null becomes "", and "a b" becomes "a+b" because URLEncoder encodes
            // spaces as plus signs.
            uploadParams = URLEncoder.encode(StringUtils.isEmpty(params.getString("params")) ? "" : params.getString("params"), "UTF-8");
            sign = URLEncoder.encode(StringUtils.isEmpty(params.getString("sign")) ? "" : params.getString("sign"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run; if it did,
            // the still-null values would be passed to addParam.
            e.printStackTrace();
        }


        // The uid and token are read from LoginCache at send time, so a logged-out user here
        // depends on what getCurrentUser returns.
        RequestFactory
                .postWithAgent()
                .bindContext(activity)
                .setRequestName(activity.getString(R.string.jy_sesame_request_upload))
                .setUrl(apiUrl)
                .addParam("action", "sesame")
                .addParam("fun", "zmxyback")
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("authResult", "success")
                .addParam("params", uploadParams)
                .addParam("sign", sign)
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        // Only retcode 1 calls onSesameUploadSuccess. Every other outcome, including all the
                        // error callbacks below, calls onSesameUploadFail.
                        if (all.optInt("retcode") == 1) {
                            ((SesameAuthStateListener) activity).onSesameUploadSuccess();
                        } else {
                            ((SesameAuthStateListener) activity).onSesameUploadFail();
                        }
                    }

                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {
                        ((SesameAuthStateListener) activity).onSesameUploadFail();
                    }

                    @Override
                    public void showToast(String string) {
                        ((SesameAuthStateListener) activity).onSesameUploadFail();
                    }

                    @Override
                    public void showError(String string) {
                        ((SesameAuthStateListener) activity).onSesameUploadFail();
                    }

                    @Override
                    public void showFailure(String string) {
                        ((SesameAuthStateListener) activity).onSesameUploadFail();
                    }

                });

    }

}
