package com.cyvaza.framework.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvaza.framework.sockets.presenters.PrimarySocketPresenter;
import com.cyvaza.framework.sockets.presenters.SecondarySocketPresenter;

/**
 * AliveService's ear on connectivity: when the network is back, each socket that has lost its
 * connection connects again.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    private final AliveService service;

    NetworkChangeReceiver(AliveService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) return;
        if (!PrimarySocketPresenter.getInstance().isConnected()) PrimarySocketPresenter.getInstance().onNoConnection();
        if (!SecondarySocketPresenter.getInstance().isConnected()) SecondarySocketPresenter.getInstance().onNoConnection();
    }
}
