package com.cyvaza.wish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The wish's text as it is typed: its count of the 60 allowed.
 */
class ContentTextWatcher implements TextWatcher {

    private final WishPublishActivity activity;

    ContentTextWatcher(WishPublishActivity activity) {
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
        activity.countText.setText(s.length() + "/60");
    }
}
