package com.cyvaza.sdk.vc.chat.component;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.chat.VideoChatActivity;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.framework.bean.FlashConfig;

/** The tip line under the top bar: the flash config's tip text. */
public class StatusBar {

    private final TextView tipText;

    public StatusBar(VideoChatActivity activity, VideoChatPresenter presenter) {
        tipText = activity.findViewById(R.id.lib_vc_tip_text);
    }

    public void showTip() {
        FlashConfig config = VideoChatConfig.getInstance().getFlashConfig();
        tipText.setText(config == null ? "" : config.getTipText());
        tipText.setVisibility(View.VISIBLE);
    }

    public void hideTip() {
        tipText.setVisibility(View.GONE);
    }
}
