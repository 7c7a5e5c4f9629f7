// Stand-in for cundong's HeaderAndFooterRecyclerViewAdapter under its shortened name: it wraps the
// screen's adapter and shows the added header views above its rows and the footer views below
// them. com.cundong.recyclerview.h adds a header to the wrapper that a RecyclerView holds;
// getFooterView gives back the first footer.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class d extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public d(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void a(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void b(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /** The first footer view added, or null (re's list footer helper, RecyclerStateHelper). */
    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    public RecyclerView.Adapter a() {
        return inner;
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        int inside = position - headers.size();
        return inside < inner.getItemCount() ? inner.getItemViewType(inside) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout holder = new FrameLayout(parent.getContext());
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holder) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inside = position - headers.size();
        if (position < headers.size() || inside >= inner.getItemCount()) {
            View view = position < headers.size() ? headers.get(position)
                    : footers.get(inside - inner.getItemCount());
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
            return;
        }
        inner.onBindViewHolder(holder, inside);
    }
}
