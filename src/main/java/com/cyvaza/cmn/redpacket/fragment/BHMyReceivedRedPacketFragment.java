package com.cyvaza.cmn.redpacket.fragment;

/**
 * The same list as MyReceivedRedPacketFragment, under the name the Baihe red packet page
 * (BHMyRedPacketActivity) gives it.
 */
public class BHMyReceivedRedPacketFragment extends MyReceivedRedPacketFragment {
}
