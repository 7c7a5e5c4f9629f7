/*
 * Shows a list of users the viewer brushed past, as a two-column grid with full-width
 * recommendation headers, swipeable to like or dismiss, with top, floating and bottom carousel
 * adverts around it. Loading is chained: startLoad shows the loading view and requests feed
 * adverts, and when that request reports a list or finishes, the rows are cleared and refetched by
 * BrushPastLoader through the BrushPastListener callbacks. dataManager is shared as the adapter
 * data, the span lookup source and the swipe data provider. A single JYErrorView covers the list
 * for empty and failure states and is given new text and buttons by each path.
 */
package com.cyvaza.libs.search.v1.miss;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.controller.AdvertPresenter;
import com.cyvaza.libs.search.v1.miss.bean.BrushPastBean;
import com.cyvaza.libs.search.v1.miss.callback.BrushPastAdvertManager;
import com.cyvaza.libs.search.v1.miss.callback.BrushPastDataManager;
import com.cyvaza.libs.search.v1.miss.holder.BrushPastViewholder;
import com.cyvaza.libs.search.v1.miss.holder.RecommendHeadViewholder;
import com.cyvaza.libs.search.v1.miss.listener.BrushPastListener;
import com.cyvaza.libs.search.v1.miss.request.BrushPastLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 擦肩而过页面
 */
public class BrushPastListActivity extends JYFActivityTitleContent implements AdvertDataCallback, UserActionListener, BrushPastListener {

    /*
     *
     * 列表及列表数据管理器
     * */
    private BrushPastDataManager dataManager;
    /**
     * Built in initContentLayout with dataManager as its list and exposed through getAdapter.
     */
    private AdapterForActivity adapter;
    private RecyclerView recyclerView;
    /*
     *
     * 异常页面
     * */
    private JYErrorView errorView;
    /**
     * Added last in initContentLayout, so it draws above the list, the adverts and the error view.
     */
    private View loadingView;
    /*
     *
     * 底部悬浮
     * */
    private JYFBillBoardLayout billBoard;
    private JYFFloatAdvertLayout floatAdvert;
    /*
     *
     * 广告请求管理器
     * */
    private AdvertPresenter advertManager;


    /**
     * Exposes the same dataManager instance the adapter and swipe callback use.
     */
    public BrushPastDataManager getPastList() {
        return dataManager;
    }

    public AdapterForActivity getAdapter() {
        return adapter;
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {
            String strUid = intent.getStringExtra("uid");
            // findPositionByUid gives -1 when the uid is not listed, and then no row is redrawn.
            int position = dataManager.findPositionByUid(strUid);
            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 喜欢或不喜欢
     */
    private void slideLikeOrDelete(int position, int status, String spm) {
        // A new presenter is created per swipe; it copies four fields from the row and sends them
        // with the status, spm code and fixed "24".
        SlideLikeOrDeletePresenter likeOrDeletePresenter = new SlideLikeOrDeletePresenter(this);

        JYFUser targetUser = new JYFUser();
        targetUser.uid = dataManager.get(position).uid;
        targetUser.nickname = dataManager.get(position).nickname;
        targetUser.avatar = dataManager.get(position).avatar;
        targetUser.platform = dataManager.get(position).platform;

        likeOrDeletePresenter.slideLike(this, targetUser, status, spm, "24");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so it exists for anything the base class builds there;
        // recyclerView, used right below, is assigned in initContentLayout.
        dataManager = new BrushPastDataManager();
        super.onCreate(savedInstanceState);
        initStatusBar();
        // -1 is the ARGB int for opaque white.
        setStatusBarColor(-1);
        /*
         *
         * 设置卡片滑动回调
         * */
        JYFSlideCallback slideCallback = JYFSlideCallback.newInstance()
                .setActivity(this)
                .setRecyclerView(recyclerView)
                .setDataProvider(dataManager)
                .setStartPosition(0)
                .setSwipeListener(new JYFSlideCallback.SwipeListener() {
                    @Override
                    public void onSwipeResult(boolean swipedLeft, int position) {
                        // Rows flagged skipSlide are ignored, with no event report and no like or
                        // dismiss.
                        if (dataManager.get(position).skipSlide) {
                            return;
                        }

                        // A left swipe reports and sends status 2, and a right swipe status 1,
                        // each with its own spm code.
                        if (swipedLeft) {
                            SpmReporter.reportEvent(BrushPastListActivity.this, "擦肩而过-左滑|18.235");
                            slideLikeOrDelete(position, 2, "18.235");
                        } else {
                            SpmReporter.reportEvent(BrushPastListActivity.this, "擦肩而过-右滑|18.234");
                            slideLikeOrDelete(position, 1, "18.234");
                        }
                    }
                });
        new ItemTouchHelper(slideCallback).attachToRecyclerView(recyclerView);
        // Like-update broadcasts redraw the row whose uid matches, in onReceiveBroadcast.
        registerReceiverActions(new String[]{"com.cyvaza.re.action.update.like"});
        /*
         *
         * 请求列表数据
         * */
        startLoad();
    }

    @Override
    public void initContentLayout(FrameLayout frameLayout) {
        /*
         *
         * 创建擦肩而过页
         * */
        View contentView = LayoutInflater.from(this).inflate(R.layout.lib_search_activity_brush_list, frameLayout, false);
        /*
         *
         * 配置列表控件
         * */
        recyclerView = contentView.findViewById(R.id.recycler_list);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // itemType 1 fills both columns and every other type fills one. For example, items
                // [header, user, user] put the header on its own row and the two users side by
                // side below it.
                if (dataManager.get(position).itemType == 0) {
                    return 1;
                } else if (dataManager.get(position).itemType == 1) {
                    //推荐头部占满一行
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        /*
         *
         * 配置列表适配器
         * */
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                // The view type is the row's itemType, so 0 binds BrushPastViewholder and 1 binds
                // RecommendHeadViewholder.
                return dataManager.get(position).itemType;
            }
        }).setDataList(dataManager)
                .registerViewHolder(0, BrushPastViewholder.class)
                .registerViewHolder(1, RecommendHeadViewholder.class)
                .buildForActivity();
        /*
         *
         * 设置适配器
         * */
        recyclerView.setAdapter(adapter);
        // Added first, so the advert layouts, error view and loading view added later stack above
        // it.
        frameLayout.addView(contentView);
        /*
         *
         * 创建广告管理器
         * */
        if (advertManager == null) {
            // Created only once, even if the content layout is built again.
            advertManager = new AdvertPresenter();
        }
        /*
         *
         * 底部轮播
         * */
        View billLayout = LayoutInflater.from(this).inflate(R.layout.lib_search_main_bottom_advert_layout, frameLayout, false);
        billBoard = billLayout.findViewById(R.id.billboard_layout);
        // Binds the bottom carousel slot; billBoard is kept so onDestroy can stop it.
        advertManager.bindBottomBillBoardToActivity(this, billLayout, billBoard, "product_1501_a03");
        /*
         *
         * 浮层广告
         * */
        View floatLayout = LayoutInflater.from(this).inflate(R.layout.lib_search_main_float_advert_layout, frameLayout, false);
        floatAdvert = floatLayout.findViewById(R.id.float_layout);
        advertManager.bindFloatAdvertToActivity(this, floatLayout, floatAdvert, "product_1501_a02");
        /*
         *
         * 加载顶部广告
         * */
        advertManager.loadAdvertsToActivity(this, "product_1501_a01");
        /*
         *
         * 添加底部轮播、浮层
         * */
        frameLayout.addView(billLayout);
        // The float layout is added after the billboard, so it draws above it.
        frameLayout.addView(floatLayout);
        /*
         *
         * 添加错误页面
         * */
        addNetworkErrorView((ViewGroup) frameLayout);
        /*
         *
         * 加载进度页
         * */
        loadingView = LayoutInflater.from(this).inflate(R.layout.lib_search_loading, frameLayout, false);
        // Added last so it covers everything beneath it while a load runs.
        frameLayout.addView(loadingView);
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);
    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*
         *
         * 底部轮播动画停止
         * */
        if (billBoard != null) {
            // The null check covers a destroy that happens before initContentLayout assigned
            // billBoard.
            billBoard.destroy2();
        }
    }

    /**
     * Creates the errorView that the show methods toggle, with default network-failure text and
     * buttons; retry restarts the whole advert-then-list chain through startLoad.
     */
    public void addNetworkErrorView(ViewGroup parent) {
        errorView = new JYErrorView(this);
        errorView.setButtonVisible(true);
        errorView.setButton2Visible(true);
        errorView.setButtonString("去检查");
        errorView.setButton2String("重试");
        errorView.setTextString("当前网络不可用，请检查您的网络设置");
        // 去检查按钮点击回调
        errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        // 重试按钮点击回调
        errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                startLoad();
            }
        });

        parent.addView(errorView);
    }

    /**
     * Replaces errorView with a bare view that has no text or buttons set.
     */
    public void addEmptyErrorView(ViewGroup parent) {
        errorView = new JYErrorView(this);
        parent.addView(errorView);
    }

    /**
     * 请求列表失败页面
     */
    private void showFailurePage() {
        // Same visibility change as showEmptyPage; the callers differ only in how they set up
        // errorView beforehand.
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求列表暂时没有数据
     */
    private void showEmptyPage() {
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 内容正常
     */
    private void showContentPage() {
        // Brings the list back and hides the error view; startLoad calls it before each load.
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void initTitleLayout(FrameLayout titleLayout) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, titleLayout, false);
        contentView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The back arrow closes this activity.
                finish();
            }
        });
        TextView titleView = contentView.findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_search_miss_title);
        titleLayout.addView(contentView);
    }

    @Override
    public void onDataReceived(JSONObject json) {

    }

    /*
     *
     * ---------------------------------------------广告加载回调-----------------------------------
     * */

    /**
     * 加载广告信息
     */
    private void loadAdverts() {
        // Clears the stored adverts before the stream request, so a retry starts with an empty
        // advert pool.
        BrushPastAdvertManager.getInstance().reset();
        FeedAdvertRequestPresenter advertRequestPresenter = new FeedAdvertRequestPresenter(this);
        advertRequestPresenter.requestStreamAd(this, "product_1501_a04");
    }

    /**
     * 获取到广告回调
     */
    @Override
    public void onListLoaded(ArrayList<JYFAdvert> adverts, boolean isCached) {
        // Stores the adverts before the list loads, so onDataLoaded can place them.
        BrushPastAdvertManager.getInstance().setAdverts(adverts);
        /*
         *
         * 广告加载完毕后，请求列表数据
         * */
        loadList(true);
    }

    /**
     * Also starts the list load when the advert request ends, so the list is fetched even when no
     * advert list arrives.
     */
    @Override
    public void onFinished(String adType, boolean isCached) {
        /*
         *
         * 广告请求结束后，请求列表数据
         * */
        loadList(true);
    }

    /*
     *
     * ---------------------------------------------列表请求---------------------------------------
     * */

    /**
     * 请求列表数据
     */
    private void loadList(boolean isReload) {
        BrushPastLoader brushPastLoader = new BrushPastLoader(this);
        // Clears the rows first so a load replaces them rather than appending; the loader fills
        // dataManager and answers through the BrushPastListener callbacks.
        dataManager.clear();
        brushPastLoader.loadBrushPast(dataManager, isReload);
    }

    /**
     * 显示加载中并加载广告，广告回调后再请求列表数据
     */
    public void startLoad() {
        // Shows the loading view and the list, then starts the advert request; the list request
        // follows from the advert callbacks.
        loadingView.setVisibility(View.VISIBLE);
        /*
         *
         * 内容正常
         * */
        showContentPage();
        /*
         *
         * 加载广告
         * */
        loadAdverts();
    }

    @Override
    public void onDataLoaded(String firstPageSearchID) {
        // firstPageSearchID is not used. An empty result shows the no-data page. With more than 5
        // rows the remaining adverts are inserted before a full redraw, so 5 rows get none and 6
        // rows get them.
        loadingView.setVisibility(View.GONE);
        if (dataManager.size() <= 0) {
            /*
             *
             * 错误页面展示暂无数据
             * */
            showNoDataPage();
        } else {
            /*
             *
             * 数据较多时填充广告
             * */
            if (dataManager.size() > 5) {
                BrushPastAdvertManager.getInstance().fillRemainingAdverts(dataManager, adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(String message) {
        loadingView.setVisibility(View.GONE);
        // Acts only when no rows exist: errorView shows the message with a single search button
        // that opens SearchActivity and then SearchCondition.
        if (dataManager.size() <= 0) {
            errorView.setTextString(message);
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(true);
            errorView.setButton2String("去搜索");
            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    SpmReporter.reportEvent(BrushPastListActivity.this.getActivity(), "缘分首页-点击搜索|8.31");
                    ActivityJumper.create("SearchActivity").go(BrushPastListActivity.this);
                    ActivityJumper.create("SearchCondition").go(BrushPastListActivity.this);
                }
            });
            showEmptyPage();
        }
    }

    @Override
    public void onRefreshFailed(String s) {
        loadingView.setVisibility(View.GONE);
        // Acts only when no rows exist: restores the network-failure text and both buttons, and
        // retry reruns startLoad.
        if (dataManager.size() <= 0) {
            showFailurePage();
            errorView.setButtonVisible(true);
            errorView.setButton2Visible(true);
            errorView.setButtonString("去检查");
            errorView.setButton2String("重试");
            errorView.setTextString("当前网络不可用，请检查您的网络设置");
            // 去检查按钮点击回调
            errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
                @Override
                public void onButtonClick() {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
            // 重试按钮点击回调
            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    startLoad();
                }
            });
        }
    }

    /*
     *
     * -----------------------------列表数据为空-----------------------------------------------------
     * */

    /**
     * 用户交互事件，监听
     */
    @Override
    public void onUserAction(int actionId, JYFUser fromUser, JYFUser toUser, int obj) {
        // Shows the no-data page when exactly one row remains as an action arrives.
        if (dataManager.size() == 1) {
            showNoDataPage();
        }
    }

    @Override
    public void onMessage(String message) {
        // Same one-row check as onUserAction, applied when a message arrives.
        if (dataManager.size() == 1) {
            showNoDataPage();
        }
    }

    /** {@link #showNoDataPage} under the name the rows call when the last one is swiped away. */
    public void showNoMatchView() {
        showNoDataPage();
    }

    /**
     * 展示暂无数据页面
     */
    public void showNoDataPage() {
        // Hides loading and turns errorView into a fixed no-match prompt with only the search
        // button, the same setup as the empty case of onLoadError.
        loadingView.setVisibility(View.GONE);

        errorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");
        errorView.setButtonVisible(false);
        errorView.setButton2Visible(true);
        errorView.setButton2String("去搜索");
        errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                SpmReporter.reportEvent(BrushPastListActivity.this.getActivity(), "缘分首页-点击搜索|8.31");
                ActivityJumper.create("SearchActivity").go(BrushPastListActivity.this);
                ActivityJumper.create("SearchCondition").go(BrushPastListActivity.this);
            }
        });
        showEmptyPage();
    }

}
