/*
 * Adapts the SignInTodayDataManager singleton to a single-type list of SignInTodayUserViewholder
 * rows, each bound with the item at its position.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.discover.data.SignInTodayDataManager;
import com.cyvaza.framework.beans.user.UserInfo;

public class SignInTodayUserAdapter extends MageAdapterForActivity<UserInfo> {


    public SignInTodayUserAdapter(@NonNull Activity activity) {
        super(activity);
    }



    @Override
    public int getItemCount() {
        // The count comes straight from the manager, without the null-list check the sibling
        // adapters do.
        return SignInTodayDataManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SignInTodayUserViewholder)
            ((SignInTodayUserViewholder) holder).setData(SignInTodayDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored.
        View holderView = inflate(parent, SignInTodayUserViewholder.LAYOUT_ID);

        return new SignInTodayUserViewholder(activity, holderView);
    }
}
