package com.cyvaza.mine;

import android.view.View;

/** 桌面挂件的关闭按钮：收起挂件。 */
class CloseDesktopPromptListener implements View.OnClickListener {

    private final MineFragment fragment;

    CloseDesktopPromptListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.desktopPromptRatioLayout.setVisibility(View.GONE);
    }
}
