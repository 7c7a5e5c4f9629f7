/*
 * Loads the full details of one post and pushes them into the detail view of a
 * DynamicDetailFragment. The POST carries the post id as trends_id along with the usual login and
 * device parameters. A successful response is parsed by DynamicDataParser into a fresh
 * DynamicDataBean. When the request finishes, onRequestFinish stops the view's loading state, and
 * every error hook toasts the server's tips.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.util.DynamicDataParser;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import org.json.JSONObject;

/**
 * 缘分圈-获取单条动态详情
 */

public class DynamicDetailPresenter {

    private DynamicDetailFragment fragment;

    public DynamicDetailPresenter(DynamicDetailFragment dynamicDetailFragment) {
        this.fragment = dynamicDetailFragment;
    }

    /**
     * The detail view may be gone by the time the response arrives, so each view update first
     * checks both the fragment and getDetailView for null.
     */
    public void loadDynamicDetail(final String dynamicId, final boolean isRefresh) {
        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setRequestDesc("获取单条动态详情")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipother")
                .addParam("fun", "trends")
                .addParam("trends_id", dynamicId)
                .withCallbackLogged(new ResponseCallback() {
                    // This stops the view's loading indicator when the request ends, whether it
                    // succeeded or not.
                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (fragment != null &&
                                fragment.getDetailView() != null) {
                            fragment.getDetailView().finishLoading();
                        }
                    }

                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {
                        // The parser gets the whole response json, not the data object.
                        DynamicDataBean bean = new DynamicDataBean();
                        DynamicDataParser.parse(bean, json);

                        if (fragment != null &&
                                fragment.getDetailView() != null) {
                            fragment.getDetailView().showDetail(bean);
                        }
                    }

                    // A server rejection both toasts the tips and puts the view into its failed
                    // state with the same text.
                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {
                        fragment.showToast(tips, 0);
                        if (fragment != null &&
                                fragment.getDetailView() != null) {
                            fragment.getDetailView().showLoadFailed(tips);
                        }
                    }

                    // These hooks only toast; the view keeps whatever it already shows.
                    @Override
                    public void showToast(String tips) {
                        fragment.showToast(tips, 0);
                    }

                    @Override
                    public void showError(String tips) {
                        fragment.showToast(tips, 0);
                    }

                    @Override
                    public void showFailure(String tips) {
                        fragment.showToast(tips, 0);
                    }
                });
    }

}
