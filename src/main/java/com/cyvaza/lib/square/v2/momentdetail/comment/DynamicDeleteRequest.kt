/*
 * Deletes a moment by its did through one POST endpoint, with three entry points that differ in
 * what the request is bound to and whom they notify. The two delete overloads bind to an activity
 * or a fragment, toast non-success messages on it, and call the DeleteDynamicListener from the
 * constructor on success. deleteCommentAt binds to a fragment and instead reports the list
 * position it was given to the CommentDeleteCallback set through setDeleteVideoBehavior, so that
 * setter must be called first.
 */
package com.cyvaza.lib.square.v2.momentdetail.comment

import android.widget.Toast
import syvelio.framework.activity.MageActivity
import syvelio.framework.fragment.MageFragment
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteDynamicListener
import com.cyvaza.lib.square.v2.momentdetail.behavior.CommentDeleteCallback
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

/**
 * 动态删除请求
 */
class DynamicDeleteRequest(private val behavior: DeleteDynamicListener) {

    /**
     * Stays null until setDeleteVideoBehavior is called; only deleteCommentAt reads it, and only
     * on success.
     */
    private var deleteVideoBehavior: CommentDeleteCallback? = null

    /**
     * Replaces any earlier callback. A later deleteCommentAt success goes to whichever callback is
     * set when the response arrives, since the field is read then rather than when the request is
     * sent.
     */
    fun setDeleteVideoBehavior(deleteVideoBehavior: CommentDeleteCallback) {
        this.deleteVideoBehavior = deleteVideoBehavior
    }

    /**
     * 从activity中请求删除动态
     */
    fun delete(activity: MageActivity, did: String) {
        // Same parameters as the fragment overload; only the lifecycle owner and the toast target
        // are the activity.
        RequestFactory
            .postWithAgent()
            .withActivity(activity)
            .withTag("")
            .url(ApiUrls.NAPI_HOST + "Api/Dynamic/deleteTrend?")
            .addParam("did", did)
            .addParam("token", LoginCache.getToken())
            .withCallbackLogged(object : ResponseCallback() {

                override fun onFinish() {
                    super.onFinish()
                }

                override fun showToast(msg: String?) {
                    activity.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showFailure(msg: String?) {
                    activity.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showError(msg: String?) {
                    activity.toast(msg, Toast.LENGTH_SHORT)
                }

                // A non-success result code is shown as a toast only; the listener is not told.
                override fun onResultCode(requestCode: Int, msg: String?, data: JSONObject?, code: Int) {
                    activity.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultData(requestCode: Int, msg: String?, data: JSONObject?, userdata: JSONObject?) {
                    behavior.OnDeleteDynamicSuccess()
                }

            })
    }

    /**
     * 从fragment中请求删除动态
     */
    fun delete(fragment: MageFragment, did: String) {
        RequestFactory
            .postWithAgent()
            .withFragment(fragment)
            .withTag("")
            .url(ApiUrls.NAPI_HOST + "Api/Dynamic/deleteTrend?")
            .addParam("did", did)
            .addParam("token", LoginCache.getToken())
            .withCallbackLogged(object : ResponseCallback() {

                override fun onFinish() {
                    super.onFinish()
                }

                override fun showToast(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showFailure(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showError(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultCode(requestCode: Int, msg: String?, data: JSONObject?, code: Int) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultData(requestCode: Int, msg: String?, data: JSONObject?, userdata: JSONObject?) {
                    // The listener gets no did back, so the caller must remember which moment it
                    // asked to delete.
                    behavior.OnDeleteDynamicSuccess()
                }

            })
    }


    /**
     * 删除视频动态
     */
    fun deleteCommentAt(fragment: MageFragment, did: String, position: Int) {
        // Posts the same endpoint and parameters as delete; only the success notification differs.
        RequestFactory
            .postWithAgent()
            .withFragment(fragment)
            .withTag("")
            .url(ApiUrls.NAPI_HOST + "Api/Dynamic/deleteTrend?")
            .addParam("did", did)
            .addParam("token", LoginCache.getToken())
            .withCallbackLogged(object : ResponseCallback() {

                override fun onFinish() {
                    super.onFinish()
                }

                override fun showToast(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showFailure(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun showError(msg: String?) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultCode(requestCode: Int, msg: String?, data: JSONObject?, code: Int) {
                    fragment.toast(msg, Toast.LENGTH_SHORT)
                }

                override fun onResultData(requestCode: Int, msg: String?, data: JSONObject?, userdata: JSONObject?) {
                    // Passes back the position captured at call time, not a value from the
                    // response; the !! throws if setDeleteVideoBehavior was never called.
                    deleteVideoBehavior!!.onCommentDeleted(position)
                }

            })
    }

}
