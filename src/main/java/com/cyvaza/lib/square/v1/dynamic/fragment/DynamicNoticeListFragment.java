package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataList;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;

/**
 * What the home feed (MainDynamicFragment) and the user's own moments (MyDynamicFragment) share: a list
 * of moments in its own cache, paged by refresh and load more, that likes, comments and deletions made
 * elsewhere reach by broadcast.
 */
public abstract class DynamicNoticeListFragment extends BaseDynamicListFragment implements PageSpmSource {

    /** The cache whose rows the list shows. */
    abstract DynamicDataList cache();

    /** The list's type in DynamicDataListPresenter; a like from this list's own rows changed its state already. */
    abstract int listType();

    abstract void loadData(boolean refresh);

    @Override
    public void onNoticeBroadcast(String actionName, Intent params) {
        super.onNoticeBroadcast(actionName, params);
        DynamicDataList cache = cache();
        String dynamicId = JumpParams.getString("dynamic_id", params);
        int index = cache.indexOfId(dynamicId);
        if (index == -1) {
            return;
        }
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(actionName)) {
            if (JumpParams.getInt("listType", params) != listType()) {
                cache.updateLike(dynamicId, JumpParams.getBoolean("add", params, false));
                getAdapter().notifyItemChanged(index);
            }
        } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(actionName)) {
            cache.updateComment(dynamicId, (DynamicCommentBean) JumpParams.getSerializable("comment", params));
            getAdapter().notifyItemChanged(index);
        } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(actionName)) {
            cache.removeAt(index);
            getAdapter().notifyItemRemoved(index);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerActions("com.cyvaza.action.dynamic.notice.praise_change", "com.cyvaza.action.dynamic.notice.comment_change",
                "com.cyvaza.action.dynamic.notice.delete.dynamic");
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        loadData(false);
    }

    /** The like presenter reports its page as a PageSpmSource; no extra data. */
    @Override
    public String getExtended() {
        return null;
    }
}
