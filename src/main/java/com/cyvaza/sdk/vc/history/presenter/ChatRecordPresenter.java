package com.cyvaza.sdk.vc.history.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.vc.history.bean.ChatRecordItem;
import com.cyvaza.sdk.vc.history.bean.ChatRecordPrivilege;
import com.cyvaza.sdk.vc.history.view.ChatRecordView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.network.result.DownloadResult;

/**
 * The requests of the video chat record page: a page of records, the privilege to see them, a
 * record's deletion and the privilege's purchase; each answer goes to the page.
 */
public class ChatRecordPresenter {

    static final String HOST = "https://api.service.example/vdate/";

    private final ChatRecordView view;

    public ChatRecordPresenter(ChatRecordView view) {
        this.view = view;
    }

    /** One page of the user's records; a failure or a refusal shows the page's error state. */
    public void loadRecords(Activity activity, int page, int pageSize, boolean hasPrivilege) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("我的视频记录")
                .setUrl(HOST + "chatrecords")
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(pageSize))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        List<ChatRecordItem> list = new ArrayList<>();
                        JSONArray records = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; records != null && i < records.length(); i++) {
                            list.add(new ChatRecordItem(records.optJSONObject(i)));
                        }
                        view.onRecordsLoaded(list);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        view.onRecordsLoadFailed(msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        view.onRecordsLoadFailed("");
                    }
                });
    }

    /** Whether the user may see the records, and how many are kept from them. */
    public void loadPrivilege(Activity activity, String lastId, String tag, boolean showLoading) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("视频记录特权")
                .setUrl(HOST + "recordprivilege")
                .addParam("lastId", lastId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onPrivilegeLoaded(new ChatRecordPrivilege(data == null ? new JSONObject() : data));
                    }
                });
    }

    /** Deletes the record at the list's index i; the page removes it once the backend has. */
    public void deleteRecord(final int i, String recordId, Activity activity) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("删除视频记录")
                .setUrl(HOST + "deleterecord")
                .addParam("recordId", recordId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onRecordDeleted(i);
                    }
                });
    }

    /** Buys the privilege to see the records; the backend's answer goes to the page. */
    public void buyPrivilege(Activity activity) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("购买视频记录特权")
                .setUrl(HOST + "buyrecordprivilege")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onBuyResult(data);
                    }
                });
    }
}
