/*
 * Groups permission items under an optional name and a description, with a display order and an
 * icon resource. Items can only be added and then looked up by permission string.
 */
package com.cyvaza.cmn.permission.model

/**
 *
 * 权限组
 *
 */
class PermissionGroup(
    /**
     * 权限组的名称
     */
    var groupName: String?,
    /**
     * 权限组的描述
     */
    var groupDesc: String
) {
    /**
     * 权限组的标签对象列表
     */
    private val items = ArrayList<PermissionItem>()

    var order = 0

    var iconRes = 0

    fun setIconId(iconId: Int) {
        iconRes = iconId
    }


    constructor(groupDesc: String) : this(null, groupDesc)

    fun addItem(permissionObj: PermissionItem) {
        items.add(permissionObj)
    }

    /**
     * Counts every matching item; with duplicates, findPermission returns the first one added.
     */
    fun hasPermission(permission: String): Boolean {
        return 0 < items.filter { item -> item.permission == permission }.size
    }

    fun findPermission(permission: String): PermissionItem? {
        for (item in items) {
            if (item.permission == permission) {
                return item
            }
        }
        return null
    }
}
