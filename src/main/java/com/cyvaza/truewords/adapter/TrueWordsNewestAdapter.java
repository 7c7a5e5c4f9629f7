/*
 * Drives the newest tab's RecyclerView straight from the NewestTrueWordsCache singleton. Count,
 * view type and row data are looked up in the cache on each call, so the fragment that fills the
 * cache has to notify this adapter afterwards. Each item becomes a text row or a voice row
 * according to its type, built from the text and audio presenters' layout ids.
 */
package com.cyvaza.truewords.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.truewords.cache.NewestTrueWordsCache;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.AudioItemPresenter;
import com.cyvaza.truewords.presenter.TextItemPresenter;
import com.cyvaza.truewords.viewholder.TrueWordsAdvertViewholder;
import com.cyvaza.truewords.viewholder.TrueWordsTextViewholder;
import com.cyvaza.truewords.viewholder.TrueWordsVoiceViewholder;

public class TrueWordsNewestAdapter extends MageAdapterForFragment<TrueWordsBean> {

    /**
     * The ids 20 and 21 tie getItemViewType to onCreateViewHolder; changing one means changing how
     * both methods compare it.
     */
    private int textViewType = 20;
    private int voiceViewType = 21;

    public TrueWordsNewestAdapter(@NonNull Fragment presenter) {
        super(presenter);
    }

    @Override
    public int getItemCount() {
        return NewestTrueWordsCache.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 maps to a text row; every other type value maps to voice.
        if (NewestTrueWordsCache.getInstance().getItem(position).getType() == 0){
            return textViewType;
        } else {
            return voiceViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a position the cache no longer covers. With a count of 3, positions 0 to
        // 2 are bound and position 3 is skipped.
        if (position < NewestTrueWordsCache.getInstance().getCount()) {
            if (holder instanceof TrueWordsTextViewholder){
                ((TrueWordsTextViewholder)holder).setData(NewestTrueWordsCache.getInstance().getItem(position));
            }
            if (holder instanceof TrueWordsVoiceViewholder){
                ((TrueWordsVoiceViewholder)holder).setData(NewestTrueWordsCache.getInstance().getItem(position));
            }
            if (holder instanceof TrueWordsAdvertViewholder){
                ((TrueWordsAdvertViewholder)holder).setData(NewestTrueWordsCache.getInstance().getItem(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything that is not the text id, which here can only be 21, gets the audio layout and a
        // voice holder.
        if (viewType == textViewType) {
            View inflate = inflateView(parent, TextItemPresenter.LAYOUT_ID);
            return new TrueWordsTextViewholder(fragment, inflate);
        } else {
            View inflate = inflateView(parent, AudioItemPresenter.LAYOUT_ID);
            return new TrueWordsVoiceViewholder(fragment, inflate);
        }
    }
}
