/*
 * Sends like and unlike requests for a target user and reports the reply to a LikeBackView. The
 * like entry points record their host and build a request carrying the source event id and three
 * page-tracking ids. The unlike entry points build a plain request. Each stores its request in the
 * shared field and then goes through sendLikeRequest, which adds touid, platform and token and
 * attaches a callback whose toast path uses the stored host. doLike forwards to the fragment-based
 * like.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.net.result.DownloadResult;

import com.cyvaza.lib.profile.callback.LikeBackView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 描述：（喜欢）点赞、取消赞的请求模块
 */
public class LikePresenter {

    /**
     * Gets the server's info text after each data result.
     */
    private LikeBackView callback;

    /**
     * Hosts for showMessage. Each overload sets only its own field and neither is ever cleared, so
     * a fragment set once keeps priority.
     */
    private Activity activity;
    private Fragment fragment;

    /**
     * Replaced by every public call and read by sendLikeRequest, so it must be assigned first.
     */
    private JYRequest request;

    public LikePresenter(LikeBackView callback) {
        this.callback = callback;
    }

    /**
     * 喜欢
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     * @param eventId        来源id
     */
    public void addLike(ABActivity context, final String irregularTouid, final String profileType, String eventId) {
        // The ABActivity is remembered as the Activity host, and showMessage later casts it to
        // MageActivity.
        this.activity = context;

        // The context must also implement PageSpmSource, since it is cast to read the page id. The
        // entry page id is the one PageTracker holds for the "chat" node.
        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("添加用户喜欢请求")
                .addParam("eventId", eventId)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addLike?")
                .addParam("page_id", ((PageSpmSource) context).getPageId())
                .addParam("pre_page_id", context.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"));
        sendLikeRequest(irregularTouid, profileType);
    }

    /**
     * 喜欢
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     * @param eventId        来源id
     */
    public void addLike(ABFragment context, final String irregularTouid, final String profileType, String eventId) {
        // Fragment host for showMessage, which casts it to MageFragment.
        this.fragment = context;

        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("添加用户喜欢请求")
                .addParam("eventId", eventId)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/addLike?")
                .addParam("page_id", ((PageSpmSource) context).getPageId())
                .addParam("pre_page_id", context.getPrePageId())
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"));
        sendLikeRequest(irregularTouid, profileType);
    }

    /**
     * 取消喜欢
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     */
    public void cancelLike(Activity context, final String irregularTouid, final String profileType) {
        this.activity = context;

        // Unlike sends no eventId and no page-tracking ids, only the common parameters added in
        // sendLikeRequest.
        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("取消喜欢请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelLike?");

        sendLikeRequest(irregularTouid, profileType);
    }

    /**
     * 取消喜欢
     *
     * @param irregularTouid 被关注方id
     * @param profileType    来源标签
     */
    public void cancelLike(Fragment context, final String irregularTouid, final String profileType) {
        this.fragment = context;

        request = RequestFactory
                .getWithAgent()
                .createWithAgent(context)
                .setDebugTag("取消喜欢请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/cancelLike?");

        sendLikeRequest(irregularTouid, profileType);
    }

    /**
     * Common tail for like and unlike: appends the target id, the source tag and the current login
     * token, then sends the request the caller stored.
     */
    private void sendLikeRequest(String irregularTouid, String profileType) {
        request.addParam("touid", irregularTouid)
                .addParam("platform", profileType)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultCode(int code, String info, JSONObject data, int process) {

                    }

                    @Override
                    public void onResultData(int code, String info, JSONObject data, JSONObject extra) {
                        // Every data result, whatever its code, is reported as a like-back success
                        // with the server's info text.
                        callback.onDoLikeBackSuccess(info);
                    }

                    @Override
                    public void showToast(String msg) {
                        showMessage(msg);
                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String reason) {

                    }

                    @Override
                    public void onDownloadResult(DownloadResult result) {
                        super.onDownloadResult(result);
                    }

                    @Override
                    public void onRequestFinished() {
                        super.onRequestFinished();
                    }

                });
    }

    /**
     * The fragment is checked before the activity; if neither was set, the message is not shown.
     */
    private void showMessage(String msg) {
        if (fragment != null) {
            ((MageFragment) fragment).showMessage(msg, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showMessage(msg, 0);
        }
    }

    /** {@link #addLike(ABFragment, String, String, String)}, under the name the profile page calls. */
    public void doLike(ABFragment context, String irregularTouid, String profileType, String eventId) {
        // Passes straight to the fragment overload of addLike, so the same PageSpmSource and
        // MageFragment requirements apply.
        addLike(context, irregularTouid, profileType, eventId);
    }
}
