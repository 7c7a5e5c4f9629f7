/*
 * Receives the QQ pay result. The open-pay API reads the launching intent and calls
 * onOpenResponse. That method shows a success or failure toast, posts the PayResponse on the
 * default EventBus under the tag "QQPayResult" and closes the activity.
 */
package com.cyvaza.pay.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyvaza.framework.R;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import org.simple.eventbus.EventBus;

/**
 * QQ支付回调的Activity
 */
public class QpayCallBackActivity extends Activity implements IOpenApiListener{
    IOpenApi openApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_activity_qpay_callback);

        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matched to the latest delivery when the activity is reused.
        // The new intent is then handled the same way as the first.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        if (response != null) {
            if (response instanceof PayResponse) {
                PayResponse payResponse = (PayResponse) response;
                // retCode 支付返回码，0 为成功；-1 代表支付取消；其他均为失败
                if (payResponse.retCode == 0) {
                    // 代表支付成功
                    Toast.makeText(this,R.string.jy_pay_success,Toast.LENGTH_SHORT).show();

                } else if (payResponse.retCode == -1) {
                    // 用户中途取消支付跳回。
                } else {
                    // 支付返回失败
                    Toast.makeText(this,R.string.jy_pay_fail,Toast.LENGTH_SHORT).show();

                }

                // Posted for every pay outcome, including a cancel (retCode -1, no toast), so
                // subscribers must check retCode themselves.
                EventBus.getDefault().post(payResponse,"QQPayResult");

            }
        }

        // Runs for any response, including null or one that is not a PayResponse, so the activity
        // never stays open after a callback.
        finish();
    }

}
