package com.cyvaza.cmn.permission.model

/**
 *
 * 权限的一个选项
 *
 */
class PermissionItem(/**
 * 权限名称
 */
    var permission: String, /**
 * 权限描述
 */
    var desc: String
)
