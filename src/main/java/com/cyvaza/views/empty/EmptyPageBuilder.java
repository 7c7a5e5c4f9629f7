package com.cyvaza.views.empty;

import android.content.Context;
import android.view.View;

import com.cyvaza.template.empty.EmptyStatus;

/**
 * A list page's empty page with its own tip; with the button visible, a tap loads the list again.
 */
public class EmptyPageBuilder {

    private CharSequence tip = "";
    private boolean buttonVisible = true;

    public EmptyPageBuilder setTip(CharSequence tip) {
        this.tip = tip;
        return this;
    }

    public EmptyPageBuilder setButtonVisible(boolean visible) {
        buttonVisible = visible;
        return this;
    }

    public EmptyStatus build(Context context, View.OnClickListener reloadListener) {
        return new EmptyStatus(context, tip,
                buttonVisible ? context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh) : null, reloadListener);
    }
}
