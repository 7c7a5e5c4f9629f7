package com.cyvaza.modules;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.log.Logger;

/**
 * Asks for the function list's permissions; a refusal is only logged, the list stays usable.
 */
class MainPermissionCallback extends PermissionRequest {

    MainPermissionCallback(MainActivity activity, String[] permissions) {
        super(activity, permissions);
    }

    @Override
    public void onDenied(String[] deniedPermissions) {
        Logger.debug("denied permissions: " + deniedPermissions.length);
    }
}
