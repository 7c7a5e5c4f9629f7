package com.cyvaza.lib.square.v2.dynamicmain.cache;

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

import java.util.ArrayList;

/**
 * 他人动态列表的缓存：列表、下一页的 lastId / startTime，以及是否还有下一页
 */
public class OtherMomentListCache extends syvelio.mage.data.BaseDataList<NSquareDynamicModel, OtherMomentListCache> {

    private static OtherMomentListCache instance;

    private String lastId = "";

    private long lastTime = 0L;

    private boolean hasMore = true;

    private OtherMomentListCache() {
    }

    public static OtherMomentListCache getInstance() {
        if (instance == null) {
            instance = new OtherMomentListCache();
        }
        return instance;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** 刷新前：清空列表，下一页从头开始 */
    public void clearPending() {
        clear();
        hasMore = true;
    }

    /** 换一个人或重新进入：清空列表与分页位置 */
    public void clearAll() {
        clearPending();
        lastId = "";
        lastTime = 0L;
    }

    /** 追加一页 */
    public void replaceList(ArrayList<NSquareDynamicModel> list) {
        addAll(list);
    }
}
