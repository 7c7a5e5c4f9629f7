package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.MainDynamicAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataCache;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicSyncList;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicDataListPresenter;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.view.JYErrorView;

import java.util.ArrayList;

/**
 * The v1 square's moment list (缘分圈首页): the home feed (app.php fateshipread/homelist, paged by
 * the last moment's id) in the shared DynamicDataCache, with the live, advert and hot topic rows of
 * the answer's "ad" merged in by their position (DynamicSyncList). A row opens the moment's detail;
 * likes, comments and deletions made elsewhere reach it by broadcast. Its callers: the rows'
 * holders (BaseDynamicViewHolder, the advert holders), DynamicDataListPresenter, HotTopicPresenter.
 */
public class MainDynamicFragment extends BaseDynamicListFragment implements PageSpmSource {

    private static final String CHARM_TIP_SHOWN = "charmTipShown";

    private JYErrorView emptyView;

    @Override
    public void onNoticeBroadcast(String actionName, Intent params) {
        super.onNoticeBroadcast(actionName, params);
        DynamicDataCache cache = DynamicDataCache.getInstance();
        String dynamicId = JumpParams.getString("dynamic_id", params);
        int index = cache.indexOfId(dynamicId);
        if (index == -1) {
            return;
        }
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(actionName)) {
            // This list's own rows (listType 1) changed their state already.
            if (JumpParams.getInt("listType", params) != DynamicDataListPresenter.TYPE_HOME_LIST) {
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
    public RecyclerView.Adapter createAdapter() {
        DynamicDataCache.getInstance().refresh();
        DynamicSyncList.getInstance().resetSync();
        return new MainDynamicAdapter(this, (ArrayList<DynamicDataBean>) DynamicDataCache.getInstance().j());
    }

    @Override
    public View createEmptyView(PageStatusLayout targetLayout) {
        emptyView = new JYErrorView(getContext());
        emptyView.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                setNoMore(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return emptyView;
    }

    private void loadData(boolean refresh) {
        DynamicDataListPresenter presenter = new DynamicDataListPresenter(DynamicDataListPresenter.TYPE_HOME_LIST, this);
        if (refresh) {
            DynamicDataCache.getInstance().reset();
            DynamicSyncList.getInstance().resetSync();
            setNoMore(false);
        } else {
            DynamicDataCache.getInstance().prepareLoadMore();
        }
        presenter.loadList(DynamicDataCache.getInstance(), refresh);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        loadData(false);
    }

    /** After each parsed page: the live, advert and topic rows go in by position, the rows redrawn. */
    @Override
    public void onToggle(boolean isExpand) {
        DynamicDataCache.getInstance().updateLastId();
        refreshDynamicList();
    }

    @Override
    public void onResult(String message, int result) {
        if (emptyView != null) {
            emptyView.setTextString(message);
            emptyView.setButtonVisible(result != 0);
        }
        finishRefresh();
        showEmptyPage();
    }

    /** Merges the rows waiting in DynamicSyncList into the list and redraws it. */
    public void refreshDynamicList() {
        DynamicSyncList.getInstance().syncTo(DynamicDataCache.getInstance());
        finishRefresh();
        finishLoadMore();
        getAdapter().notifyDataSetChanged();
    }

    /** The charm tip after the user's first like (isPraise) or comment, once. */
    public void showCharmDialog(boolean isPraise) {
        if (CacheStore.getInstance().getInt(getClass().getName(), CHARM_TIP_SHOWN, 0) == 1) {
            return;
        }
        CacheStore.getInstance().putInt(getClass().getName(), CHARM_TIP_SHOWN, 1);
        AlertDialogBuilder.with(getContext())
                .setMessage(getString(isPraise ? R.string.lib_square_dynamic_charm_praise : R.string.lib_square_dynamic_charm_comment))
                .setPositiveButton(R.string.cr_yes, null)
                .show();
    }

    /** The like presenter reports its page as a PageSpmSource; no extra data. */
    @Override
    public String getExtended() {
        return null;
    }
}
