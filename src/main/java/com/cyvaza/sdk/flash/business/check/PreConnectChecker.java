package com.cyvaza.sdk.flash.business.check;

import syvelio.mage.store.CacheStore;

/**
 * Whether the chat connects to the VoIP engine before a user is matched, when the flash config
 * names no preConnect value: the switch kept on this device (off unless set).
 */
public class PreConnectChecker {

    public static boolean isEnabled() {
        return CacheStore.getInstance().getInt("lib_fc_pre_connect", 0) == 1;
    }
}
