/*
 * Paged topic list with pull-to-refresh, load-more, and empty and network-error status views.
 * Items and the current page live in the TopicDataManager2 instance, which also serves as the
 * adapter's data source. onCreate, onRefresh and onLoadMore set the page before loadTopics asks
 * TopicsPresenter for it, and results come back through onTopicsLoaded, onTopicsEmpty or
 * onNetworkError. The refreshing flag decides whether a loaded page replaces or extends the items.
 * Broadcasts from the sponsor and detail screens trigger a full refresh or an in-place
 * reviewer-count update.
 */
package com.cyvaza.fatecircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.log.Logger;

import com.syvelio.ui.adapter.TemplateAdapter;
import com.syvelio.ui.refresh.RefreshUiBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.fatecircle.bean.Topic;
import com.cyvaza.fatecircle.contract.TopicListView;
import com.cyvaza.fatecircle.data.TopicDataManager2;
import com.cyvaza.fatecircle.presenter.TopicsPresenter;
import com.cyvaza.fatecircle.viewholder.TopicListHolder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.templates.status.EmptyStatusTemplate;

import java.util.List;

/**
 * 话题列表
 */
public class TopicsListActivity extends JY_Activity implements RefreshUiBehavior, LoadMoreBehavior, TopicListView, BannerListener
{

    private ListTemplateLayout listLayout;

    private TemplateAdapter adapter;

    /**
     * Set by onRefresh so the next non-empty page replaces the list instead of extending it.
     * Cleared after that page is applied, or by onLoadMore.
     */
    private boolean refreshing;

    private TopicsPresenter listPresenter;

    String tag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listPresenter = new TopicsPresenter(this);
        // 绑定页面
        View rootView = android.view.View.inflate(this, R.layout.jy_fatecircle_activity_topic, null);
        setContentView(rootView);

        listLayout = (ListTemplateLayout) findViewById(R.id.list_layout);

        // 注册发布成功与话题更新的广播
        registerActions("com.cyvaza.action.topic.sponsor.success", "com.cyvaza.action.topic.detail.update");

        // 绑定标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_fatecircle_topics_title);

        // 设置右边的按钮
        bannerPresenter.setRightText(R.string.jy_fatecircle_topics_sponsor);

        // 初始化列表模板
        if (adapter == null) {
            // 重置话题列表数据
            TopicDataManager2.getInstance().reset();
            // 初始化话题列表的起始页码，使第一次请求从第一页开始
            TopicDataManager2.getInstance().setPage(1);
            // 根据当前页码加载话题列表的数据
            loadTopics();
            // Every row uses one holder type, backed directly by the data manager.
            adapter = new TemplateAdapter(this)
            {
                @Override
                public int getViewType(int index) {
                    // Always view type 0, which matches the single bindHolder(0, ...)
                    // registration.
                    return 0;
                }
            }.setDataSource(TopicDataManager2.getInstance())
                    // 绑定话题列表的Item布局样式
                    .bindHolder(0, TopicListHolder.class)
                    .build();

        }

        listLayout.setRefreshUiBehavior(this);
        listLayout.setLoadMoreBehavior(this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setRecyclerViewAdapter(adapter);

        // 初始化空数据状态和网络错误状态
        initStatusViews();

    }


    /**
     * 初始化列表的两种状态：空数据状态和网络错误状态
     */
    private void initStatusViews() {
        // 创建空布局状态，也就是请求返回的数据为空的状态
        EmptyStatusTemplate emptyStatus = new EmptyStatusTemplate();
        // 空布局的图标和提示语
        emptyStatus.setIcon(R.drawable.jy_fatecircle_topic_empty)
                .setTips(getString(R.string.jy_fatecircle_topics_empty))
                .setButtonVisible(false)
                .setOnRetryClickListener(getContext(), new View.OnClickListener()
                {
                    // 点击刷新事件
                    @Override
                    public void onClick(View v) {
                        // 重新加载话题列表的数据
                        loadTopics();
                    }
                });
        // 将空状态布局添加到列表布局中
        listLayout.addStatusView("jy_a_page_status_empty", emptyStatus.build());

        // 网络错误状态
        EmptyStatusTemplate badNetworkStatus = new EmptyStatusTemplate();
        badNetworkStatus.setOnRetryClickListener(getContext(), new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // 点击刷新事件
                loadTopics();
            }
        });
        // 将网络错误状态布局添加到列表布局中
        listLayout.addStatusView("jy_a_page_status_bad_network", badNetworkStatus.build());
    }

    private void loadTopics() {
        // Requests whichever page the manager currently holds, so callers set the page first.
        listPresenter.loadTopics(TopicDataManager2.getInstance().getPage());
    }

    @Override
    public void needShowProgress() {
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        // Ends the pull-to-refresh indicator as well as the loading view, for both refresh and
        // load-more requests.
        listLayout.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onTopicsLoaded(List<Topic> topicList) {

        // An empty result on a page after the first leaves the list as it is. For example, an
        // empty page 3 keeps pages 1 and 2 on screen.
        if (topicList.size() == 0) {
            if (TopicDataManager2.getInstance().getPage() == 1) {
                listLayout.showStatus("jy_a_page_status_empty");
            }
        } else {
            // 唤醒正常状态
            listLayout.hideStatus("jy_a_page_status_empty");
            // 唤醒正常状态
            listLayout.hideStatus("jy_a_page_status_bad_network");

            if (refreshing) {
                refreshing = false;

                // On refresh the items are cleared and replaced with the new first page.
                TopicDataManager2 manager = (TopicDataManager2) TopicDataManager2.getInstance().reset();

                manager.addItems(topicList);

            } else {
                TopicDataManager2.getInstance().addItems(topicList);
            }

            // Marks the end once the current page reaches the total. For example, with totalPages
            // 3, loading page 3 shows "loaded all".
            if (TopicDataManager2.getInstance().getTotalPages() <= TopicDataManager2.getInstance().getPage()) {
                // 显示已加载全部
                listLayout.showLoadedAll();
            }

            adapter.notifyDataChanged();
        }

    }


    @Override
    public void onTopicsEmpty(String message) {
        // 展示空数据界面
        listLayout.showStatus("jy_a_page_status_empty");
    }

    @Override
    public void onNetworkError(String message) {
        // 展示没有网络界面
        listLayout.showStatus("jy_a_page_status_bad_network");
    }

    @Override
    public void onRefreshStart() {

    }

    /**
     * 下拉刷新方法
     */
    @Override
    public void onRefresh() {
        // 设置当前刷新状态为true
        refreshing = true;
        // 从第一页重新加载话题列表
        TopicDataManager2.getInstance().setPage(1);
        // 加载话题列表的数据
        loadTopics();
    }

    /**
     * 设置下拉刷新样式
     */
    @Override
    public MageRefreshHeader createRefreshHeader() {
        return new JY_RefreshHeader(this);
    }

    @Override
    public void onLoadMore() {
        // 下一页追加到列表：失败或为空的刷新留下的刷新状态不再重置列表
        refreshing = false;
        // 设置当前加载页为下一页
        TopicDataManager2.getInstance().nextPage();

        loadTopics();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 标题栏按钮的点击事件：0为返回，6为发起话题
     */
    @Override
    public void onTopButtonClick(View view, int viewId) {
        // 返回上一级页面
        if (viewId == 0) {
            finish();
        }
        // 用于创建话题的点击按钮
        if (viewId == 6) {
            // 打开发起话题页面
            ActivityJump.create(TopicSponsorActivity.class).go(this);
        }
    }

    @Override
    public void onBannerClosed() {

    }

    /**
     * 接收发布成功和话题更新的广播
     */
    @Override
    public void onReceiveBroadcast(String action, Intent data) {
        super.onReceiveBroadcast(action, data);

        // The intent's own action is checked here, not the action parameter.
        if ("com.cyvaza.action.topic.sponsor.success".equals(data.getAction())) {
            onRefresh();
        } else if ("com.cyvaza.action.topic.detail.update".equals(data.getAction())) {
            for (int i = 0; i < TopicDataManager2.getInstance().getCount(); i++) {
                Topic topic = TopicDataManager2.getInstance().getItem(i);
                // Every item with a matching id is updated, not just the first one.
                if (topic.getId().equals(data.getStringExtra("topicId"))) {
                    Logger.d(tag, i + "");
                    // Adds the increment from the broadcast, or 0 if the extra is absent. For
                    // example, a count of 5 with an increment of 2 becomes 7.
                    topic.setReviewerCount(topic.getReviewerCount() + data.getIntExtra("incrReviewerCount", 0));
                    // Refreshes only the changed row, not the whole list.
                    adapter.notifyItemUpdated(i);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
