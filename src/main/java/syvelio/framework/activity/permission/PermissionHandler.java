package syvelio.framework.activity.permission;

/** {@link PermissionRequest} under the name some callers use. */
public class PermissionHandler extends PermissionRequest {
    public PermissionHandler(String... permissions) {
        super(permissions);
    }
}
