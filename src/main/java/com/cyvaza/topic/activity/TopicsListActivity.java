/*
 * Shows a paged list of topics whose data lives in the TopicListDataManager singleton. onCreate
 * sets page 1 and asks TopicListPresenter for it, onRefresh resets to page 1, and onLoadMore
 * advances the page; every request sends the manager's current page index. The presenter answers
 * through the TopicListView callbacks, where onTopicsLoaded appends results, toggles the empty and
 * bad-network status pages and tells the adapter to redraw. The refreshing flag is shared by the
 * refresh, load-more and load callbacks. Actions registered in onCreate either trigger a refresh
 * after a topic is sponsored or patch one topic's join count in place.
 */
package com.cyvaza.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;
import com.syvelio.ui.behavior.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.fatecircle.callback.TopicListView;
import com.cyvaza.fatecircle.manager.TopicListDataManager;
import com.cyvaza.fatecircle.model.TopicItem;
import com.cyvaza.fatecircle.presenter.TopicListPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.statuspage.builder.EmptyPageBuilder;
import com.cyvaza.topic.holder.TopicListHolder;
import com.cyvaza.vote.R;

import java.util.List;

// 话题列表页面
public class TopicsListActivity extends JY_Activity implements BannerCallback, TopicListView, PageBehavior, LoadMoreBehavior {
    String TAG = "TopicsListActivity";
    private ListTemplateLayout listLayout;
    /**
     * Built once in onCreate over the manager singleton with TopicListHolder rows;
     * onActionReceived and onTopicsLoaded both notify it, so they depend on onCreate having run.
     */
    private CJ_AdapterForActivity adapter;

    private TopicListPresenter topicPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topicPresenter = new TopicListPresenter(this);

        View view = View.inflate(this, R.layout.jy_fatecircle_activity_topic, null);
        setContentView(view);
        listLayout = (ListTemplateLayout) findViewById(R.id.list_layout);

        // These strings must match the ones compared in onActionReceived.
        registerActions(
                "com.cyvaza.action.topic.sponsor.success",
                "com.cyvaza.action.topic.detail.update"
        );

        /* 初始化头部 banner 栏 */
        JY_BannerPresenter banner = new JY_BannerPresenter(this, view);
        banner.setBannerColor(-1);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_fatecircle_topics_title);
        banner.setRightText(R.string.jy_fatecircle_topics_sponsor);

        /* 初始化列表模板容器 */
        // 设置数据源
        if (adapter == null) {
            TopicListDataManager.getInstance().getDataSource();
            //第一次获取动态信息
            TopicListDataManager.getInstance().setPageIndex(1);
            requestTopics();

            adapter =
                    new TopicAdapterBuilder(this, this)
                            .setDataSource(TopicListDataManager.getInstance())// 设置数据源
                            .addHolder(0, TopicListHolder.class)// 设置数据说明
                            .build(); // 生成适配器
        }

        // 设置刷新模板
        listLayout.setRefreshUiBehavior(this);

        // 设置分页模板
        listLayout.setLoadMoreBehavior(this);
        listLayout.setLoadMoreEnable(true);

        // 设置布局管理器
        listLayout.setLayoutManager(new LinearLayoutManager(this));

        // 设置适配器
        listLayout.setRecyclerViewAdapter(adapter);

        setupStatusPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the manager's current page index, so callers set that index first: 1 for onCreate and
     * onRefresh, the next page for onLoadMore.
     */
    final void requestTopics() {
        topicPresenter.loadTopics(TopicListDataManager.getInstance().getPageIndex());
    }

    @Override
    public void needShowProgress() {
        showLoading2();
    }

    @Override
    public void needDismissProgress() {
        // Ends the list layout's own loading state as well as the dialog shown by
        // needShowProgress.
        listLayout.finishLoading();
        dismissLoading2();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerButtonClick(View view, int action) {
        // Action 0 closes the page and action 6 opens TopicSponsorActivity; any other code does
        // nothing.
        if (action == 0) {
            finish();
        }
        if (action == 6) {
            // 跳转发起话题界面
            ActivityLauncher.create(TopicSponsorActivity.class).launch(this);
        }
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        // Matches on intent.getAction(), not on the action argument; after a topic is sponsored
        // the list reloads from page 1 through onRefresh.
        if ("com.cyvaza.action.topic.sponsor.success".equals(intent.getAction())) {
            onRefresh();
        } else if ("com.cyvaza.action.topic.detail.update".equals(intent.getAction())) {
            // Scans every loaded topic without stopping at the first hit, so each item with the
            // matching topicId gets the increment, and a missing incrReviewerCount extra adds 0.
            // Example: join count 12 with incrReviewerCount 3 becomes 15, and only that row is
            // redrawn.
            for (int i = 0; i < TopicListDataManager.getInstance().getTopicCount(); i++) {
                TopicItem topic = TopicListDataManager.getInstance().getTopic(i);
                if (topic.getTopicId().equals(intent.getStringExtra("topicId"))) {
                    Logger.log(TAG, "更新" + i);
                    topic.setJoinCount(topic.getJoinCount() + intent.getIntExtra("incrReviewerCount", 0));
                    adapter.notifyItemChanged(i);

                }
            }
        }
    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        return new JY_RefreshHeader(this);
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void onRefresh() {
        // Cleared by the first non-empty load in onTopicsLoaded, or by onLoadMore when the refresh
        // failed or came empty.
        refreshing = true;
        // 页面恢复成初始值
        TopicListDataManager.getInstance().setPageIndex(1);
        requestTopics();
    }

    @Override
    public void onLoadMore() {
        // The next page is appended: a refresh that failed or came empty must not reset the list
        refreshing = false;
        // 页数+1
        TopicListDataManager.getInstance().nextPage();
        // 去请求数据
        requestTopics();
    }

    /**
     * Decides which object's appendTopics receives the next non-empty page.
     */
    private boolean refreshing;


    @Override
    public void onTopicsLoaded(List<TopicItem> topics) {
        // An empty result shows the empty status page only on page 1. On a later page nothing
        // changes, the adapter is not notified and refreshing keeps its value.
        if (topics.size() == 0) {// 空页面
            if (TopicListDataManager.getInstance().getPageIndex() == 1) {
                listLayout.showStatusPage("jy_a_page_status_empty");
            }
        } else {
            listLayout.hideStatusPage("jy_a_page_status_empty");// 关闭空页面图
            listLayout.hideStatusPage("jy_a_page_status_bad_network");// 关闭断网
            // Both branches append. The refresh branch calls appendTopics on the object
            // getDataSource() returns, the other calls it on the manager itself, and clearing the
            // flag sends later pages down the second path.
            if (refreshing) {
                refreshing = false;
                ((TopicListDataManager) TopicListDataManager.getInstance().getDataSource()).appendTopics(topics);
            } else {
                TopicListDataManager.getInstance().appendTopics(topics);
            }
            // getTotalCount() is compared with the page index. For example, total 3 at page 3
            // shows the no-more-data footer, while page 2 of 3 does not.
            if (TopicListDataManager.getInstance().getTotalCount() <= TopicListDataManager.getInstance().getPageIndex()) {
                listLayout.showNoMoreData();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkError(final String s) {
        // Shown for any page, including a failed load-more; the message argument is not used.
        listLayout.showStatusPage("jy_a_page_status_bad_network");
    }

    @Override
    public void onTopicsEmpty(String s) {
        listLayout.showStatusPage("jy_a_page_status_empty");
    }

    /**
     * The keys given to addStatusPage are the ones showStatusPage and hideStatusPage use in this
     * class, so renaming one means renaming every use.
     */
    private void setupStatusPages() {
        // 构建空页面
        EmptyPageBuilder emptyPageBuilder = new EmptyPageBuilder();
        emptyPageBuilder
                .setImage(R.drawable.jy_fatecircle_topic_empty)
                .setTip(getString(R.string.jy_fatecircle_topics_empty))
                .setShowButton(false)
                .setButtonListener(getContext(), new EmptyRetryListener(this));
        listLayout.addStatusPage("jy_a_page_status_empty", emptyPageBuilder.build());

        // 构建断网页面
        EmptyPageBuilder badNetPageBuilder = new EmptyPageBuilder();
        badNetPageBuilder.setButtonListener(getContext(), new RoomListLoadListener(this));
        listLayout.addStatusPage("jy_a_page_status_bad_network", badNetPageBuilder.build());
    }
}
