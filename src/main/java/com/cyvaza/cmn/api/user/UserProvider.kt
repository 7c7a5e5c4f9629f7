/*
 * Read-only contract for the current user's login state, identity, VIP status and profile.
 */
package com.cyvaza.cmn.api.user

import com.cyvaza.sdk.spi.template.IProvider

/**
 * 用户信息的接口
 */
interface UserProvider : IProvider {

    fun isLogin(): Boolean

    fun getUserId(): String

    fun isVip(): Boolean

    fun getNickname(): String

    fun getAvatarUrl(): String
}
