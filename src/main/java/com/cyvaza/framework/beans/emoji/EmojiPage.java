package com.cyvaza.framework.beans.emoji;

import android.widget.GridView;

/**
 * One page of the emoji panel: the grid that shows its emojis.
 */
public class EmojiPage {

    private final GridView view;

    public EmojiPage(GridView view) {
        this.view = view;
    }

    public GridView getView() {
        return view;
    }
}
