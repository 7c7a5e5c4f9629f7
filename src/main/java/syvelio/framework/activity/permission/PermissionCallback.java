package syvelio.framework.activity.permission;

/** {@link PermissionRequest} under the name some callers use. */
public class PermissionCallback extends PermissionRequest {
    public PermissionCallback(String... permissions) {
        super(permissions);
    }

    /** The permissions as one array, as the Kotlin callers hand them (a vararg takes them spread). */
    public PermissionCallback(CharSequence[] permissions) {
        this(java.util.Arrays.copyOf(permissions, permissions.length, String[].class));
    }
}
