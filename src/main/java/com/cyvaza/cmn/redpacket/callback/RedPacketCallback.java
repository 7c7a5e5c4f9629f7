/*
 * Receives results from red packet loading: a page of packets with total count and update time,
 * the config, and refresh signals.
 */
package com.cyvaza.cmn.redpacket.callback;

import com.cyvaza.cmn.redpacket.bean.RedPacketBean;
import com.cyvaza.cmn.redpacket.bean.RedPacketConfContent;

import java.util.ArrayList;

public interface RedPacketCallback {
    void onRedPacketsLoaded(ArrayList<RedPacketBean> list, long totalCount, String updateTime);

    void onConfLoaded(RedPacketConfContent conf);


    void onRefresh();
}
