package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list.LiveUIBaseGiftReceiverHolder;

import java.util.List;

/**
 * A tab of the gift panel: its gifts, whom they go to (the anchor, or the user the panel is opened
 * for, in the receiver row LiveUIBaseGiftReceiverHolder) and the send button, which sends the gift
 * picked through the room's presenter. A page of its own list shows it in a grid of gift cells; the
 * gift list and the backpack pages show theirs through their pagers.
 */
public abstract class GiftListPage implements GiftPageItem {

    protected final LiveRoomBaseFragment fragment;
    private final CharSequence title;
    private final View view;
    private final LiveUIBaseGiftReceiverHolder receiverView;
    private final TextView emptyView;
    private LiveUser receiver;

    protected GiftListPage(LiveRoomBaseFragment fragment, int titleRes) {
        this.fragment = fragment;
        this.title = fragment.getString(titleRes);
        view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.live_ui_base_gift_page, null);
        receiverView = view.findViewById(R.id.live_ui_base_gift_receiver_holder);
        emptyView = view.findViewById(R.id.live_ui_base_tv_gift_empty);
        ((FrameLayout) view.findViewById(R.id.live_ui_base_gift_page_area)).addView(createListView(), 0);
        view.findViewById(R.id.live_ui_base_tv_gift_send).setOnClickListener(v -> send());
        updateUser(null);
    }

    /** The view that shows this page's gifts. */
    protected abstract View createListView();

    /** This page's gifts. */
    protected abstract List<GiftInfo> getGifts();

    /** Shows the gifts again (after a load or a send). */
    protected abstract void refreshList();

    /** Whether this page's gifts come from the user's backpack. */
    protected boolean isBackpack() {
        return false;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return view;
    }

    /** The gifts of this page have come or changed. */
    public void refresh() {
        emptyView.setVisibility(getGifts().isEmpty() ? View.VISIBLE : View.GONE);
        refreshList();
    }

    /** Whom the gifts go to: the given user, or the room's anchor for none. */
    public void updateUser(LiveUser user) {
        receiver = user;
        receiverView.bind(fragment, receiver(), null, true);
    }

    private LiveUser receiver() {
        if (receiver != null) {
            return receiver;
        }
        return fragment.getRoomPresenter() == null || fragment.getRoomPresenter().getLiveRoom() == null
                ? null : fragment.getRoomPresenter().getLiveRoom().getAnchor();
    }

    private void send() {
        GiftInfo picked = null;
        for (GiftInfo gift : getGifts()) {
            if (gift.isSelected()) {
                picked = gift;
            }
        }
        if (picked == null) {
            fragment.showMessage(R.string.live_ui_base_gift_pick_one, 0);
        } else if (fragment.getRoomPresenter() != null && receiver() != null) {
            fragment.getRoomPresenter().sendGift(picked, receiver(), isBackpack());
        }
    }

    /** A grid of gift cells of a list of the page's own; a tap picks the gift. */
    protected RecyclerView createGrid() {
        RecyclerView grid = new RecyclerView(fragment.getActivity());
        grid.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_ui_base_item_gift, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GiftInfo gift = getGifts().get(position);
                ((TextView) holder.itemView.findViewById(R.id.live_ui_base_tv_gift_name)).setText(gift.getName());
                ((TextView) holder.itemView.findViewById(R.id.live_ui_base_tv_gift_price)).setText(
                        fragment.getString(R.string.live_ui_base_live_room_diamond_price, GiftPriceFormatter.format(gift.getPrice())));
                Glide.with(fragment).load(gift.getIconUrl()).into((ImageView) holder.itemView.findViewById(R.id.live_ui_base_iv_gift));
                holder.itemView.findViewById(R.id.live_ui_base_iv_selector).setVisibility(gift.isSelected() ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    for (GiftInfo each : getGifts()) {
                        each.setSelected(each == gift);
                    }
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return getGifts().size();
            }
        });
        return grid;
    }
}
