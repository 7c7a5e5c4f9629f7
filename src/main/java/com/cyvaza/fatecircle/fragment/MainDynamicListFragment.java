/*
 * Main dynamic feed inside a FateCircleActivity. It shows the beans held in the DynamicListCache
 * singleton, with each bean's type choosing between post, video, live and advert rows. initData
 * builds the adapter and PageManager, clears the cache and loads the first page; later loads go
 * through requestDynamicList, which also marks the activity's dynamic presenter as loading until
 * needDismissLoading clears it. loadMore does not fetch; it stores the last dynamic's id as the
 * paging cursor. Event-bus subscribers reload the list, remove or update one item and push video
 * progress into the matching row, while the open methods hand a position and cache key to the
 * activity's comment presenter.
 */
package com.cyvaza.fatecircle.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.base.ItemTypeProvider;
import syvelio.framework.dialog.DialogBuilder;
import syvelio.framework.page.PageManager;
import syvelio.framework.page.PageManagerBuilder;
import syvelio.mage.log.Logger;

import com.cyvaza.advert.presenter.AdvertPresenter;
import com.cyvaza.fatecircle.FateCircleActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.presenter.DynamicFragmentListPresenter;
import com.cyvaza.fatecircle.viewholder.DynamicAdvertBannerViewHolder;
import com.cyvaza.fatecircle.viewholder.DynamicAdvertImageViewHolder;
import com.cyvaza.fatecircle.viewholder.DynamicAdvertVideoViewHolder;
import com.cyvaza.fatecircle.viewholder.DynamicLiveAVViewHolder;
import com.cyvaza.fatecircle.viewholder.DynamicVideoViewHolder_ForF;
import com.cyvaza.fatecircle.viewholder.UnifyDynamicViewHolder_ForF;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.dynamic.DynamicListCache;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.util.UserSession;

import org.simple.eventbus.Subscriber;

/**
 * 交友圈列表页Fragment
 */

public class MainDynamicListFragment extends BaseDynamicFragmentList {

    /**
     * Created in initData with list type 1; onFragmentShow skips loading while it is still null.
     */
    private DynamicFragmentListPresenter presenter;

    //刷新后列表滚至顶部
    private boolean scrollToTopPending = false;

    @Override
    public void onClick(View v) {

    }

    /**
     * 刷新动态列表
     */
    private void requestDynamicList(final boolean isRefresh) {
        // A detached fragment skips the request, and loads run only under FateCircleActivity,
        // which is first told a load is in progress.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof FateCircleActivity) {
            ((FateCircleActivity) getActivity()).setFlag(true);
            ((FateCircleActivity) getActivity()).getDynamicPresenter().setLoading(true);
            // Every load call in this class passes 0L; the paging state it relies on is the
            // cache's last id, set by onRefresh and loadMore.
            presenter.loadDynamics(0L, DynamicListCache.getInstance(), isRefresh);
        }
    }

    @Override
    public void needShowLoading() {
        ((JY_Activity) getActivity()).showLoading();
    }

    @Override
    public void needDismissLoading() {
        // Clears the flags set in requestDynamicList before hiding the loading indicator; a
        // detached fragment skips both.
        if (getActivity() != null) {
            if (getActivity() instanceof FateCircleActivity) {
                ((FateCircleActivity) getActivity()).setFlag(false);
                ((FateCircleActivity) getActivity()).getDynamicPresenter().setLoading(false);
            }
            ((JY_Activity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        //刷新数据
        if (DynamicListCache.getInstance().size() <= 0 && presenter != null) {
            // Runs only when the cache is empty and initData has already created the presenter.
            DynamicListCache.getInstance().clear();
            requestDynamicList(false);
        }
    }

    @Override
    public void onRefresh() {
        //清除最后一个dynamic的id
        DynamicListCache.getInstance().setLastId("0");
        // The cursor is reset first so the refresh starts over instead of continuing after the
        // last loaded dynamic.
        requestDynamicList(true);
    }

    @Override
    public void initData() {
        //初始化适配器
        initAdapter();

        //设置触摸监听
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击结束对回复输入框的响应
                FateCircleActivity activity = (FateCircleActivity) getActivity();
                // Any touch on the list hides the reply input; returning false lets the
                // RecyclerView still scroll and handle clicks. The cast requires a
                // FateCircleActivity host.
                if (activity.getPresenter() != null) {
                    activity.getPresenter().hideInput();
                }
                return false;
            }
        });

        //监听广告条目的显示
        initAdvertListener();

        //请求数据
        presenter = new DynamicFragmentListPresenter(1, this);
        // The 1 matches the listType that deleteItem accepts and the list type set when opening
        // comments; the cache is emptied before the first load.
        DynamicListCache.getInstance().clear();
        presenter.loadDynamics(0L, DynamicListCache.getInstance(), false);
    }

    @Override
    public void showNoData() {
        emptyTitleView.setText(getString(R.string.jy_fatecircle_fate_circle_nodata));
        emptyImageView.setImageResource(R.drawable.jy_framework_icon_no_data);
        // The button stays hidden in both empty states; only the image and text differ from
        // showErrorMessage.
        emptyButtonView.setVisibility(View.GONE);
        showEmptyPage();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        emptyTitleView.setText(errorMessage);
        emptyImageView.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyButtonView.setVisibility(View.GONE);
        showEmptyPage();
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void loadMore() {
        // Set by refreshList, so the first loadMore after a reload scrolls to the top once. The
        // last-id step after it needs a non-empty cache: with 20 items, index 19's dynamicId
        // becomes the cursor.
        if (scrollToTopPending) {
            getRecyclerView().scrollToPosition(0);
            scrollToTopPending = false;
        }
        //记录最后一个dynamic的id
        DynamicListCache.getInstance().setLastId(((FateDynamicBean) DynamicListCache.getInstance().get(DynamicListCache.getInstance().size() - 1)).dynamicId);


        // Only while the activity's dynamic presenter reports a first load: that flag is cleared
        // and UserSession page flag 1 is set.
        if (getActivity() != null &&
                getActivity() instanceof FateCircleActivity &&
                ((FateCircleActivity) getActivity()).getDynamicPresenter().isFirstLoad()) {
            //清除首次加载标识
            ((FateCircleActivity) getActivity()).getDynamicPresenter().setFirstLoad(false);
            UserSession.setPageFlag(1, true);
        }
    }

    private void initAdapter() {
        //初始化列表适配器
        adapter = AdapterBuilder.create(this, new ItemTypeProvider() {
            @Override
            public int getItemType(int position) {
                // Each bean's type picks a holder below: 0 general dynamic, 1 video, 4 advert
                // image, 5 advert video, 6 advert banner, 7 live.
                return ((FateDynamicBean) DynamicListCache.getInstance().get(position)).type;
            }
        }).setData(DynamicListCache.getInstance())
                .addViewHolder(0, UnifyDynamicViewHolder_ForF.class)
                .addViewHolder(1, DynamicVideoViewHolder_ForF.class)
                .addViewHolder(6, DynamicAdvertBannerViewHolder.class)
                .addViewHolder(4, DynamicAdvertImageViewHolder.class)
                .addViewHolder(5, DynamicAdvertVideoViewHolder.class)
                .addViewHolder(7, DynamicLiveAVViewHolder.class)
                .build();

        //创建翻页管理器
        listManager = PageManagerBuilder.create(getAdapter())
                .setLoadMoreEnabled(true)
                .setLoadListener(new PageManager.LoadListener() {
                    @Override
                    public void onLoadMore(PageManager.Page page) {
                        // A request is made only when more than one dynamic is cached; otherwise
                        // retryLoad stops the footer, which it skips once loadingMore is true.
                        if (DynamicListCache.getInstance().size() > 1) {
                            presenter.loadDynamics(0L, DynamicListCache.getInstance(), false);
                        } else {
                            //动态数据只有一条的话需要开启重试
                            retryLoad();
                        }

                    }
                }).attachTo(getRecyclerView());
    }

    /**
     * Collapses the app bar if it is open, then gives the activity's presenter list type 1 and a
     * cache key of the uid followed by the dynamic id before opening comments.
     */
    public void openDynamicDetail(int position) {
        if (getActivity() instanceof FateCircleActivity) {
            if (!((FateCircleActivity) getActivity()).isCollapsed()) {
                //收起AppBarLayout
                ((FateCircleActivity) getActivity()).getAppBarLayout().setExpanded(false);
            }
            ((FateCircleActivity) getActivity()).getPresenter().setListType(1);
            ((FateCircleActivity) getActivity()).getPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) DynamicListCache.getInstance().get(position)).dynamicId);
            ((FateCircleActivity) getActivity()).getPresenter().openComment(position);
        }
    }

    /**
     * Same steps as openDynamicDetail, but the cache key also appends the comment id, so each
     * reply gets its own key, and openReply receives the comment.
     */
    public void openCommentReply(int position, DynamicCommentBean commentBean) {
        if (getActivity() instanceof FateCircleActivity) {
            if (!((FateCircleActivity) getActivity()).isCollapsed()) {
                //收起AppBarLayout
                ((FateCircleActivity) getActivity()).getAppBarLayout().setExpanded(false);
            }
            ((FateCircleActivity) getActivity()).getPresenter().setListType(1);
            ((FateCircleActivity) getActivity()).getPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) DynamicListCache.getInstance().get(position)).dynamicId + commentBean.commentId);
            ((FateCircleActivity) getActivity()).getPresenter().openReply(position, commentBean);
        }
    }

    private void initAdvertListener() {
        // Reports an advert's exposure the first time its row is attached; the bean's exposed flag
        // keeps rows that scroll back into view from reporting twice.
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only the advert view types 4, 5 and 6 are checked.
                if (getRecyclerView().b(view).getItemViewType() == 4 || getRecyclerView().b(view).getItemViewType() == 5 || getRecyclerView().b(view).getItemViewType() == 6) {
                    FateDynamicBean bean = DynamicListCache.getInstance().get(getRecyclerView().f(view));
                    if (bean.advert != null && !bean.advert.exposed) {
                        AdvertPresenter.reportExposure(bean.advert, getContext());
                        bean.advert.exposed = true;
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void showCharmDialog(boolean isPraise) {

        if (isPraise) {
            if (!UserSession.isCharmTipShown()) {
                DialogBuilder.create(getContext())
                        .setTitle(R.string.jy_fatecircle_charm_dialog_praise_title_text)
                        .setContent(R.string.jy_fatecircle_charm_dialog_praise_content_text)
                        .setCancelable(false)
                        .setPositiveButton(R.string.jy_common_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //点赞后设置标识
                                UserSession.setCharmTipShown();
                            }
                        }).show();
            }
        } else {
            if (!UserSession.isCharmTipShown()) {
                DialogBuilder.create(getContext())
                        .setTitle(R.string.jy_fatecircle_charm_dialog_comment_title_text)
                        .setContent(R.string.jy_fatecircle_charm_dialog_comment_content_text)
                        .setCancelable(false)
                        .setPositiveButton(R.string.jy_common_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //评论后设置标识
                                UserSession.setCharmTipShown();
                            }
                        }).show();
            }
        }
    }

    /**
     * 动态视频， 更新视频进度
     */
    @Subscriber(tag = "DynamicVideoViewHolder_refresh_progress")
    public void updateViewHolderVideoProgress(DynamicVideoBean dynamicVideoBean) {

        Logger.debug("LLL", "updateViewHolderVideoProgress -----dynamicVideoBean = " + dynamicVideoBean);
        // Null events and events with position -1 are dropped.
        if (dynamicVideoBean == null || dynamicVideoBean.dynamicPossition == -1) {
            return;
        }
        // If no holder comes back for that position, nothing is updated.
        RecyclerView.ViewHolder holder = getRecyclerView().e(dynamicVideoBean.dynamicPossition);
        if (holder == null) {
            return;
        }
        FateDynamicBean bean = (FateDynamicBean) DynamicListCache.getInstance().get(dynamicVideoBean.dynamicPossition);
        // Only beans carrying a video are updated; the cast below requires that row to use
        // DynamicVideoViewHolder_ForF.
        if (bean.video == null) {
            return;
        }

        ((DynamicVideoViewHolder_ForF) holder).refreshVideoProgress(dynamicVideoBean);
    }

    /**
     * 刷新动态列表
     */
    @Subscriber(tag = "com.cyvaza.fatecircle.refreshlist")
    public void refreshList(String code) {
        // Marks a scroll-to-top for the next loadMore, empties the cache and redraws before
        // reloading without the refresh flag.
        scrollToTopPending = true;
        DynamicListCache.getInstance().clear();
        getAdapter().notifyDataSetChanged();
        requestDynamicList(false);
    }

    /**
     * 删除某个动态
     */
    @Subscriber(tag = "com.cyvaza.fatecircle.delete.dynamic")
    public void deleteItem(FateDynamicBean bean) {
        // Only deletions tagged with list type 1 and a valid position touch this cache;
        // MyDynamicFragment takes type 3 from the same event.
        if (bean.listType == 1 && bean.position >= 0) {
            DynamicListCache.getInstance().remove(bean.position);
            getAdapter().notifyItemRemoved(bean.position);
            // Removing the last item switches to the no-data page.
            if (DynamicListCache.getInstance().size() <= 0) {
                showNoData();
            }
        }
    }

    /**
     * 更新指定某个位置动态
     */
    @Subscriber(tag = "FateCircleActivity_updateOneDynamic")
    public void updateOneDynamic(FateDynamicBean bean) {
        if (bean == null) {
            return;
        }
        //将指定动态保存至缓存中
        DynamicListCache.getInstance().update(bean);
        // Redraws the row at the index the cache reports for the bean's dynamic id after the
        // update.
        getAdapter().notifyItemChanged(DynamicListCache.getInstance().indexOf(bean.dynamicId));
    }


}
