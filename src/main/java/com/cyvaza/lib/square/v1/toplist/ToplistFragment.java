/*
 * Drives the hot list. A refresh first requests adverts for one spot, then requests the hot list
 * whether the advert call succeeds or fails; load-more requests only the next hot list page.
 * onHotListLoaded turns received hot items into rows in ToplistDataManager, weaving in buffered
 * adverts and discover pages, and advances the page afterwards. The current page also serves as
 * state: page 1 means a response belongs to a refresh. Visibility callbacks report page start and
 * end, and start a refresh when the list is empty.
 */
package com.cyvaza.lib.square.v1.toplist;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.visibility.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.square.v1.toplist.holder.TopADHolder;
import com.cyvaza.lib.square.v1.toplist.holder.TopDiscoverHolder;
import com.cyvaza.lib.square.v1.toplist.holder.TopItemHolder;
import com.cyvaza.lib.square.v1.toplist.model.DiscoverItem;
import com.cyvaza.lib.square.v1.toplist.model.TopBean;
import com.cyvaza.lib.square.v1.toplist.model.TopRow;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Desc: 热点列表
 */
public class ToplistFragment extends JYFFragmentListTemplate implements HotListView, AdvertLoadListener {

    private AdapterForFragment adapter;

    /**
     * Stays set until the next refresh. Once a page returns fewer items than the page size, every
     * buffered hot item is flushed as a plain row, and no further advert or discover rows are
     * placed.
     */
    private boolean noMoreData = false;

    @Override
    public void onLoadMore(@NonNull RefreshCallback getRefreshLayout) {
        loadPage(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the singleton's rows and buffers, so data from an earlier fragment instance is
        // not shown.
        ToplistDataManager.getInstance().reset();
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onFragmentVisibleToUser() {
                Logger.log("log", "onFragmentVisibleToUser");
                // Page statistics may be absent, and reporting is skipped in that case.
                if (ToplistFragment.this.getPageStat() != null) {
                    SpmReporter.onPageStart(ToplistFragment.this.getContext(), ToplistFragment.this.getPageStat().getPageCode(), "广场首页-热文列表展示");
                }

                // Refreshes only when no rows exist, so becoming visible again keeps rows that are
                // already loaded.
                if (ToplistDataManager.getInstance().getCount() == 0)
                    ToplistFragment.this.getRefreshLayout().autoRefresh();
            }

            @Override
            public void onFragmentInvisibleToUser() {
                Logger.log("log", "onFragmentInvisibleToUser");
                if (ToplistFragment.this.getPageStat() != null) {
                    SpmReporter.onPageEnd(ToplistFragment.this.getContext(), ToplistFragment.this.getPageStat().getPageCode(), "广场首页-热文列表展示");
                }
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    @Override
    public View createEmptyView(PageStatusLayout psLayout) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout psLayout) {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Reset again here, so rows are empty whenever a new adapter binds to the singleton.
        ToplistDataManager.getInstance().reset();
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemType(int position) {
                        // TopRow.type selects the holder: 0 for a hot item, 1 for a discover page
                        // and 2 for an advert, as registered below.
                        return ToplistDataManager.getInstance().getItem(position).type;
                    }
                }).setDataProvider(ToplistDataManager.getInstance())
                .registerHolder(0, TopItemHolder.class)
                .registerHolder(1, TopDiscoverHolder.class)
                .registerHolder(2, TopADHolder.class)
                .buildForFragment();
        return adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback getRefreshLayout) {
        // Cleared before loading, so a refresh can again interleave adverts and discover pages.
        noMoreData = false;
        loadPage(true);
    }

    @Override
    public void initTitleBar(FrameLayout mTitleContainer) {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 加载页面
     *
     * @param isHead 是否是头部
     */
    private void loadPage(boolean isHead) {
        if (isHead) {
            // Page 1 must be set before the advert call, because onHotListLoaded and
            // onHotListError test for it to tell a refresh from a load-more.
            ToplistDataManager.getInstance().setCurrentPage(1);

            // Both advert callbacks go on to loadHotList, whether the adverts load or fail.
            new AdvertRequestPresenter(this).requestAd(getActivity(), "square_2301_a01", LoginCache.getSessionKey(), "20");
        } else {
            // Load-more fetches no new adverts; new rows use whatever adverts are still left in
            // the buffer.
            loadHotList();
        }
    }

    private void loadHotList() {
        new TopListPresenter(this).loadTopList(this);
    }

    @Override
    public void onAdvertsLoaded(String spot, ArrayList<JYFAdvert> jYFAdverts) {
        Logger.log("onAdvertBack.size=" + jYFAdverts.size());

        // Replaces the buffer rather than appending to it, so adverts from a previous refresh are
        // dropped.
        ToplistDataManager.getInstance().getAdverts().clear();
        ToplistDataManager.getInstance().addAdverts(jYFAdverts);

        loadHotList();
    }

    @Override
    public void onAdvertsFailed(String spot, int errCode, String errMsg) {
        // A failed advert load still loads the hot list, and rows then use whatever adverts remain
        // buffered.
        loadHotList();
    }

    @Override
    public void onHotListLoaded(List<TopBean> items, List<List<DiscoverItem>> discoverItems) {
        // Current page 1 marks a refresh response. Existing rows, buffered hot items and discover
        // pages are discarded while buffered adverts are kept, and the new discover pages are
        // taken only here.
        if (ToplistDataManager.getInstance().getCurrentPage() == 1) {
            finishRefresh();
            ToplistDataManager.getInstance().clear();
            ToplistDataManager.getInstance().getDiscoverPages().clear();
            ToplistDataManager.getInstance().getHotItems().clear();
            ToplistDataManager.getInstance().addDiscoverPages(discoverItems);
        } else {
            finishLoadMore();
        }

        // A short page ends paging: with a page size of 20, a page of 12 items sets noMoreData.
        if (items.size() < ToplistDataManager.getInstance().getPageSize()) {
            noMoreData = true;
            setNoMoreData(true);
        }

        // New items are appended after any items left over from earlier pages, before rows are
        // built.
        ToplistDataManager.getInstance().addHotItems(items);

        if (noMoreData) {
            // On the final page every buffered item becomes a plain hot row, including leftovers
            // the interleaving loop held back.
            while (ToplistDataManager.getInstance().getHotItems().size() > 0) {
                TopRow hotRow = new TopRow();
                hotRow.type = 0;
                hotRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                ToplistDataManager.getInstance().addItem(hotRow);
            }

        } else {
            // Each pass emits six rows: hot, advert slot, three hot, then discover slot, and an
            // empty slot takes a hot item instead. A pass uses four to six items, so the six-item
            // guard keeps every remove(0) in range, and fewer than six items wait for the next
            // page. Example: 20 items, 2 adverts and 1 discover page use 4, 5 and 6 items over
            // three passes, adding 18 rows and leaving 5 buffered.
            while (ToplistDataManager.getInstance().getHotItems().size() >= 6) {
                if (ToplistDataManager.getInstance().getHotItems().size() > 0) {
                    TopRow hotRow = new TopRow();
                    hotRow.type = 0;
                    hotRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                    ToplistDataManager.getInstance().addItem(hotRow);
                }

                TopRow adRow = new TopRow();
                if (ToplistDataManager.getInstance().getAdverts().size() > 0) {
                    adRow.type = 2;
                    adRow.advert = ToplistDataManager.getInstance().getAdverts().remove(0);
                } else {
                    adRow.type = 0;
                    adRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                }
                ToplistDataManager.getInstance().addItem(adRow);

                if (ToplistDataManager.getInstance().getHotItems().size() > 0) {
                    TopRow hotRow = new TopRow();
                    hotRow.type = 0;
                    hotRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                    ToplistDataManager.getInstance().addItem(hotRow);
                }

                if (ToplistDataManager.getInstance().getHotItems().size() > 0) {
                    TopRow hotRow = new TopRow();
                    hotRow.type = 0;
                    hotRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                    ToplistDataManager.getInstance().addItem(hotRow);
                }

                if (ToplistDataManager.getInstance().getHotItems().size() > 0) {
                    TopRow hotRow = new TopRow();
                    hotRow.type = 0;
                    hotRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                    ToplistDataManager.getInstance().addItem(hotRow);
                }

                // Discover pages are added only on a refresh, so once they run out, later passes
                // fill this slot with a hot item.
                TopRow discoverRow = new TopRow();
                if (ToplistDataManager.getInstance().getDiscoverPages().size() > 0) {
                    discoverRow.type = 1;
                    discoverRow.discoverPage = ToplistDataManager.getInstance().getDiscoverPages().remove(0);
                } else {
                    discoverRow.type = 0;
                    discoverRow.topBean = ToplistDataManager.getInstance().getHotItems().remove(0);
                }
                ToplistDataManager.getInstance().addItem(discoverRow);
            }
        }

        // nextPage runs only after a successful load, so after an error the current page is
        // unchanged; the page-1 test above depends on this order.
        adapter.notifyDataSetChanged();
        ToplistDataManager.getInstance().nextPage();
    }

    @Override
    public void onHotListError(String msg) {
        // Page 1 means the failed request was a refresh, so the refresh indicator stops; otherwise
        // the load-more indicator stops.
        if (ToplistDataManager.getInstance().getCurrentPage() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
    }

    @NotNull
    @Override
    public String getPageId() {
        return "square_2301";
    }

}
