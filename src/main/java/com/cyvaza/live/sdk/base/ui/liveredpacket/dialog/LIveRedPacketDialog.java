/*
 * Full-screen dialog fragment that shows one red packet in three stages inside a single
 * FrameLayout container: a countdown and grab screen, a grab result screen, and a sender header
 * with a paged details list. It acts as the RedPacketView of RedPacketPresenter, and its result
 * callbacks swap the container between three inflated layouts found by view tag, recording the
 * reached stage in state. Callers chain setRedPacketInfo and setLiveRoom, set a MessageListener,
 * and may push countdown changes through updateTiming. One throttled listener handles clicks from
 * every button, and the details list pages through a RedPacketPager whose counter advances with
 * each reply.
 */
package com.cyvaza.live.sdk.base.ui.liveredpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.app.base.listeners.ThrottleClickListener;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.follow.presenter.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.redpacket.bean.GrabResult;
import com.cyvaza.live.sdk.base.ui.redpacket.bean.LiveRedPacketContract;
import com.cyvaza.live.sdk.base.ui.redpacket.bean.RedPacketEvent.RedPacketInfo;
import com.cyvaza.live.sdk.base.ui.redpacket.view.RedPacketView;
import com.cyvaza.live.sdk.base.ui.redpacket.data.RedPacketPager;
import com.cyvaza.live.sdk.base.ui.redpacket.presenter.RedPacketPresenter;
import com.cyvaza.live.sdk.base.ui.liveredpacket.viewholder.LiveRedPacketDetailsViewHolder;
import com.cyvaza.live.sdk.base.ui.liveroom.panel.LinkMicPanel;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

public class LIveRedPacketDialog extends AppCompatDialogFragment implements RedPacketView {

    /**
     * Each tag marks the root view of one layout in container; initLayout1 to initLayout3 look for
     * their tag to tell whether that layout is already showing.
     */
    public static final String TAG_LAYOUT1 = "red_layout1";
    public static final String TAG_LAYOUT2 = "red_layout2";
    public static final String TAG_LAYOUT3 = "red_layout3";
    
    /**
     * Set only when layout 3 is inflated, so both stay null until initLayout3 has run.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView detailsList;

    /**
     * Built with this dialog as its view, so grab and details outcomes come back through the
     * RedPacketView callbacks below.
     */
    RedPacketPresenter presenter;
    private FollowPresenter repository;

    /**
     * redPacketInfo must be set before the view is created, because initViews reads its sender and
     * countdown; liveRoomInfo must be set before requestDetails or loadGiftInfo use it.
     */
    RedPacketInfo redPacketInfo;
    GrabResult grabResult;
    LiveRedPacketContract detailResult;
    LinkMicPanel liveRoomInfo;

    /**
     * Obtained from RedPacketPager.getInstance() instead of being created per dialog, which is why
     * requestDetails(true) clears its rows and resets its paging first.
     */
    RedPacketPager pageData;
    LoadMoreAdapter loadMoreAdapter;
    AdapterForFragment detailsAdapter;

    private MessageListener listener;

    private FrameLayout container;
    private ImageView closeButton;

    private ConstraintLayout layout1;
    private TextView timingText;
    private RoundedImageView avatar1;
    private TextView nickname1;
    private TextView redInfo1;
    private TextView redButton1;
    private TextView redDetails1;

    private ConstraintLayout layout2;
    private RoundedImageView avatar2;
    private TextView nickname2;
    private TextView redButton2;
    private RoundedImageView giftImage;
    private TextView giftName;
    private TextView redDetails2;

    private ConstraintLayout layout3;
    private ConstraintLayout header3;
    private RoundedImageView avatar3;
    private TextView nickname3;
    private TextView redButton3;
    private TextView getDetails3;

    /**
     * Stage reached: 0 from setRedPacketInfo, 1 after onGrabResult, 2 after onDetailsResult.
     */
    int state = 0;

    /**
     * A single instance serves the close button, timing text, follow buttons and details links, so
     * its throttle interval applies across all of them.
     */
    private ThrottleClickListener clickListener = new DialogClickListener(this);

    public interface MessageListener {
        void onMessage(String msg);
    }

    @Override
    public void onGrabFailed(String msg) {
    }

    @Override
    public void onRequestFailed(String msg) {
    }

    /**
     * Inflates layout 1 only when its tagged root is missing: if it is already showing, its views
     * and listeners stay as they are; otherwise whatever layout is in container is removed first,
     * so exactly one layout is present.
     */
    private void initLayout1() {
        if (container.findViewWithTag(TAG_LAYOUT1) == null) {
            container.removeAllViews();

            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_red_packet_dialog_include_layout_1, null);
            container.addView(layoutView);
            layoutView.setTag(TAG_LAYOUT1);

            layout1 = layoutView.findViewById(R.id.live_ui_red_packet_layout_1);

            timingText = layoutView.findViewById(R.id.live_ui_red_packet_layout1_timing);
            avatar1 = layoutView.findViewById(R.id.live_ui_red_packet_layout1_avatar);
            nickname1 = layoutView.findViewById(R.id.live_ui_red_packet_layout1_nickname);
            redInfo1 = layoutView.findViewById(R.id.live_ui_red_packet_layout1_redinfo);
            redButton1 = layoutView.findViewById(R.id.live_ui_red_packet_layout1_red_btn);
            redDetails1 = layoutView.findViewById(R.id.live_ui_red_packet_layout1_red_details);
        }
    }

    /**
     * Same swap rule as initLayout1, for the grab result layout.
     */
    private void initLayout2() {
        if (container.findViewWithTag(TAG_LAYOUT2) == null) {
            container.removeAllViews();

            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_red_packet_dialog_include_layout_2, null);
            container.addView(layoutView);
            layoutView.setTag(TAG_LAYOUT2);

            layout2 = layoutView.findViewById(R.id.live_ui_red_packet_layout_2);

            avatar2 = layoutView.findViewById(R.id.live_ui_red_packet_layout2_avatar);
            nickname2 = layoutView.findViewById(R.id.live_ui_red_packet_layout2_nickname);
            redButton2 = layoutView.findViewById(R.id.live_ui_red_packet_layout2_red_btn);
            giftImage = layoutView.findViewById(R.id.live_ui_red_packet_layout2_gift);
            giftName = layoutView.findViewById(R.id.live_ui_red_packet_layout2_gift_name);
            redDetails2 = layoutView.findViewById(R.id.live_ui_red_packet_layout2_red_details);
        }
    }

    /**
     * Same swap rule as initLayout1; the details list is wired up each time this layout is freshly
     * inflated, because each inflation yields new list views.
     */
    private void initLayout3() {
        if (container.findViewWithTag(TAG_LAYOUT3) == null) {
            container.removeAllViews();

            View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_red_packet_dialog_include_layout_3, null);
            container.addView(layoutView);
            layoutView.setTag(TAG_LAYOUT3);

            layout3 = layoutView.findViewById(R.id.live_ui_red_packet_layout_3);

            header3 = layoutView.findViewById(R.id.live_ui_red_packet_layout3_header);
            avatar3 = layoutView.findViewById(R.id.live_ui_red_packet_layout3_avatar);
            nickname3 = layoutView.findViewById(R.id.live_ui_red_packet_layout3_nickname);
            redButton3 = layoutView.findViewById(R.id.live_ui_red_packet_layout3_red_btn);
            getDetails3 = layoutView.findViewById(R.id.live_ui_red_packet_layout3_get_details);
            refreshLayout = layoutView.findViewById(R.id.live_ui_red_packet_layout3_details_refresh);
            detailsList = layoutView.findViewById(R.id.live_ui_red_packet_layout3_details_list);

            initDetailsList();
        }
    }

    private void initDetailsList() {

        // Load-more on the refresh layout is off because paging comes from the LoadMoreHelper
        // footer attached to the RecyclerView; the refresh layout only handles pull-down refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(LIveRedPacketDialog.this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        detailsList.setLayoutManager(layoutManager);

        // The adapter reads rows straight from pageData, so new rows appear by adding to
        // pageData's list and calling notifyDataSetChanged; every row uses view type 0.
        detailsAdapter = new DetailsAdapterBuilder(this, LIveRedPacketDialog.this)
                .setDataSource(pageData)
                .addViewHolder(0, LiveRedPacketDetailsViewHolder.class)
                .build();

        loadMoreAdapter = LoadMoreHelper.with(detailsAdapter)
                .setLoadingFooter(R.layout.load_more_base_footer)
                .setNoMoreFooter(R.layout.load_more_base_no_more)
                .setLoadMoreListener(new LoadMoreListener(LIveRedPacketDialog.this))
                .into(detailsList);

        detailsList.addOnScrollListener(new ScrollListener(LIveRedPacketDialog.this));
    }

    private void resizeWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // The window is stretched to the full physical screen size from getScreenHeight and
            // getScreenWidth.
            params.height = getScreenHeight();
            params.width = getScreenWidth();
            // 重设大小
            if (window != null) {
                window.setLayout(params.width, params.height);
            }
        }
    }

    @Override
    public void onDetailsFailed(String msg) {
        // Builds layout 3 first so refreshLayout exists before its refresh indicator is stopped,
        // even if the failure arrives before any details were shown.
        initLayout3();
        refreshLayout.finishRefresh();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when it creates its dialog, so it has to be set here in
        // onCreate, before that happens.
        setStyle(STYLE_NORMAL, R.style.live_ui_base_myDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The dialog already exists when the view is inflated, so its window background can be
        // made transparent here.
        Dialog dialog = getDialog();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.live_ui_base_red_packet_dialog, container, false);

        // Presenter, follow repository and pager are set up on every view creation, before
        // initViews runs.
        presenter = new RedPacketPresenter(this);
        repository = new FollowPresenter();
        pageData = RedPacketPager.getInstance();
        clickListener.setInterval(800L);

        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on each start, so the full-screen size holds every time the dialog becomes
        // visible.
        resizeWindow();
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // From API 17, getRealSize includes areas such as the navigation bar; getSize on older
        // versions excludes system decorations, so the result can be smaller there.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    private void initViews(View view) {
        container = (FrameLayout) view.findViewById(R.id.live_ui_red_packet_container);
        closeButton = (ImageView) view.findViewById(R.id.live_ui_red_packet_close);

        closeButton.setOnClickListener(clickListener);

        initLayout1();

        // The first screen is always layout 1 with the timing line visible and both the follow
        // button and details link hidden.
        timingText.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(redPacketInfo.getSender().getAvatar())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(avatar1);

        nickname1.setText(redPacketInfo.getSender().getNickname());

        redInfo1.setText("甜蜜告白，浪漫礼物红包相随");

        redButton1.setVisibility(View.GONE);

        redDetails1.setVisibility(View.GONE);

        // A countdown of zero or below makes the timing text a clickable grab button at once; a
        // positive one shows a non-clickable countdown.
        if (redPacketInfo.getCountdown() <= 0) {

            SpanUtils spanUtils = new SpanUtils();

            spanUtils.a("抢")
                    .c()
                    .a(26, true);

            timingText.setText(spanUtils.b());

            timingText.setClickable(true);

            timingText.setOnClickListener(clickListener);

        } else {

            SpanUtils spanUtils = new SpanUtils();

            // The countdown here is divided by 1000 before the seconds suffix, while updateTiming
            // prints its duration unchanged, so callers of updateTiming pass whole seconds.
            spanUtils.a()
                    .b(redPacketInfo.getCountdown() / 1000 + "s")
                    .c()
                    .a(26, true)
                    .b("开抢")
                    .a(12, true);

            timingText.setText(spanUtils.b());

            timingText.setClickable(false);
        }
    }

    // 请求列表
    final void requestDetails(boolean refresh) {

        // A refresh empties the shared pager, resets its state and sets its start page to 1 before
        // asking for the first page again.
        if (refresh) {
            pageData.clearData();
            pageData.resetState();
            pageData.setStartPage(1);
        }

        // The red packet id is sent as a string and the room id is read from liveRoomInfo, so
        // setLiveRoom must have been called.
        presenter.loadDetails(
                LIveRedPacketDialog.this,
                String.valueOf(redPacketInfo.getRedPacketId()),
                liveRoomInfo.getRoomInfo().getRoomId(),
                refresh);
    }

    public void updateTiming(int duration) {
        // Countdown ticks can arrive before onCreateView has inflated layout 1; until then there
        // is no timing text to update.
        if (timingText == null) return;

        // Mirrors the two branches in initViews: a positive duration shows a non-clickable
        // countdown such as 5s, zero or less turns the text into a clickable grab button.
        if (duration > 0) {

            SpanUtils spanUtils = new SpanUtils();

            spanUtils.a()
                    .b(duration + "s")
                    .c()
                    .a(26, true)
                    .b("开抢")
                    .a(12, true);

            timingText.setText(spanUtils.b());

            timingText.setClickable(false);

        } else {

            SpanUtils spanUtils = new SpanUtils();

            spanUtils.a("抢")
                    .c()
                    .a(26, true);

            timingText.setText(spanUtils.b());

            timingText.setClickable(true);

            timingText.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onGrabResult(GrabResult result, String msg) {

        grabResult = result;

        state = 1;

        // listener is used without a null check, so setListener must be called before a grab
        // result arrives.
        LIveRedPacketDialog.this.listener.onMessage(msg);

        // resultType 1 switches to layout 2 with the sender and gift; any other value reuses
        // layout 1 with the countdown hidden, a new message and the details link shown.
        if (result.getResultType() == 1) {

            initLayout2();

            Glide.with(this)
                    .load(result.getSender().getAvatar())
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar)
                    .dontAnimate()
                    .into(avatar2);

            Glide.with(this)
                    .load(result.getGift().getImageUrl())
                    .dontAnimate()
                    .into(giftImage);

            nickname2.setText(result.getSender().getNickname());

            // For a gift named Rose with count 3 the text reads Rosex 3.
            giftName.setText(result.getGift().getName() + "x " + result.getGift().getCount());

            // The follow button is hidden but keeps its space when the sender is the current user,
            // so the layout does not shift.
            if (result.getSender().getUid().equals(LiveSdkManager.getInstance().getCurrentUid())) {
                redButton2.setVisibility(View.INVISIBLE);
            } else {
                redButton2.setVisibility(View.VISIBLE);
            }

            if (result.getSender().getGuardState() == 1) {

                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size first.
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_ui_base_red_packet_guardian_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                redButton2.setCompoundDrawables(drawable, null, null, null);

                redButton2.setText("已守护");

                redButton2.setClickable(false);

            } else {

                // Both non-guarded cases attach the same shared listener and differ only in the
                // button text.
                if (result.getSender().getFollowState() == 1) {        // 已关注
                    redButton2.setText("守护Ta");

                    redButton2.setOnClickListener(clickListener);

                } else {

                    redButton2.setText("关注");

                    redButton2.setOnClickListener(clickListener);
                }
            }

            redDetails2.setOnClickListener(clickListener);

        } else {

            initLayout1();

            // The result replaces the countdown, so the timing line is hidden while layout 1 is
            // reused.
            timingText.setVisibility(View.GONE);

            Glide.with(this)
                    .load(result.getSender().getAvatar())
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R .drawable.live_ui_base_icon_default_avatar)
                    .dontAnimate()
                    .into(avatar1);

            nickname1.setText(result.getSender().getNickname());

            redInfo1.setText("手慢了，不要错过下次的红包哦！");

            if (result.getSender().getUid().equals(LiveSdkManager.getInstance().getCurrentUid())) {
                redButton1.setVisibility(View.INVISIBLE);
            } else {
                redButton1.setVisibility(View.VISIBLE);
            }

            if (result.getSender().getGuardState() == 1) {

                Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_ui_base_red_packet_guardian_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                redButton1.setCompoundDrawables(drawable, null, null, null);

                redButton1.setText("已守护");

                redButton1.setClickable(false);

            } else {
                if (result.getSender().getFollowState() == 1) {        // 已关注
                    redButton1.setText("守护Ta");

                    redButton1.setOnClickListener(clickListener);

                } else {

                    redButton1.setText("关注");

                    redButton1.setOnClickListener(clickListener);
                }
            }

            redDetails1.setVisibility(View.VISIBLE);

            redDetails1.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onDetailsResult(LiveRedPacketContract result) {

        state = 2;

        detailResult = result;

        // Layout 3 is built, or kept if already showing, before any of its views are filled.
        initLayout3();

        Glide.with(this)
                .load(result.getSender().getAvatar())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(avatar3);

        if (result.getSender().getUid().equals(LiveSdkManager.getInstance().getCurrentUid())) {
            redButton3.setVisibility(View.INVISIBLE);
        } else {
            redButton3.setVisibility(View.VISIBLE);
        }

        if (result.getSender().getGuardState() == 1) {

            Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_ui_base_red_packet_guardian_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            redButton3.setCompoundDrawables(drawable, null, null, null);

            redButton3.setText("已守护");

            redButton3.setClickable(false);

        } else {

            if (result.getSender().getFollowState() == 1) {        // 已关注
                redButton3.setText("守护Ta");

                redButton3.setOnClickListener(clickListener);

            } else {

                redButton3.setText("关注");

                redButton3.setOnClickListener(clickListener);
            }
        }

        nickname3.setText(result.getSender().getNickname());

        // State 11 and 12 pick one of two endings after the gift count and duration, any other
        // state hides the line; count 5, duration 30 and state 11 give 5个礼物红包，30s抢光.
        if (result.getState() == 11) {
            getDetails3.setVisibility(View.VISIBLE);
            getDetails3.setText(result.getGiftCount() + "个礼物红包，" + result.getDuration() + "s抢光");
        } else if (result.getState() == 12) {
            getDetails3.setVisibility(View.VISIBLE);
            getDetails3.setText(result.getGiftCount() + "个礼物红包，" + result.getDuration() + "s过期");
        } else {
            getDetails3.setVisibility(View.GONE);
        }

        // The pull-down indicator is stopped on every reply, whether or not rows came back.
        refreshLayout.finishRefresh();

        if (result.getDetailList().size() > 0) {

            // On page 1 the old rows are dropped and load-more is enabled again, since an earlier
            // empty page may have turned it off.
            if (pageData.getCurrentPage() == 1) {
                loadMoreAdapter.getLoadMoreController().setLoadMoreEnabled(true);
                pageData.clearData();
            }

            pageData.getDataList().addAll(result.getDetailList());
            detailsAdapter.notifyDataSetChanged();

        } else {

            // An empty first page leaves the list as it is; an empty later page disables load-more
            // and shows the no-more footer.
            if (pageData.getCurrentPage() == 1) {
                refreshLayout.finishRefresh();
            } else {
                loadMoreAdapter.getLoadMoreController().setLoadMoreEnabled(false);
                loadMoreAdapter.showNoMoreView(true);
                detailsAdapter.notifyDataSetChanged();
            }
        }

        // The page counter advances after every reply, empty or not: starting at 1 with 10 rows,
        // the rows replace the old list and the counter becomes 2; an empty reply then at page 2
        // shows the no-more footer and the counter becomes 3.
        pageData.setCurrentPage(pageData.getCurrentPage() + 1);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this so it can be chained with setLiveRoom; it also puts the stage back to 0 for the
     * new packet.
     */
    public LIveRedPacketDialog setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
        state = 0;
        return this;
    }

    public LIveRedPacketDialog setLiveRoom(LinkMicPanel roomInfo) {
        this.liveRoomInfo = roomInfo;
        return this;
    }

    public void loadGiftInfo(String giftId, TextView textView) {

        // The gift lookup is made for the anchor of liveRoomInfo, and the reply goes to
        // GiftInfoCallback together with the given text view.
        repository.request(LIveRedPacketDialog.this,
                giftId,
                liveRoomInfo.getAnchor().getUserId(),
                new GiftInfoCallback(LIveRedPacketDialog.this, textView));
    }
}
