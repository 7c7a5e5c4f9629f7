/*
 * Shows a list of member beauty profiles and lets a member send gifts to them, one at a time or as
 * a batch, or buy more gifts. onCreate binds the views, and initData starts the list request
 * through BeautyListPresenter; results land in onGiftDataLoaded or the failure methods. The items
 * live in the BeautyDataManager singleton, which the id selection, the send marking and the button
 * logic all read. canSendNum, needSendNum and memberLevel decide which header button shows.
 * Event-bus subscribers and GiftSender callbacks report sends and purchases, and updateSendState
 * then marks items and recounts the gifts left.
 */
package com.cyvaza.memberclub.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.MageLog;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.PropInfoCallback;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.requests.prop.PropInfoPresenter;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.adapter.BeautyListAdapter;
import com.cyvaza.memberclub.bean.BeautyItemBean;
import com.cyvaza.memberclub.data.BeautyDataManager;
import com.cyvaza.memberclub.interfaces.BeautyListView;
import com.cyvaza.memberclub.interfaces.SendGiftGroupListener;
import com.cyvaza.memberclub.presenters.BeautyListPresenter;
import com.cyvaza.memberclub.presenters.GiftSender;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：真心美女列表界面
 */
public class BeautyListActivity extends JY_Activity implements
        BannerCallback,
        RefreshCallback,
        SendGiftGroupListener,
        BeautyListView,
        View.OnClickListener,
        PropInfoCallback {

    // <editor-fold desc="View">

    BeautyListPresenter beautyListPresenter;

    /**
     * Created at the end of initData and used only by onClick, which hands it the comma-joined ids
     * from getSelectedIds.
     */
    private GiftSender giftSender;

    /**
     * Read once in initData; only its locationCode is used here.
     */
    private UserInfo userInfo;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;                        // 列表
    private LoadMoreAdapter loadMoreAdapter;                    // 加载更多响应器
    private BeautyListAdapter beautyListAdapter;

    private RelativeLayout giftHeader;
    private ImageView giftImage;
    private TextView canSendTip;
    private TextView needSendTip;
    private TextView sendGiftButton;
    private TextView buyGiftButton;
    /**
     * Sent with the first list request and with every pull refresh.
     */
    String locationCode;
    /**
     * Set by onGiftDataLoaded and onCanSendChanged, and lowered by each successful send in
     * updateSendState.
     */
    private int canSendNum;                                    // 可赠送数量
    /**
     * Set to the number of loaded items, sent or not, when data arrives; sends do not lower it.
     */
    private int needSendNum;                                    // 需要赠送数量
    /**
     * A level above 0 lets refreshTips show the send or buy button; 0 or below hides both.
     */
    private int memberLevel;
    /**
     * Holds the last position from updateItemPosition; updateSendedGiftInfo marks the item at this
     * position.
     */
    private int itemPosition;                                    // item 位置

    //确定赠送

    private String getSelectedIds() {
        // Builds the ids of the first min(canSendNum, needSendNum) unsent list items, joined by
        // commas with no trailing comma. Example: canSendNum 5 and needSendNum 3 give "uid0,uid1,uid2".
        // When both are 0 the result is an empty string. Fewer ids result when fewer unsent items
        // are loaded.
        StringBuilder builder = new StringBuilder();
        List<BeautyItemBean> items;
        // The smaller count limits the ids, so no more ids are sent than gifts held or items
        // loaded; when the two are equal, either branch gives the same limit.
        if (canSendNum > needSendNum) {
            items = unsentItems(needSendNum);
        } else {
            items = unsentItems(canSendNum);
        }
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(items.get(i).uid + "");
        }
        MageLog.debug("LLL", "sb = " + builder.toString());
        return builder.toString();
    }

    /**
     * The first {@code limit} loaded items not sent yet, in list order. getSelectedIds sends their
     * ids, and updateSendState marks the same items once the batch send succeeds.
     */
    private List<BeautyItemBean> unsentItems(int limit) {
        List<BeautyItemBean> items = new ArrayList<>();
        // The loop stops once limit items are found or the list ends; a limit of 0 or less returns
        // an empty list at once.
        for (int i = 0; items.size() < limit && i < BeautyDataManager.getInstance().size(); i++) {
            BeautyItemBean bean = BeautyDataManager.getInstance().get(i);
            // sendStatus 1 is the value updateSendState sets on sent items, so those items are
            // skipped.
            if (bean.sendStatus != 1) {
                items.add(bean);
            }
        }
        return items;
    }

    // </editor-fold>

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root view is kept so the banner presenter below can be built on the same inflated
        // layout.
        View rootView = View.inflate(this, R.layout.jy_memberlcub_activity_beauty_list, null);
        setContentView(rootView);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This activity is passed in and also implements BannerCallback, whose onBannerActionClick
        // closes the screen for action 0.
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_memberclub_member_beauty);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Load more on the refresh layout is off; paging for this list is wired through the
        // LoadMoreAdapter in initData instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new BeautyRefreshListener(this));

        giftHeader = (RelativeLayout) findViewById(R.id.rl_gift_header);
        giftImage = (ImageView) findViewById(R.id.iv_gift);
        canSendTip = (TextView) findViewById(R.id.tv_tip1);
        needSendTip = (TextView) findViewById(R.id.tv_tip2);
        sendGiftButton = (TextView) findViewById(R.id.tv_send_gift);
        buyGiftButton = (TextView) findViewById(R.id.tv_buy_gift);

        // Both buttons go to onClick, which tells them apart by view id.
        sendGiftButton.setOnClickListener(this);
        buyGiftButton.setOnClickListener(this);

        // initData must run after the views are bound: it attaches the adapter to recyclerView and
        // starts the request whose callbacks update these views.
        initData();

    }

    private void initData() {
        userInfo = UserCache.getUserInfo(); // 获取用户信息

        // An empty code is sent as "0"; any other value, null included, is copied as is.
        if("".equals(userInfo.locationCode))
            locationCode = "0";
        else
            locationCode = userInfo.locationCode;
        MageLog.debug("LLL", "locationCode=" + locationCode);


        beautyListAdapter = new BeautyListAdapter(this);
        // The list adapter is wrapped for load-more paging, and into puts the wrapper on
        // recyclerView; no separate setAdapter call is made.
        loadMoreAdapter = LoadMoreHelper.wrap(beautyListAdapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new BeautyLoadMoreListener(this))
                .into(recyclerView);

        // Created once and reused by onRefresh for later requests.
        beautyListPresenter = new BeautyListPresenter(this); // 初始化 presenter
        // 真正开始请求数据为美女数据
        beautyListPresenter.requestBeautyList(this, locationCode);

        giftSender = new GiftSender(this);
    }

    /**
     * Writes both counts into the tips and picks the header button from memberLevel and
     * canSendNum.
     */
    private void refreshTips() {
        canSendTip.setText(getString(R.string.jy_memberclub_beauty_list_cansend_txt, canSendNum));
        needSendTip.setText(getString(R.string.jy_memberclub_beauty_list_needsend_txt, needSendNum));
        if (memberLevel > 0) {
            giftHeader.setVisibility(View.VISIBLE);
            // Example: level 2, canSendNum 3 and 5 loaded items: 3 < 5, so buy shows and send
            // hides; with canSendNum 5, send shows.
            if (canSendNum < BeautyDataManager.getInstance().size()) {
                sendGiftButton.setVisibility(View.GONE);
                buyGiftButton.setVisibility(View.VISIBLE);
            } else {
                sendGiftButton.setVisibility(View.VISIBLE);
                buyGiftButton.setVisibility(View.GONE);
            }
        } else {
            // With a level of 0 or below, the header still shows the tips, but neither button is
            // offered.
            giftHeader.setVisibility(View.VISIBLE);
            sendGiftButton.setVisibility(View.GONE);
            buyGiftButton.setVisibility(View.GONE);
        }
    }

    // <editor-fold desc="Event">

    /**
     * 赠送成功
     *
     * @param position 位置
     */
    @Subscriber(tag = "BeautyListActivity.hasSendGift.ui.update")
    public void sendGiftUpdate(int position) {
        MageLog.debug("LLL", "position = " + position);
        // A single send marks only the item at position and takes one gift from canSendNum.
        updateSendState(false, position);
    }

    /**
     * 购买成功
     *
     * @param item 购买的道具
     */
    @Subscriber(tag = "com.cyvaza.action.buy.gift.success")
    public void updateBuyGiftInfo(PropBean item) {
        // After a purchase, the prop info is requested again; the purchased item passed in is not
        // read.
        PropInfoPresenter propInfoPresenter = new PropInfoPresenter(this);
        propInfoPresenter.requestPropInfo(this, 0L, false, "2");
    }

    /**
     * 赠送成功
     *
     * @param item 赠送成功道具
     */
    @Subscriber(tag = "com.cyvaza.action.send.gift.success")
    public void updateSendedGiftInfo(PropBean item) {
        // The item marked is the one from the last updateItemPosition event, so that event must
        // arrive first; before any such event the position is 0.
        updateSendState(false, itemPosition);
    }

    /**
     * 更新位置
     *
     * @param position
     */
    @Subscriber(tag = "BeautyListActivity.sendGift.location.position")
    public void updateItemPosition(int position) {
        MageLog.debug("LLL", "position = " + position);
        this.itemPosition = position;
    }

    // </editor-fold>

    // <editor-fold desc="Callback">

    /**
     * 控件返回
     *
     * @param actionId 主标题左边图文被点
     */
    @Override
    public void onBannerActionClick(View view, int actionId) {
        // Any action id other than 0 is ignored.
        if (actionId == 0) {
            this.finish();
        }
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        // Setting this flag makes needShowLoading skip the dialog, so the refresh header is the
        // only progress shown. needShowLoading clears the flag.
        isPullRefresh = true;
        BeautyDataManager.getInstance().setPageIndex(1); // 刷新的时候，数据源重置
        beautyListPresenter.requestBeautyList(this, locationCode);
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadFailed(String errorMsg) {
        // Stopping the refresh header here keeps it from spinning after a failed pull refresh; the
        // error is then shown as a toast.
        refreshLayout.finishRefresh();
        ToastUtils.show(errorMsg, false);
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        refreshLayout.finishRefresh();
        ToastUtils.show(errorMsg, false);
    }

    @Override
    public void OnSendGiftGroupFail(String errorMsg) {
        ToastUtils.show(errorMsg, false);
    }

    @Override
    public void OnSendGiftGroupGoLink(String action, JSONObject data) {
        // The single data object is wrapped in a one-element array, the form dispatch takes.
        ActionDispatcher.dispatch(this, action, new JSONObject[]{data});
    }

    @Override
    public void OnSendGiftGroupSuccess(String msg) {
        ToastUtils.show(msg, true);
        // The position is ignored for a batch send. The first min(canSendNum, needSendNum) unsent
        // items are marked instead.
        updateSendState(true, 0);
    }

    @Override
    public void onUserInfoChanged() {

    }

    @Override
    public void onPurchaseRequired() {

    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 数据加载完成
     *
     * @param memberLevel 会员级别
     * @param canSendNum  能发送的数量
     */
    @Override
    public void onGiftDataLoaded(int memberLevel, int canSendNum) {
        // The header is stopped first so a pull refresh ends when its data arrives.
        refreshLayout.finishRefresh();
        // needSendNum counts every loaded item, so after a refresh it again includes items already
        // sent.
        this.needSendNum = BeautyDataManager.getInstance().size();
        MageLog.debug("LLL", "needSendNum = " + needSendNum);
        this.canSendNum = canSendNum;
        this.memberLevel = memberLevel;
        // The tips and buttons are recomputed before the list is redrawn with the new data.
        refreshTips();
        beautyListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendFailed(String errorMsg) {
        ToastUtils.show(errorMsg, false);
    }

    @Override
    public void needDismissLoading() {
        hideLoadingDialog();
    }

    @Override
    public void needShowLoading() {
        // The dialog shows only for a page-1 request that did not come from a pull, and only while
        // the activity is alive.
        if (!isDestroyed && !isPullRefresh) {
            if (BeautyDataManager.getInstance().getPageIndex() == 1) {
                showLoadingDialog();
            }
        }
        // The flag is cleared on every call, so only the request right after onRefresh skips the
        // dialog.
        isPullRefresh = false;
    }

    /**
     * 可赠送的数量刷新
     */
    @Override
    public void onCanSendChanged(int length) {
        // A length of 0 or less is ignored, so this path never sets canSendNum to 0.
        if (length > 0) {
            canSendNum = length;
            refreshTips();
        }
    }

    /**
     * 赠送成功后界面更新
     *
     * @param isDoubtSend true 为批量赠送，false 为单个赠送
     */
    private void updateSendState(boolean isDoubtSend, int position) {
        // Marks unsent items in list order from index 0. This matches the ids that getSelectedIds sent.
        if (isDoubtSend) {
            if (canSendNum > needSendNum) {
                List<BeautyItemBean> sent = unsentItems(needSendNum);
                for (BeautyItemBean bean : sent) {
                    bean.sendStatus = 1;
                }
                // The whole loaded range is redrawn because the marked items may sit anywhere in
                // it.
                beautyListAdapter.notifyItemRangeChanged(0, BeautyDataManager.getInstance().size());
                // Example: 5 gifts and 3 unsent items leave 2 gifts. Send is hidden since every
                // loaded item has now been sent.
                canSendNum = canSendNum - sent.size();
                sendGiftButton.setVisibility(View.GONE);
                buyGiftButton.setVisibility(View.VISIBLE);
                canSendTip.setText(getString(R.string.jy_memberclub_beauty_list_cansend_txt, canSendNum));
            } else {
                List<BeautyItemBean> sent = unsentItems(canSendNum);
                for (BeautyItemBean bean : sent) {
                    bean.sendStatus = 1;
                }
                beautyListAdapter.notifyItemRangeChanged(0, BeautyDataManager.getInstance().size());
                canSendNum = canSendNum - sent.size();
                // Example: canSendNum 3 and needSendNum 5 mark 3 items and leave 0 gifts, so buy
                // shows; send stays only while the gifts left still cover needSendNum.
                if (canSendNum >= needSendNum && canSendNum > 0) {
                    sendGiftButton.setVisibility(View.VISIBLE);
                    buyGiftButton.setVisibility(View.GONE);
                } else {
                    sendGiftButton.setVisibility(View.GONE);
                    buyGiftButton.setVisibility(View.VISIBLE);
                }
                canSendTip.setText(getString(R.string.jy_memberclub_beauty_list_cansend_txt, canSendNum));
            }
        } else {
            // The item at position is marked and one gift is taken; canSendNum has no floor here,
            // so a send at 0 makes it -1.
            BeautyItemBean bean = BeautyDataManager.getInstance().get(position);
            bean.sendStatus = 1;
            beautyListAdapter.notifyItemChanged(position);
            canSendNum--;
            // Example: needSendNum 5 and canSendNum 6 leave 5 after the send, and 5 >= 5 keeps
            // send visible; from 5, canSendNum drops to 4 and buy shows.
            if (canSendNum >= needSendNum && canSendNum > 0) {
                sendGiftButton.setVisibility(View.VISIBLE);
                buyGiftButton.setVisibility(View.GONE);
            } else {
                sendGiftButton.setVisibility(View.GONE);
                buyGiftButton.setVisibility(View.VISIBLE);
            }
            canSendTip.setText(getString(R.string.jy_memberclub_beauty_list_cansend_txt, canSendNum));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_gift) {
            StatUtils.onEvent(this, R.string.jy_memberclub_page_beauty_list_send_gift_click);

            // The ids are picked at click time from the first unsent items; if none are unsent, an
            // empty string is sent.
            giftSender.sendGiftGroup(this, getSelectedIds());
        }
        if (v.getId() == R.id.tv_buy_gift) {
            StatUtils.onEvent(this, R.string.jy_memberclub_page_beauty_list_buy_gift_click);
            // Opens the JY_PropsMall route with an empty uid and the fixed values shown.
            RouteBuilder.create("JY_PropsMall").put("uid", "").put("isDisplay", 2).put("src", 57).go(this);
        }
    }
}
