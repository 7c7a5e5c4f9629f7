/*
 * Shows the current user's own dynamics in a paged list whose items live in the shared
 * MyDynamicDataSource singleton, which the adapter, the load-more listener and
 * DynamicFragmentListPresenter all read and write. initData builds the adapter and load-more
 * wrapper, creates the presenter and empties the data source, so a later loadFirstPage finds it
 * empty and starts the first request. Paging keeps a lastId in the data source: loadNextPage sets
 * it from the last item, while onRefresh and the refresh-list event reset it to "0". Event-bus
 * subscribers update video progress and remove deleted items, and comment and reply panels are
 * handed to the hosting FateCircleActivity's presenter.
 */
package com.cyvaza.fatecircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.ItemTypeProvider;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.loadmore.listener.LoadMoreState;
import syvelio.framework.loadmore.listener.OnLoadMoreListener;

import com.cyvaza.fatecircle.FateCircleActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.presenter.DynamicFragmentListPresenter;
import com.cyvaza.fatecircle.viewholder.DynamicVideoViewHolder_ForF;
import com.cyvaza.fatecircle.viewholder.UnifyDynamicViewHolder_ForF;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.dynamic.MyDynamicDataSource;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import org.simple.eventbus.Subscriber;

/**
 * Function: 我的动态列表
 */

public class MyPastListFragment extends BaseDynamicFragmentList {

    /*↓↓↓↓↓↓↓数据项↓↓↓↓↓↓↓*/

    private DynamicFragmentListPresenter presenter;

    /*↓↓↓↓↓↓↓接口实现↓↓↓↓↓↓↓*/

    /**
     * 请显示菊花等待
     */
    @Override
    public void needShowLoading() {
        ((JY_Activity) getActivity()).showLoading();
    }

    /**
     * 请隐藏菊花等待
     */
    @Override
    public void needDismissLoading() {
        ((JY_Activity) getActivity()).dismissLoading();
    }

    @Override
    public void loadFirstPage() {
        super.loadFirstPage();

        // 判断缓存列表是否已经有数据了
        if (MyDynamicDataSource.getInstance().size() <= 0) {
            // 开始请求数据
            if (presenter == null) {
                // The null check covers a loadFirstPage call before initData has created the
                // presenter. The first argument 2 is the same value this fragment passes to
                // setSource and checks in deleteItem.
                presenter = new DynamicFragmentListPresenter(2, this);
            }
            MyDynamicDataSource.getInstance().clear();
            // 0L is passed where OtherDynamicFragment passes the viewed user's uid. The trailing
            // false differs from onRefresh, which passes true.
            presenter.requestDynamics(0L, MyDynamicDataSource.getInstance(), false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting lastId to "0" makes the request start over instead of continuing after the
        // last loaded item. presenter must already exist, so initData or loadFirstPage has to run
        // first.
        MyDynamicDataSource.getInstance().setLastId("0");
        presenter.requestDynamics(0L, MyDynamicDataSource.getInstance(), true);
    }

    /**
     * 初始化适配器
     */
    private void initEmptyView() {
        // 先初始化适配器
        adapter = AdapterBuilder.from(this, new ItemTypeProvider() {
            @Override
            public int getViewType(int position) {
                // Each item picks its holder by its own viewType field. Only types 0 and 1 are
                // registered below, so a bean carrying any other value has no holder.
                return ((FateDynamicBean) MyDynamicDataSource.getInstance().get(position)).viewType;
            }
        }).setDataSource(MyDynamicDataSource.getInstance())
                // 动态视图
                .addViewHolder(0, UnifyDynamicViewHolder_ForF.class)
                .addViewHolder(1, DynamicVideoViewHolder_ForF.class)
                .create();

        // 实例化列表管理器
        listManager = LoadMoreWrapper.with(getAdapter())
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreState state) {
                        // With zero or one item in the list, retryLoad runs instead of a page
                        // request. For example, a size of 1 retries, while a size of 2 requests
                        // the next page.
                        if (MyDynamicDataSource.getInstance().size() > 1) {
                            // The request reads the lastId that loadNextPage stored from the
                            // current last item.
                            presenter.requestDynamics(0L, MyDynamicDataSource.getInstance(), false);
                        } else {
                            retryLoad();
                        }
                    }
                }).into(getRecyclerView());

    }

    /**
     * 初始化数据流程
     */
    @Override
    public void initData() {
        initEmptyView();

        // Any touch on the list hides the activity's input panel. Returning false leaves the event
        // to the RecyclerView, so scrolling still works. The cast requires the host to be a
        // FateCircleActivity.
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FateCircleActivity activity = (FateCircleActivity) getActivity();
                if (activity.getPresenter() != null) {
                    activity.getPresenter().hidePanel();
                }
                return false;
            }
        });

        // A new presenter is created here unconditionally, replacing any one created lazily in
        // loadFirstPage.
        presenter = new DynamicFragmentListPresenter(2, this);
        // Emptying the source makes loadFirstPage's size check pass, so the first page is actually
        // fetched.
        MyDynamicDataSource.getInstance().clear();
    }

    /**
     * 请显示数据无数据
     */
    @Override
    public void showNoData() {
        // 修改显示内容
        emptyTitleView.setText(getString(R.string.jy_fatecircle_my_circle_nodata));
        emptyImageView.setImageResource(R.drawable.jy_framework_icon_no_data);
        // The empty page offers no retry button in this list.
        emptyButtonView.setVisibility(View.GONE);

        // 显示空页面
        showEmptyPage();

        adapter.e();
    }

    /**
     * 请显示错误信息
     */
    @Override
    public void showErrorMessage(String msg) {
        emptyTitleView.setText(msg);
        emptyImageView.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyButtonView.setVisibility(View.GONE);

        // 显示空页面
        showEmptyPage();
    }

    /**
     * 动态翻页方法，记录最后一个动态的ID，作为下一页请求的起点
     */
    @Override
    public void loadNextPage() {
        // The list must be non-empty here, otherwise index size()-1 is -1. With 10 items, the
        // dynamicId at index 9 becomes the lastId.
        MyDynamicDataSource.getInstance().setLastId(((FateDynamicBean) MyDynamicDataSource.getInstance().get(MyDynamicDataSource.getInstance().size() - 1)).dynamicId);

    }

    @Override
    public void onLoadMoreFinished() {

    }

    /**
     * This does nothing unless the host is a FateCircleActivity. The app bar is collapsed first if
     * it is not already. The draft cache key is the uid string-joined with the dynamicId, so a uid
     * of 100 with dynamicId "25" gives "10025".
     */
    public void openCommentPanel(int position) {
        if (getActivity() instanceof FateCircleActivity) {

            if (!((FateCircleActivity) getActivity()).isCollapsed()) {
                ((FateCircleActivity) getActivity()).getAppBarLayout().setExpanded(false);
            }

            ((FateCircleActivity) getActivity()).getPresenter().setSource(2);
            ((FateCircleActivity) getActivity()).getPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) MyDynamicDataSource.getInstance().get(position)).dynamicId);
            ((FateCircleActivity) getActivity()).getPresenter().showCommentPanel(position);
        }
    }

    /**
     * Same flow as openCommentPanel, but the commentId is appended to the cache key, so each
     * comment being replied to gets its own key.
     */
    public void openReplyPanel(int position, DynamicCommentBean comment) {
        if (getActivity() instanceof FateCircleActivity) {

            if (!((FateCircleActivity) getActivity()).isCollapsed()) {
                ((FateCircleActivity) getActivity()).getAppBarLayout().setExpanded(false);
            }

            ((FateCircleActivity) getActivity()).getPresenter().setSource(2);
            ((FateCircleActivity) getActivity()).getPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) MyDynamicDataSource.getInstance().get(position)).dynamicId + comment.commentId);
            ((FateCircleActivity) getActivity()).getPresenter().showReplyPanel(position, comment);
        }
    }

    /**
     * 异步更新视频播放进度
     */
    @Subscriber(tag = "DynamicVideoViewHolder_refresh_progress")
    public void updateViewHolderVideoProgress(DynamicVideoBean video) {
        if (video == null || video.dynamicPossition == -1) {
            return;
        }

        RecyclerView.ViewHolder holder = getRecyclerView()
                .e(video.dynamicPossition);
        // A null holder, or an item without videoInfo, skips the update. The videoInfo check comes
        // before the cast to DynamicVideoViewHolder_ForF.
        if (holder != null && ((FateDynamicBean) MyDynamicDataSource.getInstance().get(video.dynamicPossition)).videoInfo != null) {
            ((DynamicVideoViewHolder_ForF) holder).refreshVideoProgress(video);
        }
    }

    @Subscriber(tag = "com.cyvaza.fatecircle.delete.dynamic")
    public void deleteItem(FateDynamicBean dynamic) {
        // Only deletions tagged with source 2 and a non-negative position are applied here, so
        // events meant for other lists are ignored.
        if (dynamic.source == 2
                && dynamic.position >= 0)
        {
            // The item is removed from the data source before the adapter is told about that same
            // position, so both agree on the new size.
            MyDynamicDataSource.getInstance().remove(dynamic.position);
            getAdapter().e(dynamic.position);

            // 判断数据是否已经空了
            if (MyDynamicDataSource.getInstance().size() <= 0) {
                // Deleting the last remaining item switches the list to the no-data page.
                showNoData();
            }
        }
    }

    /**
     * 接收刷新列表的指令，进行列表刷新
     */
    @Subscriber(tag = "com.cyvaza.fatecircle.refreshlist")
    public void refreshList(String s) {
        MyDynamicDataSource.getInstance().setLastId("0");
        // Unlike onRefresh, this reloads from lastId "0" but passes false as the last argument.
        presenter.requestDynamics(0L, MyDynamicDataSource.getInstance(), false);
    }

    /**
     * 点击视图的时候被触发
     */
    @Override
    public void onClick(View view) {

    }
}
