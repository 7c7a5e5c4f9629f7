package com.cyvaza.libs.framework.init

object InitConfig2 {
    const val VERSION = "13"

    /**
     * Process-wide and held only in memory; starts empty until something assigns it.
     */
    @get:JvmName("valueText")
    @set:JvmName("valueText")
    var value = ""

    /** The channel, under the name the common initializer and Java callers call. */
    @JvmStatic
    fun getValue(): String = value

    @JvmStatic
    fun setValue(value: String?) {
        this.value = value ?: ""
    }
}
