package com.cyvaza.sdk.flash.framework.dialog.adapter;

import android.view.View;

/** A tapped tip-off row becomes the selected one. */
class ItemClickListener implements View.OnClickListener {

    private final FcTipOffAdapter adapter;
    private final int position;

    ItemClickListener(FcTipOffAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
