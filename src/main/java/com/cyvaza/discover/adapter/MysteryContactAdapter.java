/*
 * Shows one header row followed by the users held in MysteryContactDataManager. Position 0 uses
 * the head holder, and every later position uses the user holder with its index shifted down by
 * one.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.discover.data.MysteryContactDataManager;
import com.cyvaza.discover.viewholder.MysteryContactHeadViewholder;
import com.cyvaza.discover.viewholder.MysteryContactUserViewholder;
import com.cyvaza.framework.beans.user.UserInfo;

/**
 * 拆秘密 adapter
 */
public class MysteryContactAdapter extends MageAdapterForActivity<UserInfo> {

    private int TYPE_HEAD = 0;
    private int TYPE_USER = 1;

    public MysteryContactAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {

        // The +1 is the header row, so with 0 users the list still shows the header.
        return MysteryContactDataManager.getInstance().getCount() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a user row.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_USER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is bound with item 0, the same item row 1 shows. User rows subtract one, so
        // position 1 maps to item 0 and position 3 to item 2.
        if (holder instanceof MysteryContactHeadViewholder)
            ((MysteryContactHeadViewholder) holder).setData(MysteryContactDataManager.getInstance().getItem(position));
        if (holder instanceof MysteryContactUserViewholder)
            ((MysteryContactUserViewholder) holder).setData(MysteryContactDataManager.getInstance().getItem(position - 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than TYPE_HEAD builds a user holder.
        if (viewType == TYPE_HEAD) {
            View holderView = inflate(parent, MysteryContactHeadViewholder.LAYOUT_ID);
            return new MysteryContactHeadViewholder(activity, holderView);
        } else {
            View holderView = inflate(parent, MysteryContactUserViewholder.LAYOUT_ID);
            return new MysteryContactUserViewholder(activity, holderView);
        }



    }
}
