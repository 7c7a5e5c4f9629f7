/*
 * Adapts the LookedMeDataManager singleton to a single-type list, inflating a LookedMeViewholder
 * for each row and binding it with the manager's item at that position.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.discover.data.LookedMeDataManager;
import com.cyvaza.discover.viewholder.LookedMeViewholder;
import com.cyvaza.framework.beans.user.UserInfo;

public class LookedMeAdapter extends MageAdapterForActivity<UserInfo> {


    public LookedMeAdapter(@NonNull Activity activity) {
        super(activity);
    }



    @Override
    public int getItemCount() {
        // A null list gives a count of 0, otherwise the manager's count is used.
        if (LookedMeDataManager.getInstance().getList() == null)
            return 0;
        else
            return LookedMeDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LookedMeViewholder)
            ((LookedMeViewholder) holder).setData(LookedMeDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is not consulted.
        View holderView = inflate(parent, LookedMeViewholder.LAYOUT_ID);

        return new LookedMeViewholder(activity, holderView);
    }
}
