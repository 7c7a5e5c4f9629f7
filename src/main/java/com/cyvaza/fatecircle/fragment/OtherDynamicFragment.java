/*
 * Shows another user's dynamics. The user is set through setUserInfo, and initData builds the list
 * only when that user is non-null. Items live in the OtherDynamicDataSource singleton, with a
 * header holder of type 2 that is fed userInfo and an empty-state holder of type 3. No-data and
 * error states are written into the data source as an empty message rather than shown as a
 * separate page. A scroll listener adds up the vertical offset to fade the activity's title bar.
 * Through NoticeOtherBehavior, an event-bus tag or a tap on txt_6 sends a notice to that user via
 * a lazily created NoticeOtherPresenter.
 */
package com.cyvaza.fatecircle.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.header.HeaderItem;
import syvelio.framework.adapter.template.ItemTypeProvider;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.loadmore.listener.LoadMoreState;
import syvelio.framework.loadmore.listener.OnLoadMoreListener;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.util.ProgressHelper;
import com.cyvaza.util.StatusToast;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.fatecircle.FriendDynamicActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.presenter.DynamicFragmentListPresenter;
import com.cyvaza.fatecircle.viewholder.DynamicVideoViewHolder_ForF;
import com.cyvaza.fatecircle.viewholder.FateCircleEmptyViewHolder;
import com.cyvaza.fatecircle.viewholder.OtherDynamicHeaderViewHolder;
import com.cyvaza.fatecircle.viewholder.UnifyDynamicViewHolder_ForF;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.behavior.NoticeOtherBehavior;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.dynamic.NoticeOtherPresenter;
import com.cyvaza.framework.presenters.dynamic.OtherDynamicDataSource;
import com.cyvaza.framework.presenters.dynamic.RecyclerPresenter;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import org.simple.eventbus.Subscriber;

/**
 * 功能: 其他人的动态
 */
public class OtherDynamicFragment extends BaseDynamicFragmentList implements NoticeOtherBehavior {

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * 通知发送控制器
     */
    private NoticeOtherPresenter noticeSender;

    /*↓↓↓↓↓↓↓数据项↓↓↓↓↓↓↓*/

    /**
     * 列表滑动的距离
     */
    private int scrollOffset = 0;

    /**
     * 控制器
     */
    private DynamicFragmentListPresenter presenter;

    /*↓↓↓↓↓↓↓配置代码↓↓↓↓↓↓↓*/

    public void setUserInfo(UserInfo userInfo) {
        // Must be called before initData, because initData skips all list setup while userInfo is
        // null.
        this.userInfo = userInfo;
    }

    /*↓↓↓↓↓↓↓内部方法↓↓↓↓↓↓↓*/

    /**
     * 获取用户的信息
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /*↓↓↓↓↓↓↓接口实现↓↓↓↓↓↓↓*/

    /**
     * 请显示菊花等待
     */
    @Override
    public void needShowLoading() {
        showLoading();
    }

    /**
     * 请隐藏菊花等待
     */
    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    @Override
    public void onRefresh() {
        OtherDynamicDataSource.getInstance().setLastId("0");
        // Depends on initData having run with a non-null userInfo, since both presenter and
        // userInfo.uid are used here. Resetting lastId to "0" restarts paging from the top.
        presenter.requestDynamics(userInfo.uid, OtherDynamicDataSource.getInstance(), true);
    }

    /**
     * 数据初始化
     */
    private void setupList() {
        // 先初始化适配器
        adapter = AdapterBuilder.from(this, new ItemTypeProvider() {
            @Override
            public int getViewType(int position) {
                // The view type comes from each bean, matched against holders 0, 1 and 3
                // registered below.
                return ((FateDynamicBean) OtherDynamicDataSource.getInstance().get(position)).viewType;
            }

            @Override
            public Object getObject(int position) {
                // The same userInfo object is returned for every position, whatever the index.
                return userInfo;
            }
        })
                .setDataSource(OtherDynamicDataSource.getInstance())
                        // 动态视图
                .addViewHolder(0, UnifyDynamicViewHolder_ForF.class)
                .addViewHolder(1, DynamicVideoViewHolder_ForF.class)
                        // 空视图
                .addViewHolder(3, FateCircleEmptyViewHolder.class)
                        // 头部视图
                .addHeader(new HeaderItem(2, OtherDynamicHeaderViewHolder.class))
                .create();

        // 实例化列表管理器
        listManager = LoadMoreWrapper.with(getAdapter())
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreState state) {
                        // As in the own-list fragment, one item or fewer triggers retryLoad
                        // instead of a request for the next page.
                        if (OtherDynamicDataSource.getInstance().size() > 1) {
                            // The request pages from the lastId that loadNextPage recorded, scoped
                            // to the viewed user's uid.
                            presenter.requestDynamics(userInfo.uid, OtherDynamicDataSource.getInstance(), false);
                        } else {
                            retryLoad();
                        }
                    }
                }).into(getRecyclerView());

    }

    @Override
    public void initData() {
        // 初始化数据
        if (userInfo != null) {
            setupList();

            // A touch hides the input panel and returns false, so the list still scrolls. The cast
            // requires the host to be a FriendDynamicActivity.
            getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    FriendDynamicActivity activity = (FriendDynamicActivity) getActivity();
                    if (activity.getInputPresenter() != null) {
                        activity.getInputPresenter().hidePanel();
                    }
                    return false;
                }
            });

            ((FriendDynamicActivity) getActivity()).setRecyclerPresenter(new RecyclerPresenter((FriendDynamicActivity) getActivity(), getRecyclerView()));
            // This is registered after the RecyclerPresenter is attached. The offset that drives
            // the title bar starts from zero for this list.
            setupScrollListener();

            // The first argument 3 is a different value from the 2 that MyPastListFragment passes.
            presenter = new DynamicFragmentListPresenter(3, this);
            OtherDynamicDataSource.getInstance().clear();
            // Unlike MyPastListFragment, the first page is requested right here, for the viewed
            // user's uid.
            presenter.requestDynamics(userInfo.uid, OtherDynamicDataSource.getInstance(), false);
        }
    }

    /**
     * 请显示数据无数据
     */
    @Override
    public void showNoData() {
        // Sets the base class's loadingMore flag, as showErrorMessage does. The no-data text then
        // goes into the data source for the type-3 empty holder, with false where the error path
        // passes true.
        loadingMore = true;
        OtherDynamicDataSource.getInstance().setEmptyMessage(getString(R.string.jy_fatecircle_friend_circle_nodata), false);

        getAdapter().e();

    }

    /**
     * 请显示错误信息
     */
    @Override
    public void showErrorMessage(String msg) {
        loadingMore = true;
        // The error text is stored as the empty message with true. The list then shows it through
        // the empty holder instead of a separate status page.
        OtherDynamicDataSource.getInstance().setEmptyMessage(msg, true);

        getAdapter().e();
    }

    /*↓↓↓↓↓↓↓列表方法↓↓↓↓↓↓↓*/

    /**
     * 列表滑动监听
     */
    private void setupScrollListener() {
        getRecyclerView().a(new RecyclerView.OnScrollListener() {
            // scrollOffset is a running sum of dy, not a position read from the view. At 0 or
            // below, the title bar is transparent. Up to 230dp converted to pixels, it updates by
            // the offset. Above that, it is opaque. For example, at a density of 2 the limit is
            // 460px, so an offset of 300 calls updateByOffset with 300 and 500 makes the bar
            // opaque.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 动态列表的滑动监听，主要控制标题栏的内容变化
                scrollOffset += dy;

                // 当前滑动距离如果超过几个值之后，进行标题栏样式的变换
                if (scrollOffset <= 0) {
                    ((FriendDynamicActivity) getActivity()).getTitleBar().setTransparent(true);
                } else if (scrollOffset > 0 && scrollOffset <= DensityUtil.dp2px(getActivity(), 230.0F)) {
                    ((FriendDynamicActivity) getActivity()).getTitleBar().updateByOffset((JY_Activity) getActivity(), scrollOffset);
                } else {
                    ((FriendDynamicActivity) getActivity()).getTitleBar().setTransparent(false);
                }


            }
        });
    }

    /**
     * 动态翻页方法，记录最后一个动态的ID，作为下一页请求的起点
     */
    @Override
    public void loadNextPage() {
        // This requires a non-empty list. The dynamicId of the last item becomes the starting
        // point for the next request.
        OtherDynamicDataSource.getInstance().setLastId(((FateDynamicBean) OtherDynamicDataSource.getInstance().get(OtherDynamicDataSource.getInstance().size() - 1)).dynamicId);
    }

    @Override
    public void onLoadMoreFinished() {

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
        // Updates only when a holder exists and the item carries videoInfo, which must hold before
        // the cast to DynamicVideoViewHolder_ForF.
        if (holder != null && ((FateDynamicBean) OtherDynamicDataSource.getInstance().get(video.dynamicPossition)).videoInfo != null) {
            ((DynamicVideoViewHolder_ForF) holder).refreshVideoProgress(video);
        }
    }

    /**
     * 执行通知对方的动作
     */
    @Subscriber(tag = "com.cyvaza.fatecircle.notice.other")
    public void sendNoticeToOther(String s) {
        // Does nothing without userInfo. The toast shows the nickname formatted into the notice
        // text. noticeSender is created once and reused, and the uid is sent as a string through
        // uid + "".
        if (userInfo != null) {
            ToastUtil.show(this, String.format(getResString(R.string.jy_friend_dynamic_nodata_notice_click), userInfo.nickName));
            if (noticeSender == null) {
                noticeSender = new NoticeOtherPresenter(this);
            }
            noticeSender.sendNotice(this, userInfo.uid + "");
        }
    }

    public void openCommentPanel(int position) {
        // The item is scrolled into view before the comment panel opens. The draft cache key is
        // the current uid followed by the dynamicId.
        if (getActivity() instanceof FriendDynamicActivity) {
            ((FriendDynamicActivity) getActivity()).getRecyclerPresenter().scrollToItem(position);
            ((FriendDynamicActivity) getActivity()).getInputPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) OtherDynamicDataSource.getInstance().get(position)).dynamicId);
            ((FriendDynamicActivity) getActivity()).getInputPresenter().showCommentPanel(position);
        }
    }

    /**
     * Casts without an instanceof check, so the host must be a FriendDynamicActivity. The cache
     * key adds the commentId, giving each reply target its own key.
     */
    public void openReplyPanel(int position, DynamicCommentBean comment) {
        ((FriendDynamicActivity) getActivity()).getRecyclerPresenter().scrollToItem(position);
        ((FriendDynamicActivity) getActivity()).getInputPresenter().setCacheKey(UserCache.getUid() + ((FateDynamicBean) OtherDynamicDataSource.getInstance().get(position)).dynamicId + comment.commentId);
        ((FriendDynamicActivity) getActivity()).getInputPresenter().showReplyPanel(position, comment);
    }

    /**
     * 视图被点击的时候
     */
    @Override
    public void onClick(View v) {
        // Only txt_6 is handled, running the same notice flow as sendNoticeToOther. Every other
        // view id is ignored.
        switch (v.getId()) {
            case R.id.txt_6:
                if (userInfo != null) {
                    ToastUtil.show(this, String.format(getResString(R.string.jy_friend_dynamic_nodata_notice_click), userInfo.nickName));
                    if (noticeSender == null) {
                        noticeSender = new NoticeOtherPresenter(this);
                    }
                    noticeSender.sendNotice(this, userInfo.uid + "");
                }
                break;
        }
    }

    /**
     * 请显示菊花等待
     */
    @Override
    public void needShowProgress() {
        // The notice request shows its progress through ProgressHelper, separate from the list's
        // showLoading in needShowLoading.
        ProgressHelper.show(getActivity());
    }

    /**
     * 请隐藏菊花等待
     */
    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    /**
     * 显示成功，调用该方法
     */
    @Override
    public void showSuccessToast(String toast) {
        // true marks a success toast, while showErrorToast passes false for a failure.
        StatusToast.show(toast, true);
    }

    /**
     * 显示失败，调用该方法
     */
    @Override
    public void showErrorToast(String toast) {
        StatusToast.show(toast, false);
    }
}
