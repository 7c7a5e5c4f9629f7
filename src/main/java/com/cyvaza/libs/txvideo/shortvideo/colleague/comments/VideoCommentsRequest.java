package com.cyvaza.libs.txvideo.shortvideo.colleague.comments;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentInfo;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentListManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video moment's comments: the list (app.php fateshipother "trends", the moment with its
 * "review" rows, all in one page) and a new comment or reply (fateshipwrite "addcomment", answered
 * with the kept "review"). The shared CommentListManager's current page is the last page loaded,
 * 0 before any.
 */
public class VideoCommentsRequest {

    private final CommentsListener listener;
    private JYLDynamicVideoBean video;

    public VideoCommentsRequest(CommentsListener listener, JYLDynamicVideoBean video) {
        this.listener = listener;
        this.video = video;
    }

    public void setVideo(JYLDynamicVideoBean video) {
        this.video = video;
    }

    /** Loads the first page again (refresh) or the next one, while more remain. */
    public void loadComments(Activity activity, boolean refresh) {
        final CommentListManager comments = CommentListManager.getInstance();
        if (video == null) {
            return;
        }
        if (refresh) {
            comments.clear();
            comments.setCurrentPage(0);
            comments.setHasMore(true);
        } else if (!comments.hasMore()) {
            return;
        }
        final int page = Math.max(comments.getConfig().getStartPage(), comments.getCurrentPage() + 1);
        RequestFactory.create()
                .bindActivity(activity)
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .setRequestDesc("缘分圈视频评论列表")
                .addParam("uid", LoginCache.getUser().uid)
                .addParam("token", LoginCache.getToken())
                .addParam("action", "fateshipother")
                .addParam("fun", "trends")
                .addParam("trends_id", "" + video.dynamicId)
                .addParam("page", "" + page)
                .build()
                .send(new QuietCallback() {
                    @Override
                    public void onResultData(int errorCode, String error, JSONObject data, JSONObject cmm) {
                        JSONArray rows = data == null ? null : data.optJSONArray("review");
                        List<CommentInfo> list = new ArrayList<>();
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            list.add(new CommentInfo(rows.optJSONObject(i)));
                        }
                        comments.setHasMore(false);
                        if (!list.isEmpty()) {
                            comments.setCurrentPage(page);
                        }
                        listener.onListLoaded(page + 1, list);
                    }

                    @Override
                    public void onResultCode(int code, String tips, JSONObject data, int responseCode) {
                        listener.onLoadError(code, tips);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        listener.onLoadError(-1, msg);
                    }
                });
    }

    /**
     * Sends a comment on the moment "did" (flag "0") or a reply to the user "duid" (flag "1"); the
     * moment's owner is "ownerUid".
     */
    public void postComment(Activity activity, String comment, final String flag, final String did, final String duid,
                            String ownerUid, String pay) {
        RequestFactory.create()
                .bindActivity(activity)
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .setRequestDesc("缘分圈视频发布评论或者回复")
                .addParam("uid", LoginCache.getUser().uid)
                .addParam("token", LoginCache.getToken())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "addcomment")
                .addParam("did", did)
                .addParam("message", comment)
                .addParam("isreply", flag)
                .addParam("receiveuid", duid)
                .addParam("duid", ownerUid)
                .addParam("pay", pay)
                .build()
                .send(new QuietCallback() {
                    @Override
                    public void onResultData(int errorCode, String error, JSONObject data, JSONObject cmm) {
                        JSONObject review = data == null ? null : data.optJSONObject("review");
                        if (review == null) {
                            listener.onPostError(errorCode, error);
                            return;
                        }
                        listener.onCommentPosted(new CommentInfo(review));
                        if ("1".equals(flag)) {
                            listener.onReplySent(did, duid, cmm);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String tips, JSONObject data, int responseCode) {
                        listener.onPostError(code, tips);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        listener.onPostError(-1, msg);
                    }
                });
    }

    /** The framework's own toasts are left out: the listener reports the outcome. */
    private static class QuietCallback extends ResponseCallback {
        @Override
        public void showToast(String msg) {
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void showFailure(String msg) {
        }
    }
}
