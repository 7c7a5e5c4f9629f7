package com.cyvaza.adventure.release.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** The seek form's amount typed: kept within the most one may ask (as a seek or one-to-one task). */
class SeekMoneyWatcher implements TextWatcher {

    private final ReleaseSeekRewardFragment fragment;

    SeekMoneyWatcher(ReleaseSeekRewardFragment fragment) {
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
        if (fragment.rewardInfo == null || s.length() == 0) {
            return;
        }
        int most = fragment.isSeekMode ? fragment.rewardInfo.getSeekAmount() : fragment.rewardInfo.getOfferAmount();
        try {
            if (most > 0 && Integer.parseInt(s.toString()) > most) {
                s.replace(0, s.length(), String.valueOf(most));
            }
        } catch (NumberFormatException e) {
            s.clear();
        }
    }
}
