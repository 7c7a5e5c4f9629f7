package com.cyvaza.topic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyvaza.vote.R;

/** The sponsor page's text: its length shown under it. */
class ContentTextWatcher implements TextWatcher {

    private final TopicSponsorActivity page;

    ContentTextWatcher(TopicSponsorActivity page) {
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
        page.contentCountText.setText(page.getString(R.string.jy_fatecircle_topics_comment_count, s.length()));
    }
}
