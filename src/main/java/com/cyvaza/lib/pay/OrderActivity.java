/*
 * Transparent screen with no content that places a payment order and then launches the matching
 * payment flow. onCreate passes ApiLevelOrder either a ready-made order JSON, after copying its
 * type into pay_way, or the individual jump parameters. ApiLevelOrder reports back through the
 * OrderCallback methods, where payWay picks the PayLauncher entry point. PayLauncher then reports
 * through the PayResultListener methods, each of which finishes the activity. pendingFinish also
 * closes the screen on the first resume after it has been paused.
 */
package com.cyvaza.lib.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.pay.PayLauncher;
import syvelio.app.pay.callback.PayResultListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.pay.callback.OrderCallback;
import com.cyvaza.lib.pay.order.ApiLevelOrder;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：响应支付点击事件，先去下单，然后再去拉起支付
 * 
 */
public class OrderActivity extends JYFActivityTemplate implements PayResultListener, OrderCallback {

    private String productId;
    private String serviceId;
    private String tacticId;
    private String appSource;
    private String levelButton;
    private String payWay;
    private String sourceOrder;
    private String moreParams;
    private String orderJson;

    /**
     * Set on every pause and checked on resume. Trace: onCreate, then onResume with false keeps
     * the screen open; the payment flow covers it and onPause sets true; returning runs onResume,
     * which clears the flag and finishes.
     */
    private boolean pendingFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getColorById(R.color.transparent));

        // A non-empty json parameter takes priority; the individual parameters are read only when
        // it is absent or empty.
        orderJson = JumpParams.getString("json",getIntent());

        if (!StringUtil2.isEmpty(orderJson)) {
            try {
                JSONObject jsonObject = new JSONObject(orderJson);
                payWay = JsonUtil.getString("type", jsonObject);
                // The order JSON sent on carries the pay type under both type and pay_way, and the
                // payWay field is set from the same value.
                jsonObject.put("pay_way", payWay);
                orderJson = jsonObject.toString();
            } catch (JSONException e) {
                // On a parse failure orderJson keeps the raw string and is still submitted below,
                // while payWay stays null.
                e.printStackTrace();
            }

            Logger.log("tag_mage_pay", "OrderActivity onCreate\uff0c\u53bb\u4e0b\u5355");
            // ApiLevelOrder gets this activity both as its host and as the OrderCallback for the
            // result.
            new ApiLevelOrder(this).submitOrderParams(this, orderJson);
        } else {
            productId = JumpParams.getString("productId",getIntent());
            serviceId = JumpParams.getString("serviceId",getIntent());
            tacticId = JumpParams.getString("tacticId",getIntent());
            appSource = JumpParams.getString("appSource",getIntent());
            levelButton = JumpParams.getString("levelButton",getIntent());
            payWay = JumpParams.getString("payWay",getIntent());
            sourceOrder = JumpParams.getString("sourceOrder",getIntent());
            moreParams = JumpParams.getString("moreParams",getIntent());
            new ApiLevelOrder(this).submitLevelOrder(this, productId
                    , serviceId, tacticId, appSource, levelButton, payWay, sourceOrder,moreParams);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("PayActivity", "onResume");
        if (pendingFinish) {
            pendingFinish = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pendingFinish = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations let the transparent screen close without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void beforeSetContent(Bundle savedInstanceState) {
        super.beforeSetContent(savedInstanceState);
    }

    @Override
    public void afterSetContent(Bundle savedInstanceState) {
        super.afterSetContent(savedInstanceState);
    }

    /**
     * 用途：下单成功
     */
    @Override
    public void onOrderCreated(String orderId, String payWay) {
        Logger.log("tag_mage_pay", "\u4e0b\u5355\u6210\u529f");
        // The payWay argument shadows the field and comes with the order result. Codes 2, 6 and 19
        // use startPay and 3 uses startAlternatePay; any other code launches nothing and the
        // screen stays open.
        if ("2".equals(payWay)) {
            PayLauncher.startPay(this, orderId, this);
        } else if ("3".equals(payWay)) {
            PayLauncher.startAlternatePay(this, orderId, this);
        } else if ("6".equals(payWay)) {
            PayLauncher.startPay(this, orderId, this);
        } else if ("19".equals(payWay)) {
            PayLauncher.startPay(this, orderId, this);
        }
    }

    @Override
    public void onOrderFailed() {
        Logger.log("tag_mage_pay", "\u4e0b\u5355\u5931\u8d25");
        finish();
    }

    @Override
    public void needShowLoading() {
        // ApiLevelOrder's loading requests are passed through to the template's loading indicator.
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }


    @Override
    public void onPayCancel() {
        Logger.log("tag_mage_pay", "\u652f\u4ed8\u53d6\u6d88");
        finish();
    }

    @Override
    public void onPaySuccess() {
        Logger.log("tag_mage_pay", "\u652f\u4ed8\u6210\u529f");
        // Success is announced by a broadcast with action com.cyvaza.pay.success before the screen
        // closes.
        Intent intent = new Intent("com.cyvaza.pay.success");
        sendBroadcastIntent(intent);
        finish();
    }

    @Override
    public void onPayFail(String msg) {
        Logger.log("tag_mage_pay", "\u652f\u4ed8\u5931\u8d25\uff1a" + msg);
        // A toast appears only for a non-empty message; the activity closes in either case.
        if(!StringUtil2.isEmpty(msg)){
            showMessage(msg,Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    public void onClientNotInstalled(String msg) {
        Logger.log("tag_mage_pay", "\u5ba2\u6237\u7aef\u672a\u5b89\u88c5");
        // Handled the same way as onPayFail.
        if(!StringUtil2.isEmpty(msg)){
            showMessage(msg,Toast.LENGTH_SHORT);
        }
        finish();
    }
    
}
