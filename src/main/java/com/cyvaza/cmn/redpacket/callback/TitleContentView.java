package com.cyvaza.cmn.redpacket.callback;

import com.cyvaza.cmn.redpacket.bean.OpenRedPacket;

import org.json.JSONObject;

/**
 * 拆红包页的红包信息（RedPacketInfoPresenter）的结果：信息、失败，或没有数据
 */
public interface TitleContentView {
    void onOpenPacketSuccess(OpenRedPacket openRedPacket);

    void onOpenPacketFailed(int code, String msg, JSONObject json);

    void onInfoEmpty(JSONObject json);
}
