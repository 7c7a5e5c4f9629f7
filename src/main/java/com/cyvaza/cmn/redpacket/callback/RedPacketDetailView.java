package com.cyvaza.cmn.redpacket.callback;

import com.cyvaza.cmn.redpacket.bean.RedPacketBean;

import java.util.ArrayList;

/**
 * 红包详情（RedPacketDetailPresenter）的结果：红包与详情页的各行；加载失败时 retryLoad
 */
public interface RedPacketDetailView {
    void onDetailLoaded(RedPacketBean redPacketBean, ArrayList<RedPacketBean> packetList);

    void retryLoad();
}
