package com.cyvaza.statuspage.builder;

import android.content.Context;
import android.view.View;

/** A list page's status page ({@link com.cyvaza.view.status.EmptyPageBuilder}) under the names the topic list uses. */
public class EmptyPageBuilder extends com.cyvaza.view.status.EmptyPageBuilder {

    public EmptyPageBuilder setImage(int iconRes) {
        setIconRes(iconRes);
        return this;
    }

    @Override
    public EmptyPageBuilder setTip(CharSequence tip) {
        super.setTip(tip);
        return this;
    }

    @Override
    public EmptyPageBuilder setShowButton(boolean showButton) {
        super.setShowButton(showButton);
        return this;
    }

    public EmptyPageBuilder setButtonListener(Context context, View.OnClickListener listener) {
        setClickListener(context, listener);
        return this;
    }
}
