package syvelio.framework.activity.permission;

/**
 * Work that needs runtime permissions first: the permissions, what runs when they are granted or
 * denied, and how a refusal is handled (dialogs shown, deny at once, retry, finish the screen).
 */
public class PermissionTask {
    private final String[] permissions;
    private boolean showDialog = true;
    private boolean showDeniedDialog = true;
    private boolean showRationale = true;
    private boolean denyDirectly;
    private boolean retryOnDenied;
    private boolean finishOnDenied = true;

    public PermissionTask(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void onGranted() {
    }

    public void onDenied(String[] deniedPermissions) {
    }

    /** Whether the explanation dialog shows before the system asks. */
    public boolean isShowDialog() {
        return showDialog && showRationale;
    }

    /** {@link #setShowDialog} under the question page's name. */
    public void setShowTip(boolean showTip) {
        setShowDialog(showTip);
    }

    /** {@link #setShowDialog} under the reply bar's name. */
    public void setRequired(boolean required) {
        setShowDialog(required);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;
    }

    /** Whether the dialog that explains a refusal shows. */
    public boolean isShowDeniedDialog() {
        return showDeniedDialog;
    }

    public void setShowDeniedDialog(boolean showDeniedDialog) {
        this.showDeniedDialog = showDeniedDialog;
    }

    /** When set, a missing permission denies the task without asking the system again. */
    public boolean isDenyDirectly() {
        return denyDirectly;
    }

    public void setDenyDirectly(boolean denyDirectly) {
        this.denyDirectly = denyDirectly;
    }

    public boolean isRetryOnDenied() {
        return retryOnDenied;
    }

    /** setRetryOnDenied under the name the search result page calls. */
    public void setRequestAgain(boolean requestAgain) {
        setRetryOnDenied(requestAgain);
    }

    /** Whether an overlay permission is checked too; no request here asks for one. */
    public void setCheckOverlayPermission(boolean checkOverlayPermission) {
    }

    public void setRetryOnDenied(boolean retryOnDenied) {
        this.retryOnDenied = retryOnDenied;
    }

    public boolean isFinishOnDenied() {
        return finishOnDenied;
    }

    public void setFinishOnDenied(boolean finishOnDenied) {
        this.finishOnDenied = finishOnDenied;
    }

    public void setClosePageWhenDenied(boolean closePage) {
        setFinishOnDenied(closePage);
    }

    /** Whether a refusal shows the dialog that leads to the settings. */
    public void setShowSettingsDialog(boolean show) {
        setShowDeniedDialog(show);
    }

    public void setShowSettingDialog(boolean show) {
        setShowDeniedDialog(show);
    }

    public void setShowSettings(boolean show) {
        setShowDeniedDialog(show);
    }

    /** Whether the explanation dialog shows before the system asks (setShowDialog). */
    public void setShowTipDialog(boolean show) {
        setShowDialog(show);
    }

    /** Whether a refusal shows the guide to the settings (setShowDeniedDialog). */
    public void setShowSettingGuide(boolean show) {
        setShowDeniedDialog(show);
    }

    /** Whether a refusal asks again (setRetryOnDenied). */
    public void setForceRequest(boolean force) {
        setRetryOnDenied(force);
    }
}
