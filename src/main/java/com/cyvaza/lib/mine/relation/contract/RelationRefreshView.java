/*
 * Paged RelationUser list view extending LoadingListener: showList hands over each page with a
 * flag telling whether a next page exists, onRefreshComplete marks a finished refresh, and
 * showMessage shows text.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.List;

public interface RelationRefreshView extends LoadingListener {

    /**
     * 显示列表
     *
     * @param isHasNext 是否有下一页
     * @param list      列表数据
     */
    void showList(boolean isHasNext, List<RelationUser> list);

    /**
     * 列表刷新完成
     */
    void onRefreshComplete();

    /**
     * 显示信息
     */
    void showMessage(String msg);
}
