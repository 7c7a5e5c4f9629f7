package com.cyvaza.findthefate;

import android.view.MotionEvent;
import android.view.View;

/**
 * 找缘分页的整个页面：找的时候吞掉触摸；没找到缘分（爱心碎了）之后点一下关闭页面。
 */
class SearchTouchListener implements View.OnTouchListener {

    private final SearchFateActivity page;

    SearchTouchListener(SearchFateActivity page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!page.searching && !page.matched && event.getAction() == MotionEvent.ACTION_UP) {
            page.finish();
        }
        return true;
    }
}
