package com.cyvaza.vote.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 选项输入框的监听：记下正在编辑的选项行（selectedIndex），移除选项时不记
 */
class VoteEditTextWatcher implements TextWatcher {

    private final VoteEditLinearLayout layout;

    VoteEditTextWatcher(VoteEditLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (layout.isRemoving()) {
            return;
        }
        View focused = layout.findFocus();
        for (int i = 0; focused != null && i < layout.getChildCount(); i++) {
            if (focused.getParent() == layout.getChildAt(i) || focused == layout.getChildAt(i)) {
                layout.selectedIndex = i;
            }
        }
    }
}
