/*
 * Feeds the album list from the static AlbumManager instead of a list of its own. The item count
 * and each bound album are read from AlbumManager on every call, so rows show whatever it holds at
 * that moment.
 */
package com.cyvaza.gallery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.gallery.manager.AlbumManager;
import com.cyvaza.gallery.viewholder.AlbumsViewHolder;

public class AlbumListAdapter extends MageAdapterForActivity {

    public AlbumListAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // No list is passed to the superclass, so the count comes only from AlbumManager.
        return AlbumManager.getAlbumCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ((AlbumsViewHolder) viewHolder).setData(AlbumManager.getAlbumAt(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contentView = inflateView(parent, AlbumsViewHolder.LAYOUT_ID);
        // The holder gets the activity so that its click can start the photo screen.
        return new AlbumsViewHolder(activity, contentView);

    }

}
