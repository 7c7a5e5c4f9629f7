/*
 * Posts a paged request for the user's charm records, 10 per page, and maps each row into a
 * CharmRecordBean. parseRecordList passes the records, the week and month charm totals as strings,
 * and data_finish to onCharmListLoaded. An empty list calls onAdLoaded instead, a result-code
 * response calls onLoadEmpty, and toast, error and failure messages are ignored.
 */
package com.cyvaza.lib.mine.charm.request;

import android.app.Activity;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.charm.bean.CharmBaseBean;
import com.cyvaza.lib.mine.charm.bean.CharmRecordBean;
import com.cyvaza.lib.mine.charm.callback.CharmListCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明细记录，明细请求
 *
 * @ClassName: CharmRecordRequest
 */
public class CharmRecordRequest {
    /**
     * May be null; each use checks it first.
     */
    private CharmListCallback callback;

    public CharmRecordRequest(CharmListCallback callback) {
        this.callback = callback;
    }

    // 请求列表数据
    public void requestCharmRecord(Activity activity, int pageIndex) {
        // Unlike the other two charm requests, no user id, sex or location is sent; only the page,
        // a fixed page size of 10 and the token.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("魅力值记录列表接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/charmRecord?")
                .addParam("page", String.valueOf(pageIndex))
                .addParam("page_num", String.valueOf(10))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        parseRecordList(dataJson);
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        // A result-code response is reported as an empty list, not as a failure.
                        if (callback != null) {
                            callback.onLoadEmpty();
                        }
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void showFailure(String message) {
                    }
                });
    }

    // 解析明细数据
    private void parseRecordList(JSONObject dataJson) {
        // 是否加载完成
        int dataFinish = JsonUtil.getInt("data_finish", dataJson);
        // 周，月魅力值
        String weekCharm = JsonUtil.getString("week_charm", dataJson);
        // Both totals are read before the list and are passed on only when it has rows.
        String monthCharm = JsonUtil.getString("month_charm", dataJson);
        ArrayList<CharmBaseBean> records = new ArrayList<>();
        // 明细List
        JSONArray listArray = JsonUtil.getJsonArray(dataJson, "list");
        // An empty list calls onAdLoaded, and the week and month totals are not passed on.
        if (listArray.length() > 0) {
            for (int j = 0; j < listArray.length(); j++) {
                try {
                    JSONObject itemObject = (JSONObject) listArray.get(j);

                    // id is not read here, so it stays null in every record.
                    CharmRecordBean recordBean = new CharmRecordBean();
                    // 获取item
                    recordBean.charm = JsonUtil.getString("charm", itemObject);
                    recordBean.type = JsonUtil.getString("type", itemObject);
                    // The JSON key is "senddate", all lower case.
                    recordBean.sendDate = JsonUtil.getString("senddate", itemObject);
                    recordBean.typeName = JsonUtil.getString("type_name", itemObject);

                    // 添加对象
                    records.add(recordBean);
                } catch (JSONException exception) {
                    // A failing row is logged and skipped; the rest are still delivered.
                    exception.printStackTrace();
                }
            }
            if (callback != null) {
                // If every row failed, this still runs with an empty list.
                callback.onCharmListLoaded(records, weekCharm, monthCharm, dataFinish);
            }
        } else {
            if (callback != null) {
                callback.onAdLoaded();
            }
        }
    }

}
