package syvelio.framework.activity.behavior.permission;

import syvelio.framework.activity.permission.PermissionTask;

/** Asks the system for a screen's runtime permissions and hands it the results. */
public interface PermissionPresenter {
    void requestPermissions(String[] permissions);

    void requestTaskPermissions(PermissionTask task);

    void checkPermissions(String[] permissions);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
