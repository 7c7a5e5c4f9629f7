/*
 * Looks up the module registered as "RedPacket" in the CmnSDK singleton and returns it as a
 * RedPacketRouter, or null when it is absent or of another type.
 */
package com.cyvaza.cmn.redpacket;

import com.cyvaza.cmn.module.CmnSDK;
import com.cyvaza.cmn.module.ModuleService;

public abstract class RedPacketManager {

    public static final String MODULE_NAME = "RedPacket";

    public static RedPacketRouter getRouter() {
        ModuleService service = CmnSDK.getInstance().getModule(MODULE_NAME);
        if (service instanceof RedPacketRouter) {
            return (RedPacketRouter) service;
        }
        return null;
    }
}
