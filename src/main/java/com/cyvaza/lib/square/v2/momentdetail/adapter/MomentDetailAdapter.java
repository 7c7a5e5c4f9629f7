package com.cyvaza.lib.square.v2.momentdetail.adapter;

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicItemModel;
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;
import com.cyvaza.lib.square.v2.momentdetail.behavior.ListCallback;

import java.util.ArrayList;

/**
 * The moment detail list's side that takes the guess-you-like rows: it hands them to the page's
 * {@link ListCallback}, which adds them to the detail's data and redraws.
 */
public class MomentDetailAdapter {

    private final ListCallback callback;

    public MomentDetailAdapter(ListCallback callback) {
        this.callback = callback;
    }

    public void addGuessYouLikeItems(ArrayList<DynamicItemModel> items) {
        ArrayList<DynamicMainState> rows = new ArrayList<>();
        for (DynamicItemModel item : items) {
            rows.add(item.toState());
        }
        callback.onListLoaded(rows);
    }
}
