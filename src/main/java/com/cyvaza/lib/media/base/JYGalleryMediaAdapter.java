/*
 * Feeds a grid RecyclerView from a media cursor using three cell kinds: a warning cell at adapter
 * position 0, and capture or ordinary media cells chosen from the Media built from each cursor
 * row. getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches on the holder's class. Media cells get a square thumbnail size that
 * is computed from the grid once and then cached.
 */
package com.cyvaza.lib.media.base;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.ui.media.RecyclerViewCursorAdapter;
import com.cyvaza.lib.media.R;
import com.cyvaza.lib.media.base.holder.JYGalleryCaptureViewHolder;
import com.cyvaza.lib.media.base.holder.JYGalleryMediaViewHolder;
import com.cyvaza.lib.media.base.holder.JYGalleryWarningViewHolder;

public class JYGalleryMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    private static final int TYPE_CAPTURE = 1;
    private static final int TYPE_MEDIA = 2;
    private static final int TYPE_WARNING = 3;
    private final JYMediaListFragment fragment;
    private final RecyclerView recyclerView;
    private int itemSize;
    /**
     * Handed to the warning holder when it is created, not when it is bound.
     */
    private String warningText;

    public JYGalleryMediaAdapter(JYMediaListFragment fragment, RecyclerView recyclerView, String warningText) {
        super(null);
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.warningText = warningText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAPTURE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jy_media_item_capture, parent, false);
            return new JYGalleryCaptureViewHolder(fragment, itemView);
        } else if (viewType == TYPE_MEDIA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jy_media_item_media, parent, false);
            return new JYGalleryMediaViewHolder(fragment, itemView);
        } else if (viewType == TYPE_WARNING) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jy_layout_gallery_warning, parent, false);
            return new JYGalleryWarningViewHolder(itemView, warningText);
        }
        return null;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Dispatch is by holder class rather than view type: media cells get the row plus the
        // thumbnail size, capture cells get only the row, and the warning cell takes nothing from
        // the cursor.
        if (holder instanceof JYGalleryMediaViewHolder) {
            ((JYGalleryMediaViewHolder) holder).bind(cursor, getThumbSize(fragment.requireContext()));
        } else if (holder instanceof JYGalleryCaptureViewHolder) {
            ((JYGalleryCaptureViewHolder) holder).bindCursor(cursor);
        } else if (holder instanceof JYGalleryWarningViewHolder) {
            ((JYGalleryWarningViewHolder) holder).bindWarning();
        }
    }

    @Override
    public int getItemViewType(int position, Cursor cursor) {
        // Position 0 is always the warning cell, whatever the cursor holds, matching the single
        // header reported by getHeaderCount.
        if (position == 0) {
            return TYPE_WARNING;
        } else {
            return Media.valueOf(cursor).isCapture() ? TYPE_CAPTURE : TYPE_MEDIA;
        }
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    private int getThumbSize(Context context) {
        // Zero means not computed yet, so a result of zero is recomputed on the next call. The
        // layout manager must be a GridLayoutManager or the cast fails.
        if (itemSize == 0) {
            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int availableWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1);
            // Example: a 1080 px screen with 4 spans and 4 px spacing gives 1080 - 12 = 1068, then
            // 1068 / 4 = 267; with thumbnailScale 0.5 the cached size is 133.
            itemSize = availableWidth / spanCount;
            itemSize = (int) (itemSize * MediaSelectorConfig.getInstance().thumbnailScale);
        }
        return itemSize;
    }
}
