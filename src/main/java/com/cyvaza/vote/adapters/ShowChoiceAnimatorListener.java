package com.cyvaza.vote.adapters;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.cyvaza.vote.viewholders.VotePublishenViewHolder;

/**
 * 进入多选：勾选框在渐显开始时出现
 */
class ShowChoiceAnimatorListener implements ViewPropertyAnimatorListener {

    private final VotePublishedAdapter adapter;
    private final VotePublishenViewHolder holder;

    ShowChoiceAnimatorListener(VotePublishedAdapter adapter, VotePublishenViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
        ViewCompat.setAlpha(holder.mChoice, 0);
        holder.mChoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        ViewCompat.setAlpha(holder.mChoice, 1);
    }

    @Override
    public void onAnimationCancel(View view) {
        onAnimationEnd(view);
    }
}
