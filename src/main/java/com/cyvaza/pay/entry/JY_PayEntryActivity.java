/*
 * Entry screen for a payment flow. It shows no transition animation. 200 ms after creation it
 * hands control to PayEntrySubscriber, and the single emitted value is delivered on the main
 * thread, where that subscriber receives this activity.
 */
package com.cyvaza.pay.entry;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JY_PayEntryActivity extends JY_Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 取消Activity动画
        overridePendingTransition(0,0);

        // 延迟200毫秒后在主线程交给订阅者处理
        Observable
                .just("delay")
                .subscribeOn(Schedulers.io())
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayEntrySubscriber(this));
    }

}
