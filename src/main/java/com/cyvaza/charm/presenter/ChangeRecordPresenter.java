package com.cyvaza.charm.presenter;

import android.app.Activity;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.charm.bean.CharmChangeBean;
import com.cyvaza.charm.bean.CharmChangeHeaderBean;
import com.cyvaza.charm.bean.CharmChangeListBean;
import com.cyvaza.charm.cache.CharmChangeStore;
import com.cyvaza.charm.callback.ChangeRecordCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the logged-in user's charm records (Api/Grow/charmRecord) at the store's page; a first
 * page starts with the header of this week's and month's change.
 */
public class ChangeRecordPresenter {

    private final ChangeRecordCallback callback;

    public ChangeRecordPresenter(ChangeRecordCallback callback) {
        this.callback = callback;
    }

    public void loadData() {
        final int page = CharmChangeStore.getInstance().getPage();
        callback.needShowLoading();
        RequestFactory.postWithAgent()
                .bind((Activity) callback)
                .setRequestDesc("魅力变动记录")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/charmRecord?")
                .addParam("page", String.valueOf(page))
                .addParam("page_num", String.valueOf(CharmChangeStore.getInstance().getPageSize()))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        callback.needDismissLoading();
                        if (page == 1) {
                            callback.onDataReset();
                        }
                        callback.onRecordsLoaded(parseRecords(dataJson, page));
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        failed(message);
                    }

                    @Override
                    public void showToast(String message) {
                        failed(message);
                    }

                    @Override
                    public void showError(String message) {
                        failed(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        failed(message);
                    }
                });
    }

    private void failed(String message) {
        callback.needDismissLoading();
        callback.onLoadFailed(message);
    }

    static List<CharmChangeBean> parseRecords(JSONObject dataJson, int page) {
        List<CharmChangeBean> rows = new ArrayList<>();
        if (page == 1) {
            CharmChangeHeaderBean header = new CharmChangeHeaderBean();
            header.weeklyChange = JsonUtil.getString("week_charm", dataJson);
            header.monthChange = JsonUtil.getString("month_charm", dataJson);
            rows.add(header);
        }
        JSONArray list = JsonUtil.getJsonArray(dataJson, "list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            CharmChangeListBean record = new CharmChangeListBean();
            record.changeId = item.optString("id");
            record.value = item.optString("charm");
            record.changeCode = item.optString("type");
            record.reason = item.optString("type_name");
            record.date = item.optString("senddate");
            rows.add(record);
        }
        return rows;
    }
}
