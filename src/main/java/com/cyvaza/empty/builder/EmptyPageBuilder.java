package com.cyvaza.empty.builder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A list's empty page ({@link com.cyvaza.view.status.EmptyPageBuilder}) under the names the charm
 * boards call: the tip by its resource, then inflated for the page and its view taken.
 */
public class EmptyPageBuilder extends com.cyvaza.view.status.EmptyPageBuilder {

    private View view;

    @Override
    public EmptyPageBuilder setShowButton(boolean showButton) {
        super.setShowButton(showButton);
        return this;
    }

    public EmptyPageBuilder setTips(Context context, int tipRes) {
        setMessage(context.getString(tipRes));
        return this;
    }

    public EmptyPageBuilder inflate(Activity activity, View.OnClickListener listener) {
        setClickListener(activity, listener);
        view = build();
        return this;
    }

    public View getView() {
        return view;
    }

    /** setShowButton, under the name the true words lists call (the button reloads). */
    public EmptyPageBuilder setShowRefresh(boolean showRefresh) {
        return setShowButton(showRefresh);
    }

    @Override
    public EmptyPageBuilder setTip(CharSequence tip) {
        super.setTip(tip);
        return this;
    }

    public EmptyPageBuilder setTipText(CharSequence tip) {
        return setTip(tip);
    }

    /** The page's view, its button telling the listener. */
    public View build(Activity activity, View.OnClickListener listener) {
        return inflate(activity, listener).getView();
    }
}
