/*
 * Shows one page of backpack gifts as grid cells. The pager adapter gives each instance its slice
 * of the gift list, and onCreateViewHolder inflates the shared gift item layout for each cell.
 * Each holder binds the gift's name, icon, tag image, count text and selection marker. A click is
 * handled only when BackpackGiftManager reports that selection is allowed. It then records the
 * gift and its in-page position with the manager and asks the pager adapter to rebuild its pages,
 * so every marker is redrawn from isSelected().
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.backpack;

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
import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 背包礼物列表的适配器
 */
public class LiveUIBaseBackpackGiftItemAdapter extends RecyclerView.Adapter<LiveUIBaseBackpackGiftItemAdapter.GiftItemHolder> {
    /**
     * Holds this page's slice from the pager's pageGifts, which is a subList view of the list
     * returned by getGifts. The constructor replaces the empty initial list.
     */
    List<GiftInfo> gifts = new ArrayList<>();
    MageFragment fragment;
    /**
     * Owning pager, used on click to rebuild every page rather than just this one.
     */
    LiveUIBaseBackpackGiftListPagerAdapter pagerAdapter;

    public LiveUIBaseBackpackGiftItemAdapter(MageFragment fragment,
                                             LiveUIBaseBackpackGiftListPagerAdapter pagerAdapter,
                                             List<GiftInfo> gifts) {
        this.fragment = fragment;
        this.pagerAdapter = pagerAdapter;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        // Position indexes this page's slice, not the full backpack list.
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
     * 背包礼物 视图holder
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
         * Holders are recycled, so every view, including the marker, is set on each bind. The gift
         * is kept for onClick.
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
            // The gift count is inserted as a string into the count resource format, so a count of
            // 3 fills the placeholder with "3".
            priceView.setText(String.format(fragment.getString(R.string.live_ui_base_live_room_gift_count), String.valueOf(gift.getCount())));

            // GONE rather than INVISIBLE, so an unselected cell does not reserve the marker's
            // space.
            selectorView.setVisibility(gift.isSelected() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (BackpackGiftManager.getInstance().isSelectable()) {
                BackpackGiftManager.getInstance().select(gift);
                // getAdapterPosition is relative to this page's adapter: the third cell on the
                // second page gives 2, not 10.
                BackpackGiftManager.getInstance().setSelectedPosition(getAdapterPosition());
                // The pager's getItemPosition returns POSITION_NONE, so this destroys and
                // recreates every page, clearing the markers on other pages too.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
