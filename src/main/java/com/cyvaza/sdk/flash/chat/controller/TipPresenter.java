package com.cyvaza.sdk.flash.chat.controller;

import android.widget.TextView;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;

import syvelio.mage.utils.StringUtils;

/** The start layer's title and tip: the flash config's, else the page's own. */
public class TipPresenter extends ChatPresenter {

    public TipPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void init() {
        FCConfigBean config = FlashSdk.getInstance().getConfig();
        if (!StringUtils.isEmpty(config.getTitle())) {
            ((TextView) activity.findViewById(R.id.lib_fc_title)).setText(config.getTitle());
        }
        if (!StringUtils.isEmpty(config.getText())) {
            ((TextView) activity.findViewById(R.id.lib_fc_tip)).setText(config.getText());
        }
    }
}
