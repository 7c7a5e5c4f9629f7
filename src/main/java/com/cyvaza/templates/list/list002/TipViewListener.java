package com.cyvaza.templates.list.list002;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tip shown over JY_TP_List002F's list has been laid out: the list is moved down by the tip's height,
 * so the tip covers none of its rows (it scrolls under the tip).
 */
class TipViewListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final JY_TP_List002F page;
    private final View tip;

    TipViewListener(JY_TP_List002F page, View tip) {
        this.page = page;
        this.tip = tip;
    }

    @Override
    public void onGlobalLayout() {
        tip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RecyclerView list = page.getRecyclerView();
        list.setClipToPadding(false);
        list.setPadding(list.getPaddingLeft(), tip.getHeight(), list.getPaddingRight(), list.getPaddingBottom());
    }
}
