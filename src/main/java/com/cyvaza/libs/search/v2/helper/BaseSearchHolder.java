/*
 * Abstract base for search view holders; its constructor takes a root view and keeps nothing.
 */
package com.cyvaza.libs.search.v2.helper;

import android.view.View;

public abstract class BaseSearchHolder {

    public BaseSearchHolder(View rootView) {
    }

}
