/*
 * Likes or unlikes a moment through the app.php endpoint and reports the outcome to a
 * PraiseListener and the host fragment. clickPraise builds a POST with the user's uid, token and
 * the deletezan flag. Unless the host is a TopicDetailFragment, it also adds page-tracking ids and
 * an event id, then registers an anonymous ResponseCallback. A "praise" object in the reply is
 * read into a JYFUser and passed to ToPraiseSuccess; otherwise the server's message is toasted on
 * the fragment. praise and toPraise both forward their arguments unchanged to clickPraise.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.lib.square.v1.dynamic.listener.PraiseListener;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：缘分圈详情-点赞或者取消点赞的Presenter类
 */

public class DynamicPraisePresenter {

    /**
     * Host for request binding, page ids and toasts; outside topic detail it must also implement
     * PageSpmSource, because it is cast to that interface to read the page id.
     */
    private ABFragment fragment;
    private PraiseListener view;

    public DynamicPraisePresenter(ABFragment host, PraiseListener mView) {
        fragment = host;
        view = mView;
    }

    /**
     * 点赞和取消点赞
     *
     * @param did        缘分圈ID
     * @param duid       缘分圈的所有者UID
     * @param deletezan  是否取消点赞
     */
    public void clickPraise(String did, String duid, int deletezan) {

        // The flag goes out as decimal text, e.g. deletezan 1 becomes "1", as the did and duid
        // strings are concatenated onto "".
        JYRequest request = RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setRequestDesc("点赞和取消点赞")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .initParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "dianzan")
                .addParam("did", "" + did)
                .addParam("duid", "" + duid)
                .addParam("deletezan", "" + deletezan);


        // Topic detail hosts send no page ids and no event id; every other host supplies getPageId
        // through the PageSpmSource cast.
        if (!(fragment instanceof TopicDetailFragment)) {
            request.addParam("page_id", ((PageSpmSource) fragment).getPageId())
                    .addParam("pre_page_id", fragment.getPrePageId())
                    .addParam("ent_page_id", PageTracker.Companion.getInstance().getEntPageId("chat"))
                    .addParam("eventId", "29.115");
        }

        request
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int iErrorCode, String sErrorMsg, JSONObject data, JSONObject jResultJo) {
                        // Only the uid and nickName of the praise object reach the listener; when
                        // the key is absent, sErrorMsg is toasted instead.
                        if (jResultJo.has("praise")) {
                            JSONObject tmp = null;
                            try {
                                tmp = jResultJo.getJSONObject("praise");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            JYFUser user = new JYFUser();
                            user.uid = tmp.optString("uid");
                            user.nickname = tmp.optString("nickName");

                            // 告诉外面点赞成功
                            view.ToPraiseSuccess(user);
                        } else {
                            fragment.showToast(sErrorMsg, 0);
                        }
                    }

                    @Override
                    public void onResultCode(int iResultCode, String sResultMessage, JSONObject data, int iErrorCode) {
                        // Each result-code reply only toasts the server message; the listener is
                        // not called on this path.
                        fragment.showToast(sResultMessage, 0);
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


    /** clickPraise, under the names the moment rows and the detail call. */
    public void praise(String did, String duid, int deletezan) {
        clickPraise(did, duid, deletezan);
    }

    /**
     * Same as praise and clickPraise; callers may use whichever name they already reference.
     */
    public void toPraise(String did, String duid, int deletezan) {
        clickPraise(did, duid, deletezan);
    }
}
