package com.cyvaza.cmn.redpacket.fragment;

/**
 * 我收到的红包
 */
public class MyReceivedRedPacketFragment extends RedPacketListFragment {

    @Override
    String getListType() {
        return "received";
    }
}
