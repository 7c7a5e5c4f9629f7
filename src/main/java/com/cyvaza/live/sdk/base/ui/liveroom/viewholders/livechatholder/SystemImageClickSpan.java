package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.live.protocol.model.RichTextMsg;
import com.welveto.lib_golink.GoLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image of a system line with a link ("click"): a tap hands the link to the app's link router.
 */
public class SystemImageClickSpan extends ClickableSpan {

    private final LiveChatSystemMessageHolder holder;
    private final String click;
    private final RichTextMsg piece;

    public SystemImageClickSpan(LiveChatSystemMessageHolder holder, String click, RichTextMsg piece) {
        this.holder = holder;
        this.click = click;
        this.piece = piece;
    }

    @Override
    public void onClick(@NonNull View widget) {
        openLink(widget.getContext(), click);
    }

    /** A link given as a JSON object ({"go": …}) or as a bare "go" value. */
    static void openLink(Context context, String click) {
        try {
            GoLink.open(context, new JSONObject(click));
        } catch (JSONException e) {
            GoLink.open(context, click);
        }
    }
}
