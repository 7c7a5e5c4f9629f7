/*
 * Shows ProfileExtra items in a RecyclerView with two row kinds. Items whose first id is 231 get
 * an EditMonologueViewHolder, and every other item gets an EditInfoViewHolder. getItemViewType
 * supplies that id, onCreateViewHolder picks the holder class from it, and onBindViewHolder hands
 * each item to whichever holder it received.
 */
package com.cyvaza.lib.profile.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.profile.bean.ProfileExtra;
import com.cyvaza.lib.profile.viewholder.EditInfoViewHolder;
import com.cyvaza.lib.profile.viewholder.EditMonologueViewHolder;

public class EditInfoAdapter extends MageAdapterForActivity<ProfileExtra> {

    public EditInfoAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 231) {
            return new EditMonologueViewHolder(getActivity(), inflateView(parent, EditMonologueViewHolder.LAYOUT_ID));
        } else {
            return new EditInfoViewHolder(getActivity(), inflateView(parent, EditInfoViewHolder.LAYOUT_ID));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EditMonologueViewHolder) {
            ((EditMonologueViewHolder) holder).setData(getItem(position));
        } else {
            ((EditInfoViewHolder) holder).setData(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the item's first id, so every item needs a non-empty id list; that value is the
        // viewType tested against 231 when holders are created.
        return getItem(position).getIds().get(0);
    }
}
