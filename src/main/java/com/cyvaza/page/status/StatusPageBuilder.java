package com.cyvaza.page.status;

import android.content.Context;
import android.view.View;

/**
 * A list page's status page ({@link com.cyvaza.view.status.EmptyPageBuilder}) under the name the
 * youplus moment pages use: an image, a text and a button, built with its tap listener; the page
 * then takes the view.
 */
public class StatusPageBuilder extends com.cyvaza.view.status.EmptyPageBuilder implements BadNetworkStatus {

    private View view;

    public StatusPageBuilder setImage(int imageRes) {
        setIconRes(imageRes);
        return this;
    }

    public StatusPageBuilder setText(CharSequence text) {
        setMessage(text);
        return this;
    }

    @Override
    public StatusPageBuilder setShowButton(boolean showButton) {
        super.setShowButton(showButton);
        return this;
    }

    public StatusPageBuilder build(Context context, View.OnClickListener listener) {
        setClickListener(context, listener);
        view = build();
        return this;
    }

    public View getView() {
        return view;
    }
}
