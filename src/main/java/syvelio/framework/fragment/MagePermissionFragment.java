package syvelio.framework.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import syvelio.framework.activity.behavior.permission.PermissionPresenter;
import syvelio.framework.activity.behavior.permission.PermissionPresenterHolder;
import syvelio.framework.activity.behavior.permission.PermissionView;
import syvelio.framework.activity.permission.PermissionRequest;

/**
 * A fragment whose permission requests go through the application's {@link PermissionPresenter}
 * (with its explanation and refusal dialogs). A request that turns those dialogs off, or an
 * application that makes no presenter, asks the system directly.
 */
public class MagePermissionFragment extends MageFragment implements PermissionView {
    private final PermissionPresenterHolder permissionPresenter = new PermissionPresenterHolder(this);

    public PermissionPresenter getPermissionPresenter() {
        return permissionPresenter.get(application());
    }

    @Override
    public void requestPermission(PermissionRequest request) {
        if (!permissionPresenter.request(application(), request)) {
            super.requestPermission(request);
        }
    }

    private Application application() {
        return getActivity() == null ? null : getActivity().getApplication();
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
