package syvelio.framework.activity;

import android.content.Intent;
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
import java.util.List;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.activity.result.ActivityResultCallback;
import syvelio.framework.activity.result.ActivityResultListener;
import syvelio.framework.lifecycle.ActivityCallback;
import syvelio.framework.lifecycle.HostSupport;

/**
 * Base screen of the framework: toasts, local broadcasts in and out, lifecycle listeners that
 * follow the screen, runtime permission requests and activity-result callbacks.
 */
public class MageActivity extends AppCompatActivity {

    private final HostSupport host = new HostSupport();
    private final List<ActivityResultCallback> resultCallbacks = new ArrayList<>();

    /** This screen, typed as Activity so that screens whose view interfaces ask for an Activity override it. */
    public android.app.Activity getActivity() {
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
        host.destroy(this);
        resultCallbacks.clear();
        super.onDestroy();
    }

    private void dispatchState(int state) {
        host.dispatchState(state);
    }

    // ---- lifecycle listeners -------------------------------------------------------------

    /** addLifecycleListener, under the name the live billboard's image holders call. */
    public void addListener(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addLifecycleListener(ActivityCallback callback) {
        host.addLifecycleListener(callback);
    }

    public void removeLifecycleListener(ActivityCallback callback) {
        host.removeLifecycleListener(callback);
    }

    public void addLifecycleCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    /** addActivityCallback, under the name the billboard calls. */
    public void registerListener(ActivityCallback callback) {
        addActivityCallback(callback);
    }

    public void addActivityCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    /** addLifecycleListener, under the name the live room's dialogs call. */
    public void registerHandler(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void registerActivityCallback(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addActivityListener(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    // ---- messages ----------------------------------------------------------------------------

    public void toast(String message, int duration) {
        showToast(message, duration);
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /** The text of a string resource, as a toast. */
    public void showToast(int resId, int duration) {
        showToast(getString(resId), duration);
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId), Toast.LENGTH_SHORT);
    }

    public void showToastById(int resId, int duration) {
        showToast(getString(resId), duration);
    }

    public void showMessage(String message, int duration) {
        showToast(message, duration);
    }

    public void showMessage(int resId, int duration) {
        showToast(getString(resId), duration);
    }

    public void showMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showTip(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showErrorMessage(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public Drawable getCompatDrawable(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    /** getCompatDrawable under the name the matchmaker's pages call. */
    public Drawable getResDrawable(int resId) {
        return getCompatDrawable(resId);
    }

    public int getResColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /** {@link #getResColor} under the v1 publish page's name. */
    public int resolveColor(int resId) {
        return getResColor(resId);
    }

    // ---- local broadcasts --------------------------------------------------------------------

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void broadcast(Intent intent) {
        sendLocalBroadcast(intent);
    }

    public void broadcastIntent(Intent intent) {
        sendLocalBroadcast(intent);
    }

    public void sendBroadcastIntent(Intent intent) {
        sendLocalBroadcast(intent);
    }

    public void dispatchBroadcast(Intent intent) {
        sendLocalBroadcast(intent);
    }

    /** Listens for these local broadcast actions until the screen is destroyed. */
    /** registerBroadcastActions, under the name the avatar layers call. */
    public void registerBroadcastAction(String... actions) {
        registerBroadcastActions(actions);
    }

    public void registerBroadcastActions(String... actions) {
        host.registerBroadcastActions(this, this::onBroadcastReceived, actions);
    }

    /** Stops listening for the registered local broadcast actions. */
    public void unregisterActions() {
        host.unregisterBroadcasts(this);
    }

    public void registerReceiverActions(String... actions) {
        registerBroadcastActions(actions);
    }

    public void onBroadcastReceived(String action, Intent intent) {
        onBroadcast(action, intent);
    }

    /** A registered local broadcast, under the name the mail limit page hears it by. */
    public void onBroadcast(String action, Intent intent) {
        onReceive(action, intent);
    }

    /** A registered local broadcast, under the name the photo browser (myhome's MyPhotoActivity) hears it by. */
    public void onReceive(String type, Intent data) {
    }

    // ---- permissions -------------------------------------------------------------------------

    /** Asks for the request's permissions that are not yet granted; answers at once if none. */
    public void requestPermission(PermissionRequest request) {
        String[] missing = HostSupport.missingPermissions(this, request.getPermissions());
        if (missing.length == 0) {
            request.dispatchResult(missing);
            return;
        }
        ActivityCompat.requestPermissions(this, missing, host.addPendingRequest(request));
    }

    public void checkPermissions(PermissionRequest request) {
        requestPermission(request);
    }

    public void checkPermission(PermissionRequest request) {
        requestPermission(request);
    }

    /** Asks for the permissions not yet granted; the answer comes to onPermissionGranted or onPermissionDenied. */
    public void checkPermissions(String[] permissions) {
        requestPermission(new PermissionRequest(permissions) {
            @Override
            public void onPermissionGranted() {
                MageActivity.this.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                MageActivity.this.onPermissionDenied(deniedPermissions);
            }
        });
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied(String[] noPermission) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!host.dispatchPermissionResult(requestCode, permissions, grantResults)) {
            return;
        }
        for (ActivityCallback callback : host.lifecycleListeners()) {
            callback.onPermissionResult(requestCode);
        }
    }

    // ---- activity results --------------------------------------------------------------------

    public void addActivityResultCallback(ActivityResultCallback callback) {
        if (callback != null) {
            resultCallbacks.add(callback);
        }
    }

    /** {@link #addActivityResultCallback} under the name the JS bridges call. */
    public void addActivityResultListener(ActivityResultListener listener) {
        addActivityResultCallback(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityResultCallback callback : new ArrayList<>(resultCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
        for (ActivityCallback callback : host.lifecycleListeners()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
