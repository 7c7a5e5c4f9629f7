package com.cyvaza.live.jyui.Interact.data;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The guard list's rows, the page of its next answer and the source the record page was opened
 * from; the list page, its adapter and its rows share it.
 */
public class GuardSourceHelper {

    private static final GuardSourceHelper INSTANCE = new GuardSourceHelper();

    private final List<RankListBean> list = new ArrayList<>();
    private int page = 1;
    private String orderSource = "";

    public static GuardSourceHelper getInstance() {
        return INSTANCE;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /** The rows. */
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

    /** Clears the rows for a first page. */
    public void clear() {
        list.clear();
    }
}
