package com.cyvaza.cmn.redpacket.callback;

import com.cyvaza.cmn.redpacket.bean.GetRedPacketMoney;

import org.json.JSONObject;

/**
 * 领取红包（OpenRedPacketPresenter）的结果
 */
public interface OpenRedPacketView {
    void onGetMoneySuccess(GetRedPacketMoney money);

    void onGetMoneyFailed(int code, String msg, JSONObject json);
}
