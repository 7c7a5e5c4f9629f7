package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import androidx.annotation.NonNull;

import com.cyvaza.live.protocol.model.RichTextMsg;

/**
 * A piece of a secretary line with a link ("click"): a tap hands the link to the app's link
 * router, as on a system line.
 */
public class SecretaryTextClickSpan extends LinkClickSpan {

    private final RichTextMsg piece;

    public SecretaryTextClickSpan(LiveChatSecretaryMessageHolder holder, String click, RichTextMsg piece) {
        super(click);
        this.piece = piece;
    }

    @Override
    public void updateDrawState(@NonNull android.text.TextPaint paint) {
        paint.setUnderlineText(piece != null && piece.underline == LiveChatSecretaryMessageHolder.RICHTEXT_HAS_UNDERLINE);
    }
}
