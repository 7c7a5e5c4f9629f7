/*
 * Fetches a user's reliability data from the server and turns it into a ReliableInfo for the
 * activity that created this request. The call posts the login token and the target quid, and it
 * drives the activity's loading indicator from the request start and end callbacks. On success it
 * parses the overall score, the beat count and the reliable_data array into ReliableItem entries.
 * It then hands the result to activity.onReliableLoaded.
 */
package com.cyvaza.lib.mine.reliable.request;

import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.reliable.activity.ReliableActivity;
import com.cyvaza.lib.mine.reliable.bean.ReliableInfo;
import com.cyvaza.lib.mine.reliable.bean.ReliableItem;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * com.cyvaza.lib.mine.reliable.request.ReliableRequest
 * <p>
 * 加载靠谱页数据
 */

public class ReliableRequest {

    private ReliableActivity activity;

    public ReliableRequest(ReliableActivity activity) {
        this.activity = activity;
    }

    /**
     * 查看对方靠谱度
     *
     * @param quid
     */
    /** loadReliability, under the name the reliability page calls. */
    public void load(String quid) {
        // Runs the same request as loadReliability; both entry points behave identically.
        loadReliability(quid);
    }

    public void loadReliability(String quid) {
        // The request is bound to the activity, and the token is read from LoginCache at call
        // time, so each call uses the current login.
        RequestFactory.postWithAgent()
                .setRequestDesc("\u83b7\u53d6\u9760\u8c31\u5ea6\u8bf7\u6c42")
                .bind(activity)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/getReliability?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("quid", quid)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        activity.hideLoading2();
                    }

                    @Override
                    public void onRequestStart(DownloadResult result) {
                        // super runs first in both lifecycle hooks so the base callback's own
                        // handling is kept.
                        super.onRequestStart(result);
                        activity.showLoading2();
                    }

                    @Override
                    public void onResponse(int code, String msg, JSONObject data, int executeTime) {

                    }

                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject apiContext) {
                        try {
                            ReliableInfo reliableInfo = new ReliableInfo();
                            // score and beat are top-level fields of data; beat is stored as
                            // beatCount.
                            reliableInfo.score = JsonUtil.getInt("score", data);
                            reliableInfo.beatCount = JsonUtil.getInt("beat", data);

                            reliableInfo.items.clear();

                            // getJSONArray throws when reliable_data is missing or not an array;
                            // the catch below only prints the trace, so onReliableLoaded is not
                            // called and the page receives no data.
                            JSONArray array = data.getJSONArray("reliable_data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);

                                ReliableItem item = new ReliableItem();
                                item.userId = JsonUtil.getString("title", object);
                                // is_lock is read as an int, and any non-zero value marks the item
                                // followed, which the adapter draws as a locked row with a link.
                                item.followed = JsonUtil.getInt("is_lock", object) != 0;
                                item.score = JsonUtil.getInt("score", object);
                                item.nickname = JsonUtil.getString("content", object);
                                // go fills avatar and link fills desc, which is the URL the
                                // adapter opens on a second click of a followed row.
                                item.avatar = JsonUtil.getString("go", object);
                                item.desc = JsonUtil.getString("link", object);

                                reliableInfo.items.add(item);
                            }

                            // Called only after the loop finishes, so a failure partway leaves the
                            // activity without a partial result.
                            activity.onReliableLoaded(reliableInfo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(String errorCode) {

                    }

                    @Override
                    public void onErrorReason(String errorReason) {

                    }

                    @Override
                    public void onStatusError(String statusError) {

                    }
                });
    }

}
