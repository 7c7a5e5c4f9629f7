/*
 * Shows one page of backpack gifts in a RecyclerView: the paging adapter hands it a fixed slice of
 * gifts, createHolder inflates a BackpackAreaItemHolder for each cell, and bindHolder passes the
 * GiftBean at that position to the holder. The host is either an Activity or a Fragment, whichever
 * constructor was used, and the same dialog reference is handed to every holder it creates.
 */
package com.cyvaza.lib.giftmall.layer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.giftmall.layer.viewholder.BackpackAreaItemHolder;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;

import java.util.List;

/**
 * 背包分页中单页礼物的adapter
 */
public class BackpackItemAdapter extends RecyclerView.Adapter<BackpackAreaItemHolder> {

   /**
    * Set only by the Activity constructor; when non-null it takes precedence over fragment in
    * createHolder.
    */
   private Activity activity;

    private AppCompatDialog dialog ;

   private Fragment fragment;

    /**
     * The page's slice of gifts; its size is the item count, and adapter positions index straight
     * into it.
     */
    private List<GiftBean> gifts;

    public BackpackItemAdapter(Activity activity,
                               BackpackListPagerAdapter pagerAdapter,
                               AppCompatDialog d,
                               List<GiftBean> gifts) {
        this.activity = activity;
        this.gifts = gifts;
        this.dialog = d ;
    }

    public BackpackItemAdapter(Fragment fragment,
                               BackpackListPagerAdapter pagerAdapter,
                               AppCompatDialog d,
                               List<GiftBean> gifts) {
        this.fragment = fragment;
        this.gifts = gifts;
        this.dialog = d;
    }

    @NonNull
    @Override
    public BackpackAreaItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BackpackAreaItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public BackpackAreaItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Fragment-hosted adapters inflate with fragment.getActivity() as the context, so that
        // path needs the fragment to be attached when cells are created.
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(BackpackAreaItemHolder.LAYOUT_ID, parent, false);
            return new BackpackAreaItemHolder(activity, view, dialog);
        } else if (fragment != null) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(BackpackAreaItemHolder.LAYOUT_ID, parent, false);
            return new BackpackAreaItemHolder(fragment, view, dialog);
        }
        return null;
    }

    public void bindHolder(@NonNull BackpackAreaItemHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

}
