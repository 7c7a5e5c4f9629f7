/*
 * Shows a two-column staggered list of moments or videos and auto-plays their clips, muted and one
 * at a time, in a single shared TXVodPlayer. The "moment_type" argument picks the data source.
 * Type 1 reads VideoListManager and loads through presenter.loadVideoList, and any other type
 * reads MomentListManager through loadMomentList. params.type routes later paging the same way.
 * Results arrive in onDataLoaded, which rebinds the adapter and, when the page is visible and the
 * player idle, posts an auto-play task. computeVisibleItems sets the range
 * firstVisiblePos..lastVisiblePos, and each play-end event moves playback from currentPlayPos to
 * the next position inside that range, stopping after the last.
 */
package com.cyvaza.youplus.moment.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.adapters.CJ_AdapterForFragment;
import com.syvelio.ui.template.list.list002.ListTemplate002;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.pagestatus.empty.EmptyPageBuilder;
import com.cyvaza.pagestatus.network.NetworkErrorPageBuilder;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.contract.MomentView;
import com.cyvaza.youplus.manager.MomentListManager;
import com.cyvaza.youplus.manager.VideoListManager;
import com.cyvaza.youplus.model.MomentBean;
import com.cyvaza.youplus.model.MomentFilterSetting;
import com.cyvaza.youplus.moment.view.rangeseekbar.DensityUtils;
import com.cyvaza.youplus.presenter.MomentLoader;
import com.cyvaza.youplus.presenter.MomentPresenter;
import com.cyvaza.youplus.viewholder.MomentViewHolder;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import java.util.List;

import org.json.JSONObject;

/**
 * Description 视频、动态列表页面
 */

public class MomentFragment extends ListTemplate002 implements MomentView, ITXVodPlayListener {

    /**
     * Built in createAdapter and dereferenced by onDataLoaded, so createAdapter has to run before
     * the first result arrives.
     */
    private CJ_AdapterForFragment adapter;
    /**
     * Created in initStatusViews with a tip chosen by the list type; getEmptyView returns null
     * before that.
     */
    private EmptyPageBuilder emptyView;
    /**
     * Created in initData; setParams uses it to persist a new filter, so setParams needs initData
     * to have run.
     */
    private MomentLoader loader;

    //列表筛选条件
    public MomentFilterSetting params;

    public final static String TAG = MomentFragment.class.getSimpleName();

    /**
     * Bundle key for the list type; every reader falls back to TYPE_ALL when it is absent.
     */
    public static final String ARG_MOMENT_TYPE = "moment_type";
    //item可视高度占自身高度的比例达到该值时，视为可见
    private float visibleRatio = 0.5f;

    /**
     * TYPE_ALL equals 1, and the code also compares against the literal 1, so both select the
     * video list.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_MINE = 2;
    public static final int TYPE_SOMEONE = 3;

    /**
     * Read from the "src" argument in onCreate; 0 when the key is missing.
     */
    public int src;

    //第一个可视的item位置
    int firstVisiblePos = 0;
    //当前正在播放的item
    int currentPlayPos = 0;
    //最后一个可视的item位置
    int lastVisiblePos;
    //视频播放器
    TXVodPlayer player;

    /**
     * Created in initData; loadMore, checkLoadMore, refresh and reloadData all call it without a
     * null check.
     */
    MomentPresenter presenter;
    /**
     * Kept so computeVisibleItems can query visible positions per column.
     */
    private StaggeredGridLayoutManager layoutManager;

    //该fragment是否可见
    private boolean visibleToUser;

    /**
     * ------------------------------------------- 生命周期 --------------------------------------------
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        src = getArguments().getInt("src");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPadding takes raw pixels, not dp, so this side inset changes with screen density.
        getRecyclerView().setPadding(14, 0, 14, 0);

        if (TYPE_SOMEONE == getArguments().getInt(ARG_MOMENT_TYPE, TYPE_ALL)) {
            //配合底部发布条
            getView().setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 50f));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onDataLoaded starts auto-play only while this is true.
        visibleToUser = isVisibleToUser;
        Logger.d("fragment显示了");
        if (isVisibleToUser && getView() != null) {
            //Fragment首次被看见的时候，需要计算出看见的item，开始第一个item的播放
            if (firstVisiblePos == 0 && currentPlayPos == 0) {
                // Both positions still at 0 are taken as the first showing; the visible range is
                // then recomputed from the current layout.
                computeVisibleItems();
                // playItem starts the holder at currentPlayPos, 0 here, once hasPlayableVideo
                // finds a non-empty range.
                playItem(firstVisiblePos);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player exists only after initStatusViews, hence the null check; clearing the
        // listener keeps play events from reaching this fragment after destruction.
        if (player != null) {
            player.stopPlay(true);
            player.setVodListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void showErrorMsg(String msg) {
        //显示错误信息
        if (!StringUtils.isEmpty(msg)) {
            // Null or empty messages are dropped, so no blank message is shown.
            showMessage(msg, 0);
        }
    }

    @Override
    public void needShowLoading() {
        ProgressDialogUtil.show(getContext());
    }

    @Override
    public void needDismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public void initStatusViews() {
        int type = getArguments().getInt(ARG_MOMENT_TYPE, TYPE_ALL);
        emptyView = new EmptyPageBuilder().setButtonVisible(false);
        emptyView.setImage(R.drawable.bg_moment_empty);
        // The button, hidden at construction, stays hidden for every type except TYPE_MINE, which
        // turns it on with its own text and colour.
        if (1 == type) {
            emptyView.setTip(this.getContext(), R.string.jy_video_filter_empty);
        } else if (TYPE_MINE == type) {
            emptyView.setTip(getContext().getResources().getString(R.string.jy_moment_mine_empty));
            emptyView.setButtonVisible(true);
            emptyView.setButtonText(getContext().getResources().getString(R.string.jy_moment_mine_empty_btn));
            emptyView.setButtonPadding(226, 0, 226, 0);
            emptyView.setButtonColor(R.color.color_5DA8FB);
        } else if (TYPE_SOMEONE == type) {
            emptyView.setTip(getContext(), R.string.jy_moment_someone_empty);
        }

        // The page is built before it is registered, so getView returns the created view.
        emptyView.create(getActivity(), new EmptyStatusListener(this));
        //注册空页面
        addStatusView("cj_page_status_empty", emptyView.getView());

        //点击空视频页面的发布动态按钮，执行动态发布
        emptyView.getView().setOnClickListener(new EmptyClickListener(this, type));

        //空网络页面
        NetworkErrorPageBuilder friendNetworkErrorPageBuilder = new NetworkErrorPageBuilder();
        // The retry listener is handed the list type along with this fragment.
        friendNetworkErrorPageBuilder.create(getContext(), new NetworkRetryListener(this, type));
        addStatusView("cj_page_status_bad_network", friendNetworkErrorPageBuilder.getView());

        // The single player is created here, and onDataLoaded and releaseItem call it without a
        // null check, so they rely on this method having run.
        player = new TXVodPlayer(getActivity());
        player.setVodListener(this);

        //监听滚动事件，实现自动播放视频
        getRecyclerView().addOnScrollListener(new ScrollListener(this));

    }


    @Override
    public void onLayoutReady(FrameLayout contentContainer) {

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns with vertical scrolling; computeVisibleItems reads one position per column
        // from it.
        layoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        //根据类型获取不同的数据源
        int momentType = getArguments().getInt(ARG_MOMENT_TYPE, TYPE_ALL);

        // Type 1 binds the video list manager, and any other value binds the moment list manager;
        // every item uses view type 0 with MomentViewHolder.
        adapter = new MomentAdapterBuilder(this, this).setDataSource(1 == momentType ? VideoListManager.getInstance() : MomentListManager.getInstance()).addViewHolder(0, MomentViewHolder.class).build();
        return adapter;
    }

    @Override
    public void initData() {
        int momentType = getArguments().getInt(ARG_MOMENT_TYPE, TYPE_ALL);
        long uid = getArguments().getLong("uid", 0L);
        // params is created only while still null, so a filter set earlier through setParams
        // survives; the cached filter of the logged-in user is applied only to the video list.
        if (params == null) {
            params = new MomentFilterSetting();
            params.init(momentType, uid);
            if (1 == momentType) {
                loadCachedParams();
            }
        }
        // presenter and loader are first created here.
        presenter = new MomentPresenter(this);
        loader = new MomentLoader(this);
        //初次执行刷新
        if (1 == momentType) {
            // true requests a first load rather than a following page.
            presenter.loadVideoList(true, params);
        } else {
            presenter.loadMomentList(true, params);
        }

    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        return new JY_RefreshHeader(getActivity());
    }

    /**
     * ------------------------------------------- 数据加载 --------------------------------------------
     */

    //加载更多
    @Override
    public void loadMore() {
        // Advances the manager's page before loading, whereas checkLoadMore loads without
        // advancing it.
        if (1 == params.type) {
            VideoListManager.getInstance().nextPage();
            presenter.loadVideoList(false, params);
        } else {
            MomentListManager.getInstance().nextPage();
            presenter.loadMomentList(false, params);
        }
    }

    //还有更多数据时继续加载，否则显示没有更多
    @Override
    public void checkLoadMore() {
        if (1 == params.type) {
            if (VideoListManager.getInstance().hasMore()) {
                presenter.loadVideoList(false, params);
            } else {
                showNoMoreData();
            }
        } else if (MomentListManager.getInstance().hasMore()) {
            presenter.loadMomentList(false, params);
        } else {
            showNoMoreData();
        }
    }

    //加载缓存的性别，地点等参数
    private void loadCachedParams() {
        // Without a logged-in user nothing is read and params keeps the values set by init.
        if (UserCache.getUser() != null) {
            // Filters are stored as JSON text keyed by the user id.
            String json = ExpressLayoutConfig.getFilterJson(String.valueOf(UserCache.getUser().uid));
            if (StringUtils.isEmpty(json)) {
                return;
            }
            //开始解析保存的筛选条件
            try {
                // If the stored text is not valid JSON, the exception is swallowed and params
                // keeps its init values.
                JSONObject jsonObject = new JSONObject(json);
                params.maxAge = JsonUtils.getInt("maxAge", jsonObject);
                params.minAge = JsonUtils.getInt("minAge", jsonObject);
                params.gender = JsonUtils.getString("gender", jsonObject);
                params.location = JsonUtils.getString("location", jsonObject);
            } catch (Exception e) {

            }
        }
    }


    /**
     * 判断是否有视频可以供播放
     */
    private boolean hasPlayableVideo() {

        // The loop returns on its first pass whenever the active list is non-empty, so the result
        // is true exactly when currentPlayPos <= lastVisiblePos and the list has items. For
        // example, currentPlayPos 4 with lastVisiblePos 3 gives false without checking the list.
        for (int tmpItem = currentPlayPos; tmpItem <= lastVisiblePos; tmpItem++) {
            if (1 == params.type) {
                if (VideoListManager.getInstance().getSize() == 0) {
                    continue;
                } else {
                    return true;
                }
            } else {
                if (MomentListManager.getInstance().getSize() == 0) {
                    continue;
                } else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 计算可视区域的item位置
     */
    final void computeVisibleItems() {
        int firstItem = 0;
        // With two spans each array holds one position per column; passing null lets the layout
        // manager allocate it.
        int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
        int lastItem = 0;
        int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions(null);

        if (firstVisibleItems.length > 0) {
            // The scan starts at column 0's first visible position and ends at the last column's
            // last visible position.
            firstItem = firstVisibleItems[0];
        }

        if (lastVisibleItems.length > 0) {
            lastItem = lastVisibleItems[lastVisibleItems.length - 1];
        }

        Logger.d("recyclerView visible = " + firstVisibleItems + "---" + lastVisibleItems);
        boolean isFirstVisible = false;
        for (int i = firstItem; i <= lastItem; i++) {
            // Returns null for positions that have no bound holder, which the instanceof check
            // then skips.
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(i);
            if (holder instanceof MomentViewHolder) {

                Rect convertBounds = new Rect();
                // The rect covers only the on-screen part, so its height is the visible height.
                holder.itemView.getGlobalVisibleRect(convertBounds);

                //item可见部分的高度不小于自身高度的visibleRatio时，视为可见
                if (holder.itemView.getMeasuredHeight() * visibleRatio <= (convertBounds.bottom - convertBounds.top)) {
                    // For example, an item measured 400px tall counts when at least 200px shows,
                    // and 199px does not. The first qualifying position sets firstVisiblePos and
                    // each later one moves lastVisiblePos. If none qualify, both keep their
                    // previous values.
                    if (!isFirstVisible) {
                        isFirstVisible = true;
                        firstVisiblePos = i;
                    }
                    lastVisiblePos = i;
                }
            }
        }
    }

    //播放当前位置的view
    final void playItem(int playPosition) {

        if (hasPlayableVideo()) {
            int currPlaying = this.currentPlayPos;
            // The holder looked up and started is the one at currentPlayPos.
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(currPlaying);

            Logger.d("playingItem = " + currPlaying);

            if (holder instanceof MomentViewHolder) {
                MomentViewHolder viewHolder = ((MomentViewHolder) holder);
                // Only a bound MomentViewHolder starts playing; if currentPlayPos has no holder on
                // screen, nothing plays and no play-end event arrives to advance the position.
                viewHolder.startPlay(player);
                player.setMute(true);
            }
        }
    }

    //停止播放view并释放
    private void releaseItem(int playItem) {
        //播放器停止
        if (player.isPlaying()) {
            // The player is stopped only while playing; then the holder's cover is restored before
            // its own onDestroy cleanup.
            player.stopPlay(true);
        }

        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(playItem);
        if (holder instanceof MomentViewHolder) {
            MomentViewHolder viewHolder = ((MomentViewHolder) holder);
            viewHolder.showCover();
            viewHolder.onDestroy();
        }

    }

    /**
     * ------------------------------------------- 数据加载回调 --------------------------------------------
     */

    @Override
    public void onDataLoaded(List<MomentBean> result) {
        // The no-more-data check uses the same manager selection as loading.
        if (1 == params.type) {
            if (!VideoListManager.getInstance().hasMore()) {
                showNoMoreData();
            }
        } else {
            if (!MomentListManager.getInstance().hasMore()) {
                showNoMoreData();
            }
        }
        // The whole list is rebound. The auto-play task that follows is posted to the RecyclerView
        // so it runs after this change is laid out.
        adapter.notifyDataSetChanged();

        //只有在当前fragment可见时，才触发播放
        if (!player.isPlaying() && visibleToUser) {
            //当数据加载好后，开始播放可视范围的数据
            getRecyclerView().post(new AutoPlayRunnable(this));
        }
    }

    public void setParams(MomentFilterSetting momentFilterSetting) {
        // A null setting is ignored and the current params stay.
        if (momentFilterSetting == null) {
            return;
        }
        // Persisted before params is replaced; nothing reloads here, so the new filter takes
        // effect on the next load call.
        loader.saveFilterSetting(this, momentFilterSetting);
        this.params = momentFilterSetting;
    }

    @Override
    public void onNetStatus(TXVodPlayer vodPlayer, Bundle param) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer vodPlayer, int playEvent, Bundle param) {
        // The cover is hidden on the first I-frame rather than at play start, so the image stays
        // until video frames actually show.
        if (playEvent == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            //首帧出来，隐藏封面
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(currentPlayPos);
            if (holder instanceof MomentViewHolder) {
                MomentViewHolder viewHolder = ((MomentViewHolder) holder);
                viewHolder.hideCover();
            }
        } else if (playEvent == TXLiveConstants.PLAY_EVT_PLAY_END) {
            //播放结束，播放下一条
            //1. 释放当前播放的item
            releaseItem(currentPlayPos);
            //2. 计算下一条需要播放的item
            currentPlayPos++;
            //3. 计算范围内是否有下一条item，有就继续播放；已经是最后一条则不播，也不循环
            if (currentPlayPos <= lastVisiblePos) {
                // For example, with lastVisiblePos 3, the end of item 3 moves currentPlayPos to 4,
                // which fails the check.
                playItem(currentPlayPos);
            }
        }
    }

    @Override
    public void refresh() {
        presenter.loadVideoList(true, params);
    }

    @Override
    public void reloadData() {
        // Picks the loader by type, as the first load in initData does.
        if (1 == params.type) {
            presenter.loadVideoList(true, params);
        } else {
            presenter.loadMomentList(true, params);
        }
    }

    public EmptyPageBuilder getEmptyView() {
        return emptyView;
    }

}
