package com.cyvaza.pages.template.list.view;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;

/** A list fragment (TP_List_F): its list, its adapter, and the change notices it passes on. */
public interface ListPageView extends ListPageNotices {

    void setAdapter(RecyclerView.LayoutManager layoutManager, MageAdapter adapter);

    void updateListView();
}
