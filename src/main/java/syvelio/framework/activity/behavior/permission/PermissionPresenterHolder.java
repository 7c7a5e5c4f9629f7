package syvelio.framework.activity.behavior.permission;

import android.app.Application;

import androidx.annotation.NonNull;

import syvelio.framework.MageApplication;
import syvelio.framework.activity.permission.PermissionRequest;

/**
 * The application's {@link PermissionPresenter} for one screen or fragment, made on first use,
 * and the routing of its requests: a request with its explanation and refusal dialogs goes to
 * the presenter; one without them, or with no presenter, is left to the caller to ask the system.
 */
public final class PermissionPresenterHolder {
    private final PermissionView view;
    private PermissionPresenter presenter;

    public PermissionPresenterHolder(PermissionView view) {
        this.view = view;
    }

    /** The presenter; null when the application (null before the fragment is attached) makes none. */
    public PermissionPresenter get(Application application) {
        if (presenter == null && application instanceof MageApplication) {
            presenter = ((MageApplication) application).createPermissionPresenter(view);
        }
        return presenter;
    }

    /** True when the presenter took the request; false when the caller must ask the system. */
    public boolean request(Application application, PermissionRequest request) {
        PermissionPresenter target = request.isShowDialog() && request.isShowDeniedDialog() ? get(application) : null;
        if (target == null) {
            return false;
        }
        target.requestTaskPermissions(request);
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
