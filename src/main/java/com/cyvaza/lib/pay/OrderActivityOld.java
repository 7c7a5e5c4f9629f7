/*
 * Transparent screen that reads payment parameters from the launching intent into fields and
 * reacts to order and payment results. As an OrderCallback it turns a created order into the
 * PayLauncher call chosen by payWay. As a PayResultListener it broadcasts success, shows failure
 * messages and finishes. pendingFinish closes it on the first resume after a pause.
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
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.pay.callback.OrderCallback;
import com.cyvaza.lib.pay.order.ApiLevelOrder;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 用途：响应支付点击事件，先去下单，然后再去拉起支付
 * 
 */
public class OrderActivityOld extends JYFActivityTemplate implements PayResultListener, OrderCallback {

    private String productId;       // 商品id
    private String serviceId;
    private String tacticId;        // 营销策略id
    private String appSource;
    private String levelButton;
    private String payWay;
    private String price;           // 价格
    private String moreParams;      // 其余参数

    /**
     * onPause sets this and the next onResume clears it and finishes, while the first resume after
     * onCreate leaves the screen open.
     */
    private boolean pendingFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getColorById(R.color.transparent));

        // Each value is read separately from the intent's jump parameters; this class has no json
        // parameter path.
        productId = JumpParams.getString("productId",getIntent());
        serviceId = JumpParams.getString("serviceId",getIntent());
        tacticId = JumpParams.getString("tacticId",getIntent());
        appSource = JumpParams.getString("appSource",getIntent());
        levelButton = JumpParams.getString("levelButton",getIntent());
        payWay = JumpParams.getString("payWay",getIntent());
        price = JumpParams.getString("price",getIntent());
        moreParams = JumpParams.getString("moreParams",getIntent());

        Logger.log("tag_mage_pay", "OrderActivity onCreate\uff0c\u53bb\u4e0b\u5355");
        new ApiLevelOrder(this);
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
        // Zero animations let the screen close without a visible transition.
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
        // Codes 2 and 3 go to startPay and startAlternatePay, while 6 goes to startLegacyPay;
        // there is no branch for 19, so any code other than 2, 3 or 6 launches nothing.
        if ("2".equals(payWay)) {
            PayLauncher.startPay(this, orderId, this);
        } else if ("3".equals(payWay)) {
            PayLauncher.startAlternatePay(this, orderId, this);
        } else if ("6".equals(payWay)) {
            PayLauncher.startLegacyPay(this, orderId, this);
        }
    }

    @Override
    public void onOrderFailed() {
        Logger.log("tag_mage_pay", "\u4e0b\u5355\u5931\u8d25");
        // An order failure closes the screen with only a log entry.
        finish();
    }

    @Override
    public void needShowLoading() {
        // Forwards the order's loading request to the template's loading indicator.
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
        // A toast appears only for a non-empty message; the activity closes either way.
        if(!StringUtil2.isEmpty(msg)){
            showMessage(msg,Toast.LENGTH_SHORT);
        }
        finish();
    }

    @Override
    public void onClientNotInstalled(String msg) {
        // Handled the same way as onPayFail.
        Logger.log("tag_mage_pay", "\u5ba2\u6237\u7aef\u672a\u5b89\u88c5");
        if(!StringUtil2.isEmpty(msg)){
            showMessage(msg,Toast.LENGTH_SHORT);
        }
        finish();
    }
    
}
