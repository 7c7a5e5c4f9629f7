package com.cyvaza.lib.square.v2.dynamicmain.cache

import com.cyvaza.lib.square.v2.dynamicmain.b.MomentListCache

/** My moments' list under the name its page and presenter use: the one [MomentListCache]. */
object MyMomentListCache {
    @JvmStatic
    fun getInstance(): MomentListCache = MomentListCache.getInstance()
}
