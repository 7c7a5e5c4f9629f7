package com.cyvaza.sdk.vc.history.view;

import com.cyvaza.sdk.vc.history.bean.ChatRecordItem;
import com.cyvaza.sdk.vc.history.bean.ChatRecordPrivilege;

import org.json.JSONObject;

import java.util.List;

/**
 * The record list page, as ChatRecordPresenter tells it the backend's answers.
 */
public interface ChatRecordView {

    void onBuyResult(JSONObject jSONObject);

    void onRecordsLoaded(List<ChatRecordItem> list);

    void onPrivilegeLoaded(ChatRecordPrivilege chatRecordPrivilege);

    void onRecordsLoadFailed(String str);

    void onRecordDeleted(int i);
}
