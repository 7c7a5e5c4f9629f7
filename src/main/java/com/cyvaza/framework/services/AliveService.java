/*
 * Keeps socket connections going as a sticky service. Each start can carry a socket address and a
 * type that picks the primary or secondary socket presenter. A receiver for connectivity changes
 * is registered for the service's whole lifetime.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.cyvaza.framework.sockets.beans.SocketInfoAddress;
import com.cyvaza.framework.sockets.presenters.PrimarySocketPresenter;
import com.cyvaza.framework.sockets.presenters.SecondarySocketPresenter;

/**
 * 保活服务
 */
public class AliveService extends Service {

    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        // Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both extras must be present. Type 0 connects the primary presenter, 1 the secondary, and
        // any other value does nothing.
        if (intent != null && intent.hasExtra("socketAddress") && intent.hasExtra("type")) {

            SocketInfoAddress socketInfoAddress = (SocketInfoAddress) intent.getSerializableExtra("socketAddress");
            int type = intent.getIntExtra("type", 0);

            if (type == 0) {

                PrimarySocketPresenter.getInstance().connect(socketInfoAddress);

            } else if (type == 1) {

                SecondarySocketPresenter.getInstance().connect(socketInfoAddress);

            }

        }

        // START_STICKY lets the system restart the service with a null intent, which the check
        // above tolerates.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
