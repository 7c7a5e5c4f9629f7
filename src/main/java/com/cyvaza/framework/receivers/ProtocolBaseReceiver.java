/*
 * Parses incoming broadcasts away from the main thread. onReceive maps the intent on
 * getScheduler() through a ProtocolParseFunc built around this receiver, then hands the result to
 * a ProtocolResultAction on the Android main thread. Subclasses implement parseProtocol and
 * handleProtocol.
 */
package com.cyvaza.framework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ProtocolBaseReceiver extends BroadcastReceiver {

    /**
     * Override this to run the parse step on another scheduler; it is io by default.
     */
    protected Scheduler getScheduler() {
        return Schedulers.io();
    }

    public abstract Object parseProtocol(Intent intent, JSONObject jsonObject);

    public abstract void handleProtocol(Object object);

    @Override
    public void onReceive(Context context, Intent intent) {

        Observable.just(intent)
                .observeOn(getScheduler())
                .map(new ProtocolParseFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProtocolResultAction(this));

    }

}
