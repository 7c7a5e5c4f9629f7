/*
 * Runs a once-a-day "shoot" screen built around a 24-hour active window that starts at a per-user
 * timestamp read from ExpressLayoutConfig. startTime, endTime and isActive are the shared state:
 * refreshState checks them on entry and after a successful shoot, and while the window is open a
 * chain of one-second delayed Rx emissions drives the countdown text. Touching the background
 * outside the window opens ShootDialog. showPrompt starts an interceptor whose success callback
 * builds and sends a service request. onShootSuccess restarts the window, saves it, plays the
 * result animation and sends a local broadcast.
 */
package com.cyvaza.discover.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.discover.R;
import com.cyvaza.discover.contract.CupidRequestView;
import com.cyvaza.discover.contract.CupidShootView;
import com.cyvaza.discover.presenter.CupidPresenter;
import com.cyvaza.discover.presenter.ShootDialog;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listener.InterceptorCallback;
import com.cyvaza.request.builder.ServiceRequest;
import com.cyvaza.request.core.RequestBuilder;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ExpressLayoutConfig;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CupidShootActivity extends JY_Activity implements View.OnTouchListener, CupidShootView,
        InterceptorCallback, CupidRequestView {

    /**
     * 86,400,000 ms; the trailing long literal makes the product a long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60  * 60 * 1000l;
    /**
     * Static, so the double-click window is shared by every instance of this screen.
     */
    private static long lastClickTime = 0;

    private RelativeLayout bgLayout;
    private TextView tipView;
    private TextView ruleTipView;
    private RelativeLayout tipLayout;

    private UserInfo userInfo;

    private CupidPresenter cupidPresenter;
    protected long startTime;

    protected long endTime;

    /**
     * True while the 24-hour window is open; while set, background touches open no dialog.
     */
    protected boolean isActive = false;


    /**
     * Reports whether less than 800 ms passed since the previous call, and updates lastClickTime
     * on every call. The first call sees a gap from 0 and returns false; two calls 500 ms apart
     * make the second return true.
     */
    public static boolean isDoubleClick() {
        boolean isDoubleClick = false;
        long currentClickTime = System.currentTimeMillis();
        long diff = currentClickTime - lastClickTime;
        lastClickTime = currentClickTime;
        if (diff < 800) {
            isDoubleClick = true;
        }
        return isDoubleClick;
    }

    // Not allowed for "f" or when the user holds privilege 40, 41 or 150
    protected boolean isShootAllowed(String target) {
        if ("f".equals(target)) {
            return false;
        }
        // userInfo must be set by onCreate before this runs; a null or empty privilege array
        // allows the shoot.
        int[] privilegeIds = userInfo.privilegeIds;
        if (privilegeIds == null || privilegeIds.length <= 0) {
            return true;
        }
        for (int privilegeId : privilegeIds) {
            if (privilegeId == 40 || privilegeId == 41 | privilegeId == 150) {


                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once; its uid picks the stored shoot time, so it must be non-null.
        userInfo = UserCache.getUserInfo();


        // setStatusBarColor and the draw-system-bar flag need API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Transparent status bar with the layout drawn beneath it
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.jy_cupid_activity_cupid_shoot);

        bgLayout = findViewById(R.id.cupid_shoot_bg);
        tipView = findViewById(R.id.cupid_shoot_tip);
        ruleTipView = findViewById(R.id.cupid_rule_tip);
        tipLayout = findViewById(R.id.cupid_shoot_tip_layout);

        bgLayout.setOnTouchListener(this);
        tipView.setOnClickListener(new CupidClickListener(this));


        cupidPresenter = new CupidPresenter(this);
        cupidPresenter.load();

        ruleTipView.setVisibility(View.GONE);

        // A stored value of 0 is treated by refreshState as no shot taken.
        startTime = ExpressLayoutConfig.getCupidShootTime(userInfo.uid);
        endTime = startTime + ONE_DAY_MILLIS;

        refreshState();
    }

    private void refreshState() {
        long now = System.currentTimeMillis();
        // Active only when a start time exists, is not in the future and is less than 24 h old.
        // With a start at t, now = t + 23 h is active and now = t + 24 h is not, because the end
        // is exclusive.
        if (startTime != 0 && startTime <= now && now < endTime) {
            isActive = true;
            // Waits one second on the io scheduler, then hands the value to CupidStartAction on
            // the main thread.
            Observable.just("CupidShootActivity")
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CupidStartAction(this));
        } else {
            tipView.setText(R.string.jy_cupid_tips_usage);
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!isActive && !isDoubleClick()) {
            openShootDialog();
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }

    final void openShootDialog() {
        ShootDialog dialog = new ShootDialog(this);
        dialog.show();
    }


    @Override
    public void onRequestInterceptorSuccess(String requestType, JSONObject params) {
        ((ServiceRequest) new RequestBuilder<>(requestType).build(params))
                .setSex(UserCache.getUserInfo().sex)
                .setCallback(new CupidResultCallback(this))
                .send(this);
    }

    @Override
    public void onRequestInterceptorFail() {

    }

    @Override
    public void onRequestInterceptorHasService() {

    }

    final void updateCountdown() {
        // Whole seconds left, wrapped to one day and clamped at 0 after expiry. For example,
        // 3,725,000 ms left gives 3725 s, shown as 1 h 2 min 5 s.
        long timer = Math.max(0, (endTime - System.currentTimeMillis()) / 1000 % (24 * 60 * 60));
        long hour = timer / 3600;
        long minute = (timer % 3600) / 60;
        long second = (timer % 3600) % 60;
        tipView.setText(String.format(getString(R.string.jy_cupid_time_template), hour, minute, second));
        tipLayout.setVisibility(View.VISIBLE);
        // Reaching zero ends the window and schedules no further tick, which stops the chain.
        if (hour == 0 && minute == 0 && second == 0) {
            isActive = false;
            tipView.setText(R.string.jy_cupid_tips_usage);
        } else {
            // Each tick schedules only the next one, one second later, through CupidTickAction.
            Observable.just("CupidShootActivity")
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CupidTickAction(this));
        }
    }

    @Override
    public void setTipText(int tipRes) {
        tipView.setText(tipRes);
    }

    @Override
    public void showRuleText(String rule) {
        ruleTipView.setVisibility(View.VISIBLE);
        ruleTipView.setText(rule);
    }

    @Override
    public void showPrompt(int level) {
        // level is not used; the interceptor runs with type "5" and reports back to this activity.
        RequestBuilder.getInstance().intercept(this, "5", this);
    }

    @Override
    public void sendRequest(String requestType, JSONObject paramsJson) {
        ActionDispatcher.dispatch(this, requestType, paramsJson);
    }

    @Override
    public void onShootSuccess() {
        // Saved under UserCache.getUid() so the next onCreate restores this window.
        startTime = System.currentTimeMillis();
        ExpressLayoutConfig.saveCupidShootTime(UserCache.getUid(), startTime);
        showResult(R.string.jy_cupid_result_success);
        // endTime must be updated before refreshState, which tests now < endTime.
        endTime = startTime + ONE_DAY_MILLIS;
        refreshState();
        Intent eventIntent = new Intent("com.cyvaza.re.action.web.update");
        LocalBroadcastManager.getInstance(this).sendBroadcast(eventIntent);
    }

    private void showResult(int resultRes) {
        View resultView = findViewById(R.id.cupid_result);
        ((TextView) resultView.findViewById(R.id.cupid_result_text)).setText(resultRes);
        resultView.setVisibility(View.VISIBLE);
        // The set grows the result view from 0 to full size around its centre over 2 s. After a 4
        // s offset it shrinks back over 2 s, so the whole run lasts 6 s.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(2000);
        scaleAnimation1.setFillAfter(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(2000);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(4000);
        animationSet.addAnimation(scaleAnimation1);
        animationSet.addAnimation(scaleAnimation2);
        resultView.setAnimation(animationSet);
        animationSet.setAnimationListener(new CupidAnimationListener(this, resultView));
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }
}
