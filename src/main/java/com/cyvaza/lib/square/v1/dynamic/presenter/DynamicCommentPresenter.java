/*
 * Sends a comment or a reply on a moment to the app.php endpoint and turns the server's answer
 * into calls on the host fragment and the CommentListener. publishComment builds one POST with the
 * logged-in user's uid and token. It adds page-tracking ids only when a fragment is present, then
 * hands the reply to an anonymous ResponseCallback. A returned "review" object becomes a
 * DynamicCommentBean passed to onCommentAdded. A result code of -2 sends the message from
 * getErrorMessage to onCommentResult; any other code calls onCommentStart and toasts the server
 * message. sendComment only forwards to publishComment.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.listener.CommentListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import syvelio.mage.utils.StringUtil2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：缘分圈详情-评论的Presenter类
 */

public class DynamicCommentPresenter {

    /**
     * Host used to bind the request, read page ids and show toasts; it is checked for null only
     * where the page ids are added.
     */
    private DynamicDetailFragment fragment;
    private CommentListener view;

    public DynamicCommentPresenter(DynamicDetailFragment host, CommentListener mView) {
        fragment = host;
        view = mView;
    }

    /**
     * 发布一个缘分圈下的评论
     *
     * @param message    评论内容
     * @param isReply    是否为回复别人的评论，0：不是 1：是
     * @param did        缘分圈ID
     * @param senduid    接受者的UID
     * @param duid       缘分圈的所有者UID
     * @param pay        打赏标记
     */
    public void publishComment(
            String message, int isReply, String did, String senduid, String duid, int pay) {

        // Ids and flags are concatenated onto "" so that each becomes text, e.g. pay 1 is sent as
        // "1"; a null did, senduid or duid is sent as the text "null" rather than being left out.
        JYRequest request = RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setRequestDesc("缘分圈发布评论或者回复")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .initParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "addcomment")
                .addParam("did", "" + did)
                .addParam("message", message)
                .addParam("isreply", "" + isReply)
                .addParam("receiveuid", "" + senduid)
                .addParam("duid", "" + duid)
                .addParam("pay", "" + pay);

        // Without a fragment the request still goes out, just without page_id, pre_page_id and
        // ent_page_id.
        if (fragment != null) {
            request.addParam("page_id", fragment.getPageId())
                    .addParam("pre_page_id", fragment.getPrePageId())
                    .addParam("ent_page_id", PageTracker.Companion.getInstance().getEntPageId("chat"));
        }

        // Only replies (isReply == 1) carry the extra event id; plain comments send none.
        if (isReply == 1) {
            request.addParam("eventId", "34.185");
        }

        request.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onResultData(int iErrorCode, String sErrorMsg, JSONObject data, JSONObject jResultJo) {
                try {

                    // A reply without a "review" object ends here with no listener call and no
                    // toast.
                    if (jResultJo.has("review")) {

                        JSONObject item = jResultJo.getJSONObject("review");

                        DynamicCommentBean commentItem = new DynamicCommentBean();
                        commentItem.id = item.optString("reviewId");
                        commentItem.replyToName = item.optString("content");
                        // The response's isReply flag is stored in liked, and that value decides
                        // below whether the receiver uid and nickname are copied into the bean.
                        commentItem.liked = item.optInt("isReply") == 1;
                        commentItem.replyToId = item.optString("senderUid");

                        commentItem.time = item.optString("sendTime");
                        commentItem.avatar = item.optString("senderNickName");

                        if (commentItem.liked) {
                            commentItem.parentId = item.optString("receiveUid");
                            commentItem.extra = item.optString("receiveNickName");
                        }

                        // 调用Listener，提醒刷新
                        view.onCommentAdded(commentItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            @Override
            public void onResultCode(int iResultCode, String sResultMessage, JSONObject data, int iErrorCode) {
                    // -2 is the only code routed to onCommentResult, and only when getErrorMessage
                    // finds a non-empty message; with an empty one neither the listener nor a
                    // toast is triggered.
                    if (iResultCode == -2) {
                        String errorMsg = getErrorMessage(data);
                        if (!StringUtil2.isEmpty(errorMsg))
                            view.onCommentResult(errorMsg, data);
                    } else {
                        view.onCommentStart();
                        fragment.showToast(sResultMessage, 0);
                    }
            }

            @Override
            public void showToast(String sToastMsg) {
            }

            @Override
            public void showError(String sErrorMsg) {
            }

            @Override
            public void showFailure(String sFailureMsg) {
            }

        });
    }

    // 获得报错信息
    private String getErrorMessage(JSONObject data) {
        // "go_13" wins over "go" when both keys exist; with neither key the result is "", which
        // the -2 branch treats as nothing to show.
        if (data.has("go_13")) {
            return data.optString("go_13");
        } else if (data.has("go")) {
            return data.optString("go");
        }
        return "";
    }


    /** publishComment, under the name the comment input calls. */
    public void sendComment(String message, int isReply, String did, String senduid, String duid, int pay) {
        publishComment(message, isReply, did, senduid, duid, pay);
    }
}
