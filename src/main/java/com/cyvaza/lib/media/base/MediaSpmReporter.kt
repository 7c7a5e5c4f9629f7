package com.cyvaza.lib.media.base

import android.app.Activity
import syvelio.mage.jump.JumpParams
import com.cyvaza.libs.framework.spm.SpmBean
import com.cyvaza.libs.framework.util.SpmReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * 媒体模块 SPM 上报辅助类。
 *
 * <p>读取跳转参数中的 {@code upload_source} 字段，拼装成 JSON extended 串
 * （首次使用时解析并缓存），随每次事件一起上报。</p>
 */
class MediaSpmReporter(
    /** 上报所在的 Activity，跳转参数取自其 intent。 */
    val activity: Activity
) {

    /** JSON extended 串 {"upload_source":"..."}，首次使用时缓存。 */
    private val uploadSource: String by lazy {
        // Built once, on the first report; the result is reused for the reporter's lifetime.
        try {
            JSONObject()
                .put("upload_source", JumpParams.getParam("upload_source", activity.intent))
                .toString()
        } catch (e: JSONException) {
            // After a JSONException the extended string stays empty for every later report.
            e.printStackTrace()
            ""
        }
    }

    /**
     * 上报一次 SPM 事件。
     *
     * @param eventId   事件 id
     * @param eventDesc 事件描述
     */
    fun report(eventId: String, eventDesc: String) {
        if (activity != null) {
            val builder = SpmBean.Builder("3", eventId)
            builder.setDesc(eventDesc)
            builder.setExtended(uploadSource)
            SpmReporter.reportSpm(activity, builder.build())
        }
    }
}
