package com.cyvaza.framework.presenters.refresh;

import android.content.Context;

import syvelio.im.chatkit.widgets.CIM_RefreshHeader;

/** The app's pull-to-refresh header over a list template: the framework's text header. */
public class JY_RefreshHeader extends CIM_RefreshHeader {

    public JY_RefreshHeader(Context context) {
        super(context);
    }
}
