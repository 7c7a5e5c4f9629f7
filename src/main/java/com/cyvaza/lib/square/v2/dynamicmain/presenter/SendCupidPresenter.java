/*
 * Sends the Cupid request for the page shown by a dynamic main list fragment and reports the
 * outcome. sendCupid posts the login token and the fragment's page id to sendCupidUrl. On success
 * it calls the DynamicMainView given at construction. On a business failure it shows the server's
 * toast text through the fragment itself.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicMainView;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class SendCupidPresenter {

    public static final String sendCupidUrl = ApiUrls.NAPI_HOST_2 + "/Api/Msg/qbt";

    private DynamicMainView callback;

    public SendCupidPresenter(DynamicMainView callback) {
        this.callback = callback;
    }

    /**
     * The fragment has three roles: it supplies page_id, it ties the request to its lifecycle
     * through bindFragment, and it is captured so the failure toast can be shown.
     */
    public void sendCupid(final NDynamicMainListFragment fragment) {
        RequestFactory
                .postWithAgent()
                .bindFragment(fragment)
                .setRequestDesc("丘比特发射")
                .setUrl(sendCupidUrl)
                .addParam("token", LoginCache.getToken())
                .addParam("page_id", fragment.getPageId())
                .send(new ResponseCallback() {

                    // The error, network-error and server-error callbacks are empty, so those
                    // outcomes give the user no feedback and do not notify the callback.
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(int requestCode, String msg, JSONObject data, JSONObject errorData) {
                        callback.sendCupidSuccess();
                    }

                    @Override
                    public void onFailure(int requestCode, String toastMsg, JSONObject vipInfoData, int type) {
                        fragment.showMessage(toastMsg, 0);
                    }

                    @Override
                    public void onNetworkError(String message) {

                    }

                    @Override
                    public void onServerError(String message) {

                    }

                });
    }
}
