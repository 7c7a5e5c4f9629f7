package com.cyvaza.cmn.media.selector.ui.media;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.R;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumLoader;
import com.cyvaza.cmn.media.selector.model.MediaListViewModel;

import java.io.File;

/**
 * The media grid of one album over the media cursor: a tap on a cell goes to the fragment's click
 * listener, a tap on its check mark picks or drops the media (in the view model's picks) and goes
 * to the check listener.
 */
public class AlbumMediaAdapter extends RecyclerView.Adapter<AlbumMediaAdapter.MediaHolder> {

    private final CmnMediaListFragment fragment;
    private Cursor cursor;

    public AlbumMediaAdapter(CmnMediaListFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
    }

    public void applyCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmn_item_media_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        cursor.moveToPosition(position);
        Media media = Media.valueOf(cursor);
        MediaListViewModel viewModel = fragment.getViewModel();
        AlbumLoader tracker = viewModel.getTracker();
        if (media.isCapture()) {
            holder.thumbnail.setImageResource(android.R.drawable.ic_menu_camera);
            holder.check.setVisibility(View.GONE);
        } else {
            Glide.with(holder.thumbnail).load(new File(media.path)).centerCrop().into(holder.thumbnail);
            holder.check.setVisibility(View.VISIBLE);
            int num = tracker == null ? Integer.MIN_VALUE : tracker.checkedNumOf(media);
            holder.check.setSelected(num != Integer.MIN_VALUE);
            holder.check.setText(num == Integer.MIN_VALUE ? "" : String.valueOf(num));
        }
        holder.thumbnail.setOnClickListener(v -> {
            if (fragment.getClickListener() != null) fragment.getClickListener().onMediaClicked(media, position);
        });
        holder.check.setOnClickListener(v -> {
            viewModel.toggleSelection(media);
            notifyDataSetChanged();
            if (fragment.getCheckListener() != null) fragment.getCheckListener().onMediaChecked(media, position);
        });
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
            check = itemView.findViewById(R.id.media_check);
        }
    }
}
