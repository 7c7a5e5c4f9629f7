// Stand-in for the Yuntongxun (ECSDK) VoIP call SDK's device entry (no registry serves the SDK; a
// call service is not rebuilt): calls are not available. It hands out the setup manager (no
// cameras) and the call manager, whose every call fails at once.
package com.yuntongxun.ecsdk;

public final class ECDevice {

    private static final ECVoIPSetupManager SETUP = new ECVoIPSetupManager();
    private static final ECVoIPCallManager CALLS = new ECVoIPCallManager();

    private ECDevice() {
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return SETUP;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return CALLS;
    }
}
