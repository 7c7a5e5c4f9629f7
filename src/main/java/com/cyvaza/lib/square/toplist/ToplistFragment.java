/*
 * Builds the square home hot list, a mixed feed of user rows, topic-group rows and advert rows
 * held in the shared ToplistDataHolder instance. A refresh resets the page to 1 and first requests
 * adverts. Whether that request succeeds or fails, fetchList then asks a ToplistPresenter for
 * users and topic groups, while load-more goes straight to fetchList. onListLoaded turns the
 * response into ToplistEntry items whose type picks the row holder, notifies the adapter and
 * commits the holder. Visibility callbacks report page start and end for statistics, and they
 * trigger the first refresh when the holder is empty.
 */
package com.cyvaza.lib.square.toplist;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.visibility.VisibilityObserver;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ViewTypeResolver;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.debug.MageLog;

import com.cyvaza.lib.square.toplist.holder.TopADHolder;
import com.cyvaza.lib.square.toplist.holder.TopDiscoverHolder;
import com.cyvaza.lib.square.toplist.holder.TopItemHolder;
import com.cyvaza.lib.square.toplist.model.ToplistEntry;
import com.cyvaza.lib.square.toplist.model.ToplistTopic;
import com.cyvaza.lib.square.toplist.model.ToplistUser;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertListener;
import com.cyvaza.libs.framework.advert.presenter.AdvertPresenter;
import com.cyvaza.libs.framework.cache.UserCache;
import com.cyvaza.libs.framework.util.StatisticsUtils;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 广场首页热文列表
 */
public class ToplistFragment extends JYFFragmentListTemplate implements ToplistView, AdvertListener {

    private AdapterForFragment adapter;
    /**
     * Set once a response returns fewer users than the page size; reset on each refresh so that a
     * new first page is laid out in groups again.
     */
    private boolean isLastPage = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToplistDataHolder.getInstance().clear();

        // Loading waits until the fragment is shown: with an empty holder, the first visibility
        // starts an auto refresh, and later visibility keeps the rows already loaded.
        addVisibilityObserver(new VisibilityObserver(this) {
            @Override
            public void onVisibleToUser() {
                MageLog.printWithTag("log", "onFragmentVisibleToUser");
                if (ToplistFragment.this.getStatisticsPage() != null) {
                    StatisticsUtils.pageStart(ToplistFragment.this.getContext(),
                            ToplistFragment.this.getStatisticsPage().getPageId(), "广场首页-热文列表展示");
                }
                if (ToplistDataHolder.getInstance().getItemCount() == 0) {
                    ToplistFragment.this.getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisibleToUser() {
                MageLog.printWithTag("log", "onFragmentInvisibleToUser");
                if (ToplistFragment.this.getStatisticsPage() != null) {
                    StatisticsUtils.pageEnd(ToplistFragment.this.getContext(),
                            ToplistFragment.this.getStatisticsPage().getPageId(), "广场首页-热文列表展示");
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
    public void onCreateTopBar(FrameLayout customContainerView) {
    }

    @Override
    public boolean isTopBarEnabled() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        ToplistDataHolder.getInstance().clear();

        adapter = AdapterFactory.forFragment(this, new ViewTypeResolver() {
            @Override
            public int getViewType(int position) {
                // The entry's type is used directly as the view type, so it must be one of the
                // three IDs registered below: 0 for a user, 1 for a topic group, 2 for an advert.
                return ToplistDataHolder.getInstance().getItem(position).type;
            }
        }).setDataProvider(ToplistDataHolder.getInstance())
                .registerHolder(0, TopItemHolder.class)
                .registerHolder(1, TopDiscoverHolder.class)
                .registerHolder(2, TopADHolder.class)
                .build();


        return adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        isLastPage = false;

        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        requestData(false);
    }

    private void requestData(boolean isRefresh){

        if (isRefresh){

            // Page 1 is what onListLoaded and onLoadFailed read to tell a refresh result from a
            // load-more result.
            ToplistDataHolder.getInstance().setPage(1);
            new AdvertPresenter(this)
                    .loadAdverts(getActivity(), "square_2301_a01", UserCache.getUserId(), "20");

        }else {

            fetchList();
        }
    }

    private void fetchList(){

        new ToplistPresenter(this)
                .loadList(this);
    }

    @Override
    public void onAdvertLoaded(String recommend, ArrayList<JYFAdvert> advertArrayList) {

        MageLog.print("onAdvertBack.size=" + advertArrayList.size());
        // Old adverts are dropped so that each refresh places only the newly loaded ones.
        ToplistDataHolder.getInstance().getAdvertList().clear();
        ToplistDataHolder.getInstance().setAdvertList(advertArrayList);
        fetchList();
    }

    @Override
    public void onAdvertFailed(String recommend, int code, String error) {

        // An advert failure does not stop the list; the feed is still built, with user rows in the
        // advert slots.
        fetchList();
    }

    @Override
    public void onListLoaded(List<ToplistUser> userList, List<List<ToplistTopic>> topicGroups) {

        // On a refresh, the old topic groups and users are discarded and the response's topic
        // groups are stored. On load-more, the response's topic groups are not stored, so only
        // groups left from the refresh fill topic slots.
        if (ToplistDataHolder.getInstance().getPage() == 1) {

            finishRefresh();

            ToplistDataHolder.getInstance().getTopicGroups().clear();
            ToplistDataHolder.getInstance().getUserList().clear();
            ToplistDataHolder.getInstance().setTopicGroups(topicGroups);

        } else {

            finishLoadMore();
        }

        // A short page marks the end: load-more is switched off and the layout below skips
        // grouping.
        if (userList.size() < ToplistDataHolder.getInstance().getPageSize()) {

            isLastPage = true;
            setNoMoreData(true);
        }


        ToplistDataHolder.getInstance().setUserList(userList);


        if (isLastPage) {

            // On the last page every remaining user becomes a plain user row, so no user is held
            // back and no advert or topic group is placed.
            while (ToplistDataHolder.getInstance().getUserList().size() > 0) {
                ToplistEntry entry = new ToplistEntry();
                entry.type = 0;
                entry.user = ToplistDataHolder.getInstance().getUserList().remove(0);
                ToplistDataHolder.getInstance().addEntry(entry);
            }
        } else {

            // 每组：用户、广告（无广告时为用户）、两个用户、话题（无话题时为用户）
            while (ToplistDataHolder.getInstance().getUserList().size() >= 6) {

                // With at least six users at the start of each pass, every remove below has a user
                // to take; a pass uses three to five users, depending on whether an advert and a
                // topic group are left. For example, 14 users, one advert and one topic group give
                // a first pass of user, advert, user, user, topic group (11 users left). Passes
                // two and three give five user rows each (6 users left, then 1). The loop then
                // stops with 1 user left in the holder.
                if (ToplistDataHolder.getInstance().getUserList().size() > 0) {
                    ToplistEntry entry = new ToplistEntry();
                    entry.type = 0;
                    entry.user = ToplistDataHolder.getInstance().getUserList().remove(0);
                    ToplistDataHolder.getInstance().addEntry(entry);
                }

                ToplistEntry entry = new ToplistEntry();
                if (ToplistDataHolder.getInstance().getAdvertList().size() > 0) {
                    entry.type = 2;
                    entry.advert = ToplistDataHolder.getInstance().getAdvertList().remove(0);
                } else {
                    entry.type = 0;
                    entry.user = ToplistDataHolder.getInstance().getUserList().remove(0);
                }
                ToplistDataHolder.getInstance().addEntry(entry);


                if (ToplistDataHolder.getInstance().getUserList().size() > 0) {
                    ToplistEntry entry1 = new ToplistEntry();
                    entry1.type = 0;
                    entry1.user = ToplistDataHolder.getInstance().getUserList().remove(0);
                    ToplistDataHolder.getInstance().addEntry(entry1);
                }

                if (ToplistDataHolder.getInstance().getUserList().size() > 0) {
                    ToplistEntry entry1 = new ToplistEntry();
                    entry1.type = 0;
                    entry1.user = ToplistDataHolder.getInstance().getUserList().remove(0);
                    ToplistDataHolder.getInstance().addEntry(entry1);
                }


                ToplistEntry entry1 = new ToplistEntry();
                if (ToplistDataHolder.getInstance().getTopicGroups().size() > 0) {
                    entry1.type = 1;
                    entry1.topics = ToplistDataHolder.getInstance().getTopicGroups().remove(0);
                }else{
                    entry1.type = 0;
                    entry1.user = ToplistDataHolder.getInstance().getUserList().remove(0);
                }
                ToplistDataHolder.getInstance().addEntry(entry1);

            }
        }

        // Users left over from a non-last page stay in the holder's user list rather than becoming
        // rows.
        adapter.notifyDataSetChanged();

        ToplistDataHolder.getInstance().commit();
    }

    @NotNull
    @Override
    public String getStatisticsPageId() {
        return "square_2301";
    }

    @Override
    public void onLoadFailed(String msg) {

        MageLog.print("onLoadFailed=" + msg);
        // Same page check as onListLoaded, so the matching spinner stops; no entries are changed
        // on failure.
        if (ToplistDataHolder.getInstance().getPage() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }

}
