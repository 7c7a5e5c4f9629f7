package syvelio.framework.activity.permission;

/** {@link PermissionRequest} under the name some callers use. */
public class PermissionListener extends PermissionRequest {
    public PermissionListener(String... permissions) {
        super(permissions);
    }
}
