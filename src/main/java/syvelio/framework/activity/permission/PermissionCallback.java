package syvelio.framework.activity.permission;

/** {@link PermissionRequest} under the name some callers use. */
public class PermissionCallback extends PermissionRequest {
    public PermissionCallback(String... permissions) {
        super(permissions);
    }
}
