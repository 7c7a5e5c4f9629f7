package com.cyvaza.live.jyui.Interact.data;

import com.cyvaza.live.jyui.Interact.bean.UserOfMyGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's group page's rows (joined groups, or one empty row, then recommended ones), the cursor
 * of the next page (the last group's id) and the state of its loading.
 */
public class MyGroupDataManager {

    /** Row kinds: a joined group, a recommended group, no group joined. */
    public static final int TYPE_JOINED = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_EMPTY = 3;

    private static final MyGroupDataManager INSTANCE = new MyGroupDataManager();

    private final List<UserOfMyGroupBean> list = new ArrayList<>();
    private String lastId = "";
    private boolean loading;
    private boolean noMore;
    private boolean loadFailed;

    public static MyGroupDataManager getInstance() {
        return INSTANCE;
    }

    public int getSize() {
        return list.size();
    }

    public UserOfMyGroupBean getItem(int position) {
        return list.get(position);
    }

    /** The row's kind: an empty row has no group id. */
    public int getItemType(int position) {
        UserOfMyGroupBean bean = list.get(position);
        if (bean.getGroupId() == null) {
            return TYPE_EMPTY;
        }
        return bean.isJoined() ? TYPE_JOINED : TYPE_RECOMMEND;
    }

    public void addData(List<UserOfMyGroupBean> data) {
        list.addAll(data);
    }

    public void clear() {
        list.clear();
    }

    public void release() {
        list.clear();
        lastId = "";
        loading = false;
        noMore = false;
        loadFailed = false;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }
}
