/*
 * Sends one comment or reply on a feed post to the addComment endpoint and reports the outcome
 * through a CommentCallback given once at construction. sendComment builds a POST form from its
 * arguments, the page tracker and the login cache, then attaches a ResponseCallback. That callback
 * turns each response path into a callback event: a result body becomes a MomentCommentModel
 * passed to onSucceed, server codes and message-only errors become onFailed, an action's datamap
 * goes to onCommentAdded, and onRequestFinished follows from onFinish.
 */
package com.cyvaza.lib.square.v2.fastcomment;

import android.text.TextUtils;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

public class CommentSender {

    /**
     * Set only in the constructor and may be null; every response handler checks it first and
     * returns, so a null callback still sends the request but drops all results.
     */
    private CommentCallback callback;

    public CommentSender(CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * Results arrive only through the callback, never by return value; note that the deduth
     * argument is sent under the form name "pay", while apay keeps its own name.
     */
    public void sendComment(ABUniversalActivity activity, final String message, String did, String duid, String isreply, String receiveuid,
                            String deduth, String apay, String pageId, String prePageId) {
        Logger.debug("pay", "sendComment");
        // ent_page_id is not an argument: it is read from the page tracker's "chat" node at the
        // moment this runs, so it reflects whatever page that node holds at send time.
        JYRequest request = RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setTag("缘分圈动态评论回复")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/addComment")
                .put("message", message)
                .put("did", did)
                .put("duid", duid)
                .put("isreply", isreply)
                .put("receiveuid", receiveuid)
                .put("pay", deduth)
                .put("page_id", pageId)
                .put("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .put("pre_page_id", prePageId);
        // A null or empty apay leaves the field out of the form entirely instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(apay)) {
            request.put("apay", apay);
        }
        // The login token is read from LoginCache when this line runs, not when the sender was
        // built.
        request.put("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onFinish() {
                        // super runs first so the base class's finish handling still happens even
                        // when there is no callback to notify.
                        super.onFinish();
                        if (callback == null) {
                            return;
                        }
                        callback.onRequestFinished();
                    }

                    @Override
                    public void onResultData(int code, String msg, JSONObject dataJson, JSONObject dataMap) {
                        if (callback == null) {
                            return;
                        }
                        // Top-level fields of dataJson fill the comment itself; isReply is
                        // compared with 1, so any other value JsonUtil returns for it, including
                        // 0, marks the comment as not replied.
                        MomentCommentModel comment = new MomentCommentModel();
                        comment.setId(JsonUtil.getString("commentId", dataJson));
                        comment.setCommentTime(JsonUtil.getString("commentTime", dataJson));
                        comment.setText(JsonUtil.getString("text", dataJson));
                        comment.setReplied(JsonUtil.getInt("isReply", dataJson) == 1);

                        // The nested commentUser object supplies the author's seven profile
                        // fields.
                        JSONObject commentUserJson = JsonUtil.getJSONObject(dataJson, "commentUser");
                        comment.setUid(JsonUtil.getString("uid", commentUserJson));
                        comment.setNickname(JsonUtil.getString("nickname", commentUserJson));
                        comment.setAvatar(JsonUtil.getString("avatar", commentUserJson));
                        comment.setInfo(JsonUtil.getString("info", commentUserJson));
                        comment.setSex(JsonUtil.getString("sex", commentUserJson));
                        comment.setDistance(JsonUtil.getString("distance", commentUserJson));
                        comment.setRelation(JsonUtil.getString("relation", commentUserJson));

                        // The nested replyUser object fills the same seven fields with the Reply
                        // prefix; this happens whether or not isReply was 1.
                        JSONObject replyUserJson = JsonUtil.getJSONObject(dataJson, "replyUser");
                        comment.setReplyUid(JsonUtil.getString("uid", replyUserJson));
                        comment.setReplyNickname(JsonUtil.getString("nickname", replyUserJson));
                        comment.setReplyAvatar(JsonUtil.getString("avatar", replyUserJson));
                        comment.setReplyInfo(JsonUtil.getString("info", replyUserJson));
                        comment.setReplySex(JsonUtil.getString("sex", replyUserJson));
                        comment.setReplyDistance(JsonUtil.getString("distance", replyUserJson));
                        comment.setReplyRelation(JsonUtil.getString("relation", replyUserJson));

                        callback.onSucceed(comment);
                    }

                    @Override
                    public void onResultCode(int resultCode, String msg, JSONObject dataJson, int totalPage) {
                        if (callback == null) {
                            return;
                        }
                        // The server's result code passes through unchanged, unlike the three
                        // message-only paths below, which all report -1.
                        callback.onFailed(resultCode, msg);
                    }

                    @Override
                    public void showToast(String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        // -1 stands for a failure with no server code; showError and showFailure
                        // use the same value, so a caller cannot tell these three paths apart by
                        // code, only by message.
                        callback.onFailed(-1, errorMsg);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1, errorMsg);
                    }

                    @Override
                    public void onAction(int action, JSONObject datamap, JSONObject dataJson) {
                        // Of the two JSON objects, only datamap (the first parameter) is
                        // forwarded; dataJson is dropped.
                        super.onAction(action, datamap, dataJson);
                        if (callback == null) {
                            return;
                        }
                        callback.onCommentAdded(datamap);
                    }

                    @Override
                    public void showFailure(String errorMsg) {
                        if (callback == null) {
                            return;
                        }
                        callback.onFailed(-1, errorMsg);
                    }

                });
    }

    /**
     * Receives the request lifecycle. onSucceed carries the parsed comment. onCommentAdded carries
     * the action's datamap (a pay dialog); onRequestFinished ends every request.
     */
    public interface CommentCallback {
        void onRequestFinished();

        void onFailed(int resultCode, String msg);

        void onSucceed(MomentCommentModel comment);

        void onCommentAdded(JSONObject data);

        /** The action's datamap when it asks for the pay dialog (what onCommentAdded carries here). */
        void onPayDialogRequired(JSONObject data);

        /** An answer's data as it came (a hook; nothing by default). */
        default void onResponse(JSONObject data) {
        }
    }
}
