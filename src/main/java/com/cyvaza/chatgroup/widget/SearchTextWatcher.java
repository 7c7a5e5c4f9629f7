package com.cyvaza.chatgroup.widget;

import android.text.Editable;
import android.text.TextWatcher;

/** The search field's text changed: its clear icon shows only while there is text. */
class SearchTextWatcher implements TextWatcher {

    private final SearchEditText editText;

    SearchTextWatcher(SearchEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateCompoundDrawables();
    }
}
