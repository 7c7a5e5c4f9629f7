package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.MainDynamicAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataCache;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataList;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicSyncList;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicDataListPresenter;
import com.cyvaza.libs.framework.view.JYErrorView;

import java.util.ArrayList;

/**
 * The v1 square's moment list (缘分圈首页): the home feed (app.php fateshipread/homelist, paged by
 * the last moment's id) in the shared DynamicDataCache, with the live, advert and hot topic rows of
 * the answer's "ad" merged in by their position (DynamicSyncList). A row opens the moment's detail;
 * likes, comments and deletions made elsewhere reach it by broadcast. Its callers: the rows'
 * holders (BaseDynamicViewHolder, the advert holders), DynamicDataListPresenter, HotTopicPresenter.
 */
public class MainDynamicFragment extends DynamicNoticeListFragment {

    private static final String CHARM_TIP_SHOWN = "charmTipShown";

    private JYErrorView emptyView;

    @Override
    public RecyclerView.Adapter createAdapter() {
        DynamicDataCache.getInstance().refresh();
        DynamicSyncList.getInstance().resetSync();
        return new MainDynamicAdapter(this, (ArrayList<DynamicDataBean>) DynamicDataCache.getInstance().getDataList());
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

    @Override
    DynamicDataList cache() {
        return DynamicDataCache.getInstance();
    }

    @Override
    int listType() {
        return DynamicDataListPresenter.TYPE_HOME_LIST;
    }

    @Override
    void loadData(boolean refresh) {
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
}
