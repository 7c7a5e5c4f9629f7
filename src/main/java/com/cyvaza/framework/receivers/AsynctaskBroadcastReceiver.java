/*
 * Moves broadcast handling off the main thread. onReceive wraps the intent in an RxJava Observable
 * and maps it on the io scheduler through an AsynctaskBackgroundFunc built around this receiver.
 * The result is then delivered on the Android main thread to an AsynctaskResultAction. Subclasses
 * supply handleInBackground and handleResult.
 */
package com.cyvaza.framework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.framework.beans.BroadcastResultBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AsynctaskBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {


        Observable.just(intent)
                .observeOn(Schedulers.io())
                .map(new AsynctaskBackgroundFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AsynctaskResultAction(this));

    }

    protected abstract BroadcastResultBean handleInBackground(BroadcastResultBean bean, String action, Intent intent);

    protected abstract void handleResult(BroadcastResultBean bean);

}
