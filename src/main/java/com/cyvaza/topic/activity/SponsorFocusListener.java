package com.cyvaza.topic.activity;

import android.text.InputFilter;
import android.view.View;

/** The sponsor page's title: unwrapped while edited, wrapped in "#" once it loses the focus. */
class SponsorFocusListener implements View.OnFocusChangeListener {

    private final TopicSponsorActivity page;

    SponsorFocusListener(TopicSponsorActivity page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String title = page.titleEdit.getText().toString();
        if (hasFocus) {
            if (title.length() >= 2 && title.startsWith("#") && title.endsWith("#")) {
                page.titleEdit.setText(title.substring(1, title.length() - 1));
                page.titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        } else if (title.length() != 0 && !(title.startsWith("#") && title.endsWith("#"))) {
            page.titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
            page.titleEdit.setText("#" + title + "#");
        }
        page.titleEdit.setMaxLines(1);
    }
}
