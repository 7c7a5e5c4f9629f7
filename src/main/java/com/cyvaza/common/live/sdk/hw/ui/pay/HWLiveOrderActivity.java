/*
 * Places an order from the values passed in its launch intent, hands the returned order info to a
 * payment call, and closes itself once the payment ends. onCreate reads the parameters and picks a
 * submitter by techPlat: 2 goes to WeixinAlipayOrderSubmitter by payWay, and every other value
 * goes to LevelOrderSubmitter. The submitter reports back through OrderListener, which shows and
 * hides loading around the request; onOrderSuccess then starts PayHelper with this activity as the
 * PayCallback. Order failures and every pay outcome except onPayData call finish, and the paused
 * flag also finishes the page when it is shown again after a pause.
 */
package com.cyvaza.common.live.sdk.hw.ui.pay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.pay.PayHelper;
import syvelio.app.pay.callback.PayCallback;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.hw.ui.framework.activity.HWLiveActivityTemplate;

import org.json.JSONObject;

/**
 * Serves as both OrderListener and PayCallback, so the submitters and PayHelper call straight back
 * into this instance.
 */
public class HWLiveOrderActivity extends HWLiveActivityTemplate implements PayCallback, OrderListener {

    private String productId;
    private String serviceId;
    private String tacticId;
    private String appSource;
    private String levelButton;
    private String payWay;
    private String sourceOrder;
    private String sign;
    private String moreParams;
    private String price;

    private String timeStamp;

    // 暂停后再回到页面时关闭
    private boolean paused = false;

    private String amountId;

    /**
     * Selects the order backend in onCreate: 2 uses the direct pay-way endpoints, and any other
     * value uses the level order endpoint.
     */
    private int techPlat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        productId = JumpParams.getString("productId", getIntent());

        serviceId = JumpParams.getString("serviceId", getIntent());

        tacticId = JumpParams.getString("tacticId", getIntent());

        appSource = JumpParams.getString("appSource", getIntent());

        levelButton = JumpParams.getString("levelButton", getIntent());

        payWay = JumpParams.getString("payWay", getIntent());


        moreParams = JumpParams.getString("moreParams", getIntent());

        price = JumpParams.getString("price", getIntent());

        sourceOrder = JumpParams.getString("sourceOrder", getIntent());

        timeStamp = JumpParams.getString("timeStamp", getIntent());

        sign = JumpParams.getString("sign", getIntent());

        amountId = JumpParams.getString("amountId", getIntent());

        techPlat = JumpParams.getInt("techPlat", getIntent());

        Logger.log("tag_mage_pay", "OrderActivity onCreate，去下单");

        // Value 1 makes the same call as the final else branch, so only techPlat 2 changes which
        // submitter is used.
        if (techPlat == 1){
            new LevelOrderSubmitter(this).submitLevelOrder(this, productId, serviceId, tacticId, appSource, levelButton, payWay, sourceOrder, sign, timeStamp, moreParams);
        }else if (techPlat == 2){
            // With techPlat 2, payWay must be "2" or "3"; an empty or other value submits nothing,
            // so no loading, callback or finish follows from this branch.
            if (!StringUtil2.isEmpty(payWay)) {
                if ("2".equalsIgnoreCase(payWay)) {
                    //支付宝生成订单接口
                    new WeixinAlipayOrderSubmitter(this).submitAlipayOrder(this, amountId);
                } else if ("3".equalsIgnoreCase(payWay)) {
                    //微信生成订单接口
                    new WeixinAlipayOrderSubmitter(this).submitWeixinOrder(this, amountId);
                }
            }
        }else {
            new LevelOrderSubmitter(this).submitLevelOrder(this, productId, serviceId, tacticId, appSource, levelButton, payWay, sourceOrder, sign, timeStamp, moreParams);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.log("PayActivity", "onResume");

        // onPause sets this flag, so the first onResume after onCreate sees false and keeps the
        // page; only a later return, after something covered it, finishes it.
        if (paused) {
            paused = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the page without a transition, and because finish
        // itself is overridden, every exit path here gets this.
        overridePendingTransition(0, 0);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);

    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);

    }

    @Override
    public void onOrderSuccess(String orderId, String orderInfo,String payWay) {
        Logger.log("tag_mage_pay", "下单成功");

        // payWay here is the one the submitter reports, not the launch extra: LevelOrderSubmitter
        // reads it from the response, and WeixinAlipayOrderSubmitter passes the fixed code of the
        // call it made. "6" uses another channel, and any other value starts no payment.
        if ("2".equals(payWay)) {
            //支付宝支付
            PayHelper.payByAlipay(this, orderInfo, this);

        } else if ("3".equals(payWay)) {
            //微信支付
            PayHelper.payByWeixin(this, orderInfo, this);

        }else if ("6".equals(payWay)){
            PayHelper.payByOtherChannel(this, orderInfo, this);
        }
    }

    @Override
    public void onOrderFailed() {
        Logger.log("tag_mage_pay", "下单失败");
        // The failing submitter has already shown its toast, so this only closes the page.
        finish();
    }

    @Override
    public void onOrderStart() {
        // Paired with onOrderComplete, which both submitters call from their request-finish hook.
        showLoading();
    }

    @Override
    public void onOrderComplete() {
        hideLoading();
    }

    @Override
    public void onPayCancel() {
        Logger.log("tag_mage_pay", "支付取消");
        finish();
    }

    @Override
    public void onPaySuccess() {
        Logger.log("tag_mage_pay", "支付成功");
        // Announces the completed payment as a local broadcast with this action before the page
        // closes.
        sendLocalBroadcast(new Intent("com.cyvaza.pay.success"));
        finish();
    }

    @Override
    public void onPayFail(String message) {
        Logger.log("tag_mage_pay", "支付失败：" + message);
        // An empty message skips the toast but still closes the page.
        if (!StringUtil2.isEmpty(message)) {
            showToast(message, 0);
        }
        finish();
    }

    @Override
    public void onPayData(JSONObject object){

    }

    @Override
    public void onClientNotInstalled(String message) {
        Logger.log("tag_mage_pay", "客户端未安装");
        if (!StringUtil2.isEmpty(message)) {
            showToast(message, 0);
        }
        finish();
    }
}
