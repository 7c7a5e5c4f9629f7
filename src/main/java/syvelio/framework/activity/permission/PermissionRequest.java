package syvelio.framework.activity.permission;

/**
 * Runtime permissions a MageActivity or MageFragment asks for, and what to do with the answer.
 * When all are granted the granted hooks run; otherwise the denied hooks get the refused ones.
 */
public class PermissionRequest {
    private final String[] permissions;

    public PermissionRequest(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void onGranted() {
    }

    public void onPermissionGranted() {
    }

    public void onAllGranted() {
    }

    public void onDenied(String[] deniedPermissions) {
    }

    public void onPermissionDenied(String[] deniedPermissions) {
    }

    public void onPermissionDenied() {
    }

    /** Runs the granted hooks when nothing was refused, else the denied hooks. */
    public void dispatchResult(String[] denied) {
        if (denied == null || denied.length == 0) {
            onGranted();
            onPermissionGranted();
            onAllGranted();
        } else {
            onDenied(denied);
            onPermissionDenied(denied);
            onPermissionDenied();
        }
    }
}
