package com.cyvaza.cmn.permission

import syvelio.framework.activity.permission.PermissionCallback

abstract class BasePermissionActivity(permissions: Array<String>) : PermissionCallback(permissions) {
    /**
     * Starts false, and this class never updates it, so whoever handles the grant result must set
     * it.
     */
    var isGranted = false

    /** Whether a refusal shows a hint; kept for the requester, which the request layer does not read. */
    var showDeniedTips = true
}
