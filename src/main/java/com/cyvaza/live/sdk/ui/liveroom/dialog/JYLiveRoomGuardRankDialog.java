/*
 * Shows a dialog with an anchor's guard ranking, a header with the anchor's avatar and name, and a
 * buy button. Requests go from loadData through GuardRankPresenter, which answers through
 * onRankListLoaded or onRankListFailed. Between calls, a GuardRankCache holds the page number,
 * page size and cursor signature, and it owns the item list the adapter shows. The first page
 * builds a fresh list view and splits off up to three top entries, while later pages only append.
 * dismiss clears the fragment and anchor, and both callbacks check the fragment, so results that
 * arrive after closing are dropped.
 */
package com.cyvaza.live.sdk.ui.liveroom.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrappers;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.intercepter.guard.BuyGuardInterceptor;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.liveroom.adapter.GuardRankAdapter;
import com.cyvaza.live.sdk.ui.liveroom.contract.GuardRankView;
import com.cyvaza.live.sdk.ui.liveroom.contract.LiveRoomHost;
import com.cyvaza.live.sdk.ui.liveroom.data.GuardRankCache;
import com.cyvaza.live.sdk.ui.liveroom.presenter.GuardRankPresenter;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GuardRankView so the presenter can report results back, and it is also the click
 * listener for its own close and buy buttons.
 */
public class JYLiveRoomGuardRankDialog extends AppCompatDialog implements View.OnClickListener, GuardRankView {

    /**
     * Host fragment, used for resources, Glide, the presenter and the buy call. It is set to null
     * on dismiss, and the callbacks use that as a closed flag.
     */
    private Fragment fragment;
    private LiveUser anchorUser;
    private FrameLayout contentContainer;
    //刷新布局容器、
    private SmartRefreshLayout refreshLayout;
    //分页数据管理类
    private GuardRankCache rankPaging;
    //控件
    private CircleImageView avatarView;
    private TextView anchorNameView;
    private ImageView closeButton;
    private Button buyButton;
    //数据控制类
    private GuardRankPresenter guardPresenter;
    //用于接收关闭弹窗广播的接收器
    private JYLiveRoomGuardRankDialog.Myreceiver receiver;
    private IntentFilter receiverFilter;
    private RecyclerView rankRecycler;
    private GuardRankAdapter rankAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Top entries, at most three, taken from the first page. Later pages keep passing this same
     * list to the adapter.
     */
    private List<RankListBean> rankList;

    /**
     * The fragment must be attached to an activity, since the dialog's context comes from
     * fragment.getActivity(). A null anchorUser is accepted, but initViews then skips all setup.
     */
    public JYLiveRoomGuardRankDialog(@NonNull Fragment fragment, LiveUser anchorUser) {
        super(fragment.getActivity(), R.style.PurchaseGurardDialog);
        this.fragment = fragment;
        this.anchorUser = anchorUser;
        //注册广播接收器，用于接收关闭弹窗的广播。
        receiver = new JYLiveRoomGuardRankDialog.Myreceiver();
        receiverFilter = new IntentFilter();
        // Only this one action is matched, and Myreceiver checks it again before dismissing.
        receiverFilter.addAction("jy_liveroom_rank_dialog_dismiss");
        // The receiver is registered only while the dialog is shown, from onStart() until onStop().
    }

    @Override
    protected void onStart() {
        super.onStart();
        getContext().registerReceiver(receiver, receiverFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must stay paired with the register call in onStart, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_room_guard_rank_dialog);
        initViews();
    }

    private void initViews() {
        // Without both values nothing is bound and no request is sent, so the dialog shows only
        // its raw layout.
        if (fragment != null && anchorUser != null) {
            //获取布局容器
            contentContainer = findViewById(R.id.fans_content);
            //获取刷新布局
            refreshLayout = findViewById(R.id.fans_refresh);
            // Paging is done by the LoadMoreAdapter footer, not by the refresh layout, so the
            // layout's own load-more stays off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (loadMoreAdapter != null) {
                        // Load-more is switched off during a pull refresh so a footer request
                        // can't run against the reset page. The first-page result turns it back
                        // on.
                        loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(false);
                    }
                    loadData(true);
                }
            });
            //初始化分页数据
            rankPaging = new GuardRankCache();
            //获取控件
            anchorNameView = findViewById(R.id.gurad_anchor_name);
            closeButton = findViewById(R.id.live_room_guard_rank_close);
            buyButton = findViewById(R.id.live_ui_room_buy_guard_bt);
            avatarView = findViewById(R.id.gurad_rank_avatar);
            //初始化数据类
            guardPresenter = new GuardRankPresenter(fragment, this);
            //初始化界面
            bindHeader();
            // First request: page 1, 30 rows, empty signature.
            loadData(true);
        }
    }

    /**
     * 设置守护排行榜弹窗头像区域数据
     */
    private void bindHeader() {
        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        //设置用户头像
        Glide.with(fragment).load(anchorUser.getAvatarUrl())
                .placeholder(R.drawable.live_ui_icon_default_avatar).dontAnimate().into(avatarView);
        avatarView.setBorderWidth(5);
        avatarView.setBorderColor(Color.WHITE);
        SpannableString ss = new SpannableString(anchorUser.getNickName() + "的守护榜");
        // Only the nickname part, from index 0 to its length, is coloured, and the appended suffix
        // keeps the view's default colour. For a 4-character nickname, the span covers indices 0
        // to 3.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fc6e27")), 0, anchorUser.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        anchorNameView.setText(ss);
    }

    /**
     * The signature works as a cursor: each request passes the signature of the last row already
     * received, and a refresh clears it to start again. Page 1 asks for 30 rows and every later
     * page for 20, so page 2 begins after row 30.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            rankPaging.setSignature("");
            rankPaging.setPage(1);
        }
        if (rankPaging.getPage() == 1) {
            rankPaging.setPageSize(30);
        } else {
            rankPaging.setPageSize(20);
        }
        guardPresenter.loadRankList(isRefresh, anchorUser.getUserId(), rankPaging.getSignature(), rankPaging.getPageSize());
    }


    /**
     * Handles one page of results, and state is compared with "1" to choose the buy button text.
     * The list passed in is modified, because on page 1 its first rows are removed.
     */
    @Override
    public void onRankListLoaded(List<RankListBean> rankListBeanList, String state) {
        if (fragment != null) {
            //将控件停止刷新
            refreshLayout.finishRefresh();
            if (rankListBeanList.size() > 0) {
                // The last row's signature becomes the cursor for the next loadData(false).
                rankPaging.setSignature(rankListBeanList.get(rankListBeanList.size() - 1).getSignature());
                if (rankPaging.getPage() == 1) {
                    //如果是第一页 此时还没有排行列表的Recycler
                    setupRankList();
                    // Turned on here because a pull refresh switched it off.
                    loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(true);
                    //预处理数据，拎出前三名。
                    rankPaging.clearItems();
                    rankList = new ArrayList<>();
                    // Copies rows 0 to 2 into rankList, and y ends as the index of the last copied
                    // row. With 5 rows, y is 2, so three rows are removed and two go to the cache.
                    // With 2 rows, y is 1 and nothing is left for the cache.
                    int y = 0;
                    for (int i = 0; i < rankListBeanList.size(); i++) {
                        rankList.add(rankListBeanList.get(i));
                        y = i;
                        if (i == 2) {
                            break;
                        }
                    }
                    // Removing index 0 y+1 times drops exactly the rows just copied to the top
                    // list.
                    for (int i = 0; i <= y; i++) {
                        rankListBeanList.remove(0);
                    }
                }
                // Appends to the same list the adapter was given in setupRankList, so the rows
                // show after the notify below.
                rankPaging.getItems().addAll(rankListBeanList);
                //数据填充
                rankAdapter.setTopRanks(rankList);
                rankAdapter.notifyDataSetChanged();
            } else if (rankPaging.getPage() == 1) {
                showEmptyState();
            } else {
                loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(false);
                loadMoreAdapter.setNoMore(true);
                rankAdapter.notifyDataSetChanged();
            }
            // The page number advances after every successful response, empty or not, so it points
            // at the next page to request.
            rankPaging.setPage(rankPaging.getPage() + 1);
            //设置主播和守护按钮的状态以及显示。
            if (anchorUser != null) {
                // When the current user is the anchor, the button is greyed and not clickable.
                // Otherwise, state "1" picks the live_ui_rooom_gurad_buied_state text and any
                // other value picks the no_buied text.
                if (LiveSdkManager.getInstance().getCurrentUserId().equals(anchorUser.getUserId())) {
                    buyButton.setText(R.string.live_ui_rooom_gurad_no_buied_state);
                    buyButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_color_aaaaaa));
                    buyButton.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_live_room_userself_guard_bg));
                    buyButton.setClickable(false);
                } else {
                    buyButton.setClickable(true);
                    if (state.equals("1")) {
                        buyButton.setText(R.string.live_ui_rooom_gurad_buied_state);
                        buyButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_color_ffffff));
                        buyButton.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_live_room_open_guard_bg));
                    } else {
                        buyButton.setText(R.string.live_ui_rooom_gurad_no_buied_state);
                        buyButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_color_ffffff));
                        buyButton.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_live_room_open_guard_bg));
                    }
                }
            }
        }
    }

    @Override
    public void onRankListFailed(String errorMessage) {
        // The fragment check drops errors that arrive after dismiss. Page number and cursor are
        // left as they were, so the next attempt asks for the same page.
        if (fragment != null) {
            refreshLayout.finishRefresh();
            Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置排行榜
     */
    private void setupRankList() {
        // Runs on every first-page result, each pull refresh included, so the list view and both
        // adapters are rebuilt each time.
        contentContainer.removeAllViews();
        //添加内容布局
        View view = View.inflate(fragment.getActivity(), R.layout.live_ui_view_rank_list, null);
        rankRecycler = view.findViewById(R.id.ranklist_recycler);
        rankRecycler.setTag("refresh_target");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankRecycler.setLayoutManager(layoutManager);
        //设置adapter
        rankAdapter = new GuardRankAdapter(fragment, rankPaging.getItems());
        loadMoreAdapter = LoadMoreWrappers.wrap(rankAdapter).setLoadingLayout(R.layout.load_more_base_footer)
                .setNoMoreLayout(R.layout.load_more_base_no_more)
                .setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.LoadMoreState loadMoreHelper) {
                        Logger.log("onLoadMore");
                        //判断是否有更多的数据，如果有，就加载，没有就作为边界提示
                        if (rankPaging.hasMore()) {
                            Logger.log("加载更多数据");
                            loadData(false);
                        } else {
                            Logger.log("没有更多数据");
                            loadMoreHelper.setLoadMoreEnabled(false);
                            loadMoreAdapter.setNoMore(true);
                            rankAdapter.notifyDataSetChanged();
                        }
                    }

                }).attachTo(rankRecycler);
        rankRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The list is at its very top only when its first child is row 0 and that child's
                // top is 0 or more. An empty list counts as at the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                boolean firstRowShown = recyclerView == null || recyclerView.getChildCount() == 0
                        || recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) == 0;
                //列表滚动到顶部时才允许下拉刷新
                refreshLayout.setEnabled(firstRowShown && topRowVerticalPosition >= 0);
            }
        });
        contentContainer.addView(view);
    }

    /**
     * 关闭弹窗广播接收器
     */
    public class Myreceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again here, so any other intent reaching this receiver is
            // ignored.
            if (action.equals("jy_liveroom_rank_dialog_dismiss")) {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // After super.dismiss, fragment and anchorUser are cleared so presenter callbacks do
        // nothing, and the cache is released.
        super.dismiss();
        fragment = null;
        anchorUser = null;
        if (rankPaging != null) {
            rankPaging.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == buyButton) {
            // Runs before dismiss because dismiss sets fragment and anchorUser to null, and this
            // call needs both.
            new BuyGuardInterceptor().intercept(fragment, getRoomId(), anchorUser.getUserId());
            dismiss();
        }
    }

    private String getRoomId() {
        // Only a JYLiveRoomFragment host is cast to LiveRoomHost for its room id, and any other
        // fragment gets an empty string.
        return fragment instanceof JYLiveRoomFragment ? ((LiveRoomHost) fragment).getRoomId() : "";
    }

    private void showEmptyState() {
        // Replaces whatever the container holds, the list or an earlier empty view, with the
        // no-guard layout.
        contentContainer.removeAllViews();
        View view = View.inflate(getContext(), R.layout.live_ui_guard_no_people_layout, null);
        CircleImageView iv_one_avatar = view.findViewById(R.id.one_avatar);
        contentContainer.addView(view);
    }
}
