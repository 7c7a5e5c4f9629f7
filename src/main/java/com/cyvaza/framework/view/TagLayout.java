package com.cyvaza.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag layout ({@link com.cyvaza.libs.framework.view.TagLayout}) under the name the fate
 * circle's topic classify page uses, with its tap listener under the name that page gives it.
 */
public class TagLayout extends com.cyvaza.libs.framework.view.TagLayout {

    public interface TagClickListener extends OnTagClickListener {
    }

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
