package com.cyvaza.pages.template.list.view;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;

/**
 * A list page's list, its adapter, and the change notices it passes on: the part that both
 * ListPageViews (fragment and screen) share.
 */
public interface ListPageNotices {

    void setRecyclerView(RecyclerView recyclerView);

    void setAdapter(MageAdapter adapter);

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
