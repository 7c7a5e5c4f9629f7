package com.cyvaza.cmn.handler.core;

import android.app.Activity;

import com.cyvaza.cmn.handler.callback.MessageCallback;

/**
 * The scroll handler under the package the square list imports; the body is
 * {@link com.cyvaza.cmn.handler.impl.ScrollHandler}'s.
 */
public class ScrollHandler extends com.cyvaza.cmn.handler.impl.ScrollHandler {

    public ScrollHandler(Activity activity, MessageCallback callback) {
        super(activity, callback);
    }
}
