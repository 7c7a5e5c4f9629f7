package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.live.protocol.model.RichTextMsg;

/**
 * A piece of a secretary line with a link ("click"): a tap hands the link to the app's link
 * router, as on a system line.
 */
public class SecretaryTextClickSpan extends ClickableSpan {

    private final LiveChatSecretaryMessageHolder holder;
    private final String click;
    private final RichTextMsg piece;

    public SecretaryTextClickSpan(LiveChatSecretaryMessageHolder holder, String click, RichTextMsg piece) {
        this.holder = holder;
        this.click = click;
        this.piece = piece;
    }

    @Override
    public void onClick(@NonNull View widget) {
        SystemImageClickSpan.openLink(widget.getContext(), click);
    }

    @Override
    public void updateDrawState(@NonNull android.text.TextPaint paint) {
        paint.setUnderlineText(piece != null && piece.underline == LiveChatSecretaryMessageHolder.RICHTEXT_HAS_UNDERLINE);
    }
}
