package syvelio.framework.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Base fragment of the framework: toasts, local broadcasts, lifecycle listeners that follow the
 * fragment, and runtime permission requests.
 */
public class MageFragment extends MageBaseFragment {

    private final List<ActivityCallback> lifecycleCallbacks = new ArrayList<>();
    private final List<PermissionRequest> pendingPermissions = new ArrayList<>();
    private final Set<String> broadcastActions = new LinkedHashSet<>();
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onResume() {
        super.onResume();
        dispatchState(ActivityCallback.STATE_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchState(ActivityCallback.STATE_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchState(ActivityCallback.STATE_STOP);
    }

    @Override
    public void onDestroy() {
        if (broadcastReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = null;
        dispatchState(ActivityCallback.STATE_DESTROY);
        lifecycleCallbacks.clear();
        super.onDestroy();
    }

    private void dispatchState(int state) {
        for (ActivityCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.dispatchState(state);
        }
    }

    public void addLifecycleListener(ActivityCallback callback) {
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }

    public void addFragmentListener(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void removeLifecycleListener(ActivityCallback callback) {
        lifecycleCallbacks.remove(callback);
    }

    public void showToast(String message, int duration) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showMessage(String message, int duration) {
        showToast(message, duration);
    }

    public void sendLocalBroadcast(Intent intent) {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /** Listens for these local broadcast actions until the fragment is destroyed. */
    public void registerBroadcastActions(String... actions) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    onBroadcastReceived(intent.getAction(), intent);
                }
            };
        } else {
            manager.unregisterReceiver(broadcastReceiver);
        }
        java.util.Collections.addAll(broadcastActions, actions);
        IntentFilter filter = new IntentFilter();
        for (String action : broadcastActions) {
            filter.addAction(action);
        }
        manager.registerReceiver(broadcastReceiver, filter);
    }

    public void onBroadcastReceived(String action, Intent intent) {
        onReceiveBroadcast(action, intent);
        onMessageReceived(action, intent);
    }

    public void onReceiveBroadcast(String action, Intent intent) {
    }

    public void onMessageReceived(String action, Intent intent) {
    }

    /** Asks for the request's permissions that are not yet granted; answers at once if none. */
    public void requestPermission(PermissionRequest request) {
        String[] missing = MageActivity.missingPermissions(requireContext(), request.getPermissions());
        if (missing.length == 0) {
            request.dispatchResult(missing);
            return;
        }
        pendingPermissions.add(request);
        requestPermissions(missing, pendingPermissions.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode < 1 || requestCode > pendingPermissions.size()) {
            return;
        }
        PermissionRequest request = pendingPermissions.set(requestCode - 1, null);
        if (request == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        request.dispatchResult(denied.toArray(new String[0]));
    }
}
