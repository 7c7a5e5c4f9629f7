package com.cyvaza.template.empty;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A status page of a list screen (TP_Base_A/F's empty and bad-network pages): a tip and, when the
 * page has one, a button whose click is handed to the page's listener.
 */
public class EmptyStatus {

    private final View statusView;

    public EmptyStatus(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        tipView.setTextColor(0xFF666666);
        tipView.setGravity(Gravity.CENTER);
        layout.addView(tipView);
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(listener);
            layout.addView(button);
        }
        statusView = layout;
    }

    /** An icon above the tip; 0 shows none. */
    public EmptyStatus setIcon(int iconRes) {
        if (iconRes != 0) {
            android.widget.ImageView icon = new android.widget.ImageView(statusView.getContext());
            icon.setImageResource(iconRes);
            ((LinearLayout) statusView).addView(icon, 0);
        }
        return this;
    }

    public View getStatusView() {
        return statusView;
    }
}
