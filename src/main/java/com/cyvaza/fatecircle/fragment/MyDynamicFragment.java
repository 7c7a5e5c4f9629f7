/*
 * Current user's own dynamic list inside MyDynamicActivity, kept in the MyDynamicListCache
 * singleton. initData builds an adapter with header, post, video and empty-state rows and attaches
 * paging. It also registers a RecyclerPresenter with the activity and tracks scrolling to fade the
 * title bar, then resets the cache and loads the first page. Empty and error results add an
 * empty-state entry to the cache instead of using the base class's empty page, and set loadingMore
 * so retryLoad leaves the footer alone. loadMore records the last dynamic's id as the paging
 * cursor.
 */
package com.cyvaza.fatecircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.base.ItemTypeProvider;
import syvelio.framework.adapter.holder.ViewHolderType;
import syvelio.framework.page.PageManager;
import syvelio.framework.page.PageManagerBuilder;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.fatecircle.MyDynamicActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.presenter.DynamicFragmentListPresenter;
import com.cyvaza.fatecircle.viewholder.DynamicVideoViewHolder_ForF;
import com.cyvaza.fatecircle.viewholder.FateCircleEmptyViewHolder;
import com.cyvaza.fatecircle.viewholder.MyDynamicHeaderViewHolder;
import com.cyvaza.fatecircle.viewholder.UnifyDynamicViewHolder_ForF;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.dynamic.MyDynamicListCache;
import com.cyvaza.framework.presenters.dynamic.RecyclerPresenter;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.util.UserSession;

import org.simple.eventbus.Subscriber;

/**
 * 我的-动态列表页Fragment
 */

public class MyDynamicFragment extends BaseDynamicFragmentList {

    /**
     * Running total of vertical scroll in pixels, summed from each dy; it drives the title bar's
     * transparency.
     */
    private int scrollOffset = 0;

    private DynamicFragmentListPresenter presenter;

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    @Override
    public void onRefresh() {
        MyDynamicListCache.getInstance().setLastId("0");
        presenter.loadDynamics(0L, MyDynamicListCache.getInstance(), true);
    }

    @Override
    public void initData() {
        //初始化适配器
        initAdapter();

        //触摸列表时隐藏输入框
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyDynamicActivity activity = (MyDynamicActivity) getActivity();
                if (activity.getCommentPresenter() != null) {
                    activity.getCommentPresenter().hideInput();
                }
                return false;
            }
        });


        ((MyDynamicActivity) getActivity()).setRecyclerPresenter(new RecyclerPresenter((MyDynamicActivity) getActivity(), getRecyclerView()));

        // The scroll listener casts the host to MyDynamicActivity on every scroll, so the fragment
        // must live in one.
        initScrollListener();

        //读取数据
        presenter = new DynamicFragmentListPresenter(2, this);
        // The cache is reset before the first load, which runs without the refresh flag.
        MyDynamicListCache.getInstance().reset();
        presenter.loadDynamics(0L, MyDynamicListCache.getInstance(), false);
    }

    @Override
    public void showNoData() {
        // Setting loadingMore makes later retryLoad calls leave the footer as is; the entry gets
        // false and a publish-title string id, where showErrorMessage passes true and -1.
        loadingMore = true;
        MyDynamicListCache.getInstance().addEmptyItem(getString(R.string.jy_fatecircle_my_circle_nodata), false, R.string.jy_fatecircle_publish_title_text);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        loadingMore = true;
        MyDynamicListCache.getInstance().addEmptyItem(errorMessage, true, -1);
        adapter.notifyDataSetChanged();
    }

    private void initScrollListener() {
        getRecyclerView().a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is negative when scrolling up, so the total falls back toward 0; for example,
                // +300 then -300 returns it to 0 and the bar turns transparent again.
                scrollOffset = scrollOffset + dy;

                // Three bands: at or below 0 the bar is transparent, up to 230dp its alpha follows
                // the offset, and above that it is not transparent.
                if (scrollOffset <= 0) {
                    ((MyDynamicActivity) getActivity()).getTitleBar().setTransparent(true);
                } else if (scrollOffset > 0 && scrollOffset <= DensityUtil.dp2px(getActivity(), 230.0F)) {
                    ((MyDynamicActivity) getActivity()).getTitleBar().updateAlpha(((JY_Activity) getActivity()), scrollOffset);
                } else {
                    ((MyDynamicActivity) getActivity()).getTitleBar().setTransparent(false);
                }


            }
        });
    }

    /**
     * Does not fetch: the last cached dynamic's id becomes the next cursor, which needs a
     * non-empty cache.
     */
    @Override
    public void loadMore() {
        //记录最后一个dynamic的id
        MyDynamicListCache.getInstance().setLastId(((FateDynamicBean) MyDynamicListCache.getInstance().get(MyDynamicListCache.getInstance().size() - 1)).dynamicId);
    }

    @Override
    public void onLoadEmpty() {

    }

    private void initAdapter() {
        //初始化列表适配器
        adapter = AdapterBuilder.create(this, new ItemTypeProvider() {
            @Override
            public int getItemType(int position) {
                // Type 2 is the header, 3 the empty-state row, 0 and 1 posts and videos; getExtra
                // returns the current user for every position.
                return ((FateDynamicBean) MyDynamicListCache.getInstance().get(position)).type;
            }

            @Override
            public Object getExtra(int position) {
                return UserSession.getCurrentUser();
            }
        }).setData(MyDynamicListCache.getInstance())
                .addViewHolder(0, UnifyDynamicViewHolder_ForF.class)
                .addViewHolder(1, DynamicVideoViewHolder_ForF.class)
                .addViewHolder(3, FateCircleEmptyViewHolder.class)
                .addViewHolder(new ViewHolderType(2, MyDynamicHeaderViewHolder.class))
                .build();

        //创建翻页管理器
        listManager = PageManagerBuilder.create(getAdapter())
                .setLoadMoreEnabled(true)
                .setLoadListener(new PageManager.LoadListener() {
                    @Override
                    public void onLoadMore(PageManager.Page page) {
                        // Same rule as the main list: a request is made only when more than one
                        // item is cached, otherwise retryLoad is used.
                        if (MyDynamicListCache.getInstance().size() > 1) {
                            presenter.loadDynamics(0L, MyDynamicListCache.getInstance(), false);
                        } else {
                            //动态数据只有一条的话需要开启重试
                            retryLoad();
                        }
                    }
                }).attachTo(getRecyclerView());

    }

    public void openDynamicDetail(int position) {
        // Stores the position with the activity's list presenter, then opens comments under a key
        // of the uid followed by the dynamic id.
        if (getActivity() instanceof MyDynamicActivity) {
            ((MyDynamicActivity) getActivity()).getListPresenter().setPosition(position);
            ((MyDynamicActivity) getActivity()).getCommentPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) MyDynamicListCache.getInstance().get(position)).dynamicId);
            ((MyDynamicActivity) getActivity()).getCommentPresenter().openComment(position);
        }
    }

    /**
     * Unlike openDynamicDetail there is no host check, so a MyDynamicActivity host is required;
     * the key also appends the comment id.
     */
    public void openCommentReply(int position, DynamicCommentBean commentBean) {
        ((MyDynamicActivity) getActivity()).getListPresenter().setPosition(position);
        ((MyDynamicActivity) getActivity()).getCommentPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) MyDynamicListCache.getInstance().get(position)).dynamicId + commentBean.commentId);
        ((MyDynamicActivity) getActivity()).getCommentPresenter().openReply(position, commentBean);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 动态视频， 更新视频进度
     */
    @Subscriber(tag = "DynamicVideoViewHolder_refresh_progress")
    public void updateViewHolderVideoProgress(DynamicVideoBean dynamicVideoBean) {

        // Same checks as the main list's handler, but reading this fragment's cache.
        if (dynamicVideoBean == null || dynamicVideoBean.dynamicPossition == -1) {
            return;
        }
        RecyclerView.ViewHolder holder = getRecyclerView().e(dynamicVideoBean.dynamicPossition);
        if (holder == null) {
            return;
        }
        FateDynamicBean bean = (FateDynamicBean) MyDynamicListCache.getInstance().get(dynamicVideoBean.dynamicPossition);
        if (bean.video == null) {
            return;
        }

        ((DynamicVideoViewHolder_ForF) holder).refreshVideoProgress(dynamicVideoBean);
    }

    /**
     * 删除某个动态
     */
    @Subscriber(tag = "com.cyvaza.fatecircle.delete.dynamic")
    public void deleteItem(FateDynamicBean bean) {
        // Only list type 3 deletions apply here; emptying the list adds the no-data entry through
        // showNoData.
        if (bean.listType == 3 && bean.position >= 0) {
            MyDynamicListCache.getInstance().remove(bean.position);
            getAdapter().notifyItemRemoved(bean.position);
            if (MyDynamicListCache.getInstance().size() <= 0) {
                showNoData();
            }
        }
    }

    /**
     * 刷新动态列表
     */
    @Subscriber(tag = "com.cyvaza.fatecircle.refreshlist")
    public void refreshList(String code) {
        // Reloads from cursor "0" without the refresh flag and without clearing the cache first,
        // unlike the main list's handler.
        MyDynamicListCache.getInstance().setLastId("0");
        presenter.loadDynamics(0L, MyDynamicListCache.getInstance(), false);
    }
}
