/*
 * Shows live rooms in a two-column grid with pull-to-refresh and load-more, fetching pages through
 * BlindListPresenter and keeping them in BlindListModel, which the adapter reads. onRefresh and
 * onLoadMore set the refreshing or loadingMore flag and call requestData. The presenter answers
 * through the RoomListCallback methods, which check those flags to decide whether to replace or
 * append rows, end the matching spinner and clear the flag. The header built in addHeaderView
 * depends on the isSinglePage argument and the platform, and its advert views are filled by
 * setupAdvert one second after onPageLoaded. The model is made in onCreate and the presenter in
 * onActivityCreated, so requests only work after both have run.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult;
import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;
import com.cyvaza.live.sdk.base.ui.framework.fragment.LiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.live.sdk.base.ui.widget.LiveGridSpacingItemDecoration;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.advert.LiveUIHNBillBoardLayout;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.model.BlindListModel;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.presenter.BlindListPresenter;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder.HNLiveBlindListViewHolder;

import java.util.List;

import org.json.JSONObject;

public class HNLiveBlindListFragment extends LiveRefreshLoadMoreFragment implements RoomListCallback {

    /**
     * Page size asked for on a refresh, which also restarts from an empty cursor; later pages use
     * PAGE_SIZE_LOAD_MORE.
     */
    public static final int PAGE_SIZE_REFRESH = 30;

    //标题View
    private View titleView;
    //适配器
    private AdapterForFragment adapter;
    //是否单页模式
    private boolean singlePage = true;

    /**
     * Set from the "orderSource" argument in onCreate, which leaves it null when the argument is
     * absent, or through setOrderSource.
     */
    public String orderSource;

    //C层
    private BlindListModel listModel;

    //P层
    private BlindListPresenter presenter;

    //错误View
    private View errorView;

    //空View
    private View emptyView;

    //广告位布局
    LiveUIHNBillBoardLayout billBoardLayout;

    /**
     * Close icon over the advert; setupAdvert wires it to hide both the billboard and itself.
     */
    ImageView closeButton;

    /**
     * Wrapper around the billboard that the advert timeout callback hides as a whole.
     */
    RelativeLayout bannerLayout;

    /**
     * Set by onRefresh and onLoadMore and cleared by whichever callback ends the request; the
     * callbacks test refreshing first, so if both are set only the refresh is ended and
     * loadingMore stays set.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    public static final int PAGE_SIZE_LOAD_MORE = 20;

    /**
     * A refresh resets the cursor to empty and asks for 30 rows; a load-more keeps the cursor
     * saved by the last onDataLoaded and asks for 20. The last argument is always passed as an
     * empty string.
     */
    private void requestData() {
        if (refreshing) {
            listModel.setCursor("");
            listModel.setPageSize(PAGE_SIZE_REFRESH);
        } else {
            listModel.setPageSize(PAGE_SIZE_LOAD_MORE);
        }

        presenter.loadData(this, listModel.getCursor(), listModel.getPageSize(), "");
    }

    /**
     * Returns at once when adverts are disabled. With a billboard present, only platform type 3
     * loads the advert for a fixed position key; any other platform hides the billboard and
     * returns before the close button is wired. Without a billboard, only the close button is
     * wired, and only if it exists.
     */
    final void setupAdvert() {
        if (LiveSdkManager.getInstance().isAdvertDisabled()) {
            return;
        }

        if (billBoardLayout != null) {
            if (LiveSdkManager.getInstance().getPlatformType() == 3) {
                billBoardLayout.showFragmentAdvert(this, "my_supei_01");
                billBoardLayout.setAdvertShowStatusListener(new LiveUIHNBillBoardLayout.OnAdvertShowStatusListener() {

                    @Override
                    public void onAdvertLoadShowSuccess(int posId, boolean hasData) {

                    }

                    @Override
                    public void onAdvertLoadShowFailure(int posId, String errorMsg) {

                    }

                    // A load timeout hides the whole banner wrapper; success and failure leave the
                    // views unchanged.
                    @Override
                    public void onAdvertLoadShowTimeout(int posId) {
                        bannerLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                billBoardLayout.setVisibility(View.GONE);
                return;
            }

        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                 @Override
                 public void onClick(View v) {
                     // Closing hides the billboard and the button but leaves bannerLayout visible.
                     billBoardLayout.setVisibility(View.GONE);
                     closeButton.setVisibility(View.GONE);
                 }
             });
        }

    }

    /**
     * Empties any rows already shown, then ends whichever of refresh or load-more is pending. The
     * advert setup is posted on errorView, so it runs 1000 ms later and only if createErrorView
     * has already built that view.
     */
    @Override
    public void onPageLoaded() {
        if (listModel.getData().size() > 0) {
            listModel.clear();
            adapter.notifyDataSetChanged();
        }
        if (refreshing) {
            refreshing = false;
            finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }

        if (errorView != null) {
            errorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupAdvert();

                }
            }, 1000);
        }
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row with the default span lookup, so every cell takes one column, matching
        // the two-column spacing decoration added in onActivityCreated.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter is kept in a field so the data callbacks can notify it; only view type 0 is
        // bound, and BlindListViewTypeCallback supplies the type for each row.
        adapter = AdapterBuilder.create(this, new BlindListViewTypeCallback(this))
                .bindViewHolder(0, HNLiveBlindListViewHolder.class)
                .bindData(listModel)
                .build();

        return adapter;
    }

    @Override
    public boolean isTitleVisible() {
        // Reads the static flag on each call, so the title shows only while
        // HNLiveRoomListFragment.entertainmentRefresh is false.
        return !HNLiveRoomListFragment.entertainmentRefresh;
    }

    @Override
    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, so the model already exists; the presenter is created here, and
        // requestData depends on it. The item decoration spaces the two columns by 12 dp.
        getRefreshLayout().setEnableLoadMore(true);
        getRecyclerView().setBackgroundColor(this.getResourceColor(R.color.live_ui_base_color_ffffff));
        getRecyclerView().addItemDecoration(new LiveGridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 12), 12, true));
        //新建P层
        presenter = new BlindListPresenter(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates the model and installs the page status handler, then reads the arguments;
        // isSinglePage falls back to true when it or the whole bundle is missing. A live room
        // login starts only when a login token is present and LiveRoomManager is not logged in
        // yet.
        super.onCreate(savedInstanceState);

        //新建C层
        listModel = new BlindListModel();

        // 配置页面状态管理器
        setPageStatusHandler(new BlindListPageStatusHandler(this, this));

        //取出参数
        if (getArguments() != null) {
            //订单来源
            orderSource = getArguments().getString("orderSource");
            //是否单页模式
            singlePage = getArguments().getBoolean("isSinglePage", true);
        }

        //登录直播
        if (!StringUtils.isEmpty(LiveSdkManager.getInstance().getLoginToken())) {
            if (!LiveRoomManager.getInstance().isLoggedIn()) {
                LiveRoomManager.getInstance().login(LiveSdkManager.getInstance().getLoginToken());
            }
        }


    }

    @Override
    public void onDestroy() {
        // Drops the presenter and releases the model after the base teardown; requestData would
        // fail on the null presenter if called after this.
        super.onDestroy();
        //销毁P 层
        presenter = null;
        listModel.release();

    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        // Error page on the shared layout with the error icon and text; kept in errorView because
        // onPageLoaded posts the advert setup on it.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_error_layout, pageStatusLayout, false);
        TextView desc = (TextView) errorView.findViewById(R.id.tv_no_desc);
        ImageView img = (ImageView) errorView.findViewById(R.id.iv_no_data);
        img.setImageResource(R.drawable.live_hn_common_error_icon);
        desc.setText("页面走丢了～");
        // Setting a listener makes the view clickable, so taps land here and do nothing.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
        });
        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        // Same layout as the error page, with the empty icon and text.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_error_layout, pageStatusLayout, false);
        TextView desc = (TextView) emptyView.findViewById(R.id.tv_no_desc);
        ImageView img = (ImageView) emptyView.findViewById(R.id.iv_no_data);
        img.setImageResource(R.drawable.live_hn_common_empty_icon);
        desc.setText("暂时没有内容哦～");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
            }
        });
        return emptyView;
    }

    @Override
    public void addHeaderView(FrameLayout headerContainer) {
        // Single page on the HN platform gets the full title with a create-room button and the
        // advert views; single page elsewhere gets a simpler title whose back button finishes the
        // activity and no advert views; multi-page gets the full layout with its title bar hidden
        // and no create button. The billboard starts hidden wherever it exists.
        if (singlePage) {
            if (LiveSdkManager.getInstance().isHnPlatform()) {
                titleView = LayoutInflater.from(getActivity()).inflate(R.layout.live_hn_ui_blind_list_title, headerContainer, false);
                RelativeLayout titleLayout = findView(titleView, R.id.live_ui_hn_title_layout);
                TextView liveCreateBtn = findView(titleView, R.id.live_hn_live_room_create_btn);
                bannerLayout = findView(titleView, R.id.live_hn_header_banner_layout);
                billBoardLayout = (LiveUIHNBillBoardLayout) titleView.findViewById(R.id.live_hn_header_banner);
                closeButton = (ImageView) titleView.findViewById(R.id.live_ui_over_advert_close);
                // 广告加载在onPageLoaded里面

                billBoardLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                headerContainer.addView(titleView);

                liveCreateBtn.setVisibility(View.VISIBLE);
                liveCreateBtn.setOnClickListener(new CreateLiveRoomClickListener(this));
            } else {
                titleView = LayoutInflater.from(getActivity()).inflate(R.layout.live_hn_ui_blind_list_title_for_jy, headerContainer, false);
                // This local TextView hides the field of the same name, so the field is reached
                // through this.titleView.
                TextView titleView = findView(this.titleView, R.id.live_hn_ui_list_title_for_jy_title);
                TextView back = findView(this.titleView, R.id.live_hn_ui_list_title_for_jy_back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        getActivity().finish();
                    }
                });
                headerContainer.addView(this.titleView);
            }
        } else {
            titleView = LayoutInflater.from(getActivity()).inflate(R.layout.live_hn_ui_blind_list_title, headerContainer, false);
            RelativeLayout titleLayout = findView(titleView, R.id.live_ui_hn_title_layout);
            bannerLayout = findView(titleView, R.id.live_hn_header_banner_layout);
            billBoardLayout = (LiveUIHNBillBoardLayout) titleView.findViewById(R.id.live_hn_header_banner);
            closeButton = (ImageView) titleView.findViewById(R.id.live_ui_over_advert_close);
            // 多页的广告加载在onPageLoaded里面

            billBoardLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            headerContainer.addView(titleView);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state that a failed or final load-more set, so paging works
        // again after the refresh.
        setNoMoreData(false);
        refreshing = true;
        requestData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Keeps the cursor saved by the last onDataLoaded, so the next page follows on.
        loadingMore = true;
        requestData();
    }

    @Override
    public void onDataLoaded(RoomListResult holder, String cursor, List<RoomItem> list) {

        // On refresh an empty page keeps the old rows instead of clearing them; on load-more an
        // empty page adds nothing. The cursor is stored in every case, even when neither flag is
        // set.
        if (refreshing) {
            finishRefresh();
            refreshing = false;
            if (list.size() != 0) {
                listModel.clear();
                listModel.addAll(list);
            }

        } else if (loadingMore) {

            finishLoadMore();

            loadingMore = false;
            if (list.size() != 0) {
                listModel.addAll(list);
            }
        }
        listModel.setCursor(cursor);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadError(RoomListResult json) {
        // A failed refresh clears the rows and switches to the error page; a failed load-more
        // keeps the rows and marks no more data until the next onRefresh resets it.
        if (refreshing) {

            if (listModel.getData().size() > 0) {
                listModel.clear();
                adapter.notifyDataSetChanged();
            }
            refreshing = false;
            finishRefresh();
            showErrorStatus();
        } else if (loadingMore) {
            finishLoadMore();
            loadingMore = false;
            setNoMoreData(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }

    @Override
    public void onItemChanged(RoomItem item) {
    }
}
