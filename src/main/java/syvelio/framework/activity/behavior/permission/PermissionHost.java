package syvelio.framework.activity.behavior.permission;

import android.app.Activity;

/** An Activity or Fragment that asks for runtime permissions and hears the answer. */
public interface PermissionHost {
    Activity getActivity();

    void onPermissionsGranted();

    void onPermissionsDenied(String[] deniedPermissions);
}
