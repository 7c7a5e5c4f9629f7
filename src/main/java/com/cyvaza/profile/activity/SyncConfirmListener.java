package com.cyvaza.profile.activity;

import android.content.DialogInterface;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The sync is confirmed: the page's target (1 baihe, 2 cyvaza) is sent (Api/Userinfo/dataSync, a
 * path named here: the first commit names none) and its answer handed to the page.
 */
class SyncConfirmListener implements DialogInterface.OnClickListener {

    private final DataSyncActivity page;

    SyncConfirmListener(DataSyncActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.showSyncLoading();
        RequestFactory.postWithAgent()
                .bind(page)
                .setRequestDesc("资料同步")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/dataSync?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("target", String.valueOf(page.syncTarget))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        page.dismissSyncLoading();
                        page.onSyncResult(msg);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int err) {
                        page.dismissSyncLoading();
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showToast(String msg) {
                        page.dismissSyncLoading();
                        ToastUtils.show(msg, false);
                    }
                });
    }
}
