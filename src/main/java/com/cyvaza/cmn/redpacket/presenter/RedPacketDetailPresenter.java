package com.cyvaza.cmn.redpacket.presenter;

import android.app.Activity;

import com.cyvaza.cmn.redpacket.bean.RedPacketBean;
import com.cyvaza.cmn.redpacket.callback.RedPacketDetailView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 红包详情：页头是红包本身，其下每位领取人一行，过期未领的红包最后一行是过期提示
 */
public class RedPacketDetailPresenter {

    private final RedPacketDetailView view;

    public RedPacketDetailPresenter(RedPacketDetailView view) {
        this.view = view;
    }

    public void requestPacketDetail(Activity activity, String packetId, int packetStatus) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("红包详情")
                .setUrl(ApiUrls.NAPI_HOST + "Api/RedPacket/detail?")
                .addParam("packet_id", packetId)
                .addParam("packet_status", String.valueOf(packetStatus))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new RedPacketResponse() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        JSONObject packet = data == null ? null : data.optJSONObject("packet");
                        if (packet == null) {
                            view.retryLoad();
                            return;
                        }
                        ArrayList<RedPacketBean> rows = rows(packet, data.optJSONArray("list"));
                        view.onDetailLoaded(rows.get(0), rows);
                    }

                    @Override
                    void onFailed(int code, String msg, JSONObject json) {
                        view.retryLoad();
                    }
                });
    }

    static ArrayList<RedPacketBean> rows(JSONObject packet, JSONArray receivers) {
        ArrayList<RedPacketBean> rows = new ArrayList<>();
        rows.add(RedPacketBean.parse(packet, RedPacketBean.TYPE_HEAD));
        for (int i = 0; receivers != null && i < receivers.length(); i++) {
            rows.add(RedPacketBean.parse(receivers.optJSONObject(i), RedPacketBean.TYPE_RECEIVER));
        }
        if (packet.optInt("get_status") == 3) {
            rows.add(RedPacketBean.parse(packet, RedPacketBean.TYPE_OVERTIME));
        }
        return rows;
    }
}
