/*
 * Feeds a list of complaint options into rows, one option per row. setItems replaces the whole
 * list and redraws it. Each new row holder gets the click listener when it is created, and binding
 * hands each holder the option at its position.
 */
package com.cyvaza.live.sdk.hn.ui.dialog.complaint;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.hn.ui.dialog.complaint.model.ComplaintOption;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HNComplaintDialogAdapter extends RecyclerView.Adapter<HNComplaintDialogViewHolder> {

    private List<ComplaintOption> items = new ArrayList<>();

    private ComplaintItemClickListener listener;

    private Activity activity;

    public HNComplaintDialogAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ComplaintOption> list) {
        // Clearing first means a null or empty list leaves no rows, rather than keeping the old
        // ones.
        items.clear();
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HNComplaintDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final HNComplaintDialogViewHolder holder = new HNComplaintDialogViewHolder(activity, parent);
        // The listener is set only here, so setOnItemClickListener must be called before rows are
        // created; holders made earlier keep the listener they were given.
        attachListener(holder);
        return holder;
    }

    public List<ComplaintOption> getItems() {
        // Returns the live list, not a copy: callers change selection flags on it in place and
        // must call notifyDataSetChanged themselves.
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull HNComplaintDialogViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    private void attachListener(final HNComplaintDialogViewHolder holder) {
        if (holder != null) {
            holder.setListener(listener);
        }
    }

    public void setOnItemClickListener(ComplaintItemClickListener listener) {
        this.listener = listener;
    }
}
