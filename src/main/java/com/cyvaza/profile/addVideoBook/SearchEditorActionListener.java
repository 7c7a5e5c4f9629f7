package com.cyvaza.profile.addVideoBook;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's search key in the search box searches, as the search button does. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchAndAddVideoBookActivity page;

    SearchEditorActionListener(SearchAndAddVideoBookActivity page) {
        this.page = page;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getText().toString().trim().isEmpty()) {
            return false;
        }
        page.search();
        return true;
    }
}
