package com.cyvaza.libs.login.TabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The login page's tab strip, on the material tab layout; its callers use the material tab
 * layout's own API.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
