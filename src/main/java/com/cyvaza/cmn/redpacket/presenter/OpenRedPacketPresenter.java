package com.cyvaza.cmn.redpacket.presenter;

import android.app.Activity;

import com.cyvaza.cmn.redpacket.bean.GetRedPacketMoney;
import com.cyvaza.cmn.redpacket.callback.OpenRedPacketView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * 领取红包：带上回复给发红包的人的寄语
 */
public class OpenRedPacketPresenter {

    private final OpenRedPacketView view;

    public OpenRedPacketPresenter(OpenRedPacketView view) {
        this.view = view;
    }

    public void openRedPacket(Activity activity, String packetId, String message, int packetStatus, String eventId) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("领取红包")
                .setUrl(ApiUrls.NAPI_HOST + "Api/RedPacket/open?")
                .addParam("packet_id", packetId)
                .addParam("message", message)
                .addParam("packet_status", String.valueOf(packetStatus))
                .addParam("event_id", eventId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new RedPacketResponse() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onGetMoneySuccess(GetRedPacketMoney.parse(data == null ? new JSONObject() : data));
                    }

                    @Override
                    void onFailed(int code, String msg, JSONObject json) {
                        view.onGetMoneyFailed(code, msg, json);
                    }
                });
    }
}
