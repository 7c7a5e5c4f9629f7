package syvelio.framework.activity.permission;

/**
 * Runtime permissions a MageActivity or MageFragment asks for, and what to do with the answer.
 * When all are granted the granted hooks run in turn; otherwise the denied hooks get the refused ones.
 */
public class PermissionRequest extends PermissionTask {
    public PermissionRequest(String... permissions) {
        super(permissions);
    }

    /** All granted: runs the other granted hooks. */
    @Override
    public void onGranted() {
        onPermissionGranted();
        onAllGranted();
    }

    public void onPermissionGranted() {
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

    public void onPermissionDenied() {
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
