package com.cyvaza.template.list.base.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.pages.template.list.view.ListPageNotices;

import syvelio.framework.adapter.MageAdapter;

/** A list screen (TP_List_A): its list, its adapter, and the change notices it passes on. */
public interface ListPageView extends ListPageNotices {

    void setLayoutManagerAndAdapter(RecyclerView.LayoutManager layoutManager, MageAdapter adapter);

    void onDataChanged();
}
