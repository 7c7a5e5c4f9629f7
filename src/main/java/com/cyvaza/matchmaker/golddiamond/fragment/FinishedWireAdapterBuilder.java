package com.cyvaza.matchmaker.golddiamond.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.pages.template.list.view.ListPageView;

/** 掏金拉线 拉线成功的列表：与收到的线同样一种行。 */
public class FinishedWireAdapterBuilder extends GoldReceiveAdapterBuilder {

    public FinishedWireAdapterBuilder(@NonNull Fragment fragment, @NonNull ListPageView page) {
        super(fragment, page);
    }
}
