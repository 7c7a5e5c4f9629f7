/*
 * Shows a full-screen dialog for a gift red packet. It swaps one of three inflated layouts inside
 * a single container: a countdown and grab view, a grab-result view, and a details view with a
 * paged list. `bindViews` builds the waiting view from `packetInfo`, so `setPacketInfo` and
 * `setRoomInfo` must be called before the fragment creates its view. `RedPacketPresenter` calls
 * back into `showLayout1` after a grab, and into `showLayout2` or `showError` after a details
 * request. `currentLayout` picks which data object (`packetInfo`, `packetListInfo` or
 * `layout3Info`) the shared click listener and the follow callback read and update.
 */
package com.cyvaza.live.sdk.ui.liveredpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.app.base.listener.NoDoubleClickListener;
import syvelio.framework.adapter.template.FragmentTemplateAdapter;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.logger.Logger;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.follow.FollowCallback;
import com.cyvaza.live.sdk.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.intercepter.guard.GuardInterceptor;
import com.cyvaza.live.sdk.ui.liveredpacket.bean.RedPacketDetailsData;
import com.cyvaza.live.sdk.ui.liveredpacket.bean.RedPacketGrabResult;
import com.cyvaza.live.sdk.ui.liveredpacket.bean.RedPacketInfo;
import com.cyvaza.live.sdk.ui.liveredpacket.presenter.RedPacketPresenter;
import com.cyvaza.live.sdk.ui.liveredpacket.source.RedPacketDetailsSource;
import com.cyvaza.live.sdk.ui.liveredpacket.view.RedPacketView;
import com.cyvaza.live.sdk.ui.liveredpacket.viewholder.LiveRedPacketDetailsViewHolder;
import com.cyvaza.live.sdk.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.live.sdk.ui.spans.SpanUtils;

/**
 * Implements `RedPacketView`, so the presenter created in `onCreateView` pushes grab results,
 * details pages and errors back here. Public setters return `this` and can be chained before the
 * dialog is shown.
 */
public class JYLIveRedPacketDialog extends AppCompatDialogFragment implements RedPacketView {
    // 红包详情数据源
    private RedPacketInfo.Packet packetInfo;
    // 红包弹窗显示的样式：0是等待抢包，1是已抢包，2是红包详情
    private int currentLayout = 0;
    // 页面控件
    private FrameLayout container;
    private ImageView closeButton;
    // 第一个布局
    private ConstraintLayout layout1;
    /**
     * Shows the seconds left before the grab opens, and becomes the clickable grab trigger once
     * the countdown reaches zero or below.
     */
    private TextView layout1Timing;
    private RoundedImageView layout1Avatar;
    private TextView layout1Nickname;
    private TextView layout1RedInfo;
    /**
     * Follow or guard button of the first layout. Its text and listener depend on the sender's
     * follow and guard states.
     */
    private TextView layout1RedBtn;
    private TextView layout1RedDetails;
    // 已抢包样式
    private ConstraintLayout layout2;
    private RoundedImageView layout2Avatar;
    private TextView layout2Nickname;
    /**
     * Same follow or guard button logic as in layout1, driven by the grab result's sender.
     */
    private TextView layout2RedBtn;
    private RoundedImageView layout2Gift;
    private TextView layout2GiftName;
    private TextView layout2RedDetails;
    // 红包详情样式
    private ConstraintLayout layout3;
    private ConstraintLayout layout3Header;
    private RoundedImageView layout3Avatar;
    private TextView layout3Nickname;
    private TextView layout3RedBtn;
    private TextView layout3GetDetails;
    /**
     * Pull-to-refresh wrapper around the details list. It is enabled only while the list's first
     * child is not scrolled above the top.
     */
    private SmartRefreshLayout detailsRefresh;
    private RecyclerView detailsList;
    // 数据源
    // 第2个布局的显示数据源
    private RedPacketGrabResult packetListInfo;
    // 第3个布局的显示数据源
    private RedPacketDetailsData layout3Info;
    // 房间信息
    private LiveRoomPresenter roomInfo;
    // 关注的presenter
    private FollowPresenter followHelper;
    // 红包详情列表的加载数据显示数据源
    private RedPacketDetailsSource detailsData;
    // 红包详情列表的适配器
    private FragmentTemplateAdapter detailsAdapter;
    // 红包详情列表的加载更多帮助器
    private LoadMoreAdapter loadMoreHelper;
    // 对外的回调
    private DialogCallback callback;
    // 处理红包的逻辑中转类
    private RedPacketPresenter presenter;

    /**
     * 显示抢包结果：抢到时显示layout2，否则显示layout1
     */
    @Override
    public void showLayout1(final RedPacketGrabResult info, String layoutFollowType) {
        // Kept so that the click handler and `followUser` act on this sender while `currentLayout`
        // is 1.
        packetListInfo = info;

        // Set to 1 whichever layout is shown below, because both branches read their sender from
        // `packetListInfo`.
        currentLayout = 1;

        // Runs before any view work. `setCallback` must have been called before a grab result
        // arrives, since `callback` is used without a null check.
        callback.onResult(layoutFollowType);

        // Result 1 is the grabbed case, shown with layout2 and the gift. Any other value shows
        // layout1 with a "too slow" message.
        if (info.getResult() == 1) {
            // Inflates layout2 only if it is not already in the container, replacing whatever
            // layout was there and re-binding the layout2 fields.
            ensureLayout2();

            // 礼物红包
            Glide.with(getActivity())
                    .load(info.getSender().getAvatar())
                    .error(R.drawable.live_ui_icon_default_avatar)
                    .placeholder(R.drawable.live_ui_icon_default_avatar)
                    .dontAnimate()
                    .into(layout2Avatar);
            // The gift icon has no placeholder or error image, so it stays empty until it loads or
            // if loading fails.
            Glide.with(getActivity())
                    .load(info.getGift().getIcon())
                    .dontAnimate()
                    .into(layout2Gift);
            layout2Nickname.setText(info.getSender().getNickname());
            // The text is built by plain concatenation. For example, a gift named A with count 3
            // gives "Ax 3".
            layout2GiftName.setText(info.getGift().getName() + "x " + info.getGift().getCount());

            // 红包按钮
            // 红包主人是自己
            if (info.getSender().getUid().equals(LiveSdkManager.getInstance().getUid())) {
                // INVISIBLE rather than GONE, so the hidden button still takes its space and the
                // layout does not shift.
                layout2RedBtn.setVisibility(View.INVISIBLE);
            }
            // 红包主人是他人
            else {
                layout2RedBtn.setVisibility(View.VISIBLE);
            }

            // 是否已守护
            if (info.getSender().getGuardState() == 1) {
                // Guard state 1 shows the guardian icon. `setBounds` is required because
                // `setCompoundDrawables` draws with the drawable's current bounds, which would
                // otherwise be empty.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_ui_red_packet_guardian_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                layout2RedBtn.setCompoundDrawables(drawable, null, null, null);
                layout2RedBtn.setText("已守护");
                // No listener is attached in this branch, so the button only reaches
                // `clickListener` if one was set earlier on the same view.
                layout2RedBtn.setClickable(false);
            }
            // 未守护
            else {
                // Follow state 1 means the user already follows the sender, so the button offers
                // guarding. Otherwise it offers following. `clickListener` re-reads these states
                // when the button is clicked.
                if (info.getSender().getFollowState() == 1) {
                    layout2RedBtn.setText("守护Ta");
                    layout2RedBtn.setOnClickListener(clickListener);
                } else {
                    layout2RedBtn.setText("关注");
                    layout2RedBtn.setOnClickListener(clickListener);
                }
            }


            // Opens the details view through `loadDetails(true)`. The switch happens only when the
            // presenter answers.
            layout2RedDetails.setOnClickListener(clickListener);

        } else {
            // Reuses layout1 if it is still in the container from `bindViews`, which is why the
            // countdown view is hidden explicitly on the next line.
            ensureLayout1();

            // The grab is over, so the countdown and grab trigger are removed from the layout.
            layout1Timing.setVisibility(View.GONE);

            // 礼物红包
            Glide.with(getActivity())
                    .load(info.getSender().getAvatar())
                    .error(R.drawable.live_ui_icon_default_avatar)
                    .placeholder(R.drawable.live_ui_icon_default_avatar)
                    .dontAnimate()
                    .into(layout1Avatar);
            layout1Nickname.setText(info.getSender().getNickname());
            layout1RedInfo.setText("手慢了，不要错过下次的红包哦！");

            // 红包按钮
            // 红包主人是自己
            if (info.getSender().getUid().equals(LiveSdkManager.getInstance().getUid())) {
                layout1RedBtn.setVisibility(View.INVISIBLE);
            }
            // 红包主人是他人
            else {
                layout1RedBtn.setVisibility(View.VISIBLE);
            }

            // 是否已守护
            if (info.getSender().getGuardState() == 1) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_ui_red_packet_guardian_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                layout1RedBtn.setCompoundDrawables(drawable, null, null, null);
                layout1RedBtn.setText("已守护");
                layout1RedBtn.setClickable(false);
            }
            // 未守护
            else {
                if (info.getSender().getFollowState() == 1) {
                    layout1RedBtn.setText("守护Ta");
                    layout1RedBtn.setOnClickListener(clickListener);
                } else {
                    layout1RedBtn.setText("关注");
                    layout1RedBtn.setOnClickListener(clickListener);
                }
            }

            // `bindViews` hid the details link in the waiting state. It becomes visible once a
            // grab result is known.
            layout1RedDetails.setVisibility(View.VISIBLE);
            layout1RedDetails.setOnClickListener(clickListener);

        }
    }

    /**
     * 显示红包详情（layout3）：状态11为已抢光，12为已过期，其他不显示领取情况
     */
    @Override
    public void showLayout2(RedPacketDetailsData info) {
        // Value 2 marks the details view, which is layout3. The click handler and `followUser`
        // then use `layout3Info`.
        currentLayout = 2;

        layout3Info = info;

        // On first use this inflates layout3 and builds the list, adapter and load-more wrapper
        // through `initDetailsList`. That step needs `detailsData`, which is set in
        // `onCreateView`.
        ensureLayout3();

        Glide.with(getActivity())
                .load(info.getSender().getAvatar())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(layout3Avatar);

        // 红包主人是自己
        if (info.getSender().getUid().equals(LiveSdkManager.getInstance().getUid())) {
            layout3RedBtn.setVisibility(View.INVISIBLE);
        }
        // 红包主人是他人
        else {
            layout3RedBtn.setVisibility(View.VISIBLE);
        }

        // 是否已守护
        if (info.getSender().getGuardState() == 1) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_ui_red_packet_guardian_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            layout3RedBtn.setCompoundDrawables(drawable, null, null, null);
            layout3RedBtn.setText("已守护");
            layout3RedBtn.setClickable(false);
        }
        // 未守护
        else {
            if (info.getSender().getFollowState() == 1) {
                layout3RedBtn.setText("守护Ta");
                layout3RedBtn.setOnClickListener(clickListener);
            } else {
                layout3RedBtn.setText("关注");
                layout3RedBtn.setOnClickListener(clickListener);
            }
        }

        // UI数据
        layout3Nickname.setText(info.getSender().getNickname());
        // For example, status 11 with count 10 and 5 seconds shows "10个礼物红包，5s抢光". Status 12 uses
        // the same numbers with the expired wording.
        if (info.getStatus() == 11) {
            layout3GetDetails.setVisibility(View.VISIBLE);
            layout3GetDetails.setText(info.getCount() + "个礼物红包，" + info.getSeconds() + "s抢光");
        } else if (info.getStatus() == 12) {
            layout3GetDetails.setVisibility(View.VISIBLE);
            layout3GetDetails.setText(info.getCount() + "个礼物红包，" + info.getSeconds() + "s过期");
        } else {
            layout3GetDetails.setVisibility(View.GONE);
        }


        // Stops any pull-to-refresh spinner before the list rows change.
        detailsRefresh.finishRefresh();

        // 更新红包列表
        if (info.getRecords().size() > 0) {
            // 如果是第一次加载，页码为1，则需要重置加载更多帮助器
            if (detailsData.getPage() == 1) {
                // Page 1 is treated as a fresh first page. Load-more is re-enabled and old rows
                // are cleared, so a refresh replaces the list instead of appending to it.
                loadMoreHelper.getEnabled().setLoadMoreEnabled(true);
                detailsData.clearData();
            }

            // Rows are appended to the source's own list. For example, a second page of 20 rows
            // after a first page of 20 leaves 40 rows.
            detailsData.getDataList().addAll(info.getRecords());
            detailsAdapter.notifyDataSetChanged();
        }
        // 如果数据是空
        else {
            // 第一次加载，啥都没有
            if (detailsData.getPage() == 1) {
                detailsRefresh.finishRefresh();
            }
            // 不是第一次加载，但是没有更多数据了
            else {
                // An empty later page ends paging: load-more is turned off and the no-more footer
                // is shown.
                loadMoreHelper.getEnabled().setLoadMoreEnabled(false);
                loadMoreHelper.setShowNoMoreEnabled(true);
                detailsAdapter.notifyDataSetChanged();
            }
        }

        // 页码后移
        detailsData.setPage(detailsData.getPage() + 1);

    }

    @Override
    public void showError(String errorMsg) {
        // Makes sure layout3 and its refresh view exist before `finishRefresh` is called. The
        // error is then shown as a short toast.
        ensureLayout3();
        detailsRefresh.finishRefresh();
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    // 对外提供回调
    public void setCallback(DialogCallback callback) {
        // Must be called before a grab result arrives, because `showLayout1` calls the callback
        // without checking for null.
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme. It must happen in `onCreate`, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout draw, with no default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Inflated with `attachToRoot` false, because the fragment attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.live_ui_red_packet_dialog, container, false);

        // 初始化一些界面相关的数据
        presenter = new RedPacketPresenter(this);
        followHelper = new FollowPresenter();
        // Obtained through `getInstance` rather than created here, which is why
        // `loadDetails(true)` clears and resets it before a fresh load.
        detailsData = RedPacketDetailsSource.getInstance();
        // Clicks on any view that shares this listener are accepted at most once per 800 ms, which
        // guards the grab, follow and guard actions against repeat taps.
        clickListener.setClickInterval(800L);

        // 绑定各种控件
        bindViews(view);

        return view;
    }

    /**
     * Starts the dialog in the waiting state, layout1 with the countdown. It dereferences
     * `packetInfo` throughout, so `setPacketInfo` is required before the view is created.
     */
    private void bindViews(View content) {
        // 容器配置
        container = (FrameLayout) content.findViewById(R.id.live_ui_red_packet_container);
        // 默认关闭按钮配置
        closeButton = (ImageView) content.findViewById(R.id.live_ui_red_packet_close);
        closeButton.setOnClickListener(clickListener);

        // 创建布局1，并配置布局1上的控件，然后就显示布局1
        ensureLayout1();

        layout1Timing.setVisibility(View.VISIBLE);

        // 礼物红包
        Glide.with(getActivity())
                .load(packetInfo.getUserInfo().getAvatar())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(layout1Avatar);
        layout1Nickname.setText(packetInfo.getUserInfo().getNickname());
        layout1RedInfo.setText("甜蜜告白，浪漫礼物红包相随");

        // 红包按钮
        layout1RedBtn.setVisibility(View.GONE);
        layout1RedDetails.setVisibility(View.GONE);

        // 倒计时设置
        if (packetInfo.getCountdown() <= 0) {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("抢").setBold().setFontSize(26, true);
            layout1Timing.setText(spanUtils.create());
            layout1Timing.setClickable(true);
            layout1Timing.setOnClickListener(clickListener);
        } else {
            SpanUtils spanUtils = new SpanUtils();
            // Integer division truncates. For example, 5999 ms is shown as "5s". A leading empty
            // line is followed by the seconds in large bold and then "开抢" in small text.
            spanUtils.appendLine().appendLine(packetInfo.getCountdown() / 1000 + "s").setBold().setFontSize(26, true).appendLine("开抢").setFontSize(12, true);
            layout1Timing.setText(spanUtils.create());
            // Not clickable until `setCountdown` reports zero or below.
            layout1Timing.setClickable(false);
        }
    }

    /**
     * 确保layout1存在
     */
    private void ensureLayout1() {
        // Each inflated layout is tagged. If the tag is missing, the container is cleared so only
        // one layout is ever attached at a time.
        if (container.findViewWithTag("red_layout1") == null) {
            container.removeAllViews();

            // Inflated with a null parent, so `addView` gives it FrameLayout default params, which
            // match the parent in both directions.
            View layout1 = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_red_packet_dialog_include_layout_1, null);
            container.addView(layout1);
            // The tag is what later calls look for to skip re-inflation and keep the bound fields.
            layout1.setTag("red_layout1");

            this.layout1 = (ConstraintLayout) layout1.findViewById(R.id.live_ui_red_packet_layout_1);
            this.layout1Timing = (TextView) layout1.findViewById(R.id.live_ui_red_packet_layout1_timing);
            this.layout1Avatar = (RoundedImageView) layout1.findViewById(R.id.live_ui_red_packet_layout1_avatar);
            this.layout1Nickname = (TextView) layout1.findViewById(R.id.live_ui_red_packet_layout1_nickname);
            this.layout1RedInfo = (TextView) layout1.findViewById(R.id.live_ui_red_packet_layout1_redinfo);
            this.layout1RedBtn = (TextView) layout1.findViewById(R.id.live_ui_red_packet_layout1_red_btn);
            this.layout1RedDetails = (TextView) layout1.findViewById(R.id.live_ui_red_packet_layout1_red_details);
        }
    }

    /**
     * 确保layout2存在
     */
    private void ensureLayout2() {
        // Same swap logic as `ensureLayout1`. Fields of other layouts keep pointing at views that
        // are now detached.
        if (container.findViewWithTag("red_layout2") == null) {
            container.removeAllViews();

            View layout2 = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_red_packet_dialog_include_layout_2, null);
            container.addView(layout2);
            layout2.setTag("red_layout2");

            this.layout2 = (ConstraintLayout) layout2.findViewById(R.id.live_ui_red_packet_layout_2);
            this.layout2Avatar = (RoundedImageView) layout2.findViewById(R.id.live_ui_red_packet_layout2_avatar);
            this.layout2Nickname = (TextView) layout2.findViewById(R.id.live_ui_red_packet_layout2_nickname);
            this.layout2RedBtn = (TextView) layout2.findViewById(R.id.live_ui_red_packet_layout2_red_btn);
            this.layout2Gift = (RoundedImageView) layout2.findViewById(R.id.live_ui_red_packet_layout2_gift);
            this.layout2GiftName = (TextView) layout2.findViewById(R.id.live_ui_red_packet_layout2_gift_name);
            this.layout2RedDetails = (TextView) layout2.findViewById(R.id.live_ui_red_packet_layout2_red_details);
        }
    }

    /**
     * 确保layout3存在
     */
    private void ensureLayout3() {
        // Same swap logic. Each time layout3 is freshly inflated, the list set-up below builds a
        // new adapter and load-more wrapper.
        if (container.findViewWithTag("red_layout3") == null) {
            container.removeAllViews();

            View layout3 = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_red_packet_dialog_include_layout_3, null);
            container.addView(layout3);
            layout3.setTag("red_layout3");

            this.layout3 = (ConstraintLayout) layout3.findViewById(R.id.live_ui_red_packet_layout_3);
            this.layout3Header = (ConstraintLayout) layout3.findViewById(R.id.live_ui_red_packet_layout3_header);
            this.layout3Avatar = (RoundedImageView) layout3.findViewById(R.id.live_ui_red_packet_layout3_avatar);
            this.layout3Nickname = (TextView) layout3.findViewById(R.id.live_ui_red_packet_layout3_nickname);
            this.layout3RedBtn = (TextView) layout3.findViewById(R.id.live_ui_red_packet_layout3_red_btn);
            this.layout3GetDetails = (TextView) layout3.findViewById(R.id.live_ui_red_packet_layout3_get_details);
            this.detailsRefresh = (SmartRefreshLayout) layout3.findViewById(R.id.live_ui_red_packet_layout3_details_refresh);
            this.detailsList = (RecyclerView) layout3.findViewById(R.id.live_ui_red_packet_layout3_details_list);

            // 初始化列表
            initDetailsList();
        }
    }

    /**
     * Resets `currentLayout` to 0 so clicks and follow results refer to this packet's owner. It
     * returns `this` for chaining.
     */
    public JYLIveRedPacketDialog setPacketInfo(RedPacketInfo.Packet packetInfo) {
        this.packetInfo = packetInfo;
        currentLayout = 0;
        return this;
    }

    /**
     * The room supplies the room id, room type and current user source that the grab, details,
     * follow and guard calls need.
     */
    public JYLIveRedPacketDialog setRoomInfo(LiveRoomPresenter roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    /**
     * 初始化刷新列表
     */
    private void initDetailsList() {
        // 初始化列表刷新控件
        detailsRefresh.setEnableLoadMore(false);
        detailsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is turned off while a refresh reloads page 1. `showLayout2` turns it
                // back on when the first page has rows.
                if (loadMoreHelper != null) {
                    loadMoreHelper.getEnabled().setLoadMoreEnabled(false);
                }
                // 刷新列表
                loadDetails(true);
            }
        });

        // 初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        detailsList.setLayoutManager(layoutManager);

        // Every row uses view type 0, which is mapped to the details view holder below.
        detailsAdapter = new FragmentTemplateAdapter(this) {
            @Override
            public int getViewType(int dataSourceIndex) {
                return 0;
            }
        }
                .setDataSource(detailsData)
                .registerViewHolder(0, LiveRedPacketDetailsViewHolder.class)
                .build();


        // Wraps the adapter with footer and no-more views and attaches the wrapped adapter to the
        // list. It is kept so the load-more state can be toggled later.
        loadMoreHelper = LoadMoreWrapper.with(detailsAdapter)
                .setFooterView(R.layout.load_more_base_footer)
                .setNoMoreView(R.layout.load_more_base_no_more)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        Logger.debug("onLoadMore");
                        // Asks the data source whether more pages exist. If none do, it disables
                        // load-more and shows the no-more footer right away, without a request.
                        if (detailsData.hasMore()) {
                            Logger.debug("加载更多数据");
                            loadDetails(false);
                        } else {
                            Logger.debug("没有更多数据");
                            enabled.setLoadMoreEnabled(false);
                            loadMoreHelper.setShowNoMoreEnabled(true);
                            detailsAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .into(detailsList);

        detailsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top of the first attached child is 0 or more when the list is not scrolled
                // up, and negative otherwise. For example, a top of -40 disables pull-to-refresh,
                // so the gesture scrolls the list instead. An empty list keeps 0 and refresh stays
                // enabled.
                int scrollY = 0;

                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // 相对于列表的Y轴，让列表可以完整显示就返回0，表示列表未滚动
                    scrollY = recyclerView.getChildAt(0).getTop();
                }

                detailsRefresh.setEnabled(scrollY >= 0);
            }
        });

    }

    private void loadDetails(boolean needReset) {
        // A reset clears the rows and the paging state and restarts at page 1. That is the state
        // `showLayout2` expects for a first page.
        if (needReset) {
            detailsData.clearData();
            detailsData.reset();
            detailsData.setStartPage(1);
        }
        // Requires `packetInfo` and `roomInfo`. The result comes back asynchronously through
        // `showLayout2` or `showError`.
        presenter.requestDetails(this, String.valueOf(packetInfo.getPacketId()), roomInfo.getLiveRoom().getRoomId(), needReset);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by `onStart`, so the full-screen size is applied here and again
        // each time the fragment starts.
        applyWindowSize();
    }

    /**
     * 配置Dialog的size
     */
    private void applyWindowSize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // 高度：屏幕高度
            params.height = getScreenHeight();
            // 宽度：屏幕宽度
            params.width = getScreenWidth();

            if (window != null) {
                // `setLayout` applies the size to the window, which is what resizes it.
                window.setLayout(params.width, params.height);
            }
        }
    }

    /**
     * Asks the follow helper to follow a user. On success it marks the sender as followed in the
     * data object chosen by `currentLayout`, and relabels the clicked button. The button keeps
     * `clickListener`, so the next click sees follow state 1 and opens the guard flow.
     */
    public void followUser(String followTo, final TextView view) {
        followHelper.follow(this, followTo, roomInfo.getCurrentUser().getSource(), new FollowCallback() {
            @Override
            public void onFollowSuccess(String followTo) {
                // Each branch updates the object that the click handler reads in the same state.
                // State 0 uses `packetInfo`, state 1 the grab result and state 2 the details data.
                if (currentLayout == 0) {
                    packetInfo.getUserInfo().setFollowState(1);
                    // 自己关注的自己
                    if (packetInfo.getUserInfo().getUid().equals(LiveSdkManager.getInstance().getUid())) {
                        view.setText("已关注");
                        view.setClickable(false);
                    } else {
                        view.setText("守护Ta");
                    }
                } else if (currentLayout == 1) {
                    packetListInfo.getSender().setFollowState(1);
                    // 自己关注的自己
                    if (packetListInfo.getSender().getUid().equals(LiveSdkManager.getInstance().getUid())) {
                        view.setText("已关注");
                        view.setClickable(false);
                    } else {
                        view.setText("守护Ta");
                    }
                } else if (currentLayout == 2) {
                    layout3Info.getSender().setFollowState(1);
                    // 自己关注的自己
                    if (layout3Info.getSender().getUid().equals(LiveSdkManager.getInstance().getUid())) {
                        view.setText("已关注");
                        view.setClickable(false);
                    } else {
                        view.setText("守护Ta");
                    }
                }
            }
        });
    }

    /**
     * One listener serves every button and dispatches on view id, so all of them share the 800 ms
     * repeat-click interval set in `onCreateView`.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();

            // -------------------------- 共用按钮
            if (id == R.id.live_ui_red_packet_close) {
                dismiss();
            }
            // -------------------------- 布局一按钮
            else if (id == R.id.live_ui_red_packet_layout1_red_btn) {
                // The layout1 button is used in both the waiting state and the missed-grab state,
                // so the sender is taken from `packetInfo` or `packetListInfo` by `currentLayout`.
                if (currentLayout == 0) {
                    if (packetInfo != null) {
                        // 没有关注
                        if (packetInfo.getUserInfo().getFollowState() != 1) {
                            followUser(packetInfo.getUserInfo().getUid(), (TextView) view);
                        }
                        // 已经关注
                        else {
                            if (packetInfo.getUserInfo().getGuardState() != 1) {
                                // Opens guarding only when the user is not already a guard, then
                                // closes this dialog.
                                new GuardInterceptor()
                                        .openGuard(roomInfo.getLiveRoom().getRoomType(), roomInfo.getCurrentUser().getSource(), packetInfo.getUserInfo().getUid());
                                dismiss();
                            }
                        }
                    }
                } else if (currentLayout == 1) {
                    if (packetListInfo != null) {
                        // 没有关注
                        if (packetListInfo.getSender().getFollowState() != 1) {
                            followUser(packetListInfo.getSender().getUid(), (TextView) view);
                        }
                        // 已经关注
                        else {
                            if (packetListInfo.getSender().getGuardState() != 1) {
                                new GuardInterceptor()
                                        .openGuard(roomInfo.getLiveRoom().getRoomType(), roomInfo.getCurrentUser().getSource(), packetListInfo.getSender().getUid());
                                dismiss();
                            }
                        }
                    }
                }

            }
            // -------------------------- 开抢按钮
            else if (id == R.id.live_ui_red_packet_layout1_timing) {
                // Starts the grab request. Its result arrives through `showLayout1`, which
                // replaces the countdown view.
                presenter.grab(JYLIveRedPacketDialog.this, String.valueOf(packetInfo.getPacketId()), roomInfo.getLiveRoom().getRoomId());
            }
            // -------------------------- 红包详情按钮
            else if (id == R.id.live_ui_red_packet_layout1_red_details) {
                // A reset load of the first details page. The view switches to layout3 when
                // `showLayout2` or `showError` is called.
                loadDetails(true);
            }
            // -------------------------- 布局二按钮
            else if (id == R.id.live_ui_red_packet_layout2_red_btn) {
                if (packetListInfo != null) {
                    // 没有关注
                    if (packetListInfo.getSender().getFollowState() != 1) {
                        followUser(packetListInfo.getSender().getUid(), (TextView) view);
                    }
                    // 已经关注
                    else {
                        if (packetListInfo.getSender().getGuardState() != 1) {
                            new GuardInterceptor()
                                    .openGuard(roomInfo.getLiveRoom().getRoomType(), roomInfo.getCurrentUser().getSource(), packetListInfo.getSender().getUid());
                            dismiss();
                        }
                    }
                }
            }
            // -------------------------- 红包详情按钮
            else if (id == R.id.live_ui_red_packet_layout2_red_details) {
                loadDetails(true);
            }
            // -------------------------- 布局三的关注按钮
            else if (id == R.id.live_ui_red_packet_layout3_red_btn) {
                if (layout3Info != null) {
                    // 没有关注
                    if (layout3Info.getSender().getFollowState() != 1) {
                        followUser(layout3Info.getSender().getUid(), (TextView) view);
                    }
                    // 已经关注
                    else {
                        if (layout3Info.getSender().getGuardState() != 1) {
                            new GuardInterceptor()
                                    .openGuard(roomInfo.getLiveRoom().getRoomType(), roomInfo.getCurrentUser().getSource(), layout3Info.getSender().getUid());
                            dismiss();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Unlike `packetInfo`'s countdown, this value is already in seconds. For example, 3 shows "3s
     * 开抢", and 0 or less shows the clickable grab trigger. Nothing happens before layout1 has been
     * bound.
     */
    public void setCountdown(int countdown) {
        if (layout1Timing != null) {
            // 没到开抢时间
            if (countdown > 0) {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.appendLine().appendLine(countdown + "s").setBold().setFontSize(26, true).appendLine("开抢").setFontSize(12, true);
                layout1Timing.setText(spanUtils.create());
                layout1Timing.setClickable(false);

            }
            // 开抢时间到了
            else {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("抢").setBold().setFontSize(26, true);
                layout1Timing.setText(spanUtils.create());
                layout1Timing.setClickable(true);
                // The listener is attached here as well, since a view that started with a
                // countdown had none.
                layout1Timing.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 得到屏幕宽度
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // From API 17, `getRealSize` gives the full display including system bars. Older versions
        // fall back to `getSize`, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//可以获取到虚拟键的高度
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {//可能会把虚拟键的高度减去
            windowManager.getDefaultDisplay().getSize(point);
        }
        // Only the x size is used for the width. `getScreenHeight` repeats the same query for y.
        int width = point.x;
        return width;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//可以获取到虚拟键的高度
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {//可能会把虚拟键的高度减去
            windowManager.getDefaultDisplay().getSize(point);
        }
        int height = point.y;
        return height;
    }

    /**
     * Receives the follow-type string that the presenter passes along with each grab result,
     * before the result is shown.
     */
    public interface DialogCallback {
        void onResult(String followType);
    }
}
