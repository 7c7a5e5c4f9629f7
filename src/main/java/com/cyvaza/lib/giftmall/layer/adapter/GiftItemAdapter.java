/*
 * Shows one page of purchasable gifts in a RecyclerView: the paging adapter supplies a slice of
 * GiftBeans, createHolder inflates a GiftAreaItemHolder per cell, and bindHolder hands it the gift
 * at that position. Whether the Activity or the Fragment is used is fixed by which constructor
 * ran, and every holder receives the same dialog.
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

import com.cyvaza.lib.giftmall.layer.viewholder.GiftAreaItemHolder;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物分页中单页礼物的adapter
 */
public class GiftItemAdapter extends RecyclerView.Adapter<GiftAreaItemHolder> {

   private Activity activity;

   private AppCompatDialog dialog ;

   private Fragment fragment;

    /**
     * Replaced by the constructor argument in both constructors, so the item count is the size of
     * the slice passed in.
     */
    private List<GiftBean> gifts = new ArrayList<>();

    public GiftItemAdapter(Activity activity, GiftListPagerAdapter pagerAdapter,
                           AppCompatDialog d,List<GiftBean> gifts) {
        this.activity = activity;
        this.dialog = d ;
        this.gifts = gifts;
    }

    public GiftItemAdapter(Fragment fragment, GiftListPagerAdapter pagerAdapter,
                           AppCompatDialog d,List<GiftBean> gifts) {
        this.fragment = fragment;
        this.dialog = d ;
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public GiftAreaItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftAreaItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    public GiftAreaItemHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The Activity takes precedence when set; the Fragment path takes its context from
        // getActivity(), so cells should only be created while the fragment is attached.
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(GiftAreaItemHolder.LAYOUT_ID, parent, false);
            return new GiftAreaItemHolder(activity, view, dialog);
        } else if (fragment != null) {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(GiftAreaItemHolder.LAYOUT_ID, parent, false);
            return new GiftAreaItemHolder(fragment, view, dialog);
        }
        return null;
    }

    public void bindHolder(@NonNull GiftAreaItemHolder holder, int position) {
        // Position indexes directly into the page slice, so position 0 is the first gift of this
        // page, not of the whole list.
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

}
