package com.cyvaza.sdk.flash.close;

import android.view.View;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.widget.FlashToast;

/**
 * 闪聊次数用完时的服务入口：提示服务端配置的说明文字（没有时不提示）
 */
class ServiceClickListener implements View.OnClickListener {

    private final FCFlashChatColseActivity page;

    ServiceClickListener(FCFlashChatColseActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String text = FlashSdk.getInstance().getConfig().getText();
        if (text != null && !text.isEmpty()) {
            FlashToast.show(page, text);
        }
    }
}
