package com.cyvaza.cmn.redpacket.fragment;

/**
 * 我发出的红包
 */
public class MySendRedPacketFragment extends RedPacketListFragment {

    @Override
    String getListType() {
        return "sent";
    }
}
