package com.cyvaza.sdk.vc.framework.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.framework.callback.TipOffCallback;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import syvelio.mage.MageContext;
import syvelio.mage.network.result.DownloadResult;

/**
 * The tip-off dialog's reasons (lib_vc_tipoff_reasons) and its report (vdate/tipoff), sent under the
 * tag type + id so that closing the dialog cancels it.
 */
public class TipOffPresenter {

    static final String URL = "https://api.service.example/vdate/tipoff";

    private final TipOffCallback callback;

    public TipOffPresenter(TipOffCallback callback) {
        this.callback = callback;
    }

    public List<String> getReasons() {
        return Arrays.asList(MageContext.getInstance().getContext().getResources().getStringArray(R.array.lib_vc_tipoff_reasons));
    }

    public void submitTipOff(Context context, String type, final String id, String reason) {
        RequestFactory.postWithAgent().bindContext(context)
                .setRequestDesc("视频约会举报")
                .setRequestTag(type + "" + id)
                .setUrl(URL)
                .addParam("tipOffType", type)
                .addParam("tipOffId", id)
                .addParam("reason", reason)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        callback.onTipOffSuccess(id, msg);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        callback.onTipOffFailure(id, msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        callback.onTipOffFailure(id, "网络异常");
                    }
                });
    }
}
