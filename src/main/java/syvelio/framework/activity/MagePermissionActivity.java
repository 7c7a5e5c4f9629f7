package syvelio.framework.activity;

import androidx.annotation.NonNull;

import syvelio.framework.activity.behavior.permission.PermissionPresenter;
import syvelio.framework.activity.behavior.permission.PermissionPresenterHolder;
import syvelio.framework.activity.behavior.permission.PermissionView;
import syvelio.framework.activity.permission.PermissionRequest;

/**
 * A screen whose permission requests go through the application's {@link PermissionPresenter}
 * (with its explanation and refusal dialogs). A request that turns those dialogs off, or an
 * application that makes no presenter, asks the system directly.
 */
public class MagePermissionActivity extends MageActivity implements PermissionView {
    private final PermissionPresenterHolder permissionPresenter = new PermissionPresenterHolder(this);

    public PermissionPresenter getPermissionPresenter() {
        return permissionPresenter.get(getApplication());
    }

    @Override
    public void requestPermission(PermissionRequest request) {
        if (!permissionPresenter.request(getApplication(), request)) {
            super.requestPermission(request);
        }
    }

    public void checkPermission(PermissionRequest request) {
        requestPermission(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted() {
    }

    @Override
    public void onPermissionsDenied(String[] deniedPermissions) {
    }
}
