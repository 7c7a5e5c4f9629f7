/*
 * A form for sending a one-to-one red packet. onCreate builds the banner, finds the views and
 * registers a receiver for CLOSE_ACTION, which onDestroy unregisters. Each onResume requests the
 * balance, and onBalanceLoaded passes it to setupForm to fill in the texts and attach the input
 * and submit listeners. Send outcomes return through the SendCallback methods: a toast, finishing
 * on success, or handling an intercept result. The static helpers expose the amount limits to the
 * listener classes.
 */
package com.cyvaza.framework.hongbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.interceptor.task.ApiTask;
import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.hongbao.callback.BalanceCallback;
import com.cyvaza.framework.hongbao.callback.SendCallback;
import com.cyvaza.framework.hongbao.request.BalanceRequest;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Hongbao1V1SendActivity extends JY_Activity implements BannerCallback, SendCallback, BalanceCallback {

    /**
     * The lower bound for one packet, exposed to other classes only through minAmount().
     */
    private static final int MIN_AMOUNT = 100;
    /**
     * Used in the limit text, which reads "单次支付金额不可超过20000钻", and exposed through
     * maxSingleAmount().
     */
    private static final int MAX_SINGLE_AMOUNT = 20000;
    /**
     * The same string is the receiver's filter action and the value written into intercept results
     * before dispatch, so a broadcast with it finishes this screen.
     */
    private static final String CLOSE_ACTION = "Hongbao1V1SendActivity.close";

    /**
     * Assigned in onCreate; setupForm needs them to exist, and it only runs once a balance answer
     * arrives after onResume.
     */
    TextView limitText;
    EditText amountInput;
    EditText greetingInput;
    private TextView tips1Text;
    private TextView balanceText;
    private TextView submitButton;
    /**
     * Stays null until the first setupForm; the null check there keeps exactly one watcher on the
     * amount field.
     */
    private AmountTextWatcher amountWatcher;

    /**
     * Set once in onCreate from the "isFromUPlus" extra.
     */
    int fromUPlus;

    // 用于接收 关闭广播 的广播监听器
    private CloseReceiver closeReceiver;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromUPlus = IntentHelper.getInt("isFromUPlus", getIntent());

        View root = View.inflate(this, R.layout.activity_hongbao_1v1_send, null);
        setContentView(root);

        JY_BannerPresenter banner = new JY_BannerPresenter(this, root);
        banner.setBannerColor(0xffffffff);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_hongbao_send_title);

        limitText = (TextView) findViewById(R.id.hongbao_send_limit);
        amountInput = (EditText) findViewById(R.id.hongbao_send_sum);
        greetingInput = (EditText) findViewById(R.id.hongbao_send_greetings);
        tips1Text = (TextView) findViewById(R.id.hongbao_send_tips1);
        balanceText = (TextView) findViewById(R.id.hongbao_send_account);
        submitButton = (TextView) findViewById(R.id.hongbao_send_submit);

        // 初始化 catch关闭广播 的广播接收者
        closeReceiver = new CloseReceiver();

        // 注册关闭广播
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction(CLOSE_ACTION);
        // The receiver is registered for the whole activity lifetime, so the close broadcast still
        // finishes this screen while another activity is in front.
        registerReceiver(closeReceiver, closeFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 反注册关闭广播
        unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded each time the screen returns to the foreground; until
        // onBalanceLoaded answers, the submit button has no listener set by this class.
        new BalanceRequest().send(this);
    }

    /**
     * This runs after every balance load. The amount watcher is added only once, because
     * addTextChangedListener appends, while the other setters replace the previous listener.
     */
    private void setupForm(int price, final String myUID) {

        limitText.setText("单次支付金额不可超过" + MAX_SINGLE_AMOUNT + "钻");

        if (amountWatcher == null) {
            amountWatcher = new AmountTextWatcher(Hongbao1V1SendActivity.this);
            amountInput.addTextChangedListener(amountWatcher);
        }
        // The focus and submit listeners are replaced on every call, so SubmitClickListener always
        // holds the latest myUID.
        amountInput.setOnFocusChangeListener(new AmountFocusListener(Hongbao1V1SendActivity.this));
        greetingInput.setHint(myUID);

        // A price of 3000 gives "账户余额：3000钻".
        balanceText.setText("账户余额：" + price + "钻");

        submitButton.setOnClickListener(new SubmitClickListener(
                Hongbao1V1SendActivity.this,
                myUID
        ));

    }

    @Override
    public void onRequestError(String error) {
        // A failed request only toasts; the form keeps whatever setupForm last set.
        ToastUtils.show(error, false);
    }

    @Override
    public void onSendError(String error) {
        ToastUtils.show(error, false);
    }

    @Override
    public void onSendSuccessFinish(String tips) {
        // On success the tip is toasted with the true flag and the form closes, while onSendError
        // leaves it open for a retry.
        ToastUtils.show(tips, true);
        finish();
    }

    @Override
    public void handleSendIntercept(JSONObject result) {
        // optString returns "" when "go" is absent, so the equals check cannot throw and an absent
        // key takes the else branch.
        String go = result.optString("go");

        // 方形拦截层
        if (go.equals("999010")) {
            Logger.d("onHongbaoSendInterceptor." + "方形拦截层");
            ((ApiTask) new RequestBuilder<>(go).parse(result)).setListener(
                    new SendInterceptListener(Hongbao1V1SendActivity.this)
            ).start(this);
        }

        // 其他拦截层处理
        else {
            Logger.d("onChatGroupJoinInterceptor." + "其他拦截层");
            // 拦截到导航做统一的跳转
            try {
                // Both keys carry CLOSE_ACTION, so the dispatched action holds the name that
                // CloseReceiver listens for.
                result.put("actionWhenDestroy", CLOSE_ACTION);
                result.put("actionStringParams", CLOSE_ACTION);
                ActionDispatcher.dispatch(Hongbao1V1SendActivity.this, result);
            } catch (JSONException e) {
                // If a put throws, nothing is dispatched and only the stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void needShowProgress() {
        // This form uses ProgressDialogUtil rather than JY_Activity's showProgress.
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onBannerClick(View buttonView, int buttonType) {
        // Only the left banner button reacts, by closing the form.
        if (buttonView.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerClosed() {

    }

    @Override
    public void onBalanceLoaded(int price, String myUID) {
        // Every balance answer rebuilds the form with the new balance and uid.
        setupForm(price, myUID);
    }

    /**
     * 必须的广播接收器，用于接收 关闭广播
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so only CLOSE_ACTION finishes the activity.
            if (CLOSE_ACTION.equals(intent.getAction())) {
                finish();
            }
        }

    }

    /** The least amount of a packet (MIN_AMOUNT), for the amount field's listeners. */
    static int minAmount() {
        return MIN_AMOUNT;
    }

    /** The most one payment may be (MAX_SINGLE_AMOUNT), for the amount field's listeners. */
    static int maxSingleAmount() {
        return MAX_SINGLE_AMOUNT;
    }
}
