package com.cyvaza.sdk.flash.business.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.callback.TipOffListener;
import com.cyvaza.sdk.flash.framework.bean.FCTipOffBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageContext;
import syvelio.mage.network.result.DownloadResult;

/**
 * The flash chat tip-off dialog's reasons (lib_vc_tipoff_reasons, ids from 1) and its report
 * (Api/Flash/tipoff), sent under the tag targetUserId_source that the dialog's dismiss cancels.
 */
public class TipOffPresenter {

    private final TipOffListener listener;

    public TipOffPresenter(TipOffListener listener) {
        this.listener = listener;
    }

    public List<FCTipOffBean> getTipOffList() {
        String[] reasons = MageContext.getInstance().getContext().getResources().getStringArray(R.array.lib_vc_tipoff_reasons);
        List<FCTipOffBean> list = new ArrayList<>();
        for (int i = 0; i < reasons.length; i++) {
            list.add(new FCTipOffBean(reasons[i], String.valueOf(i + 1)));
        }
        return list;
    }

    public void tipOff(Context context, final String targetUserId, String source, String reasonId) {
        RequestFactory.postWithAgent().bindContext(context)
                .setRequestDesc("闪聊举报")
                .setRequestTag(targetUserId + "_" + source)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/tipoff?")
                .addParam("roomID", source)
                .addParam("touid", targetUserId)
                .addParam("reason", reasonId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        listener.onTipOffSuccess(targetUserId, msg);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        listener.onTipOffFailure(targetUserId, msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        listener.onTipOffFailure(targetUserId, "网络异常");
                    }
                });
    }
}
