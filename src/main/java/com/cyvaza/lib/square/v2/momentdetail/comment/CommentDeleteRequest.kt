/*
 * Sends a comment-delete POST bound to a fragment and reports success back to the
 * DeleteCommentListener given at construction. The request carries the comment id and the cached
 * login token. On the onResultData path the listener gets the same commentId that was sent, so it
 * can drop that comment from its list. Every other response path only shows the server message as
 * a short toast on the fragment.
 */
package com.cyvaza.lib.square.v2.momentdetail.comment

import android.widget.Toast
import syvelio.framework.fragment.MageFragment
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteCommentListener
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

/**
 * 动态评论删除请求
 */
class CommentDeleteRequest(private val behavior: DeleteCommentListener) {

    /**
     * 删除评论请求，评论删除成功之后behavior中的OnDeleteCommentSuccess方法会被执行
     */
    fun deleteComment(fragment: MageFragment, commentId: String) {
        RequestFactory
            .postWithAgent()
            .withFragment(fragment)
            .withTag("删除动态评论")
            .url(ApiUrls.NAPI_HOST + "Api/Dynamic/deleteReview?")
            .addParam("", commentId)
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
                    // The id passed back is the caller's own argument, not a value read from the
                    // response data.
                    behavior.OnDeleteCommentSuccess(commentId)
                }

            })
    }

}
