/*
 * Shows one topic with a header and a paged list of comments. onCreate reads topicId from the
 * intent, creates the presenter, binds the views and toolbar, then calls setupList. On its first
 * run, setupList requests the topic detail, clears the shared TopicDataManager singleton, requests
 * the current comment page and builds an adapter that reads from that singleton. The presenter's
 * callbacks write detail and comments into the singleton and refresh the adapters.
 * TopicSendCommentActivity inserts new comments into the same singleton and broadcasts an update
 * action, which refreshes the list and the join count here.
 */
package com.cyvaza.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.holder.HolderType;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.statusbar.StatusBarUtils;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.util.DateFormatUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.fatecircle.model.TopicDetailData;
import com.cyvaza.fatecircle.callback.TopicDetailView;
import com.cyvaza.fatecircle.cache.TopicDataManager;
import com.cyvaza.fatecircle.presenter.TopicDetailPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.topic.holder.TopicDetailTopViewHolder;
import com.cyvaza.topic.holder.TopicDetailViewHolder;
import com.cyvaza.vote.R;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailActivity extends JY_Activity implements TopicDetailView {

    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * topicId is set in onCreate before setupList, because every presenter request sends it.
     */
    String topicId;

    private TextView titleText;
    private TextView joinNumText;
    private TextView dateText;
    private ImageView authorIcon;
    private ImageView authorAuthIcon;
    private TextView authorNameText;
    private JY_MyAlignTextView contentText;
    private TextView sendButton;
    private FrameLayout sendButtonLayout;

    private AdapterForActivity adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private TopicDetailPresenter presenter;
    /**
     * joinCount holds the join count parsed from the loaded detail and is the base that broadcast
     * updates add to.
     */
    private int joinCount;
    private String TAG = "TopicDetailActivity";

    private void setupList() {
        //创建recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // adapter is null only on the first call. The requests start before adapter and
        // loadMoreAdapter are assigned, and the callbacks use both, so their results must arrive
        // after setupList returns.
        if (adapter == null) {
            loadTopicDetail();

            //清空已经拿到的数据
            TopicDataManager manager = TopicDataManager.getInstance();
            // The manager is a process-wide singleton that the adapter reads from, so it is
            // cleared before the page request and before the adapter is built; otherwise data from
            // a previously opened topic would show.
            manager.clear();

            loadReviewerPage();
            // View type 0 uses TopicDetailViewHolder and type 1 uses TopicDetailTopViewHolder, and
            // items come from the same singleton the callbacks fill.
            adapter = AdapterBuilder.create(this, new TopicDetailAdapterCallback(this))
                    .setDataProvider(TopicDataManager.getInstance())
                    .registerHolder(0, TopicDetailViewHolder.class)
                    .registerHolderType(new HolderType(1, TopicDetailTopViewHolder.class)) //主列表的Top
                    .build();
        }
        // The load-more wrapper is attached to the recycler view, and all later item and
        // no-more-data updates go through loadMoreAdapter.
        loadMoreAdapter = LoadMoreHelper.wrap(adapter)
                .enableLoadMore(true)
                .setOnLoadMoreListener(new LoadMoreListener(this))
                .attachTo(recyclerView);
    }

    private void initToolbar() {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitleEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.topic_detail_title);
        joinNumText = (TextView) findViewById(R.id.topic_detail_join_num);
        dateText = (TextView) findViewById(R.id.topic_detail_date_time);
        authorIcon = findViewById(R.id.topic_detail_author_icon);
        authorAuthIcon = findViewById(R.id.topic_detail_author_authentication_iv);
        authorNameText = (TextView) findViewById(R.id.topic_detail_author_name);
        contentText = (JY_MyAlignTextView) findViewById(R.id.topic_detail_content_tv);
        recyclerView = (RecyclerView) findViewById(R.id.topic_detail_recyclerview);
        sendButton = (TextView) findViewById(R.id.send_button);
        sendButtonLayout = (FrameLayout) findViewById(R.id.send_button_fl);
        sendButton.setOnClickListener(new SendClickListener(this));
        sendButtonLayout.setOnClickListener(new SendLayoutClickListener(this));
    }

    private void loadTopicDetail() {
        presenter.requestTopicDetail(this, topicId);
    }

    /**
     * The manager's current page number is sent as a string, so page 2 is requested as "2". This
     * method does not advance the page.
     */
    final void loadReviewerPage() {
        presenter.requestComments(this, topicId, TopicDataManager.getInstance().getCurrentPage() + "");
    }

    @Override
    public void onTopicDetailLoaded(TopicDetailData detailData) {
        TopicDataManager manager = TopicDataManager.getInstance();
        manager.setTopicDetail(detailData);
        // The header item at position 0 is refreshed through the wrapper after the detail is
        // stored in the manager.
        loadMoreAdapter.notifyItemChanged(0);

        //初始化话题详情页顶部的头部——TopView
        joinCount = Integer.valueOf(detailData.getJoinCount());
        // The join count arrives as a string. It is parsed into joinCount, which throws
        // NumberFormatException if the string is not numeric, and the original string is shown as
        // it came.
        joinNumText.setText(getString(R.string.jy_fatecircle_topics_detail_join_num, detailData.getJoinCount()));
        titleText.setText(detailData.getTopic().getTitle());
        // createTime is a numeric string parsed with Long.valueOf and formatted as year/month/day.
        dateText.setText(DateFormatUtils.format(Long.valueOf(detailData.getCreateTime()), "yyyy/MM/dd"));

    }

    @Override
    public void onCommentsLoaded(List<CommentData> list) {

        TopicDataManager manager = TopicDataManager.getInstance();
        int size = TopicDataManager.getInstance().getCurrentPage();
        if (size == 1) {
            list.size();
        }
        // An empty page adds nothing, but it still reaches the page check and the refresh below.
        if (list.size() != 0) {
            manager.addComments(list);
        }

        //总页数不大于当前页时停止上拉加载
        if (Integer.valueOf(TopicDataManager.getInstance().getTotalPage()).intValue() <= TopicDataManager.getInstance().getCurrentPage()) {
            // totalPage is a string that gets parsed here. With a total of 3 and a current page of
            // 3, load-more is switched off and the footer shows that there is no more data.
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.setNoMoreData(true);
        }

        // The inner adapter is notified because the manager's comment list has changed.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRequestFailed(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void onRequestError(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void needDismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void needShowProgress() {
        showProgressDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.jy_fatecircle_activity_topic_detail, null);
        setContentView(root);

        // The presenter must exist before setupList, which issues the first requests through it.
        presenter = new TopicDetailPresenter(this);
        topicId = IntentHelper.getString("topicId", getIntent());
        initViews();
        initToolbar();
        setupList();

        // This is the action that TopicSendCommentActivity broadcasts after a comment is sent.
        registerBroadcastActions(new String[]{
               "com.cyvaza.action.topic.detail.update"
        });
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        // A new comment is already in the shared manager, so a data refresh is enough to show it.
        if (intent.getAction().equals("com.cyvaza.action.topic.detail.update")) {
            adapter.notifyDataSetChanged();
            int count = intent.getIntExtra("incrReviewerCount", 1);
            // The count defaults to 1 when the extra is missing. With joinCount 10 and count 1 the
            // header shows 11, and joinCount itself is not changed.
            joinNumText.setText(getString(R.string.jy_fatecircle_topics_detail_join_num, String.valueOf(joinCount + count)));
        }
    }

    @Override
    public void setStatusBarColor2() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.transparent));
    }
}
