package syvelio.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.activity.result.ActivityResultCallback;
import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Base screen of the framework: toasts, local broadcasts in and out, lifecycle listeners that
 * follow the screen, runtime permission requests and activity-result callbacks.
 */
public class MageActivity extends AppCompatActivity {

    private final List<ActivityCallback> lifecycleCallbacks = new ArrayList<>();
    private final List<ActivityResultCallback> resultCallbacks = new ArrayList<>();
    private final List<PermissionRequest> pendingPermissions = new ArrayList<>();
    private final Set<String> broadcastActions = new LinkedHashSet<>();
    private BroadcastReceiver broadcastReceiver;

    public MageActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchState(ActivityCallback.STATE_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchState(ActivityCallback.STATE_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatchState(ActivityCallback.STATE_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchState(ActivityCallback.STATE_STOP);
    }

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        dispatchState(ActivityCallback.STATE_DESTROY);
        lifecycleCallbacks.clear();
        resultCallbacks.clear();
        super.onDestroy();
    }

    private void dispatchState(int state) {
        for (ActivityCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.dispatchState(state);
        }
    }

    // ---- lifecycle listeners -------------------------------------------------------------

    public void addLifecycleListener(ActivityCallback callback) {
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }

    public void removeLifecycleListener(ActivityCallback callback) {
        lifecycleCallbacks.remove(callback);
    }

    public void addLifecycleCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addActivityCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void registerActivityCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addActivityListener(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    // ---- messages ----------------------------------------------------------------------------

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId), Toast.LENGTH_SHORT);
    }

    public void showMessage(String message, int duration) {
        showToast(message, duration);
    }

    public Drawable getCompatDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    public int getResColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    // ---- local broadcasts --------------------------------------------------------------------

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void broadcastIntent(Intent intent) {
        sendLocalBroadcast(intent);
    }

    /** Listens for these local broadcast actions until the screen is destroyed. */
    public void registerBroadcastActions(String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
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
    }

    // ---- permissions -------------------------------------------------------------------------

    /** Asks for the request's permissions that are not yet granted; answers at once if none. */
    public void requestPermission(PermissionRequest request) {
        String[] missing = missingPermissions(this, request.getPermissions());
        if (missing.length == 0) {
            request.dispatchResult(missing);
            return;
        }
        pendingPermissions.add(request);
        ActivityCompat.requestPermissions(this, missing, pendingPermissions.size());
    }

    public void checkPermissions(PermissionRequest request) {
        requestPermission(request);
    }

    public void checkPermission(PermissionRequest request) {
        requestPermission(request);
    }

    /** The permissions of the list that the context does not hold. */
    public static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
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
        for (ActivityCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onPermissionResult(requestCode);
        }
    }

    // ---- activity results --------------------------------------------------------------------

    public void addActivityResultCallback(ActivityResultCallback callback) {
        if (callback != null) {
            resultCallbacks.add(callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultCallback callback : new ArrayList<>(resultCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
        for (ActivityCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
