/*
 * Tells the server that a message in a conversation has been read, choosing the endpoint by mode.
 * On success it echoes the message id and read flag to a ReadStateCallback. Failures produce no
 * callback.
 */
package com.cyvaza.libs.im.chatdetail.input;

import org.json.JSONObject;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.chatdetail.callback.ReadStateCallback;

public class ReadStateUpdater {
    private ReadStateCallback callback;

    public ReadStateUpdater(ReadStateCallback callback) {
        this.callback = callback;
    }

    /**
     * The read flag is not sent to the server; it is captured and only returned in the success
     * callback together with messageId.
     */
    public void setRead(final boolean read, String xid, String sessionId, final String messageId, int mode, String platformId) {
        JYRequest request = RequestFactory.postWithAgent()
                .setTitle("设置为已读");

        // Mode 0 uses setRead; every other mode uses BHSetRead and adds platformId as plat_to.
        if (mode == 0) {
            request.setUrl(ApiUrls.NAPI_HOST + "Api/Msg/setRead?");
        } else {
            request.setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHSetRead?");
            request.addParam("plat_to", platformId);
        }

        request.addParam("token", LoginCache.getTokenValue())
                .addParam("xid", xid)
                .addParam("sessionId", sessionId)
                .addParam("messageId", messageId)
                .setShowLoading(true)
                .setTag("chatSetRead")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject json) {
                        // Reports the captured messageId and read values rather than anything from
                        // the response, so the callback fires on any success result.
                        callback.onReadStateChanged(messageId, read);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int errorCode) {

                    }

                    @Override
                    public void showToast(String failMsg) {

                    }

                    @Override
                    public void showError(String errorMsg) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }
}
