package com.cyvaza.discover;

import android.view.View;

import com.cyvaza.advert.BillBoardLayout;

/** The discover page's desktop prompt advert: its frame shown with an advert, its close button as the advert asks. */
public class PromptAdvertStatusListener implements BillBoardLayout.StatusListener {

    private final DiscoverFragment fragment;

    public PromptAdvertStatusListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void statusShow() {
        fragment.promptLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void statusHidden() {
        fragment.promptLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusNoAdvert() {
        fragment.promptLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean isClose) {
        fragment.promptCloseButton.setVisibility(isClose ? View.VISIBLE : View.GONE);
    }
}
