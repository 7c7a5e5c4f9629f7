package com.cyvaza.adventure.release.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The offer form's people or amount each typed: the total (people times amount) shown again. The
 * people's count is watched by {@link PeopleNumberTextWatcher}, which counts the same way.
 */
class PerMoneyTextWatcher implements TextWatcher {

    final ReleaseOfferRewardFragment fragment;

    PerMoneyTextWatcher(ReleaseOfferRewardFragment fragment) {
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
        int people = number(fragment.peopleNumber.getText().toString());
        int each = number(fragment.perMoney.getText().toString());
        fragment.totalMoney.setText("总计：" + (people * each));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
