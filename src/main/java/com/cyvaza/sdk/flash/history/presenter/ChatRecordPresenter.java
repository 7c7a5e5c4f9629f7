package com.cyvaza.sdk.flash.history.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.flash.history.contract.ChatRecordView;
import com.cyvaza.sdk.flash.history.entity.ChatRecordData;
import com.cyvaza.sdk.flash.history.entity.ChatRecordInfo;
import com.cyvaza.sdk.flash.widget.FlashToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.network.result.DownloadResult;

/**
 * The requests of the flash chat record page: its state (records open or kept back), a page of
 * records, a record's deletion and the opening of the kept records; each answer goes to the page.
 */
public class ChatRecordPresenter {

    private final ChatRecordView view;

    public ChatRecordPresenter(ChatRecordView view) {
        this.view = view;
    }

    /** Whether the records are open to the user, and the kept-back id the hint layer names. */
    public void loadRecordInfo(Activity activity, String recordId, String tag, boolean showLoading) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("闪聊记录状态")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/recordInfo?")
                .addParam("recordId", recordId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onProtocolData(new ChatRecordInfo(data == null ? new JSONObject() : data));
                    }
                });
    }

    /** One page of the user's records; a failure or a refusal shows the page's error state. */
    public void loadRecords(Activity activity, int page, int pageSize, boolean blocked) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("我的闪聊记录")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/chatRecords?")
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(pageSize))
                .addParam("blocked", blocked ? "1" : "0")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        List<ChatRecordData> list = new ArrayList<>();
                        JSONArray records = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; records != null && i < records.length(); i++) {
                            list.add(new ChatRecordData(records.optJSONObject(i)));
                        }
                        view.onRecordsLoaded(list);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        view.onLoadFailed(msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        view.onLoadFailed("");
                    }
                });
    }

    /** Deletes the record at the list's index; the page removes the row once the backend has. */
    public void deleteRecord(Activity activity, final int index, String recordId) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("删除闪聊记录")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/deleteRecord?")
                .addParam("recordId", recordId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onItemRemoved(index);
                    }
                });
    }

    /** Opens the kept-back records (a purchase: the billing stand-in leaves it unpaid). */
    public void unlockRecords(final Activity activity, String recordId) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("查看闪聊记录")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Flash/unlockRecords?")
                .addParam("recordId", recordId)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        loadRecordInfo(activity, "0", null, false);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        FlashToast.show(activity, msg);
                    }
                });
    }
}
