package com.cyvaza.vote.adapters;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.cyvaza.vote.viewholders.VotePublishenViewHolder;

/**
 * 退出多选：勾选框渐隐结束后收起，透明度复原
 */
class ChoiceAnimatorListener implements ViewPropertyAnimatorListener {

    private final VotePublishedAdapter adapter;
    private final VotePublishenViewHolder holder;

    ChoiceAnimatorListener(VotePublishedAdapter adapter, VotePublishenViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        holder.mChoice.setVisibility(View.GONE);
        ViewCompat.setAlpha(holder.mChoice, 1);
    }

    @Override
    public void onAnimationCancel(View view) {
        onAnimationEnd(view);
    }
}
