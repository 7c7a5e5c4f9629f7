/*
 * Shows the gift mall screen: a title bar with back and backpack actions, an optional advert
 * header above it, and a vertical list where each row is one gift module. Refreshing the list
 * sends a GiftMallRequest with the eventId read from the launch intent. The request calls back
 * into showGiftList, which replaces the contents of model and notifies the adapter built in
 * createAdapter. That adapter has a single view type and renders each module with
 * GiftMallViewholder. Load more is switched off, so each successful refresh replaces the whole
 * list.
 */
package com.cyvaza.lib.giftmall.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.BackpackGiftLayer;
import com.cyvaza.lib.giftmall.mall.bean.GiftMallBean;
import com.cyvaza.lib.giftmall.mall.model.GiftMallModel;
import com.cyvaza.lib.giftmall.mall.request.GiftMallRequest;
import com.cyvaza.lib.giftmall.mall.view.GiftMallView;
import com.cyvaza.lib.giftmall.mall.viewholder.GiftMallViewholder;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

/**
 * 功能描述：礼物商城列表页
 */
public class GiftMallListActivity extends JYFActivityListTemplate implements GiftMallView {

    /**
     * Data source shared by the adapter, which reads rows from it, and by showGiftList, which
     * rewrites it.
     */
    private GiftMallModel model;

    /**
     * 事件id，请求礼物列表时带上
     */
    private String eventId;

    /**
     * Kept as a field so the close-button listener can still reach it to report close traces.
     */
    private JYFBillBoardLayout advertLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // createAdapter() hands model to the adapter builder, so model is assigned before super.onCreate in
        // case the template builds the adapter there; assigning it afterwards would bind a null
        // model.
        model = new GiftMallModel();
        super.onCreate(savedInstanceState);
        initStatusBar();
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setStatusBarColor(-1);
        // Read once at creation and sent unchanged with every refresh request.
        eventId = syvelio.mage.jump.JumpParams.getString("eventId", getIntent());
        // The whole list arrives in one response and onLoadMore has no body, so paging is
        // disabled.
        getRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void addAdvertView(final FrameLayout simpleTitleBarLayout) {
        super.addAdvertView(simpleTitleBarLayout);

        // 添加广告
        final View advertHeader = LayoutInflater.from(this).inflate(R.layout.lib_giftmall_list_advert_header, null);
        // The header is inflated without a parent, and its visibility is driven only by the advert
        // status callbacks below.
        advertLayout = (JYFBillBoardLayout) advertHeader.findViewById(R.id.billboard_layout);
        advertLayout.loadActivityAdvert(this, "android_store_1001_1");
        // Header visibility follows the advert state: it is GONE when there is no advert or the
        // advert is hidden, and VISIBLE when an advert is shown.
        advertLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                advertHeader.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertHidden() {
                advertHeader.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertShown() {
                advertHeader.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowCloseChanged(boolean enable) {
                // The close button is shown and wired only when enable is true. A false value
                // leaves the button as it already was.
                if (enable) {
                    findViewById(R.id.btn_advert_close).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_advert_close).setOnClickListener(new ActivityListener() {
                        @Override
                        public void onViewClick(View view) {
                            // Close traces are reported before the header is hidden.
                            advertLayout.reportCloseTraces();
                            advertHeader.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // The header is added after its listener is set, so no status change is missed while it is
        // off screen.
        simpleTitleBarLayout.addView(advertHeader);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return syvelio.framework.adapter.AdapterFactory.create(this, new syvelio.framework.adapter.template.ItemViewTypeProvider() {
            @Override
            public int getItemType(int position) {
                // Every position maps to type 0, which matches the single view holder registered
                // for type 0 below.
                return 0;
            }
        })
                .setDataSource(model)
                .addViewHolder(0, GiftMallViewholder.class)
                .build();
    }

    /**
     * 顶部标题
     */
    @Override
    public void initTitleBar(FrameLayout top) {
        // Inflated with attachToRoot false and then added explicitly at the end of this method.
        View titleBar = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right, top, false);
        titleBar.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        TextView title = (TextView) titleBar.findViewById(R.id.banner_title);
        TextView rightTxt = (TextView) titleBar.findViewById(R.id.banner_right_txt);
        title.setText(getString(R.string.lib_giftmall_title));
        rightTxt.setText(getString(R.string.lib_giftmall_bag));
        rightTxt.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The click is reported before the backpack layer is opened.
                SpmReporter.reportClickFromPipe(GiftMallListActivity.this.getActivity(), "礼物商城点击背包|12.299");
                new BackpackGiftLayer(GiftMallListActivity.this, "12.299").show();
            }
        });
        top.addView(titleBar);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshCallback) {
        // Refresh always asks with isYou 0, which is sent as the parameter isyou="0".
        new GiftMallRequest(this).loadGiftList(0, eventId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshCallback) {
    }

    /**
     * 展示礼物列表
     */
    @Override
    public void showGiftList(List<GiftMallBean> list) {
        // Clearing and then adding replaces the old modules. An empty list leaves no rows, and the
        // full notify redraws every row.
        model.clear();
        model.addAll(list);
        getListAdapter().notifyDataSetChanged();
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadFailed() {

    }

    @Override
    public View createBadNetView(PageStatusLayout layout) {
        return null;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return null;
    }
}
