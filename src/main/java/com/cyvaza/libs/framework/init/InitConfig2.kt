package com.cyvaza.libs.framework.init

object InitConfig2 {
    const val VERSION = "13"

    /**
     * Process-wide and held only in memory; starts empty until something assigns it.
     */
    var value = ""
}
