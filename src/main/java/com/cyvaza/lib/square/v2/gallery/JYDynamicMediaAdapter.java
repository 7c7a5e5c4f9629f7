/*
 * Feeds a cursor of media rows into a grid RecyclerView, giving every row the same view type and
 * binding each holder with its row and one shared item width. The width is worked out once from
 * the screen width, the grid spacing dimension and the span count, then scaled by the selector's
 * thumbnail scale and reused for every bind.
 */
package com.cyvaza.lib.square.v2.gallery;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.ui.media.RecyclerViewCursorAdapter;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.gallery.base.JYDynamicMediaListFragment;
import com.cyvaza.lib.square.v2.gallery.holder.JYDynamicGalleryMediaViewHolder;

public class JYDynamicMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_MEDIA = 0x02;

    private final JYDynamicMediaListFragment fragment;

    private final RecyclerView recyclerView;

    private int cachedItemWidth;
    private String sourceId;


    /**
     * The base adapter starts with a null cursor, so nothing is shown until it is given one.
     */
    public JYDynamicMediaAdapter(JYDynamicMediaListFragment fragment, RecyclerView recyclerView, String sourceId) {
        super(null);
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.sourceId = sourceId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_MEDIA) {
            View itemMediaView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jy_square_galley_item_media, parent, false);
            holder = new JYDynamicGalleryMediaViewHolder(fragment, itemMediaView);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {

        if (holder instanceof JYDynamicGalleryMediaViewHolder) {
            JYDynamicGalleryMediaViewHolder mediaViewHolder = (JYDynamicGalleryMediaViewHolder) holder;
            // The width is computed lazily on the first bind, when the RecyclerView already has
            // its layout manager.
            mediaViewHolder.bind(cursor, computeItemWidth(fragment.requireContext()));
        }
    }

    private int computeItemWidth(Context context) {

        // The width is cached and recomputed only while it is still 0, so a later change of span
        // count or screen width does not reach it.
        if (cachedItemWidth == 0) {
            // The RecyclerView must use a GridLayoutManager, or this cast throws.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();

            // Example: a 1080 px screen, 4 px spacing and 4 spans give (1080 - 4 × 3) / 4 = 267; a
            // scale of 0.5 then gives 133, because the int cast truncates.
            cachedItemWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1)) / spanCount;
            cachedItemWidth = (int) (cachedItemWidth * MediaSelectorConfig.getInstance().thumbnailScale);
        }

        return cachedItemWidth;
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        // Every position reports VIEW_TYPE_MEDIA, the only type that onCreateViewHolder builds a
        // holder for.
        return VIEW_TYPE_MEDIA;
    }
}
