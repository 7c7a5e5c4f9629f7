/*
 * Shows one user's guard ranking in a dialog, with a header for that user, a pull-to-refresh list
 * and a guard button. initViews creates the pager and presenter and requests the first page, and
 * the presenter answers through onGuardRankLoaded or onGuardRankFailed. Each page moves a cursor
 * taken from its last item; the first page rebuilds the list views and splits up to three leading
 * entries off as top ranks, while later pages are appended to the pager's shared list. A
 * broadcast, the close button and the guard button each end in dismiss(), which drops the fragment
 * and user and releases the pager.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.helper.ViewStyler;
import com.cyvaza.live.sdk.base.ui.helper.jump.starter.ChatStarter;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.adapter.LiveRoomGuardRankAdapter;
import com.cyvaza.live.sdk.base.ui.liveroom.interfaces.GuardRankCallback;
import com.cyvaza.live.sdk.base.ui.liveroom.interfaces.LiveRoomInfoProvider;
import com.cyvaza.live.sdk.base.ui.liveroom.model.GuardRankPager;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.GuardRankPresenter;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间内的守护榜
 */
public class LiveRoomGuardRankDialog extends AppCompatDialog implements View.OnClickListener, GuardRankCallback {

    /** 所在的fragment */
    private Fragment fragment;

    /** 守护榜所属用户 */
    private LiveUser user;

    /** 关闭 */
    private ImageView closeButton;

    /** 内容区操作控制器 */
    private GuardRankPresenter rankLoader;

    /** 下拉刷新 */
    SmartRefreshLayout refreshLayout;

    /** 昵称 */
    private TextView nameText;

    /** 头像 */
    private CircleImageView avatarView;

    /** 购买守护按钮 */
    private Button buyButton;

    /** 内容区 */
    private FrameLayout contentContainer;

    /** 排行榜 */
    private RecyclerView rankRecycler;

    /** 加载更多UI控制器 */
    LoadMoreAdapter loadMoreAdapter;

    /** 适配器 */
    LiveRoomGuardRankAdapter rankAdapter;

    /** 分页工具 */
    GuardRankPager pager;

    /** 前三的榜单 */
    private List<RankListBean> rankList;

    // 关闭窗口接受广播
    private LiveRoomGuardRankDialog.Myreceiver receiver;
    // 关闭窗口过滤器
    private IntentFilter filter;

    /**
     * Dismisses the dialog when it receives the action that the constructor's filter listens for.
     */
    public class Myreceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("jy_liveroom_rank_dialog_dismiss")) {
                dismiss();
            }
        }
    }

    /**
     * The receiver is registered only while the dialog is shown, from onStart() until onStop().
     */
    public LiveRoomGuardRankDialog(@NonNull Fragment _fragment, LiveUser user) {
        super(_fragment.getActivity(), R.style.live_ui_base_PurchaseGurardDialog);

        fragment = _fragment;

        this.user = user;

        // 注册关闭窗口的广播
        receiver = new LiveRoomGuardRankDialog.Myreceiver();
        // The filter and receiver are built once here and reused for every onStart and onStop
        // pair.
        filter = new IntentFilter();
        filter.addAction("jy_liveroom_rank_dialog_dismiss");
    }

    @Override
    protected void onStart() {
        super.onStart();
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void dismiss() {
        // Fragment and user are cleared after closing; both load callbacks return early on a null
        // fragment, so results that arrive later are ignored.
        super.dismiss();

        fragment = null;
        user = null;

        // The pager stays null when initViews returned early, so it is released only if it was
        // created.
        if (pager != null) {
            pager.release();
        }
    }

    @Override
    public void onGuardRankFailed(String msg) {
        if (fragment == null) {
            return;
        }
        refreshLayout.finishRefresh();
        Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == buyButton) {
            // The chat has to start before dismiss(), which clears the fragment and user this call
            // reads.
            new ChatStarter().start(fragment, getRoomId(), user.getUserId());
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_base_room_guard_rank_dialog);

        initViews();
    }

    /**
     * 加载数据
     */
    final void loadData(boolean refresh) {
        // A refresh rewinds to page 1 with an empty cursor, so the request starts from the top.
        if (refresh) {
            pager.setPageCursor("");
            pager.setCurrentPage(1);
        }
        // The first page asks for 30 items and later pages for 20; a refresh requests 30, the next
        // load 20 with the cursor left by the last response.
        if (pager.getCurrentPage() == 1) {
            pager.setPageSize(30);
        } else {
            pager.setPageSize(20);
        }

        rankLoader.loadGuardRank(refresh,
                user.getUserId(),
                pager.getPageCursor(),
                pager.getPageSize());
    }

    private String getRoomId() {
        if (fragment instanceof LiveRoomFragment) {
            return ((LiveRoomInfoProvider) fragment).getRoomId();
        }
        return "";
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Without a fragment or user, nothing is bound, no data is requested and the pager stays
        // null.
        if (fragment == null) return;
        if (user == null) return;

        contentContainer = (FrameLayout) findViewById(R.id.fans_content);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.fans_refresh);
        // Further pages are loaded through the load-more adapter around the list, not through the
        // refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new GuardRankRefreshListener(this));

        pager = new GuardRankPager();

        nameText = (TextView) findViewById(R.id.gurad_anchor_name);
        closeButton = (ImageView) findViewById(R.id.live_room_guard_rank_close);
        buyButton = (Button) findViewById(R.id.live_ui_room_buy_guard_bt);
        avatarView = (CircleImageView) findViewById(R.id.gurad_rank_avatar);
        rankLoader = new GuardRankPresenter(fragment, this);

        // bindHeader needs the views found above, and loadData needs the pager and presenter, so
        // this order must hold.
        bindHeader();

        loadData(true);
    }

    @Override
    public void onGuardRankLoaded(List<RankListBean> dataList, String isGuard) {
        if (fragment == null) return;

        refreshLayout.finishRefresh();

        // 如果有数据
        if (dataList.size() > 0) {

            // The next request's cursor is the getAvatarUrl() value of the last item in this
            // response.
            pager.setPageCursor(dataList.get(dataList.size() - 1).getAvatarUrl());

            // showRankList creates a new recycler and adapters around the pager's list, so
            // load-more is re-enabled and the old data cleared before the new page is added.
            if (pager.getCurrentPage() == 1) {// 如果是第一页的加载数据
                showRankList();
                loadMoreAdapter.getLoadMoreController().setLoadMoreEnabled(true);
                pager.clearData();

                // 前三名单独取出
                rankList = new ArrayList<>();
                // counterPoint ends at the index of the last entry taken, at most 2: with 5
                // entries it is 2, three are removed and two stay for the list; with 2 entries it
                // is 1 and both are removed.
                int counterPoint = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    rankList.add(dataList.get(i));
                    if (i == 2) {
                        counterPoint = i;
                        break;
                    } else {
                        counterPoint = i;
                    }
                }
                // Removes from the front counterPoint + 1 times so the top entries are not
                // repeated in the main list; later pages reuse the top three kept from the first
                // page.
                for (int i = 0; i <= counterPoint; i++) {
                    dataList.remove(0);
                }
            }

            // 添加数据
            pager.getDataList().addAll(dataList);
            // 设置前三名
            rankAdapter.setTopRanks(rankList);
            // 通知刷新
            rankAdapter.notifyDataSetChanged();

        } else {// 数据没了
            // 说明直接加载没有数据了
            if (pager.getCurrentPage() == 1) {
                // An empty first page shows the empty layout instead, and no list adapters are
                // created.
                showEmptyView();
            } else {
                // An empty later page turns off load-more and shows the no-more footer without
                // changing the data.
                loadMoreAdapter.getLoadMoreController().setLoadMoreEnabled(false);
                loadMoreAdapter.setNoMoreVisible(true);
                rankAdapter.notifyDataSetChanged();
            }
        }
        // The page advances after every response, empty ones included, so loadData then picks a
        // size of 20.
        pager.setCurrentPage(pager.getCurrentPage() + 1);

        if (user != null) {
            // The viewer's own ranking gets a grey, unclickable button; for anyone else the button
            // is clickable and its text depends on whether isGuard equals "1".
            if(LiveSdkManager.getInstance().getCurrentUserId().equals(user.getUserId())) {// 如果是自己的守护榜
                buyButton.setText(R.string.live_ui_base_rooom_gurad_no_buied_state);
                buyButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_aaaaaa));
                buyButton.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_base_live_room_userself_guard_bg));
                buyButton.setClickable(false);
            }else {
                buyButton.setClickable(true);
                if (isGuard.equals("1")) {// 如果已经购买
                    buyButton.setText(R.string.live_ui_base_rooom_gurad_buied_state);
                    buyButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_ffffff));
                    buyButton.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_base_live_room_open_guard_bg));
                    ViewStyler.applyStyle(buyButton);
                } else {
                    buyButton.setText(R.string.live_ui_base_rooom_gurad_no_buied_state);
                    buyButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_ffffff));
                    buyButton.setBackground(fragment.getResources().getDrawable(R.drawable.live_ui_base_live_room_open_guard_bg));
                    ViewStyler.applyStyle(buyButton);
                }
            }
        }
    }

    /** 绑定头部 */
    private void bindHeader() {
        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Glide ties the request to the fragment's lifecycle, falls back to the default avatar on
        // error and skips the fade animation.
        Glide.with(fragment)
                .load(user.getAvatarUrl())
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(avatarView);

        avatarView.setBorderWidth(5);
        avatarView.setBorderColor(Color.parseColor("#ffffff"));

        // The title is the nickname followed by a fixed suffix, and only the span from 0 to the
        // nickname's length is colored.
        SpannableString address = new SpannableString(user.getNickName() + "" + "的守护榜");
        //  用户昵称
        address.setSpan(new ForegroundColorSpan(Color.parseColor("#fc6e27")), 0, user.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameText.setText(address);
    }

    /**
     * 无人守护时的界面
     */
    private void showEmptyView() {
        // Clears whatever the container showed before, such as an earlier list, before the empty
        // layout is added.
        contentContainer.removeAllViews();

        View topersonView = View.inflate(getContext(), R.layout.live_ui_base_guard_no_people_layout, null);
        CircleImageView one_avatar = (CircleImageView) topersonView.findViewById(R.id.one_avatar);

        contentContainer.addView(topersonView);
    }

    private void showRankList() {
        contentContainer.removeAllViews();

        View rankView = View.inflate(fragment.getActivity(), R.layout.live_ui_base_view_rank_list, null);
        rankRecycler = (RecyclerView) rankView.findViewById(R.id.ranklist_recycler);
        rankRecycler.setTag("refresh_target");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rankRecycler.setLayoutManager(layoutManager);

        // The adapter is given the pager's own list, so items added to pager.getDataList() appear
        // after notifyDataSetChanged().
        rankAdapter = new LiveRoomGuardRankAdapter(fragment, pager.getDataList());

        // 设置列表还有加载更多功能，加载更多的回调中做请求显示更多数据
        loadMoreAdapter = LoadMoreHelper.wrap(rankAdapter)
                .setFooterLayout(R.layout.load_more_base_footer)
                .setNoMoreLayout(R.layout.load_more_base_no_more)
                .setOnLoadMoreListener(new MoreLoader(this))
                .attachTo(rankRecycler);

        rankRecycler.setOnScrollListener(new GuardRankScrollListener(this));

        contentContainer.addView(rankView);
    }
}
