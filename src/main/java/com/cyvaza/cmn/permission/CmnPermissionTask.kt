package com.cyvaza.cmn.permission

/** The permission task that carries its grant state ([BasePermissionActivity]), under the permission requester's name. */
typealias CmnPermissionTask = BasePermissionActivity
