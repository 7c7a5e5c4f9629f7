package com.cyvaza.findthefate;

import android.view.View;

import com.cyvaza.framework.view.ViewClickListener;
import com.cyvaza.libs.framework.util.ProfileNavigator;

/**
 * 找缘分成功页：舍弃（后台删掉这次的缘分）、保留（关闭页面，缘分留在本周佳缘里）、点用户打开他的资料页。
 */
class FindSuccessClickListener extends ViewClickListener {

    private final FindSuccessActivity page;

    FindSuccessClickListener(FindSuccessActivity page) {
        this.page = page;
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_discard) {
            page.discardFate();
        } else if (view.getId() == R.id.tv_hold) {
            page.close();
        } else if (view.getId() == R.id.rl_user && page.userInfo != null) {
            ProfileNavigator.openProfile(page, page.userInfo.uid, page.userInfo.profileSource);
        }
    }
}
