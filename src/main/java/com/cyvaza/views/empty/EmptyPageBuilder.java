package com.cyvaza.views.empty;

import android.content.Context;
import android.view.View;

import com.cyvaza.template.empty.EmptyStatus;

/**
 * A list page's empty page with its own tip (and icon); with the button visible, a tap goes to the
 * given listener: by default the button loads the list again, or it has its own text.
 * {@code com.cyvaza.ui.empty.EmptyPageBuilder} is the same builder under the name other pages use.
 */
public class EmptyPageBuilder {

    private CharSequence tip = "";
    private boolean buttonVisible = true;
    private CharSequence buttonText;
    private int iconRes;

    public EmptyPageBuilder setTip(CharSequence tip) {
        this.tip = tip;
        return this;
    }

    public EmptyPageBuilder setTipText(CharSequence tip) {
        return setTip(tip);
    }

    public EmptyPageBuilder setButtonText(CharSequence text) {
        buttonText = text;
        return this;
    }

    public EmptyPageBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public EmptyPageBuilder setButtonVisible(boolean visible) {
        buttonVisible = visible;
        return this;
    }

    public EmptyStatus build(Context context, View.OnClickListener reloadListener) {
        CharSequence text = buttonText != null ? buttonText
                : context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh);
        return new EmptyStatus(context, tip, buttonVisible ? text : null, reloadListener).setIcon(iconRes);
    }
}
