package syvelio.framework.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import syvelio.framework.activity.permission.PermissionRequest;

/**
 * What the framework's base screen and base fragment keep alike: the lifecycle listeners that
 * follow the host, the local broadcast actions it listens for, and its permission requests that
 * wait for the system's answer (the request code is the request's place in the list, from 1).
 */
public final class HostSupport {

    /** Hears a local broadcast of one of the registered actions. */
    public interface BroadcastListener {
        void onBroadcastReceived(String action, Intent intent);
    }

    private final List<ActivityCallback> lifecycleCallbacks = new ArrayList<>();
    private final List<PermissionRequest> pendingPermissions = new ArrayList<>();
    private final Set<String> broadcastActions = new LinkedHashSet<>();
    private BroadcastReceiver broadcastReceiver;

    public void addLifecycleListener(ActivityCallback callback) {
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }

    public void removeLifecycleListener(ActivityCallback callback) {
        lifecycleCallbacks.remove(callback);
    }

    /** A copy of the listeners, which a listener may change while it is told. */
    public List<ActivityCallback> lifecycleListeners() {
        return new ArrayList<>(lifecycleCallbacks);
    }

    public void dispatchState(int state) {
        for (ActivityCallback callback : lifecycleListeners()) {
            callback.dispatchState(state);
        }
    }

    /** Listens for these local broadcast actions, with those registered before. */
    public void registerBroadcastActions(Context context, final BroadcastListener listener, String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    listener.onBroadcastReceived(intent.getAction(), intent);
                }
            };
        } else {
            manager.unregisterReceiver(broadcastReceiver);
        }
        Collections.addAll(broadcastActions, actions);
        IntentFilter filter = new IntentFilter();
        for (String action : broadcastActions) {
            filter.addAction(action);
        }
        manager.registerReceiver(broadcastReceiver, filter);
    }

    /** Stops listening for the registered broadcast actions (a later registration starts anew). */
    public void unregisterBroadcasts(Context context) {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = null;
        broadcastActions.clear();
    }

    /** The host ends: stops listening (with a context) and drops the listeners. */
    public void destroy(Context context) {
        if (broadcastReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = null;
        dispatchState(ActivityCallback.STATE_DESTROY);
        lifecycleCallbacks.clear();
    }

    /** The request's permissions that the context does not hold yet. */
    public static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Keeps the request until the system answers; returns its request code. */
    public int addPendingRequest(PermissionRequest request) {
        pendingPermissions.add(request);
        return pendingPermissions.size();
    }

    /** Hands the system's answer to the waiting request; false when no request waits for this code. */
    public boolean dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode < 1 || requestCode > pendingPermissions.size()) {
            return false;
        }
        PermissionRequest request = pendingPermissions.set(requestCode - 1, null);
        if (request == null) {
            return false;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        request.dispatchResult(denied.toArray(new String[0]));
        return true;
    }
}
