package com.cyvaza.truewords.activity.answer.layout;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文字回答的输入：有字时可以发送
 */
class InputTextWatcher implements TextWatcher {

    private final AnswerWithTextLayout layout;

    InputTextWatcher(AnswerWithTextLayout layout) {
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
        layout.setSendEnable(s.length() > 0);
    }
}
