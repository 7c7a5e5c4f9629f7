package com.cyvaza.adventure.release.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** The offer form's own content typed: the offered contents are no longer chosen. */
class DiyTextWatcher implements TextWatcher {

    private final ReleaseOfferRewardFragment fragment;

    DiyTextWatcher(ReleaseOfferRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            fragment.setContentChecked(false, false, false, false);
        }
    }
}
