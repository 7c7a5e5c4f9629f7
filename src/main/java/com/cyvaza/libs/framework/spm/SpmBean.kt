package com.cyvaza.libs.framework.spm

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The six constructor properties are written to and read from the Parcel.
 */
@Parcelize
open class SpmBean constructor(
    val desc: String,
    val eventType: String,
    val eventId: String,
    val subEventId: String,
    val extended: String,
    val prePageId: String
):Parcelable {
    //构造类

    class Builder(
        private val eventType: String,
        private val eventId: String,
    ) {

        /**
         * All fields default to empty strings, so build never passes null.
         */
        @set:JvmName("desc")
        var desc = ""

        var subEventId = ""

        @set:JvmName("extended")
        var extended = ""

        /** Sets desc and extended, under the setter names their Kotlin callers call. */
        fun setDesc(desc: String) {
            this.desc = desc
        }

        fun setExtended(extended: String) {
            this.extended = extended
        }

        /** setExtended under the name the search rows call. */
        fun setExtra(extended: String) {
            this.extended = extended
        }

        /** setExtended under the gallery's name. */
        fun setExtend(extended: String) {
            this.extended = extended
        }

        /** setDesc under the recorder's name; a missing description leaves it empty. */
        fun setEventDesc(desc: String?) {
            this.desc = desc ?: ""
        }

        /**
         * 请注意：
         * 前置页面ID请设置为前一个页码，而不是前一个页面跳转到当前页面之前的页码。
         * 举例：A页面从缘分齐放跳转到积分页，又从积分页跳转到金币页，那么金币页的前置页面应为：积分页，而不是缘分齐放
         * 针对Tabbar的点击，比如我在缘分齐放页，点击第一个tab，进入工作页，那么工作页的前置页面也应该是缘分齐放
         */
        var prePageId = ""

        /**
         * desc is derived from eventType only when the caller left it empty. An unknown type such
         * as RESERVED gives an empty desc. This never returns null.
         */
        fun build(): SpmBean? {
            if (desc.isEmpty()) {
                desc = when (eventType) {
                    SpmEventType.PAGE_ENTER -> "页面进入"
                    SpmEventType.PAGE_EXIT -> "页面退出"
                    SpmEventType.CLICK_REPORT -> "点击上报"
                    SpmEventType.APP_FOREGROUND -> "APP进入前台"
                    SpmEventType.APP_BACKGROUND -> "APP进入后台"
                    SpmEventType.APP_CLOSE -> "APP关闭"
                    SpmEventType.APP_OPEN -> "APP打开"
                    else -> ""
                }
            }

            return SpmBean(desc, eventType, eventId, subEventId, extended, prePageId)
        }

    }

    /** The builder under the name the search rows use: the same steps, handed on to [Builder]. */
    class SpmBeanBuilder(eventType: String, eventId: String) {
        private val builder = Builder(eventType, eventId)

        fun setDesc(desc: String) {
            builder.setDesc(desc)
        }

        fun setExtended(extended: String) {
            builder.setExtended(extended)
        }

        fun build(): SpmBean? = builder.build()
    }
}
