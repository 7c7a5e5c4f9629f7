/*
 * Adds a fixed gap of `space` pixels above every RecyclerView item, the first one included, by
 * setting only the top offset.
 */
package com.cyvaza.jychatmsg.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 在 RecyclerView 各个 item 上方添加间距
 * */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
