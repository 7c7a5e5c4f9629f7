package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.lib.square.v1.dynamic.cache.DynamicFollowCache;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataList;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicDataListPresenter;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicVideoViewHolder;
import com.cyvaza.libs.framework.view.JYErrorView;

/**
 * The user's own moments (我的动态, in MyDynamicActivity): app.php fateshipread/selfdynamic for the
 * logged-in user, in the shared DynamicFollowCache, rows by type as in OtherDynamicFragment. Likes,
 * comments and deletions made elsewhere reach it by broadcast.
 */
public class MyDynamicFragment extends DynamicNoticeListFragment {

    private JYErrorView emptyView;

    @Override
    public RecyclerView.Adapter createAdapter() {
        DynamicFollowCache.getInstance().refresh();
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return DynamicFollowCache.getInstance().getItem(position).viewType;
            }
        }).setDataList(DynamicFollowCache.getInstance()).addViewHolder(1, DynamicTextViewHolder.class)
                .addViewHolder(2, DynamicImageViewHolder.class)
                .addViewHolder(3, DynamicVideoViewHolder.class)
                .addViewHolder(4, DynamicLinkViewHolder.class)
                .build();
    }

    @Override
    public View createEmptyView(PageStatusLayout targetLayout) {
        emptyView = new JYErrorView(getContext());
        emptyView.setButtonVisible(false);
        return emptyView;
    }

    @Override
    DynamicDataList cache() {
        return DynamicFollowCache.getInstance();
    }

    @Override
    int listType() {
        return DynamicDataListPresenter.TYPE_SELF_LIST;
    }

    @Override
    void loadData(boolean refresh) {
        DynamicDataListPresenter presenter = new DynamicDataListPresenter(DynamicDataListPresenter.TYPE_SELF_LIST, this);
        if (refresh) {
            DynamicFollowCache.getInstance().reset();
            setNoMore(false);
        } else {
            DynamicFollowCache.getInstance().prepareLoadMore();
        }
        presenter.loadList(DynamicFollowCache.getInstance(), refresh);
    }

    @Override
    public void onToggle(boolean isExpand) {
        DynamicFollowCache.getInstance().updateLastId();
        finishRefresh();
        finishLoadMore();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResult(String message, int result) {
        if (emptyView != null) {
            emptyView.setTextString(message);
        }
        finishRefresh();
        showEmptyPage();
    }
}
