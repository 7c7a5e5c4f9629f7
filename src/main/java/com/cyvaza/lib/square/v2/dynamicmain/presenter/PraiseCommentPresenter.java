/*
 * Sends a like or unlike for a comment, identified by its rid, through a fragment or an activity
 * overload whose bodies match apart from which host shows toasts. A successful reply reports the
 * type to the DynamicActionListener. A result-code reply toasts the server message and then calls
 * failParse, while the network, error and failure callbacks call failParse without a toast, so the
 * listener hears back on every path the callback defines.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class PraiseCommentPresenter {
    public static final String COMMENT_PRAISE_URL = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/dianZanComment";

    /**
     * Sent as the type string: ACTION_PRAISE gives "1" and ACTION_UNPRAISE gives "2", unlike the
     * post presenter's 0 and 1.
     */
    public static final int ACTION_PRAISE = 1;
    public static final int ACTION_UNPRAISE = 2;

    private DynamicActionListener view;

    public PraiseCommentPresenter(DynamicActionListener view) {
        this.view = view;
    }

    /**
     * Empty marker annotation; it does not restrict the int values passed as type.
     */
    public @interface ParseType {

    }

    /**
     * 点赞
     *
     * @param theFragment ABUniversalFragment
     * @param id          要点赞的点赞的id
     * @param type        点赞和取消点赞
     */
    public void togglePraise(final ABUniversalFragment theFragment, String id, @ParseType final int type) {
        // The id is sent under the key rid together with the type and the login token.
        RequestFactory.postWithAgent()
                .withCallback(theFragment)
                .setTitle("点赞和取消点赞")
                .setUrl(COMMENT_PRAISE_URL)
                .addParam("rid", id)
                .addParam("type", String.valueOf(type))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String descMsg, JSONObject result, JSONObject data) {
                        view.toParseSuccess(type);
                    }

                    @Override
                    public void onResultCode(int resultCode, String descMsg, JSONObject result, int resultData) {
                        theFragment.showToastMessage(descMsg,0);//仍然toast提示错误消息
                        // failParse follows the toast, so the listener is told of the rejection as
                        // well.
                        view.failParse();
                    }

                    @Override
                    public void showToast(String msg) {//此处提示为无网络
                        // Only failParse is called here; unlike the result-code path, no toast is
                        // shown.
                        view.failParse();
                    }

                    @Override
                    public void showError(String msg) {
                        // Error and failure likewise skip the toast and only call failParse.
                        view.failParse();
                    }

                    @Override
                    public void showFailure(String msg) {

                        view.failParse();
                    }
                });
    }

    /**
     * 点赞
     *
     * @param theActivity ABUniversalActivity
     * @param id          要点赞的点赞的id
     * @param type        点赞和取消点赞
     */
    public void togglePraise(final ABUniversalActivity theActivity, String id, @ParseType final int type) {
        // Same body as the fragment overload; the activity is bound to the request and shows the
        // result-code toast.
        RequestFactory.postWithAgent()
                .withCallback(theActivity)
                .setTitle("点赞和取消点赞")
                .setUrl(COMMENT_PRAISE_URL)
                .addParam("rid", id)
                .addParam("type", String.valueOf(type))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String descMsg, JSONObject result, JSONObject data) {
                        // Passes back the type that was requested, so the listener can tell a like
                        // from an unlike.
                        view.toParseSuccess(type);
                    }

                    @Override
                    public void onResultCode(int resultCode, String descMsg, JSONObject result, int resultData) {
                        theActivity.showToastMessage(descMsg, 0);
                        view.failParse();
                    }

                    @Override
                    public void showToast(String msg) {
                        view.failParse();
                    }

                    @Override
                    public void showError(String msg) {

                        view.failParse();
                    }

                    @Override
                    public void showFailure(String msg) {
                        view.failParse();
                    }
                });
    }
}
