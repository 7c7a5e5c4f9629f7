package com.cyvaza.mine;

import android.view.View;

import com.cyvaza.advert.BillBoardLayout;

/** 桌面挂件的广告：有广告时显示挂件（及其关闭按钮），没有或隐藏时收起。 */
class AdvertStatusListener implements BillBoardLayout.StatusListener {

    private final MineFragment fragment;

    AdvertStatusListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void statusShow() {
        fragment.desktopPromptRatioLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void statusHidden() {
        fragment.desktopPromptRatioLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusNoAdvert() {
        fragment.desktopPromptRatioLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean isClose) {
        fragment.desktopPromptCloseButton.setVisibility(isClose ? View.VISIBLE : View.GONE);
    }
}
