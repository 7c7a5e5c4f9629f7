package syvelio.framework.lifecycle;

import android.content.Intent;

/**
 * Hooks a MageActivity or MageFragment calls as its host's lifecycle moves on. Every hook is
 * empty, so a listener overrides only the ones it needs. The state passed to the state hooks is
 * one of the STATE_ constants; {@link #STATE_DESTROY} (4) is the last one a host sends.
 */
public class ActivityCallback {
    public static final int STATE_CREATE = 0;
    public static final int STATE_RESUME = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_DESTROY = 4;

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onStateChanged(int state) {
    }

    public void onLifecycleChanged(int state) {
    }

    public void onLifecycleChange(int state) {
    }

    public void onStatusChanged(int status) {
    }

    public void onPermissionResult(int permissionID) {
    }

    /** The host activity is destroyed (after onDestroy). */
    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called by the host: runs the hooks of the state it entered. */
    public void dispatchState(int state) {
        switch (state) {
            case STATE_RESUME:
                onResume();
                break;
            case STATE_PAUSE:
                onPause();
                break;
            case STATE_STOP:
                onStop();
                break;
            case STATE_DESTROY:
                onDestroy();
                onActivityDestroy();
                break;
            default:
                break;
        }
        onStateChanged(state);
        onLifecycleChanged(state);
        onLifecycleChange(state);
        onStatusChanged(state);
    }
}
