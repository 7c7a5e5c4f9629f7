package com.cyvaza.sesamecredit;

import android.app.Activity;
import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.sesamecredit.callbacks.SesameCreditHelper;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * The credit SDK's answer to an authorisation: a completed one ("params", "sign") is handed to the
 * backend (app.php action=sesame fun=zmxyback, as the profile's credit page does) and the helper
 * hears whether that was taken; an error fails the upload; a cancel only says so.
 */
public class SesameAuthCallback implements ICreditListener {

    private final SesameCreditHelper helper;

    public SesameAuthCallback(SesameCreditHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Bundle successInfo) {
        DownloadHelper.create().bindActivity((Activity) helper.getContext()).setUrl(ApiPaths.BASE_URL + "app.php")
                .setRequestDesc(helper.getContext().getString(R.string.jy_sesame_request_upload))
                .addParam("action", "sesame")
                .addParam("fun", "zmxyback")
                .addParam("uid", String.valueOf(UserCache.getUid()))
                .addParam("authResult", "success")
                .addParam("params", successInfo.getString("params", ""))
                .addParam("sign", successInfo.getString("sign", ""))
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            if (new JSONObject(responseText).optInt("retcode") == 1) {
                                helper.onUploadSuccess();
                                return;
                            }
                        } catch (JSONException ignored) {
                        }
                        helper.onUploadFail();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        helper.onUploadFail();
                    }
                });
    }

    @Override
    public void onError(Bundle errorInfo) {
        helper.onUploadFail();
    }

    @Override
    public void onCancel() {
        ToastUtils.show(R.string.jy_sesame_credit_active_cancel, false);
    }
}
