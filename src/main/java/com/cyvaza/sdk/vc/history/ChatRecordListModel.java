/*
 * Paged list model for the video chat records; it starts at page 1 with 10 items per page. It also
 * carries the last id reported by the privilege query.
 */
package com.cyvaza.sdk.vc.history;

import android.text.TextUtils;

import syvelio.mage.model.PagedListModel;
import syvelio.mage.model.paging.PageConfig;

/**
 * 我的视频聊天记录的列表Model
 */
public class ChatRecordListModel extends PagedListModel {

    private String lastId;

    public ChatRecordListModel getSelf() {
        return (ChatRecordListModel) super.getModel();
    }

    @Override
    public Object getModel() {
        return getSelf();
    }

    @Override
    public PageConfig createPageConfig() {
        PageConfig pageConfig = new PageConfig();
        pageConfig.setStartPage(1);
        pageConfig.setPageSize(10);
        return pageConfig;
    }

    public String getLastId() {
        // A null or empty id comes back as "0", so callers get a non-empty id to pass to the
        // presenter.
        return TextUtils.isEmpty(this.lastId) ? "0" : this.lastId;
    }

    public void setLastId(String str) {
        this.lastId = str;
    }

    @Override
    public void clear() {
        super.clear();
    }
}
