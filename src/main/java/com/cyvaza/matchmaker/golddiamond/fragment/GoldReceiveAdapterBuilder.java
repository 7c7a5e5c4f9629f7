package com.cyvaza.matchmaker.golddiamond.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.pages.template.list.view.ListPageView;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;

/** 掏金拉线 收到的线的列表（一种行）；page 是它所在的列表页。 */
public class GoldReceiveAdapterBuilder extends JY_TP_Adapter001F {

    final ListPageView page;

    public GoldReceiveAdapterBuilder(@NonNull Fragment fragment, @NonNull ListPageView page) {
        super(fragment);
        this.page = page;
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }
}
