package syvelio.framework.activity.behavior.permission;

/** {@link PermissionPresenter} under the name its implementations use. */
public interface PermissionBehavior extends PermissionPresenter {
}
