package com.cyvaza.framework.adapter;

import android.view.View;

/** A tap on an expression package's row: the adapter's listener hears the row's position. */
class ExpressionItemClickListener implements View.OnClickListener {

    private final ExpressionAdapter adapter;
    private final int position;

    ExpressionItemClickListener(ExpressionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
