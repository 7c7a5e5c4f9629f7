package com.cyvaza.truewords.activity.ask;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.truewords.R;

/**
 * 问题的输入：输入框空着时“换一个”不可点，有字时可点（与取到推荐问题时一样）
 */
class AskTextWatcher implements TextWatcher {

    private final ToAskActivity page;

    AskTextWatcher(ToAskActivity page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.toString().trim().isEmpty();
        page.changeButton.setEnabled(!empty);
        page.changeButton.setBackgroundResource(empty ? R.drawable.jy_truewords_ask_change_shape_normal
                : R.drawable.jy_truewords_ask_change_shape_pressed);
    }
}
