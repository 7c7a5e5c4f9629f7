package com.cyvaza.template.list.base.activity;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;

/** A list screen (TP_List_A): its list, its adapter, and the change notices it passes on. */
public interface ListPageView {

    void setRecyclerView(RecyclerView recyclerView);

    void setAdapter(MageAdapter adapter);

    void setLayoutManagerAndAdapter(RecyclerView.LayoutManager layoutManager, MageAdapter adapter);

    void onDataChanged();

    void notifyDataSetChanged();

    void notifyItemChanged(int position);

    void notifyItemChanged(int position, Object payload);

    void notifyItemInserted(int position);

    void notifyItemRemoved(int position);

    void notifyItemMoved(int fromPosition, int toPosition);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemRangeChanged(int positionStart, int itemCount, Object payload);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRangeRemoved(int positionStart, int itemCount);
}
