package com.cyvaza.vote;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 发布投票页的标题输入框：发布时才读取文本，输入时不保存任何状态
 */
class TitleWatcher implements TextWatcher {

    private final VoteReleaseActivity activity;

    TitleWatcher(VoteReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
