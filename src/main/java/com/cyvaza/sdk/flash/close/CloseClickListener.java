package com.cyvaza.sdk.flash.close;

import android.view.View;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.listener.ClickCallback;
import com.cyvaza.sdk.flash.widget.FlashToast;

import syvelio.mage.jump.activity.ActivityJumper;

/**
 * 闪聊结束页的按钮：结束、再匹配一次（还有次数时）、关注或取消关注、举报
 */
class CloseClickListener extends ClickCallback {

    private final FCFlashChatColseActivity page;

    CloseClickListener(FCFlashChatColseActivity page) {
        this.page = page;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.lib_fc_colse_finish) {
            page.finish();
        } else if (id == R.id.lib_fc_close_match) {
            if (!page.hasFreeChance()) {
                FlashToast.show(page, "今天的闪聊次数已用完");
                return;
            }
            if (ActivityJumper.to("FlashChatActivity").jump(page)) {
                page.finish();
            } else {
                FlashToast.show(page, "闪聊暂不可用");
            }
        } else if (id == R.id.lib_fc_close_focus_layout && page.user != null) {
            page.presenter.follow(page, page.user.getUserID(), page.user.getIsFollow() == 1 ? "removefocus" : "focus");
        } else if (id == R.id.lib_fc_report_layout && page.user != null) {
            page.closeModel.report(page, page.roomId, page.user.getUserID(), page);
        }
    }
}
