package syvelio.framework.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.lifecycle.ActivityCallback;
import syvelio.framework.lifecycle.HostSupport;

/**
 * Base fragment of the framework: toasts, local broadcasts, lifecycle listeners that follow the
 * fragment, and runtime permission requests.
 */
public class MageFragment extends MageBaseFragment {

    private final HostSupport host = new HostSupport();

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
        host.destroy(getContext());
        super.onDestroy();
    }

    private void dispatchState(int state) {
        host.dispatchState(state);
    }

    /** addLifecycleListener, under the name the live billboard's image holders call. */
    public void addListener(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void addLifecycleListener(ActivityCallback callback) {
        host.addLifecycleListener(callback);
    }

    public void addFragmentListener(ActivityCallback callback) {
        addLifecycleListener(callback);
    }

    public void removeLifecycleListener(ActivityCallback callback) {
        host.removeLifecycleListener(callback);
    }

    /** The text of a string resource, "" while the fragment is not attached. */
    public String getResString(int resId) {
        return isAdded() ? getString(resId) : "";
    }

    public int getResColor(int resId) {
        return androidx.core.content.ContextCompat.getColor(requireContext(), resId);
    }

    public void toast(String message, int duration) {
        showToast(message, duration);
    }

    public void showToast(String message, int duration) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    /** The text of a string resource, as a toast. */
    public void showToast(int resId, int duration) {
        if (getContext() != null) {
            showToast(getContext().getString(resId), duration);
        }
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showMessage(String message, int duration) {
        showToast(message, duration);
    }

    public void showMessage(String message) {
        showToast(message);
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
        host.registerBroadcastActions(context, this::onBroadcastReceived, actions);
    }

    /** Listens for one more local broadcast action, as registerBroadcastActions. */
    public void addBroadcastAction(String action) {
        registerBroadcastActions(action);
    }

    public void registerBroadcast(String[] actions) {
        registerBroadcastActions(actions);
    }

    public void registerActions(String[] actions) {
        registerBroadcastActions(actions);
    }

    public void onActionReceived(String action, Intent intent) {
    }

    public void onBroadcastReceived(String action, Intent intent) {
        onReceiveBroadcast(action, intent);
        onMessageReceived(action, intent);
        handleBroadcast(action, intent);
    }

    public void onReceiveBroadcast(String action, Intent intent) {
    }

    public void handleBroadcast(String action, Intent intent) {
    }

    /** A registered broadcast, under the name some fragments hear it by: onActionReceived. */
    public void onMessageReceived(String action, Intent intent) {
        onActionReceived(action, intent);
    }

    /** Asks for the request's permissions that are not yet granted; answers at once if none. */
    public void requestPermissions(PermissionRequest request) {
        requestPermission(request);
    }

    /** requestPermission, under the name the avatar cropper calls. */
    public void checkPermission(PermissionRequest request) {
        requestPermission(request);
    }

    public void requestPermission(PermissionRequest request) {
        String[] missing = HostSupport.missingPermissions(requireContext(), request.getPermissions());
        if (missing.length == 0) {
            request.dispatchResult(missing);
            return;
        }
        requestPermissions(missing, host.addPendingRequest(request));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        host.dispatchPermissionResult(requestCode, permissions, grantResults);
    }
}
