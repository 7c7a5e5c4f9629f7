package com.cyvaza.cmn.redpacket.fragment;

/**
 * The same list as MySendRedPacketFragment, under the name the Baihe red packet page
 * (BHMyRedPacketActivity) gives it.
 */
public class BHMySendRedPacketFragment extends MySendRedPacketFragment {
}
