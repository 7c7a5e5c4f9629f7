package com.cyvaza.sdk.flash.history.contract;

import com.cyvaza.sdk.flash.history.entity.ChatRecordData;
import com.cyvaza.sdk.flash.history.entity.ChatRecordInfo;

import java.util.List;

/** The flash chat record page, as its presenter hands it the backend's answers. */
public interface ChatRecordView {

    void onLoadFailed(String msg);

    void onRecordsLoaded(List<ChatRecordData> chatRecordDatas);

    void onProtocolData(ChatRecordInfo model);

    void onItemRemoved(int index);
}
