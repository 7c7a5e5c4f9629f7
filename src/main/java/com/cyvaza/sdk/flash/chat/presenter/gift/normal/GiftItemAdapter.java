/*
 * Shows one page of gifts as grid cells and turns a tap on a cell into a gift selection. Each
 * holder shows a gift's name, icon, tag image and formatted diamond price. It also shows a
 * selector mark, which is visible only while the gift reports itself selected. A tap asks the
 * shared GiftManager whether selection is allowed and selects the tapped gift there. It then has
 * the owning GiftListPagerAdapter redraw every live page, so the selector marks on all pages
 * follow the new selection state. The list passed in is the page slice handed over by the pager
 * adapter.
 */
package com.cyvaza.sdk.flash.chat.presenter.gift.normal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.chat.presenter.gift.GiftPriceFormatter;

import java.util.List;

public class GiftItemAdapter extends RecyclerView.Adapter<GiftItemAdapter.GiftItemHolder> {

    FlashChatActivity activity;
    GiftListPagerAdapter pagerAdapter;
    List<GiftInfo> gifts;

    public GiftItemAdapter(FlashChatActivity activity, GiftListPagerAdapter pagerAdapter, List<GiftInfo> gifts) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public GiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the cell layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.live_ui_base_item_gift, parent, false);
        return new GiftItemHolder(view);
    }

    public class GiftItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView priceView;
        private TextView nameView;
        private ImageView tagView;
        private ImageView selectorView;
        /**
         * Set on every bind and read by onClick, so a recycled holder selects the gift it
         * currently shows.
         */
        private GiftInfo gift;

        public GiftItemHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            iconView = view.findViewById(R.id.live_ui_base_iv_gift);
            nameView = view.findViewById(R.id.live_ui_base_tv_gift_name);
            priceView = view.findViewById(R.id.live_ui_base_tv_gift_price);
            tagView = view.findViewById(R.id.live_ui_base_iv_gift_tag);
            selectorView = view.findViewById(R.id.live_ui_base_iv_selector);
        }

        public void bind(GiftInfo gift) {
            this.gift = gift;
            nameView.setText(gift.getName());
            Glide.with(activity).load(gift.getIconUrl()).into(iconView);
            Glide.with(activity).load(gift.getTagUrl()).into(tagView);
            // The price is formatted by GiftPriceFormatter first and then substituted into the
            // localized diamond-price template.
            priceView.setText(String.format(activity.getString(R.string.live_ui_base_live_room_diamond_price), GiftPriceFormatter.format(gift.getPrice())));
            selectorView.setVisibility(gift.isSelected() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // When canSelectGift returns false the tap is ignored and nothing is redrawn.
            if (GiftManager.getInstance().canSelectGift()) {
                GiftManager.getInstance().selectGift(gift);
                pagerAdapter.refreshAllPages();
            }
        }
    }
}
