package com.cyvaza.topic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.vote.R;

/** The sponsor page's title: at its 20 characters (unwrapped) the page says so. */
class TitleTextWatcher implements TextWatcher {

    private final TopicSponsorActivity page;

    TitleTextWatcher(TopicSponsorActivity page) {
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
        if (!(s.toString().startsWith("#") && s.toString().endsWith("#")) && s.length() == 20) {
            page.showToast(page.getString(R.string.jy_fatecircle_topics_titile_notempty), 1);
        }
    }
}
