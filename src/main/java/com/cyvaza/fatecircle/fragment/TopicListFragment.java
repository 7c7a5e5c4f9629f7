/*
 * Shows a paged list of topics held in the TopicListCache singleton, which stores both the items
 * and the current and total page numbers. requestPage asks TopicsPresenter for the cache's current
 * page, and results come back through showTopics. That method either replaces the list after a
 * refresh or appends to it, and decides when to show the empty page or no more data.
 * ListTemplateLayout hosts pull-to-refresh, load-more and string-keyed status pages. Broadcasts
 * either trigger a refresh after a topic is posted or add to the reviewer count of a matching
 * topic in place.
 */
package com.cyvaza.fatecircle.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.ItemTypeProvider;
import syvelio.framework.adapter.template.MageAdapter;
import syvelio.framework.refresh.MageRefreshHeader;
import syvelio.mage.log.Logger;

import com.syvelio.ui.refresh.RefreshUiBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.bean.Topic;
import com.cyvaza.fatecircle.behavior.TopicListView;
import com.cyvaza.fatecircle.cache.TopicListCache;
import com.cyvaza.fatecircle.presenter.TopicsPresenter;
import com.cyvaza.fatecircle.viewholder.TopicListHolder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.templates.status.EmptyStatusTemplate;

import java.util.List;

/**
 * Function: 话题列表
 */

public class TopicListFragment extends JY_Fragment implements RefreshUiBehavior, LoadMoreBehavior, TopicListView {

    /**
     * 日志标签
     */
    String logTag = "TopicsListActivity";

    /*↓↓↓↓↓↓↓数据项↓↓↓↓↓↓↓*/

    /**
     * 话题数据的请求者
     */
    private TopicsPresenter presenter;

    /**
     * 数据适配器
     */
    private MageAdapter adapter;

    /**
     * 列表的总布局
     */
    private ListTemplateLayout listLayout;

    /**
     * 是否正在等待刷新数据
     */
    private boolean waitingRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_fatecircle_activity_topic;
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // Subscribes to the two actions that onReceiveBroadcast handles.
        registerActions(
                "com.cyvaza.action.topic.sponsor.success",
                "com.cyvaza.action.topic.detail.update"
        );
        presenter = new TopicsPresenter(this);

        listLayout = (ListTemplateLayout) findView(R.id.list_layout);

        registerActions(
                "com.cyvaza.action.topic.sponsor.success",
                "com.cyvaza.action.topic.detail.update"
        );

        // 话题数据
        if (adapter == null) {
            // This runs only while no adapter exists yet. Only then are the cache items cleared
            // and the page reset to 1, so a kept adapter keeps its loaded topics when the views
            // are built again.
            TopicListCache.getInstance().clear();
            TopicListCache.getInstance().setPage(1);

            adapter = AdapterBuilder.from(this, new ItemTypeProvider() {
                @Override
                public int getViewType(int position) {
                    // Every row uses view type 0, the only holder registered.
                    return 0;
                }
            })
                    .setDataSource(TopicListCache.getInstance())
                    .addViewHolder(0, TopicListHolder.class)
                    .create();
        }

        // 控制控件
        listLayout.setRefreshUiBehavior(this);
        listLayout.setLoadMoreBehavior(this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The layout manager is set before the adapter.
        listLayout.setRecyclerViewAdapter(adapter);

        // Status pages are added after the list is configured. Their keys must match the strings
        // used in showStatusPage and hideStatusPage.
        setupStatusPages();
    }

    /**
     * 错误状态页面
     */
    private void setupStatusPages() {
        // 空状态
        EmptyStatusTemplate emptyTemplate = new EmptyStatusTemplate();
        // The empty page hides its button. Its click handler would simply request the current page
        // again.
        emptyTemplate.setImageRes(
                R.drawable.jy_fatecircle_topic_empty
        ).setMessage(
                getString(R.string.jy_fatecircle_topics_empty)
        ).setShowButton(
                false
        ).build(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });
        listLayout.addStatusPage(
                "jy_f_page_status_empty",
                emptyTemplate.getView()
        );

        // 网络错误状态模板的设置方式
        EmptyStatusTemplate netErrTemplate = new EmptyStatusTemplate();
        // The network-error page uses the template's default look, and its click retries the
        // current page.
        netErrTemplate.build(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });
        listLayout.addStatusPage(
                "jy_a_page_status_bad_network",
                netErrTemplate.getView()
        );
    }

    /**
     * 请求数据列表
     */
    private void requestPage() {
        // Requests whatever page the cache currently holds. onRefresh sets it to 1 before calling.
        presenter.requestTopics(TopicListCache.getInstance().getPage());
    }

    /*↓↓↓↓↓↓↓加载更多↓↓↓↓↓↓↓*/

    /**
     * 浏览更多
     */
    @Override
    public void loadMore() {
        requestPage();
    }

    /*↓↓↓↓↓↓↓弹框视图↓↓↓↓↓↓↓*/

    /**
     * 显示加载动画
     */
    @Override
    public void needShowProgress() {
        ((JY_Activity) getActivity()).showLoading();
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void needDismissProgress() {
        // The refresh indicator is finished whenever progress is dismissed, so pull-to-refresh
        // stops on both success and failure.
        listLayout.finishRefresh();
        ((JY_Activity) getActivity()).dismissLoading();
    }

    /*↓↓↓↓↓↓↓业务展示↓↓↓↓↓↓↓*/

    /**
     * 显示话题列表
     */
    @Override
    public void showTopics(List<Topic> topics) {
        // 如果列表为空
        if (topics.size() == 0) {
            // 如果第一页数据为空，则确定该界面为空页面，否则是已经加载完的状态
            if (TopicListCache.getInstance().getPage() == 1) {
                // An empty result on page 1 means there are no topics at all. On a later page, for
                // example page 3, nothing is shown and the list stays as it is.
                listLayout.showStatusPage("jy_f_page_status_empty");
            }
        } else {

            // 将空状态给隐藏掉
            listLayout.hideStatusPage("jy_f_page_status_empty");
            // Any earlier empty or network page is hidden once real topics arrive.
            listLayout.hideStatusPage("jy_a_page_status_bad_network");

            // 判断当前显示模式
            if (waitingRefresh) {
                // After a refresh, the cache is cleared and refilled so page 1 replaces the old
                // rows. Otherwise the results are appended.
                waitingRefresh = false;
                ((TopicListCache) TopicListCache.getInstance().clear()).addAll(topics);
            } else {
                TopicListCache.getInstance().addAll(topics);
            }

            // 判断是否加载完整
            if (TopicListCache.getInstance().getTotalPage() <= TopicListCache.getInstance().getPage()) {
                // When the total page count is at or below the current page, for example total 3
                // and page 3, the layout shows that there is no more data.
                listLayout.showNoMoreData();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请显示空页面
     */
    @Override
    public void showEmptyStatus(String message) {
        listLayout.showStatusPage("jy_f_page_status_empty");
    }

    /*↓↓↓↓↓↓↓界面刷新↓↓↓↓↓↓↓*/

    /**
     * 请显示网络错误页面
     */
    @Override
    public void showNetworkStatus(String message) {
        listLayout.showStatusPage("jy_a_page_status_bad_network");
    }

    /**
     * 加载完成
     */
    @Override
    public void onLoadComplete() {

    }

    /**
     * 刷新数据的具体实现
     */
    @Override
    public void onRefresh() {
        // Sets the flag and rewinds to page 1. If page 1 comes back empty, waitingRefresh stays
        // true and the next non-empty result replaces the list.
        waitingRefresh = true;
        TopicListCache.getInstance().setPage(1);
        requestPage();
    }

    /**
     * 刷新的头部
     */
    @Override
    public MageRefreshHeader createRefreshHeader() {
        return new JY_RefreshHeader(getActivity());
    }

    /**
     * 重置数据状态后重新请求
     */
    @Override
    public void reloadAfterError() {
        // The cache state is reset before the current page is requested again.
        TopicListCache.getInstance().resetState();
        requestPage();
    }

    @Override
    public Context getContext() {
        // The fragment's context is always its host activity.
        return getActivity();
    }

    /**
     * The checks compare data.getAction() rather than the action parameter.
     */
    @Override
    public void onReceiveBroadcast(String action, Intent data) {
        super.onReceiveBroadcast(action, data);

        // 发表成功，刷新数据
        if ("com.cyvaza.action.topic.sponsor.success".equals(data.getAction())) {
            onRefresh();
            Logger.log("发表成功开始刷新数据");
        }
        // 详情页回传更新数据
        else if ("com.cyvaza.action.topic.detail.update".equals(data.getAction())) {
            // The loop does not stop at the first match, so every topic with that id gets the
            // increment.
            for (int i = 0; i < TopicListCache.getInstance().size(); i++) {
                Topic top = TopicListCache.getInstance().get(i);
                if (top.getTopicId().equals(data.getStringExtra("topicId"))) {
                    Logger.log(logTag, "更新" + i);
                    // incrReviewerCount defaults to 0 when the extra is missing. A count of 5 with
                    // an increment of 2 becomes 7, and only that row is rebound.
                    top.setReviewerCount(top.getReviewerCount() + data.getIntExtra("incrReviewerCount", 0));
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
