package com.cyvaza.profile.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cyvaza.utils.ToastUtils;

/** A long press on the card's code copies it. */
class CodeLongClickListener implements View.OnLongClickListener {

    private final GetCardActivity page;

    CodeLongClickListener(GetCardActivity page) {
        this.page = page;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", page.cardBean.code));
        ToastUtils.show("已复制", true);
        return true;
    }
}
