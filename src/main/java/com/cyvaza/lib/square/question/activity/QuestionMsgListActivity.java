/*
 * Shows a paged list of question messages in a RecyclerView, with pull-to-refresh and load-more
 * driven by the list template base class. Pulling down resets the model's page and pulling up
 * advances it. Either way, one request goes out carrying the model's page, request id and cursor,
 * and the result comes back through this activity's QuestionMsgView callbacks. Two flags record
 * which gesture started the pending request, so a callback knows whether to clear old rows and
 * which indicator to stop. Any playing audio is stopped when the page pauses.
 */
package com.cyvaza.lib.square.question.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ViewTypeMatcher;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.audio.AudioPlayer;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.question.bean.QuestionMsgBean;
import com.cyvaza.lib.square.question.callback.QuestionMsgView;
import com.cyvaza.lib.square.question.model.QuestionMsgModel;
import com.cyvaza.lib.square.question.presenter.QuestionMsgRequest;
import com.cyvaza.lib.square.question.viewholder.QuestionMsgViewHolder;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

/**
 * 提问消息列表页
 */
public class QuestionMsgListActivity extends JYFActivityListTemplate implements QuestionMsgView {

    // 列表适配器
    private AdapterForActivity adapter;

    // 消息列表模型
    private QuestionMsgModel msgModel;

    // 下拉刷新和上拉加载的标识
    private boolean isNeedRefresh = false;
    /**
     * These flags are checked in the same order in every callback: isNeedRefresh first. If both
     * were set, only the refresh would be finished, and isNeedLoad would stay set until a later
     * response.
     */
    private boolean isNeedLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    /**
     * 初始化LayoutManager
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // 消息列表数据模型
        msgModel = new QuestionMsgModel();

        adapter = AdapterBuilder.create(
                this,
                new ViewTypeMatcher() {
                    @Override
                    public int getViewType(int groupPosition) {
                        // Every position reports view type 0, so every row is bound with
                        // QuestionMsgViewHolder.
                        return 0;
                    }
                }
        ).setData(msgModel)
                .bindViewHolder(0, QuestionMsgViewHolder.class)
                .build();

        return adapter;
    }

    /**
     * 绑定网络异常页面，点击重新加载时重新刷新
     *
     * @param pageStatusLayout 页面状态布局
     */
    @Override
    public View createBadNetView(PageStatusLayout pageStatusLayout) {

        View badNetLayout = LayoutInflater.from(getActivityContext()).inflate(R.layout.cr_bad_net_layout, pageStatusLayout, false);

        ((TextView) badNetLayout.findViewById(R.id.tv_reload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading status is shown before the programmatic refresh starts, so the
                // network-error page is replaced while the new request runs.
                showLoadingStatus();
                getRefreshLayout().autoRefresh();
            }
        });

        return badNetLayout;
    }

    /**
     * 绑定异常页面，显示空消息提示并隐藏重新加载按钮
     *
     * @param pageStatusLayout 页面状态布局
     */
    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {

        // The error layout is reused as the empty-message page. Its text becomes the empty tip and
        // its reload button is hidden, so a failed refresh ends on this page with no retry
        // control.
        View errorView = LayoutInflater.from(getActivityContext()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);

        ((TextView) errorView.findViewById(R.id.tv_error)).setText(R.string.lib_square_question_msg_empty_tips);
        ((TextView) errorView.findViewById(R.id.tv_reload)).setVisibility(View.GONE);

        return errorView;
    }

    /**
     * 顶部标题栏
     */
    @Override
    public void setupBanner(FrameLayout bannerLayout) {

        View topBanner = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, bannerLayout, false);

        // 设置返回键
        topBanner.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });

        ((TextView) topBanner.findViewById(R.id.banner_title)).setText("");

        // The title text is set to an empty string, so the banner shows only the back arrow.
        bannerLayout.addView(topBanner);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        isNeedLoad = true;
        // The page is advanced before the request is built, so loadMsgList sends the next page
        // number.
        msgModel.nextPage();
        loadMsgList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        this.isNeedRefresh = true;
        // Resetting the page and clearing the no-more-data flag lets a list that previously
        // reached its end load further pages after a refresh.
        msgModel.resetPage();
        setNoMoreData(false);
        loadMsgList();
    }

    private void loadMsgList() {
        // A new request object is created for each load. The request id and cursor it sends are
        // whatever the model stored from the last addData.
        new QuestionMsgRequest(this).load(this, msgModel.getPage(), msgModel.getRequestId(), msgModel.getCursor());
    }

    @Override
    public void onLoadSuccess(ArrayList<QuestionMsgBean> data, String requestId, long cursor) {

        if (isNeedRefresh) {
            isNeedRefresh = false;
            finishRefresh();
            // Old rows are cleared only after a successful refresh and before the new data is
            // added. A failed refresh therefore leaves the previous rows in the model.
            msgModel.clear();
        } else if (isNeedLoad) {
            isNeedLoad = false;
            finishLoadMore();
        }

        // addData also stores the returned request id and cursor, and the next loadMsgList sends
        // them back. When a response arrives with neither flag set, its data is still appended.
        msgModel.addData(data, requestId, cursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail() {
        if (isNeedRefresh) {
            isNeedRefresh = false;
            finishRefresh();
            // A failed refresh shows the error view, which createErrorView turns into the
            // empty-message page. A failed load-more instead marks the list as having no more
            // data, so pulling up stops loading until the next refresh resets that flag.
            showErrorStatus();
        } else if (isNeedLoad) {
            isNeedLoad = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onLoadError() {
        // Errors are handled exactly like failures: the refresh path shows the error view and the
        // load-more path marks no more data.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            finishRefresh();
            showErrorStatus();
        } else if (isNeedLoad) {
            isNeedLoad = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AudioPlayer is obtained per context, and playback is stopped only if it is currently
        // playing.
        if (AudioPlayer.getInstance(this).isPlaying()) {
            AudioPlayer.getInstance(this).stop();
        }
    }

}
