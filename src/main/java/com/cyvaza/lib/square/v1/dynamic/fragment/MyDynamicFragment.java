package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicFollowCache;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicDataListPresenter;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicVideoViewHolder;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.view.JYErrorView;

/**
 * The user's own moments (我的动态, in MyDynamicActivity): app.php fateshipread/selfdynamic for the
 * logged-in user, in the shared DynamicFollowCache, rows by type as in OtherDynamicFragment. Likes,
 * comments and deletions made elsewhere reach it by broadcast.
 */
public class MyDynamicFragment extends BaseDynamicListFragment implements PageSpmSource {

    private JYErrorView emptyView;

    @Override
    public void onNoticeBroadcast(String actionName, Intent params) {
        super.onNoticeBroadcast(actionName, params);
        DynamicFollowCache cache = DynamicFollowCache.getInstance();
        String dynamicId = JumpParams.getString("dynamic_id", params);
        int index = cache.indexOfId(dynamicId);
        if (index == -1) {
            return;
        }
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(actionName)) {
            if (JumpParams.getInt("listType", params) != DynamicDataListPresenter.TYPE_SELF_LIST) {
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
        DynamicFollowCache.getInstance().refresh();
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return ((DynamicDataBean) DynamicFollowCache.getInstance().getItem(position)).viewType;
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

    private void loadData(boolean refresh) {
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
    public void onRefresh(@NonNull RefreshCallback callback) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        loadData(false);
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

    /** The like presenter reports its page as a PageSpmSource; no extra data. */
    @Override
    public String getExtended() {
        return null;
    }
}
