package com.cyvaza.adventure.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.pages.template.list.view.ListPageView;

/** The tasks one answered or that ended (one kind of row); page is its list page. */
class CompleteAdventureAdapter extends JY_TP_Adapter001F {

    final ListPageView page;

    CompleteAdventureAdapter(@NonNull Fragment fragment, @NonNull ListPageView page) {
        super(fragment);
        this.page = page;
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }
}
