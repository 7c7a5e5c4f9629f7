package com.cyvaza.framework.hongbao;

import android.view.View;

import com.cyvaza.framework.hongbao.request.SendRequest;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.intent.IntentHelper;

/**
 * “塞钱进红包”：金额在最低金额与单次上限之间才发出；祝福语为空时用输入框的提示语
 */
class SubmitClickListener implements View.OnClickListener {

    private final Hongbao1V1SendActivity activity;
    private final String myUID;

    SubmitClickListener(Hongbao1V1SendActivity activity, String myUID) {
        this.activity = activity;
        this.myUID = myUID;
    }

    @Override
    public void onClick(View v) {
        int amount = AmountTextWatcher.parseAmount(activity.amountInput.getText().toString());
        if (amount < Hongbao1V1SendActivity.minAmount()) {
            ToastUtils.show("红包金额不能少于" + Hongbao1V1SendActivity.minAmount() + "钻", false);
            return;
        }
        if (amount > Hongbao1V1SendActivity.maxSingleAmount()) {
            ToastUtils.show(activity.limitText.getText().toString(), false);
            return;
        }
        String wish = activity.greetingInput.getText().toString().trim();
        if (wish.isEmpty() && activity.greetingInput.getHint() != null) {
            wish = activity.greetingInput.getHint().toString();
        }
        new SendRequest().send(activity, myUID, IntentHelper.getString("touid", activity.getIntent()),
                amount, wish, activity.fromUPlus);
    }
}
