package com.cyvaza.framework.hongbao;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 红包金额输入：超过单次上限时显示上限提示
 */
class AmountTextWatcher implements TextWatcher {

    private final Hongbao1V1SendActivity activity;

    AmountTextWatcher(Hongbao1V1SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The whole diamonds typed; 0 for an empty or non-numeric input, and past int's range the
     * largest int, which is over any limit.
     */
    static int parseAmount(String text) {
        String digits = text.trim();
        if (!digits.matches("\\d+")) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean over = AmountTextWatcher.parseAmount(s.toString()) > Hongbao1V1SendActivity.maxSingleAmount();
        activity.limitText.setVisibility(over ? View.VISIBLE : View.INVISIBLE);
    }
}
