package com.cyvaza.adventure.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A refusal reason tapped: it becomes the selected one, ticked, and the others unticked. */
class ReasonClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;
    private final RefusedDialog.ReasonAdapter adapter;

    ReasonClickListener(RecyclerView.ViewHolder holder, RefusedDialog.ReasonAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.select(position);
        }
    }
}
