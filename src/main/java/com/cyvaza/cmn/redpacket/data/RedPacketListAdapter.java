package com.cyvaza.cmn.redpacket.data;

import com.cyvaza.cmn.redpacket.bean.RedPacketBean;

import syvelio.mage.data.ListDataSource;

/**
 * 红包列表的数据源（详情页与我的红包列表的各行）
 */
public class RedPacketListAdapter extends ListDataSource<RedPacketBean, Object> {

    /** 页面销毁时释放数据 */
    public void release() {
        clear();
    }
}
