package com.cyvaza.pages.loader;

import android.content.Context;
import android.view.View;

import com.cyvaza.framework.R;
import com.cyvaza.template.empty.EmptyStatus;

/** Builds a list screen's empty page; enabled, it has a button that loads the list again. */
public class EmptyPageBuilder {

    private boolean enabled;

    public EmptyPageBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public EmptyStatus build(Context context, View.OnClickListener reloadListener) {
        return new EmptyStatus(context, context.getString(R.string.jy_template_status_empty),
                enabled ? context.getString(R.string.jy_template_status_refresh) : null, reloadListener);
    }
}
