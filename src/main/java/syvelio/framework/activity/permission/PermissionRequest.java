package syvelio.framework.activity.permission;

import android.app.Activity;

/**
 * Runtime permissions a MageActivity or MageFragment asks for, and what to do with the answer.
 * When all are granted the granted hooks run in turn; otherwise the denied hooks get the refused ones.
 */
public class PermissionRequest extends PermissionTask {
    private Activity host;

    public PermissionRequest(String... permissions) {
        super(permissions);
    }

    /** The permissions as one array, as the Kotlin callers hand them (a vararg takes them spread). */
    public PermissionRequest(CharSequence[] permissions) {
        this(java.util.Arrays.copyOf(permissions, permissions.length, String[].class));
    }

    /** A request made for a screen that cannot go on without the permissions: see {@link #onPermissionDenied()}. */
    public PermissionRequest(Activity host, String... permissions) {
        super(permissions);
        this.host = host;
    }

    /** All granted: runs the other granted hooks. */
    @Override
    public void onGranted() {
        onPermissionGranted();
        onPermissionGranted(getPermissions());
        onAllGranted();
    }

    public void onPermissionGranted() {
    }

    public void onPermissionGranted(String[] permissions) {
    }

    public void onAllGranted() {
    }

    /** Some refused: runs the other denied hooks. */
    @Override
    public void onDenied(String[] deniedPermissions) {
        onPermissionDenied(deniedPermissions);
    }

    public void onPermissionDenied(String[] deniedPermissions) {
        onPermissionDenied();
    }

    /** Closes the screen the request was made for, when it finishes on a refusal. */
    public void onPermissionDenied() {
        if (host != null && isFinishOnDenied()) {
            host.finish();
        }
    }

    /** Runs the granted hooks when nothing was refused, else the denied hooks. */
    public void dispatchResult(String[] denied) {
        if (denied == null || denied.length == 0) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }
}
