package com.cyvaza.lib.media.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces grid cells evenly across spanCount columns, with no offsets for the first headerCount
 * adapter positions.
 */
public class JYGalleryItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int headerCount = 0;

    public JYGalleryItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public JYGalleryItemDecoration(int spanCount, int spacing, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < headerCount) {
            return;
        }
        // Header rows are subtracted so the first real item sits in column 0.
        int column = (position - headerCount) % spanCount;
        // Each cell gets a total horizontal inset of spacing*(spanCount-1)/spanCount. For example,
        // spanCount 3 and spacing 12 give left/right pairs of 0/8, 4/4 and 8/0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
