package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.live.protocol.model.RichTextMsg;

/**
 * An image of a secretary line with a link ("click"): a tap hands the link to the app's link
 * router, as on a system line.
 */
public class SecretaryImageClickSpan extends ClickableSpan {

    private final LiveChatSecretaryMessageHolder holder;
    private final String click;
    private final RichTextMsg piece;

    public SecretaryImageClickSpan(LiveChatSecretaryMessageHolder holder, String click, RichTextMsg piece) {
        this.holder = holder;
        this.click = click;
        this.piece = piece;
    }

    @Override
    public void onClick(@NonNull View widget) {
        SystemImageClickSpan.openLink(widget.getContext(), click);
    }

}
