package com.cyvaza.sdk.flash.chat.controller;

import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.widget.FlashToast;

/**
 * The VoIP call's set-up: whether the engine connects before a user is matched (the config's
 * preConnect value, else the device's switch), and the renewal tip when no chat is left.
 */
public class VoipCallPresenter extends ChatPresenter {

    private String preConnect;
    private boolean preConnectEnabled;
    private boolean renewTipShown;

    public VoipCallPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void preConnect(String preConnect) {
        this.preConnect = preConnect;
        preConnectEnabled = "1".equals(preConnect);
    }

    public void onPreConnectEnabled() {
        preConnectEnabled = true;
    }

    public void onPreConnectDisabled() {
        preConnectEnabled = false;
    }

    public boolean isPreConnectEnabled() {
        return preConnectEnabled;
    }

    /** A new call: the renewal tip may show again. */
    public void reset() {
        renewTipShown = false;
    }

    public void showRenewTip() {
        if (!renewTipShown) {
            renewTipShown = true;
            FlashToast.show(activity, "闪聊次数已用完，续费后可继续");
        }
    }
}
