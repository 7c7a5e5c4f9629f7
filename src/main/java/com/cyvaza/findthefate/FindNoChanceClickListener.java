package com.cyvaza.findthefate;

import android.view.View;

/**
 * 今日机会已用完的提示页：点一下关闭。
 */
class FindNoChanceClickListener implements View.OnClickListener {

    private final FindNoChanceActivity page;

    FindNoChanceClickListener(FindNoChanceActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
