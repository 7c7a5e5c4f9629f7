/*
 * RecyclerView adapter for one page of gifts that binds each GiftInfo into an item showing its
 * icon, name, price, tag image and a selection marker. Tapping an item makes that gift the
 * selected one in the shared GiftManager singleton, but only when GiftManager allows sending. It
 * then asks the owning pager adapter to refresh every live page, so the marker moves even between
 * pages. The gift list is stored as passed in; from the pager it is that page's slice of the full
 * list.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.gift.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.fragment.MageFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.liveroom.managers.GiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.hn.ui.R;

import java.util.List;

/**
 * 礼物条目适配器
 */
public class LiveUIHNGiftItemAdapter extends RecyclerView.Adapter<LiveUIHNGiftItemAdapter.GiftItemHolder> {

    MageFragment fragment;

    /**
     * The pager that created this page; a click calls its refreshAll so every page redraws its
     * selection markers.
     */
    LiveUIHNGiftListPagerAdapter pagerAdapter;

    /**
     * This page's gifts; adapter positions index straight into it, and its size is the item count.
     */
    List<GiftInfo> gifts;

    public LiveUIHNGiftItemAdapter(@NonNull MageFragment fragment, @NonNull LiveUIHNGiftListPagerAdapter pagerAdapter, @NonNull List<GiftInfo> gifts) {
        this.fragment = fragment;
        this.pagerAdapter = pagerAdapter;
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftItemHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @NonNull
    @Override
    public GiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the fragment's context and attachToRoot false, because RecyclerView
        // attaches item views itself.
        View giftItemView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.live_ui_base_item_gift, parent, false);
        return new GiftItemHolder(giftItemView);
    }

    public class GiftItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;

        private TextView nameView;

        private TextView priceView;

        private ImageView selectorView;

        private ImageView tagView;

        private GiftInfo gift;

        public GiftItemHolder(View itemView) {
            super(itemView);
            // The whole item view is the click target, handled by onClick below.
            itemView.setOnClickListener(this);

            iconView = (ImageView) itemView.findViewById(R.id.live_ui_base_iv_gift);
            nameView = (TextView) itemView.findViewById(R.id.live_ui_base_tv_gift_name);
            priceView = (TextView) itemView.findViewById(R.id.live_ui_base_tv_gift_price);
            tagView = (ImageView) itemView.findViewById(R.id.live_ui_base_iv_gift_tag);
            selectorView = (ImageView) itemView.findViewById(R.id.live_ui_base_iv_selector);
        }

        public void bind(GiftInfo gift) {
            // Stored because holders are recycled; onClick must act on the gift bound most
            // recently, not the first one.
            this.gift = gift;

            nameView.setText(gift.getName());

            Glide.with(fragment).load(gift.getIconUrl()).into(iconView);

            Glide.with(fragment).load(gift.getTagUrl()).into(tagView);

            // The price number is turned into a string and formatted into the diamond price string
            // resource.
            priceView.setText(String.format(fragment.getString(R.string.live_ui_hn_live_room_diamond_price),gift.getPrice() + ""));

            // The marker follows the gift's own selected flag, so it only changes when the item is
            // rebound, which refreshAll triggers.
            selectorView.setVisibility(gift.isSelected() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // When canSend is false the tap is ignored: no selection change and no refresh.
            if (GiftManager.getInstance().canSend()) {
                GiftManager.getInstance().setSelectedGift(gift);
                // All pages are refreshed, not just this one, because the gift that was selected
                // before may sit on another page.
                pagerAdapter.refreshAll();
            }
        }
    }

}
