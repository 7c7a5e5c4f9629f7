package com.cyvaza.advert;

import android.graphics.Rect;
import android.view.View;

import rx.functions.Action1;

/** An auto scroll tick: moves on only while the billboard shows whole in its list, if it is in one. */
class AutoScrollSubscriber implements Action1<Integer> {

    private final BillBoardLayout layout;

    AutoScrollSubscriber(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void call(Integer position) {
        View list = layout.getParent() instanceof View ? BillBoardLayout.findRecyclerView((View) layout.getParent()) : null;
        if (list != null) {
            Rect board = new Rect();
            layout.getGlobalVisibleRect(board);
            Rect visible = new Rect();
            list.getGlobalVisibleRect(visible);
            if (!visible.contains(board)) {
                return;
            }
        }
        layout.scrollToNext();
    }
}
