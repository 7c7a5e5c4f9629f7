/*
 * Shows one page of the regular gift list as grid cells. It gets a slice of GiftManager's gifts
 * from the pager and inflates the same cell layout as the backpack list. Each holder shows the
 * name, icon, tag image and a diamond price built through GiftPriceFormatter, plus a selection
 * marker taken from isSelected(). A click, when GiftManager allows selection, records the gift and
 * calls the pager's refreshAll. That rebinds the live pages in place instead of recreating them.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.fragment.MageFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.GiftPriceFormatter;

import java.util.List;

/**
 * 礼物列表里面的每个礼物
 */
public class LiveUIBaseGiftItemAdapter extends RecyclerView.Adapter<LiveUIBaseGiftItemAdapter.GiftItemHolder> {
    /**
     * This page's slice from pageGifts, a subList view of the list returned by
     * GiftManager.getGifts().
     */
    List<GiftInfo> gifts;
    MageFragment fragment;
    /**
     * Owning pager, whose refreshAll redraws the selection markers on every live page.
     */
    LiveUIBaseGiftListPagerAdapter pagerAdapter;

    public LiveUIBaseGiftItemAdapter(MageFragment fragment,
                                     LiveUIBaseGiftListPagerAdapter pagerAdapter,
                                     List<GiftInfo> gifts) {
        this.fragment = fragment;
        this.pagerAdapter = pagerAdapter;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        // Position is within this page's slice, not the full gift list.
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public GiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View nView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.live_ui_base_item_gift, parent, false);
        return new GiftItemHolder(nView);
    }

    /**
     * 礼物 视图holder
     */
    public class GiftItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView nameView;
        private TextView priceView;
        private ImageView tagView;
        private ImageView selectorView;
        private GiftInfo gift;

        public GiftItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = itemView.findViewById(R.id.live_ui_base_iv_gift);
            nameView = itemView.findViewById(R.id.live_ui_base_tv_gift_name);
            priceView = itemView.findViewById(R.id.live_ui_base_tv_gift_price);
            tagView = itemView.findViewById(R.id.live_ui_base_iv_gift_tag);
            selectorView = itemView.findViewById(R.id.live_ui_base_iv_selector);
        }

        /**
         * Recycled holders are fully rebound here, marker included. The gift is stored for
         * onClick.
         */
        public void bind(GiftInfo gift) {
            this.gift = gift;

            nameView.setText(gift.getName());
            Glide
                    .with(fragment)
                    .load(gift.getIconUrl())
                    .into(icon);

            Glide
                    .with(fragment)
                    .load(gift.getTagUrl())
                    .into(tagView);

            // The price goes through GiftPriceFormatter before being inserted into the diamond
            // price format string.
            priceView.setText(String.format(fragment.getString(R.string.live_ui_base_live_room_diamond_price),
                    GiftPriceFormatter.format(gift.getPrice())));

            //根据是否选择，更新显示效果
            selectorView.setVisibility(gift.isSelected() ? View.VISIBLE : View.GONE);
        }

        /**
         * No position is recorded here, only the gift itself.
         */
        @Override
        public void onClick(View v) {
            if (GiftManager.getInstance().isSelectable()) {
                // select must come before refreshAll so that the rebinds read the new isSelected()
                // state.
                GiftManager.getInstance().select(gift);
                //刷新礼物列表的所有内容
                pagerAdapter.refreshAll();
            }
        }
    }
}
