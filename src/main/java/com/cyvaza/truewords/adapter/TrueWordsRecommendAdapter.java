/*
 * Backs the recommend tab's RecyclerView with the RecommendTrueWordsCache singleton, reading
 * count, view type and row data from it on every call. Unlike the other two tab adapters, this one
 * has a third row kind for adverts. An item is marked as an advert by its adType, and the rest are
 * split into text and voice by type. The advert holder also receives this adapter.
 */
package com.cyvaza.truewords.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.truewords.cache.RecommendTrueWordsCache;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.AudioItemPresenter;
import com.cyvaza.truewords.presenter.TextItemPresenter;
import com.cyvaza.truewords.viewholder.TrueWordsAdvertViewholder;
import com.cyvaza.truewords.viewholder.TrueWordsTextViewholder;
import com.cyvaza.truewords.viewholder.TrueWordsVoiceViewholder;

public class TrueWordsRecommendAdapter extends MageAdapterForFragment<TrueWordsBean> {

    /**
     * Three distinct ids: getItemViewType can return only these, and onCreateViewHolder tells them
     * apart by comparison.
     */
    private int textViewType = 10;
    private int voiceViewType = 11;
    private int advertViewType = 12;

    public TrueWordsRecommendAdapter(@NonNull Fragment presenter) {
        super(presenter);
    }

    @Override
    public int getItemCount() {
        return RecommendTrueWordsCache.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The advert test runs first, so an item with adType 1 is an advert row whatever its type.
        // Only the remaining items are split: type 0 is text, and any other value is voice.
        if (RecommendTrueWordsCache.getInstance().getItem(position).getAdType() == 1){
            return advertViewType;
        }
        if (RecommendTrueWordsCache.getInstance().getItem(position).getType() == 0){
            return textViewType;
        } else {
            return voiceViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for a position at or beyond the cache's count, e.g. position 7 when
        // only 7 items remain.
        if (position < RecommendTrueWordsCache.getInstance().getCount()) {
            if (holder instanceof TrueWordsTextViewholder){
                ((TrueWordsTextViewholder)holder).setData(RecommendTrueWordsCache.getInstance().getItem(position));
            }
            if (holder instanceof TrueWordsVoiceViewholder){
                ((TrueWordsVoiceViewholder)holder).setData(RecommendTrueWordsCache.getInstance().getItem(position));
            }
            if (holder instanceof TrueWordsAdvertViewholder){
                ((TrueWordsAdvertViewholder)holder).setData(RecommendTrueWordsCache.getInstance().getItem(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == textViewType) {
            View inflate = inflateView(parent, TextItemPresenter.LAYOUT_ID);
            return new TrueWordsTextViewholder(fragment, inflate);
        } else if (viewType == voiceViewType) {
            View inflate = inflateView(parent, AudioItemPresenter.LAYOUT_ID);
            return new TrueWordsVoiceViewholder(fragment, inflate);
        } else {
            View inflate = inflateView(parent, TrueWordsAdvertViewholder.LAYOUT_ID);
            return new TrueWordsAdvertViewholder(fragment, inflate, this);
        }
    }
}
