/*
 * Runs a screen where a touch on the background or a tap on the tip text opens a send dialog,
 * after which a 24-hour countdown blocks further sends. onCreate reads the user's saved shoot time
 * from CupidPrefs, sets endTime to 24 hours later, and checkCupidState chooses between the usage
 * tip and a running countdown. The countdown is a chain of one-second RxJava delays: each tick
 * calls updateCountdown, which either stops at zero or schedules the next tick, and onDestroy
 * cancels the pending one. The dialog's outcomes arrive through the CupidShootView callbacks:
 * onShootSuccess saves the time, animates and restarts the countdown, and onNeedPayment sends an
 * interceptor request whose success shows a payment alert.
 */
package com.cyvaza.cupid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.page.PageJump;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.utils.LinkDispatcher;
import com.cyvaza.utils.ProgressUtil;
import com.cyvaza.utils.CupidPrefs;
import com.cyvaza.utils.StatisticsUtil;
import com.cyvaza.cupid.dialog.CupidSendDialog;
import com.cyvaza.cupid.interfaces.CupidShootView;
import com.cyvaza.framework.interfaces.RequestInterceptorListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.interceptor.alert.InterceptorAlert;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.callbacks.InterceptorCallback;
import com.cyvaza.interceptor.listeners.OnPayCellClickListener;
import com.cyvaza.interceptor.beans.PayCell;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CupidShootActivity extends JY_Activity implements View.OnTouchListener, CupidShootView, RequestInterceptorListener {
    /**
     * Static, so the 800 ms debounce window is shared by every instance of this screen; it starts
     * at 0, so the first check always passes.
     */
    private static long lastClickTime;
    private RelativeLayout bgLayout;
    private Button ruleButton;
    private TextView tipText;
    private TextView ruleTipText;
    private RelativeLayout tipLayout;

    /**
     * True while a countdown runs; both the touch and tap paths refuse to open the send dialog
     * while it is set.
     */
    protected boolean cupidActive = false;
    /**
     * Epoch milliseconds; endTime is always set to startTime plus 24 hours before checkCupidState
     * runs.
     */
    protected long startTime;
    protected long endTime;
    /**
     * Holds only the latest pending one-second tick, because each tick replaces it with the next
     * one.
     */
    private Subscription countdownSubscription;

    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here and used for the user's sex, uid and service IDs.
        userInfo = UserCache.getUserInfo();

        // On Lollipop and later, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色为透明;
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.jy_cupid_activity_cupid_shoot);

        bgLayout = (RelativeLayout) findViewById(R.id.cupid_shoot_bg);
        ruleButton = (Button) findViewById(R.id.btn_rule);
        tipText = (TextView) findViewById(R.id.cupid_shoot_tip);
        ruleTipText = (TextView) findViewById(R.id.cupid_rule_tip);
        tipLayout = (RelativeLayout) findViewById(R.id.cupid_shoot_tip_layout);

        // Because content extends under the status bar on these versions, the rule button is moved
        // to a 50dp square at the top right, 30dp from the top and 2dp from the right edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(this, 50.0F), ScreenUtil.dp2px(this, 50.0F));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, ScreenUtil.dp2px(this, 30.0F), ScreenUtil.dp2px(this, 2.0F), 0);
            ruleButton.setLayoutParams(params);
        }

        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(CupidShootActivity.this, R.string.jy_stat_cupid_introduce);
                PageJump.byPageId(161000).go(CupidShootActivity.this);
            }
        });

        bgLayout.setOnTouchListener(this);
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(CupidShootActivity.this, R.string.jy_stat_cupid_send_cupid);

                // Because of short-circuiting, taps made while a countdown runs never reach
                // isFastClick, so they do not refresh the debounce timestamp.
                if (cupidActive || isFastClick()) {
                    return;
                }

                showSendDialog();
            }
        });

        if (isRuleVisible(userInfo.sex)) {
            ruleTipText.setVisibility(View.VISIBLE);
        } else {
            ruleTipText.setVisibility(View.GONE);
        }

        // 开启定时器
        startTime = CupidPrefs.getShootTime(userInfo.uid);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms; the product fits in an int before being added to
        // the long start time.
        endTime = startTime + 24 * 60 * 60 * 1000;
        checkCupidState();

        // The page opens automatically only on the first visit for each uid, because the flag is
        // cleared right after.
        if (CupidPrefs.isFirstEnter(userInfo.uid)) {
            PageJump.byPageId(161000).go(this);
            CupidPrefs.setFirstEnter(userInfo.uid, false);
        }
    }

    /**
     * Splits the remaining milliseconds into hours, minutes and seconds of the current day.
     * Example: 3,725,000 ms left gives 3725 s, so hour 1, minutes 2, second 5.
     */
    private void updateCountdown() {
        long time = endTime - System.currentTimeMillis();
        time /= 1000;
        long hour = (time % (3600 * 24)) / 3600;
        long minutes = ((time % (3600 * 24)) % 3600) / 60;
        long second = (((time % (3600 * 24)) % 3600) % 60);
        tipText.setText(String.format(getString(R.string.jy_cupid_time_template), hour, minutes, second));
        tipLayout.setVisibility(View.VISIBLE);
        // At exactly zero the countdown ends: the usage tip returns and no further tick is
        // scheduled, which ends the chain.
        if (hour == 0 && minutes == 0 && second == 0) {
            cupidActive = false;
            tipText.setText(R.string.jy_cupid_tips_usage);
        } else {
            // The delay is scheduled off the main thread, and observeOn brings the callback back
            // to the main thread so updateCountdown can touch views.
            countdownSubscription = Observable
                    .just("CupidShootActivity")
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            onDelayed(s);
                        }

                        public void onDelayed(String data) {
                            cupidActive = true;
                            updateCountdown();
                        }
                    });
        }
    }

    /**
     * Stays idle when nothing was saved (0), when the saved time is in the future, or when the
     * 24-hour window has passed. Example: a shot saved 10 hours ago falls inside the window, so
     * the first tick comes after one second and shows about 14 hours left.
     */
    private void checkCupidState() {
        long nowTime = System.currentTimeMillis();
        if (startTime == 0 || startTime > nowTime || nowTime >= endTime) {
            tipText.setText(R.string.jy_cupid_tips_usage);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            cupidActive = true;
            // The tip text is not changed here; the first tick, one second later, writes the
            // countdown and shows the tip layout.
            countdownSubscription = Observable
                    .just("CupidShootActivity")
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            onDelayed(s);
                        }

                        public void onDelayed(String data) {
                            cupidActive = true;
                            updateCountdown();
                        }
                    });
        }
    }

    /**
     * Reads userInfo.serviceIds rather than the argument for the ID check. Sex "f" hides the tip.
     * Otherwise, no IDs shows it, and any ID equal to 40, 41 or 150 hides it. Example: {12, 41}
     * sets result at 12, then returns false at 41.
     */
    protected boolean isRuleVisible(String userGender) {
        if ("f".equals(userGender)) {
            return false;
        } else {
            int[] vips = userInfo.serviceIds;
            if (vips == null || vips.length <= 0) {
                return true;
            } else {
                boolean result = false;
                for (int ID : vips) {
                    if (ID == 40 || ID == 41 || ID == 150) {
                        return false;
                    }
                    result = true;
                }
                return result;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false in every case, so the touch is never consumed and other handlers still
        // receive it.
        if (cupidActive || isFastClick()) {
            return false;
        }

        showSendDialog();

        return false;
    }

    private void showSendDialog() {
        // A fresh dialog is created on each accepted touch or tap.
        CupidSendDialog dialog = new CupidSendDialog(CupidShootActivity.this);
        dialog.send();
    }

    @Override
    public void needShowProgress() {
        ProgressUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending tick so updateCountdown does not run against a destroyed activity.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onShootSuccess() {
        // The time is saved under UserCache.getUid(), while onCreate reads it back with
        // userInfo.uid.
        startTime = System.currentTimeMillis();
        CupidPrefs.saveShootTime(UserCache.getUid(), startTime);
        showResultAnimation(R.string.jy_cupid_result_success);
        // endTime must be updated before checkCupidState, which compares the current time against
        // it.
        endTime = startTime + 24 * 60 * 60 * 1000;
        checkCupidState();

        // Sent through LocalBroadcastManager, so only receivers in this app's process get the
        // update action.
        Intent intent = new Intent("com.cyvaza.re.action.web.update");
        LocalBroadcastManager.getInstance(CupidShootActivity.this).sendBroadcast(intent);
    }

    @Override
    public void onNeedPayment(int type) {
        // Passes this activity as the listener, so the outcome comes back through the
        // onRequestInterceptor methods below.
        InterceptorBuilder.getInstance().request(this, "5", this);
    }

    @Override
    public void showTip(int resId) {
        // Replaces the tip text; during a countdown the next tick overwrites it within a second.
        tipText.setText(resId);
    }

    @Override
    public void dispatchRequest(String url, JSONObject params) {
        LinkDispatcher.dispatch(CupidShootActivity.this, url, params);
    }

    /**
     * Builds the alert from the request URL and response params, sets the current user's sex, and
     * shows it on this activity.
     */
    @Override
    public void onRequestInterceptorSuccess(String url, JSONObject params) {
        ((InterceptorAlert) new InterceptorBuilder<>(url).parse(params))
                .setSex(UserCache.getUserInfo().sex)
                .setOnPayCellClickListener(new OnPayCellClickListener() {
                    @Override
                    public void onPayCellClick(PayCell s, InterceptorCallback cb) {

                    }
                }).show(this);
    }

    @Override
    public void onRequestInterceptorFail() {

    }

    @Override
    public void onRequestInterceptorHasService() {

    }

    /**
     * Plays for 6 seconds in total: the view grows from nothing to full size around its centre
     * over 2 s, holds, then shrinks back to nothing from 4 s to 6 s. The local tipText here is the
     * result text view, not the tip field.
     */
    private void showResultAnimation(int resId) {
        final View resultView = findViewById(R.id.cupid_result);
        TextView tipText = (TextView) resultView.findViewById(R.id.cupid_result_text);
        tipText.setText(resId);
        resultView.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleTransfer = new ScaleAnimation(0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleTransfer.setDuration(2000L);
        scaleTransfer.setFillAfter(true);

        ScaleAnimation alphaScaleTransfer = new ScaleAnimation(1f,
                0f,
                1f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        alphaScaleTransfer.setDuration(2000L);
        alphaScaleTransfer.setFillAfter(true);
        alphaScaleTransfer.setStartOffset(4000);

        animationSet.addAnimation(scaleTransfer);
        animationSet.addAnimation(alphaScaleTransfer);

        resultView.setAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view once the combined set ends.
                resultView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Reports a fast click when under 800 ms have passed since the previous call, and always
     * records the current time. Example: calls at 1000, 1500 and 2400 ms return true (500 ms gap),
     * then false (900 ms gap).
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD < 800) {
            return true;
        }
        return false;
    }
}
