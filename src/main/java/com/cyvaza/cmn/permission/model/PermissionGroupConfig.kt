package com.cyvaza.cmn.permission.model

import syvelio.mage.config.ListConfig

/**
 *
 * 权限组配置
 *
 */
class PermissionGroupConfig : ListConfig<PermissionGroup?, PermissionGroupConfig?>()
