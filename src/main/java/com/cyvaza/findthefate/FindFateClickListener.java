package com.cyvaza.findthefate;

import android.content.Intent;
import android.view.View;

import com.cyvaza.framework.view.ViewClickListener;

/**
 * 找缘分首页的两个图标：找找缘分打开找缘分页，一周恩分打开本周佳缘页。
 */
class FindFateClickListener extends ViewClickListener {

    private final FindFateActivity page;

    FindFateClickListener(FindFateActivity page) {
        this.page = page;
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_find_fate) {
            page.startActivity(new Intent(page, SearchFateActivity.class));
        } else if (view.getId() == R.id.iv_find_week) {
            page.startActivity(new Intent(page, FindWeekActivity.class));
        }
    }
}
