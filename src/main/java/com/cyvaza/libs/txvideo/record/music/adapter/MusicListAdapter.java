/*
 * Binds a list of MusicBean entries to MusicListViewholder rows inside a fragment's RecyclerView.
 * Every row uses the single layout in MusicListViewholder.LAYOUT_ID. Each holder receives the
 * fragment so its taps can reach MusicListFragment.
 */
package com.cyvaza.libs.txvideo.record.music.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;

import java.util.ArrayList;

/**
 * 音乐列表adapter
 * 
 */

public class MusicListAdapter extends MageAdapterForFragment<MusicBean> {

    
    public MusicListAdapter(@NonNull Fragment f, @NonNull ArrayList<MusicBean> list) {
        super(f, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, MusicListViewholder.LAYOUT_ID);
        // Passes the hosting fragment on so the holder can call its selectMusic and use its
        // downloader.
        return new MusicListViewholder(fragment, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MusicListViewholder gets data, since it is the only holder type this adapter
        // creates.
        if (holder instanceof MusicListViewholder) {
            ((MusicListViewholder) holder).setData(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the backing list held by the base adapter.
        return getDataSize();
    }
}
