package syvelio.mage.nio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps a socket service connected: while attached, the network coming back asks the service to
 * connect.
 */
public class NioServiceConnector extends BroadcastReceiver {

    private NioSocketService<?> service;

    public void attach(NioSocketService<?> service) {
        this.service = service;
        service.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void detach() {
        if (service != null) {
            service.unregisterReceiver(this);
            service = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (service != null && info != null && info.isConnected()) {
            service.actionConnect();
        }
    }
}
