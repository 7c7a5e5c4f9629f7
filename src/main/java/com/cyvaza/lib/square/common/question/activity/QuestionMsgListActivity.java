/*
 * Shows the question message list in a RecyclerView through the list template, with one view type,
 * QuestionMsgViewHolder, over a QuestionMsgDataList. Pull-to-refresh resets paging and load-more
 * advances it. Both then call MessageListLoader with the data list's page, cursor and last id. The
 * loader answers through showMsgList, showEmptyView or onAdLoaded. The refreshing and loadingMore
 * flags record which request is pending, so each answer finishes the right indicator and clears
 * old data only for a refresh.
 */
package com.cyvaza.lib.square.common.question.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.MessageListLoader;
import com.cyvaza.lib.square.common.question.bean.QuestionMsgBean;
import com.cyvaza.lib.square.common.question.callback.QuestionMsgView;
import com.cyvaza.lib.square.common.question.list.QuestionMsgDataList;
import com.cyvaza.lib.square.common.question.viewholder.QuestionMsgViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

/**
 * 问答消息列表
 *
 */
public class QuestionMsgListActivity extends JYFActivityListTemplate implements QuestionMsgView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));
    }

    @Override
    public void onStateRestored(Bundle bundle) {
        super.onStateRestored(bundle);
    }

    @Override
    public void onStateSaved(Bundle bundle) {
        super.onStateSaved(bundle);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 数据源
     */
    private QuestionMsgDataList dataProvider;
    private AdapterForActivity adapter;

    /**
     * dataProvider is created here, so onRefresh and onLoadMore need this method to have run
     * first. getItemType always returns 0, matching the single holder registered for type 0.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        this.dataProvider = new QuestionMsgDataList();

        this.adapter = syvelio.framework.adapter.AdapterFactory.create(this, new syvelio.framework.adapter.template.ItemViewTypeProvider() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        }).setDataSource(dataProvider).addViewHolder(0, QuestionMsgViewHolder.class).build();

        return adapter;
    }

    /**
     * Reload switches back to the content page and then starts a refresh.
     */
    @Override
    public View createBadNetView(PageStatusLayout statusLayout) {
        View badnetView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, statusLayout, false);
        ((TextView) badnetView.findViewById(R.id.tv_reload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentPage();
                getRefreshLayout().autoRefresh();
            }
        });
        return badnetView;
    }

    /**
     * The reload button is hidden, so the empty page offers no retry of its own.
     */
    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, statusLayout, false);
        ((TextView) errorView.findViewById(R.id.tv_error)).setText(R.string.lib_square_question_msg_empty_tips);
        ((TextView) errorView.findViewById(R.id.tv_reload)).setVisibility(View.GONE);
        return errorView;
    }

    @Override
    public void initTitleBar(FrameLayout titleLayer) {
        View titleView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, titleLayer, false);

        titleView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        ((TextView) titleView.findViewById(R.id.banner_title)).setText("\u6d88\u606f");

        titleLayer.addView(titleView);
    }

    /**
     * 是否正在刷新
     */
    private boolean refreshing = false;

    /**
     * 是否正在加载更多
     */
    private boolean loadingMore = false;

    /**
     * nextPage runs before loadMessages, so the request carries the advanced page, cursor and last
     * id.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.loadingMore = true;
        dataProvider.nextPage();
        loadMessages();
    }

    /**
     * setNoMoreData(false) re-enables load-more after an earlier empty load-more turned it off.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.refreshing = true;
        dataProvider.resetPaging();
        setNoMoreData(false);
        loadMessages();
    }

    /**
     * 加载消息列表
     */
    private void loadMessages() {
        new MessageListLoader(this).loadMessages(this, dataProvider.getPage(), dataProvider.getCursor(), dataProvider.getLastId());
    }

    /**
     * For a refresh, the old items are cleared before setPageData. For a load-more they are kept.
     * With neither flag set, the new page is still applied without clearing.
     */
    @Override
    public void showMsgList(ArrayList<QuestionMsgBean> messages, String cursor, long lastId) {
        // 刷新数据
        if (refreshing) {
            this.refreshing = false;
            finishRefresh();
            dataProvider.clear();
        } else if (loadingMore) {
            this.loadingMore = false;
            finishLoadMore();
        }
        dataProvider.setPageData(messages, cursor, lastId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        // A refresh ends with showEmptyPage() and a load-more ends with setNoMoreData(true). If neither flag is set,
        // nothing happens.
        if (refreshing) {
            this.refreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (loadingMore) {
            this.loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    /**
     * Ends a pending request exactly as showEmptyView does.
     */
    @Override
    public void onAdLoaded() {
        if (refreshing) {
            this.refreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (loadingMore) {
            this.loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    /**
     * Stops AudioPlayer playback when the list pauses, calling stop only while something plays.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (syvelio.mage.audio.AudioPlayer.getInstance(this).isPlaying()) {
            syvelio.mage.audio.AudioPlayer.getInstance(this).stop();
        }
    }
}
