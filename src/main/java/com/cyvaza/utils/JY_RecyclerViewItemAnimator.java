package com.cyvaza.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The lists' row animator: a changed row is redrawn in place (no cross-fade), so that a row that
 * changes its state (a voice that starts or stops) does not blink.
 */
public class JY_RecyclerViewItemAnimator extends DefaultItemAnimator {

    public JY_RecyclerViewItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
