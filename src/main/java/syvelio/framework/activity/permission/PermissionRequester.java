package syvelio.framework.activity.permission;

import android.app.Activity;

/** {@link PermissionRequest} for a screen, under the name some profile screens use. */
public class PermissionRequester extends PermissionRequest {
    public PermissionRequester(Activity host, String... permissions) {
        super(host, permissions);
    }
}
