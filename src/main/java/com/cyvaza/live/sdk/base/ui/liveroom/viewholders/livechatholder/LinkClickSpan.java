package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.welveto.lib_golink.GoLink;

import org.json.JSONException;
import org.json.JSONObject;

/** A piece of a system or secretary line with a link ("click"): a tap hands the link to the app's link router. */
class LinkClickSpan extends ClickableSpan {

    private final String click;

    LinkClickSpan(String click) {
        this.click = click;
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
