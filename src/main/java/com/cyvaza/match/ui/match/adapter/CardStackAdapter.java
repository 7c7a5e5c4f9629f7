package com.cyvaza.match.ui.match.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.match.cache.CardCache;
import com.cyvaza.match.ui.match.model.MatchCard;
import com.cyvaza.match.ui.match.viewholder.CardStackADViewHolder;
import com.cyvaza.match.ui.match.viewholder.CardStackLoveRecommendViewHolder;
import com.cyvaza.match.ui.match.viewholder.CardStackViewHolder;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageBaseViewHolder;

/**
 * The cards of the match page's stack, straight from CardCache: a user card, an advert card or the
 * active (love recommend) card, each with its own holder.
 */
public class CardStackAdapter extends MageAdapterForFragment<MatchCard> {

    public static final int DEFAULT_CARD_TYPE = 0;
    public static final int TYPE_ADVERT = 2;
    public static final int TYPE_ACTIVE = 3;

    public CardStackAdapter(JYCardStackFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return CardCache.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        MatchCard card = CardCache.getInstance().getCard(position);
        return card == null ? DEFAULT_CARD_TYPE : card.getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADVERT) {
            return new CardStackADViewHolder(getFragment(), inflateView(parent, CardStackADViewHolder.LAYOUT_ID));
        } else if (viewType == TYPE_ACTIVE) {
            return new CardStackLoveRecommendViewHolder(getFragment(), inflateView(parent, CardStackLoveRecommendViewHolder.LAYOUT_ID));
        }
        return new CardStackViewHolder(getFragment(), inflateView(parent, CardStackViewHolder.LAYOUT_ID));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MageBaseViewHolder<MatchCard>) holder).setData(CardCache.getInstance().getCard(position));
    }
}
