package com.cyvaza.framework.interfaces;

/**
 * 提供当前用户的授权信息：token 与 secret，无用户时为 null
 */
public interface AuthProvider {

    String[] getPermissionList();
}
