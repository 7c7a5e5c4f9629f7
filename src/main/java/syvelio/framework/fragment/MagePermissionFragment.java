package syvelio.framework.fragment;

import androidx.annotation.NonNull;

import syvelio.framework.MageApplication;
import syvelio.framework.activity.behavior.permission.PermissionPresenter;
import syvelio.framework.activity.behavior.permission.PermissionView;
import syvelio.framework.activity.permission.PermissionRequest;

/**
 * A fragment whose permission requests go through the application's {@link PermissionPresenter}
 * (with its explanation and refusal dialogs). A request that turns those dialogs off, or an
 * application that makes no presenter, asks the system directly.
 */
public class MagePermissionFragment extends MageFragment implements PermissionView {
    private PermissionPresenter permissionPresenter;

    public PermissionPresenter getPermissionPresenter() {
        if (permissionPresenter == null && getActivity() != null && getActivity().getApplication() instanceof MageApplication) {
            permissionPresenter = ((MageApplication) getActivity().getApplication()).createPermissionPresenter(this);
        }
        return permissionPresenter;
    }

    @Override
    public void requestPermission(PermissionRequest request) {
        PermissionPresenter presenter = request.isShowDialog() && request.isShowDeniedDialog() ? getPermissionPresenter() : null;
        if (presenter == null) {
            super.requestPermission(request);
        } else {
            presenter.requestTaskPermissions(request);
        }
    }

    public void checkPermission(PermissionRequest request) {
        requestPermission(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionPresenter != null) {
            permissionPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionsGranted() {
    }

    @Override
    public void onPermissionsDenied(String[] deniedPermissions) {
    }
}
