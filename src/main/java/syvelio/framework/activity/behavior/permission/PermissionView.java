package syvelio.framework.activity.behavior.permission;

/** A screen whose permission requests a {@link PermissionPresenter} carries out. */
public interface PermissionView extends PermissionHost {
}
