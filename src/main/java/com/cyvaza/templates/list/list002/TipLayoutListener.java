package com.cyvaza.templates.list.list002;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Supplier;

/**
 * A tip shown over JY_TP_List002A's list (or, as {@link TipViewListener}, JY_TP_List002F's) has been
 * laid out: the list is moved down by the tip's height, so the tip covers none of its rows (it
 * scrolls under the tip).
 */
class TipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Supplier<RecyclerView> list;
    private final View tip;

    TipLayoutListener(JY_TP_List002A page, View tip) {
        this(page::getRecyclerView, tip);
    }

    TipLayoutListener(Supplier<RecyclerView> list, View tip) {
        this.list = list;
        this.tip = tip;
    }

    @Override
    public void onGlobalLayout() {
        tip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RecyclerView list = this.list.get();
        list.setClipToPadding(false);
        list.setPadding(list.getPaddingLeft(), tip.getHeight(), list.getPaddingRight(), list.getPaddingBottom());
    }
}
