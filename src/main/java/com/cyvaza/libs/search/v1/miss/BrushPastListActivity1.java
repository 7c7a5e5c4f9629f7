/*
 * Shows a paged list of user rows as a two-column grid with advert rows mixed in, plus a bottom
 * billboard and a floating advert overlay. A refresh first resets the shared advert store and
 * requests feed adverts. When that request returns adverts (onListLoaded) or just ends
 * (onFinished), the list is cleared and reloaded through the loader, which reports back through
 * the BrushPastListener callbacks. Those callbacks choose between the list, an empty state, an
 * error page and a bad-network page, and once rows exist the stored adverts are spliced in.
 * Swiping a row sends a like or delete, and a like-update broadcast rebinds the matching row.
 */
package com.cyvaza.libs.search.v1.miss;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.controller.AdvertPresenter;
import com.cyvaza.libs.search.v1.miss.callback.BrushPastAdvertManager;
import com.cyvaza.libs.search.v1.miss.callback.BrushPastDataManager;
import com.cyvaza.libs.search.v1.miss.holder.BrushPastViewholder;
import com.cyvaza.libs.search.v1.miss.holder.RecommendHeadViewholder;
import com.cyvaza.libs.search.v1.miss.listener.BrushPastListener;
import com.cyvaza.libs.search.v1.miss.request.BrushPastLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 刷过我列表页
 */
public class BrushPastListActivity1 extends JYFActivityListTemplate implements AdvertDataCallback, UserActionListener,
        BrushPastListener {

    // 数据加载器
    private BrushPastLoader brushPastLoader;

    /**
     * Feeds both the adapter and the grid span lookup; user rows and inserted advert rows share
     * its positions, so an adapter position indexes it directly.
     */
    private BrushPastDataManager dataManager;

    /**
     * Created on the first swipe and reused after that.
     */
    private SlideLikeOrDeletePresenter slidePresenter;

    private JYFBillBoardLayout billBoardLayout;

    private JYFFloatAdvertLayout floatAdvertLayout;

    /**
     * Created in initContentOverlay rather than in onCreate, and used by onCreate after
     * super.onCreate returns.
     */
    private AdvertPresenter advertHelper;

    /**
     * Set in createErrorView; the empty state and load errors reuse that one page by rewriting
     * this text.
     */
    private TextView errorText;

    /**
     * Hidden for the empty state and shown again for a load error so the user can retry.
     */
    private TextView reloadButton;

    /**
     * True until the first onRefresh, so needAutoRefresh asks for only one automatic refresh.
     */
    private boolean firstLoad = true;

    /**
     * 获取数据管理器
     *
     * @return 数据管理器
     */
    public BrushPastDataManager getDataManager() {
        return dataManager;
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // Matches on intent.getAction(), not on the action argument. findPositionByUid also marks
        // the matching row as liked (likeStatus and sortWeight set to 1) before returning its
        // position, so only that one row is rebound. An unknown uid gives -1, and nothing changes.
        if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {
            String uid = intent.getStringExtra("uid");
            int position = dataManager.findPositionByUid(uid);
            if (position != -1) {
                getAdapter().notifyItemChanged(position);
            }
        }
    }

    private void sendSlideResult(int p, int type) {
        if (null == slidePresenter) {
            slidePresenter = new SlideLikeOrDeletePresenter(this);
        }

        // Copies only uid, nickname, avatar and platform from row p into a new user for the
        // request; type is 2 for a like and 1 for a delete, as the swipe listener chooses.
        JYFUser user = new JYFUser();
        user.uid = (dataManager.get(p)).uid;
        user.nickname = (dataManager.get(p)).nickname;
        user.avatar = (dataManager.get(p)).avatar;
        user.platform = (dataManager.get(p)).platform;
        slidePresenter.slideLike(this, user, type, "24");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 初始化用户的集合管理器
        dataManager = new BrushPastDataManager();

        // dataManager is built before super.onCreate, so it already exists if the template's setup
        // calls createAdapter or createLayoutManager, which both read it.
        super.onCreate(savedInstanceState);
        enableLoadMore();
        setRefreshMode(-1);

        // 滑动列表项：喜欢或删除
        JYFSlideCallback callback = JYFSlideCallback.newInstance()
                .setActivity(this)
                .setRecyclerView(getRecyclerView())
                .setDataProvider(dataManager)
                .setStartPosition(0)
                .setSwipeListener(new JYFSlideCallback.SwipeListener() {
                    @Override
                    public void onSwipeResult(boolean isLike, int p) {
                        // Advert rows cannot be liked or deleted, so a swipe on one sends nothing.
                        if (dataManager.get(p).isAdvert) {
                            return;
                        }
                        if (isLike) {
                            sendSlideResult(p, 2);
                        } else {
                            sendSlideResult(p, 1);
                        }
                    }
                });

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(getRecyclerView());

        // The advertHelper used here is created only in initContentOverlay, so that hook must have
        // run before this line.
        advertHelper.loadAdvertsToActivity(this, "product_1501_a01");

        // Lets onReceiveBroadcast rebind a row when a like changes elsewhere.
        registerBroadcasts(new String[]{"com.cyvaza.re.action.update.like"});
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The billboard is set only once initContentOverlay has run, hence the null check.
        if (billBoardLayout != null) {
            billBoardLayout.destroy2();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns: an itemType 0 user cell takes one, an itemType 1 header row takes both, and
        // any other type takes one. For example, rows typed [1,0,0,0] lay out as a full-width
        // header, then a row of two cells, then a single cell.
        final GridLayoutManager lm = new GridLayoutManager(this, 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int p) {
                if (dataManager.get(p).itemType == 0) {
                    return 1;
                }
                return dataManager.get(p).itemType == 1 ? 2 : 1;
            }
        });
        return lm;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The view type is the row's itemType, which BrushPastDataManager.add copies from type; 0
        // binds a BrushPastViewholder and 1 a RecommendHeadViewholder.
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int p) {
                return dataManager.get(p).itemType;
            }
        })
                .setDataSource(dataManager)
                .bindHolder(0, BrushPastViewholder.class)
                .bindHolder(1, RecommendHeadViewholder.class)
                .build();
    }

    @Override
    public void initContentOverlay(FrameLayout llAddView) {
        super.initContentOverlay(llAddView);

        if (null == advertHelper) {
            advertHelper = new AdvertPresenter();
        }

        // Inflated with llAddView as parent but not attached, so the FrameLayout's layout params
        // apply. Both views are added at the end, the float one last so it draws above the
        // billboard.
        View bottomAdvertView = LayoutInflater.from(this).inflate(R.layout.lib_search_main_bottom_advert_layout,
                llAddView, false);
        billBoardLayout = bottomAdvertView.findViewById(R.id.billboard_layout);
        advertHelper.bindBottomBillBoardToActivity(this, bottomAdvertView, billBoardLayout, "product_1501_a03");

        View floatAdvertView = LayoutInflater.from(this).inflate(R.layout.lib_search_main_float_advert_layout,
                llAddView, false);
        floatAdvertLayout = floatAdvertView.findViewById(R.id.float_layout);
        advertHelper.bindFloatAdvertToActivity(this, floatAdvertView, floatAdvertLayout, "product_1501_a02");

        llAddView.addView(bottomAdvertView);
        llAddView.addView(floatAdvertView);
    }

    @Override
    public View createBadNetView(PageStatusLayout rootView) {
        // A reload tap returns to the list page, clears the finished flag and starts a refresh,
        // which runs onRefresh again.
        View layout = LayoutInflater.from(this).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView errorText = layout.findViewById(R.id.tv_reload);
        errorText.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                showNormalPage();
                setLoadFinished(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return layout;
    }

    @Override
    public View createErrorView(PageStatusLayout rootView) {
        // errorText and reloadButton are kept in fields so that onLoadError and showEmptyState can
        // reconfigure this one page later.
        View layout = LayoutInflater.from(this).inflate(R.layout.cr_ui_error_layout, null, false);
        errorText = layout.findViewById(R.id.tv_error);
        reloadButton = layout.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                showNormalPage();
                setLoadFinished(false);
                getRefreshLayout().autoRefresh();
            }
        });

        return layout;
    }

    @Override
    public void initTopLayout(FrameLayout layout) {
        View topBannerLayout = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, layout, false);
        topBannerLayout.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        TextView bannerTitleTv = topBannerLayout.findViewById(R.id.banner_title);
        bannerTitleTv.setText(R.string.lib_search_miss_title);
        layout.addView(topBannerLayout);
    }

    private void loadAdverts() {
        // Drops the adverts and insertion counters left from the previous load before asking for
        // new ones; the answer arrives in onListLoaded or onFinished, and both of them then load
        // the list.
        BrushPastAdvertManager.getInstance().reset();
        FeedAdvertRequestPresenter presenter = new FeedAdvertRequestPresenter(this);
        presenter.requestStreamAd(this, "product_1501_a04");
    }

    private void loadBrushPastData(boolean isFirstLoad) {
        BrushPastLoader loader = brushPastLoader;
        // Clearing first makes each load replace the list rather than add to it; isFirstLoad is
        // passed on to the loader.
        dataManager.clear();
        brushPastLoader.loadBrushPast(dataManager, isFirstLoad);
    }

    @Override
    public boolean needAutoRefresh() {
        return firstLoad;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // firstLoad is set to false here, so needAutoRefresh only starts a load once. Later
        // calls, such as a retry, load again.
        firstLoad = false;
        loadAdverts();
    }

    @Override
    public void onDataLoaded(String action) {
        // An empty result shows the empty-state page. With more than five rows, adverts still held
        // by the shared manager are inserted before the adapter is told the whole set changed, so
        // rows added by fillRemainingAdverts show too; for example, 3 rows get no adverts and 6
        // rows do.
        if (dataManager.size() <= 0) {
            showEmptyState();
        } else {
            if (dataManager.size() > 5) {
                BrushPastAdvertManager.getInstance().fillRemainingAdverts(dataManager, getAdapter());
            }
            getAdapter().notifyDataSetChanged();
            setLoadFinished(true);
        }
    }

    @Override
    public void onLoadError(String message) {
        // The error page appears only when nothing is on screen; with rows present, the list stays
        // as it is.
        if (dataManager.size() <= 0) {
            reloadButton.setVisibility(View.VISIBLE);
            errorText.setText(message);
            showErrorPage();
            setLoadFinished(true);
        }
    }

    @Override
    public void onRefreshFailed(String message) {
        // With no rows, the bad-network page replaces the list; with rows, only a short toast
        // shows the message.
        if (dataManager.size() <= 0) {
            showBadNetPage();
            setLoadFinished(true);
        } else {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onUserAction(int p, JYFUser user, JYFUser response, int actionType) {
        // After an action that leaves no rows, switch to the empty state.
        if (dataManager.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public void onMessage(String m) {
        if (dataManager.size() == 0) {
            showEmptyState();
        }
    }

    @Override
    public void onListLoaded(ArrayList<JYFAdvert> adsList, boolean isRefresh) {
        // 将广告信息放到全局广告管理类中
        BrushPastAdvertManager.getInstance().addAll(adsList);
        // The adverts are stored before the list loads, so they are present when onDataLoaded
        // fills them in.
        loadBrushPastData(true);
    }

    @Override
    public void onFinished(String interfaceKey, boolean isFirst) {
        // Loads the list even when the advert request ends this way without a list.
        loadBrushPastData(true);
    }

    public void showEmptyState() {
        // Reuses the error page: the reload button is hidden and the text is swapped for the empty
        // message. This relies on createErrorView having set both fields.
        reloadButton.setVisibility(View.GONE);
        errorText.setText(R.string.lib_search_brush_remove_empty_msg);
        showErrorPage();
        setLoadFinished(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        
    }

    @Override
    public void onJsonResult(JSONObject jsonData) {
        
    }
}
