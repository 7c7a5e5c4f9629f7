package com.cyvaza.sdk.flash.history;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;

/**
 * The hint layer over the record list while records are kept back: its text names the kept id,
 * its button acts through the listener set on it; it swallows touches meant for the list below.
 */
public class EmptyStateHelper {

    private View layer;
    private View.OnClickListener actionListener;

    public void show(Activity activity, FrameLayout parent, String text, String recordId) {
        if (layer == null) {
            layer = View.inflate(activity, R.layout.lib_fc_buy_privilege_no_data, null);
            layer.setOnTouchListener((v, event) -> true);
            // a dim veil, so the layer's white text reads over the blurred list
            layer.setBackgroundColor(0x99000000);
            layer.findViewById(R.id.flash_chat_record_privilege_buy_btn).setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
            });
            parent.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        ((TextView) layer.findViewById(R.id.flash_chat_record_privilege_txt)).setText(String.format(text, recordId));
        layer.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (layer != null) {
            layer.setVisibility(View.GONE);
        }
    }

    public void setOnActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }
}
