/*
 * Grid adapter for one page of backpack gifts: it binds each gift's name, icon, tag image, count
 * and selection marker, and on a tap updates the gift store's selection. After a tap it asks the
 * pager adapter to refresh, which rebuilds the pages so every marker is drawn again from each
 * gift's selected state.
 */
package com.cyvaza.sdk.flash.chat.presenter.gift.backpack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;

import java.util.List;

/**
 * desc：背包的礼物items
 */

public class FCBackpackGiftItemAdapter extends RecyclerView.Adapter<FCBackpackGiftItemAdapter.GiftItemHolder> {


    public FCBackpackGiftItemAdapter(FCPresenterManager presenterManager, BackpackGiftListPagerAdapter pagerAdapter, List<Gift> gifts) {
        this.presenterManager = presenterManager;
        this.pagerAdapter = pagerAdapter;
        // The list is the page's slice from the pager adapter, so positions here are relative to
        // that page.
        this.gifts = gifts;
    }

    BackpackGiftListPagerAdapter pagerAdapter;

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    List<Gift> gifts;
    FCPresenterManager presenterManager;

    @Override
    public GiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the view itself.
        View view = LayoutInflater.from(presenterManager.getActivity()).inflate(R.layout.live_ui_base_item_gift, parent, false);

        return new GiftItemHolder(view);
    }

    public class GiftItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView nameView;
        private TextView priceView;
        private ImageView tagView;
        private ImageView selectorView;

        /**
         * Kept from the last bind so a tap acts on the gift currently shown in this holder.
         */
        private Gift gift;

        public GiftItemHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            iconView = itemView.findViewById(R.id.live_ui_base_iv_gift);
            nameView = itemView.findViewById(R.id.live_ui_base_tv_gift_name);
            priceView = itemView.findViewById(R.id.live_ui_base_tv_gift_price);
            tagView = itemView.findViewById(R.id.live_ui_base_iv_gift_tag);
            selectorView = itemView.findViewById(R.id.live_ui_base_iv_selector);

        }

        public void bind(Gift gift) {
            this.gift = gift;

            nameView.setText(gift.getName());
            Glide.with(presenterManager.getActivity()).load(gift.getIconUrl()).into(iconView);
            Glide.with(presenterManager.getActivity()).load(gift.getTagUrl()).into(tagView);
            // The price label shows the gift's count, formatted through the count string resource.
            priceView.setText(String.format(presenterManager.getActivity().getString(R.string.live_ui_base_live_room_gift_count), String.valueOf(gift.getCount())));
            // The marker is drawn only from the gift's own flag, so it changes on screen only
            // after a rebind.
            selectorView.setVisibility(gift.isSelected() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {

            // Taps do nothing while the store reports it is not selectable.
            if (GiftStore.instance().isSelectable()) {
                GiftStore.instance().select(gift);
                // Stores the position within this page's slice, not in the whole list: the second
                // gift on page 1 records 1.
                GiftStore.instance().setSelectedPosition(getAdapterPosition());

                // The pager returns POSITION_NONE, so this rebuilds all pages rather than only
                // this grid.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
