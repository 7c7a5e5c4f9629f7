/*
 * Shows a privacy-policy prompt that the back key cannot dismiss. onCreate inflates one of two
 * ViewStubs: when PrivacyPolicyUtil already holds an agreed version, it shows the update notice
 * driven by PolicyUpdateHolder, and otherwise the full policy driven by PrivacyPolicyHolder. The
 * chosen holder gets this activity as its PrivacyBehavior. onEvent records consent, broadcasts
 * agreeAction and finishes. onRefuseConfirm swaps in the refused-tip view with PrivacyTipHolder,
 * onAgree swaps back, and both inflated views are kept for reuse.
 */
package com.cyvaza.libs.splash.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.utils.ActivityHelper;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.splash.R;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 闪屏页隐私协议提示Activity
 */

public class SplashAgreementActivity extends ABUniversalActivity implements PrivacyBehavior {

    /**
     * 同意协议的广播action
     */
    public static final String agreeAction = "agree_agreement_action";

    public static final String finishSplashAction = "finish_splash_action";

    /**
     * 上一次点击时间（防抖动处理）
     */
    private long lastClickTime = 0L;

    /*
     * 协议文案或协议更新文案的View*/
    private View stubView;

    /*
     * 拒绝隐私政策后展示的View*/
    private View refusedView;

    /*
     * 拒绝了隐私政策后的 presenter*/
    private PrivacyTipHolder refusedPresenter;

    /*
     * 协议文案，协议更新文案的 presenter*/
    private PrivacyViewHolder presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.cmn_splash_anim_nothing, R.anim.cmn_splash_anim_nothing);
        super.onCreate(savedInstanceState);

        setNavigationBarTransparent();

        hideNavigationBar();

        setContentView(R.layout.activity_splash_agreement);

        if (!StringUtil2.isEmpty(PrivacyPolicyUtil.INSTANCE.getAgreedVersion())) {
            // 已有同意过的版本，走更新后的文案提醒路线
            stubView = ((ViewStub) findViewById(R.id.stub_update)).inflate();
            presenter = new PolicyUpdateHolder(stubView, this);
        } else {
            // 没有版本号，展示协议文案
            stubView = ((ViewStub) findViewById(R.id.stub_normal)).inflate();
            presenter = new PrivacyPolicyHolder(stubView, this);
        }

        presenter.bindContent();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 不允许返回
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back key as handled for both its down and up events, so
            // onBackPressed never runs; in the shown code the screen closes only through finish()
            // in onEvent.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 防抖动
     */
    @Override
    public void onEvent(@NotNull String skuFromTag) {
        long nowTime = System.currentTimeMillis();
        // Taps within 1500 ms of the last accepted tap are dropped, and lastClickTime moves only
        // when a tap is accepted. If a tap is accepted at 10000, a tap at 11200 is ignored (gap
        // 1200) and a tap at 11600 is accepted (gap 1600). Because lastClickTime starts at 0, the
        // first tap always passes.
        if (nowTime - lastClickTime < 1500) {
            return;
        } else {
            lastClickTime = nowTime;
        }

        ActivityHelper.setPrivacyAgreed(true);
        if (!StringUtil2.isEmpty(skuFromTag))
            SpmReporter.reportClickFromPipe(this, skuFromTag);
        // 发送同意协议广播
        sendLocalBroadcast(new Intent(agreeAction));
        // 标记不再需要展示隐私政策
        CacheStore.getInstance().putBoolean("privacy_policy_need_show", false);
        finish();
    }

    /**
     * 重新展示协议文案，隐藏拒绝隐私政策后的提示
     */
    @Override
    public void onAgree() {
        if (stubView != null) {
            stubView.setVisibility(View.VISIBLE);
        }

        if (refusedView != null) {
            refusedView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏协议文案，展示拒绝隐私政策后的提示
     */
    @Override
    public void onRefuseConfirm() {

        if (stubView != null) {
            stubView.setVisibility(View.GONE);
        }

        // A ViewStub can be inflated only once and is then replaced in the layout by its view, so
        // the refused view and its holder are created on the first refusal and reused later;
        // bindContent still runs on every refusal.
        if (refusedView == null) {
            refusedView = ((ViewStub) findViewById(R.id.stub_refused)).inflate();
        }
        refusedView.setVisibility(View.VISIBLE);

        if (refusedPresenter == null) {
            refusedPresenter = new PrivacyTipHolder(refusedView, this);
        }
        refusedPresenter.bindContent();
    }

    @Override
    public void onConfigLoaded(JSONObject jsonObject) {
    }
}
