package com.cyvaza.framework.hongbao;

import android.view.View;

import com.cyvaza.utils.ToastUtils;

/**
 * 离开金额输入框时，不足最低金额的输入给出提示
 */
class AmountFocusListener implements View.OnFocusChangeListener {

    private final Hongbao1V1SendActivity activity;

    AmountFocusListener(Hongbao1V1SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text = activity.amountInput.getText().toString();
        if (!hasFocus && !text.isEmpty()
                && AmountTextWatcher.parseAmount(text) < Hongbao1V1SendActivity.minAmount()) {
            ToastUtils.show("红包金额不能少于" + Hongbao1V1SendActivity.minAmount() + "钻", false);
        }
    }
}
