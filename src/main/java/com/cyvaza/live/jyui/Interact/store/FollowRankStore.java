package com.cyvaza.live.jyui.Interact.store;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow list's rows, the page of its next answer and the source the record page was opened
 * from; the list page, its adapter and its rows share it.
 */
public class FollowRankStore {

    private static final FollowRankStore INSTANCE = new FollowRankStore();

    private final List<RankListBean> list = new ArrayList<>();
    private int page = 1;
    private String orderSource = "";
    private boolean hasMore = true;

    public static FollowRankStore getInstance() {
        return INSTANCE;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public List<RankListBean> getList() {
        return list;
    }

    public int getSize() {
        return list.size();
    }

    public RankListBean getItem(int position) {
        return list.get(position);
    }

    /** The page of the answer now awaited, 1 for the first. */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void clear() {
        list.clear();
    }

    /** Whether the server has rows after those held. */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Back to no rows, the first page awaited. */
    public void release() {
        list.clear();
        page = 1;
        hasMore = true;
    }
}
