package com.cyvaza.cmn.redpacket.presenter;

import android.app.Activity;

import com.cyvaza.cmn.redpacket.bean.OpenRedPacket;
import com.cyvaza.cmn.redpacket.callback.TitleContentView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * 拆红包页打开时加载红包信息（发红包的人、寄语、当前用户的领取状态）
 */
public class RedPacketInfoPresenter {

    private final TitleContentView view;

    public RedPacketInfoPresenter(TitleContentView view) {
        this.view = view;
    }

    public void requestPacketInfo(Activity activity, String packetId, int packetStatus) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("红包信息")
                .setUrl(ApiUrls.NAPI_HOST + "Api/RedPacket/info?")
                .addParam("packet_id", packetId)
                .addParam("packet_status", String.valueOf(packetStatus))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new RedPacketResponse() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        if (data == null || data.length() == 0) {
                            view.onInfoEmpty(response);
                            view.onOpenPacketFailed(retcode, msg, response);
                        } else {
                            view.onOpenPacketSuccess(OpenRedPacket.parse(data));
                        }
                    }

                    @Override
                    void onFailed(int code, String msg, JSONObject json) {
                        view.onOpenPacketFailed(code, msg, json);
                    }
                });
    }
}
