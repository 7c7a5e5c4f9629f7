package com.cyvaza.libs.search.v2.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hears the order page's paid broadcast ("com.cyvaza.pay.success") for a result page: a paid
 * service (the open-service page's offer) reloads the page's search.
 */
public class PayResultReceiverController {

    public static final String ACTION_PAY_SUCCESS = "com.cyvaza.pay.success";

    private final SearchResultArguments presenter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (presenter.getFragment().getActivity() != null) {
                presenter.getFragment().refreshDefault();
            }
        }
    };

    public PayResultReceiverController(SearchResultArguments presenter) {
        this.presenter = presenter;
    }

    public void registerReceiver3(Fragment fragment) {
        LocalBroadcastManager.getInstance(fragment.requireContext())
                .registerReceiver(receiver, new IntentFilter(ACTION_PAY_SUCCESS));
    }

    public void unregisterReceiver2(Fragment fragment) {
        if (fragment.getContext() != null) {
            LocalBroadcastManager.getInstance(fragment.getContext()).unregisterReceiver(receiver);
        }
    }
}
