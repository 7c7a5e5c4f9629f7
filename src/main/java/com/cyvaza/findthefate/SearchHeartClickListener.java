package com.cyvaza.findthefate;

import android.content.Intent;
import android.view.View;

import com.cyvaza.framework.view.ViewClickListener;

/**
 * 找缘分页的爱心和它的背景：找到缘分时打开找缘分成功页（带上用户、找到的时间和这次缘分的 id），
 * 没找到时关闭页面；还在找时不理会。
 */
class SearchHeartClickListener extends ViewClickListener {

    private final SearchFateActivity page;

    SearchHeartClickListener(SearchFateActivity page) {
        this.page = page;
    }

    @Override
    public void onViewClick(View view) {
        if (page.searching) {
            return;
        }
        if (page.matched) {
            Intent intent = new Intent(page, FindSuccessActivity.class);
            intent.putExtra("userInfo", page.matchedUser);
            intent.putExtra("date", page.matchTime);
            intent.putExtra("discardUid", page.matchedUid);
            page.startActivity(intent);
        }
        page.finish();
    }
}
