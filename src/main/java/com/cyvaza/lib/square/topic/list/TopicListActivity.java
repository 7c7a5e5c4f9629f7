/*
 * Shows the topic list screen: a top bar with a back arrow and a title, and a vertical list whose
 * rows are all TopicHolder views backed by the shared TopicListDataHolder instance. A
 * pull-to-refresh asks a new TopicListPresenter to load topics. That presenter calls back
 * onTopicsLoaded on success, or one of the failure methods otherwise. The whole list comes in one
 * response, so after loading, load-more is switched off and the adapter is told the full data set
 * changed. createAdapter must run before onTopicsLoaded, because that method uses the adapter
 * field it sets.
 */
package com.cyvaza.lib.square.topic.list;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ViewTypeResolver;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.List;

import org.json.JSONObject;

public class TopicListActivity extends JYFActivityListTemplate implements TopicListView {

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    private AdapterForActivity adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListPage();
        setStatusBarColor(-1);
    }


    /**
     * Closes the screen only when the click comes from the back arrow in the top bar built in
     * onCreateTopBar.
     */
    OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    public void onCreateTopBar(FrameLayout customContainerView) {
        View top = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backBtn = (ImageView) top.findViewById(R.id.banner_title_left_arrow);
        TextView topTitle = (TextView) top.findViewById(R.id.banner_title);
        backBtn.setOnClickListener(backClickListener);
        topTitle.setText("话题");
        customContainerView.addView(top);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Empties the shared holder so that rows left from an earlier screen do not show before
        // the first load.
        TopicListDataHolder.getInstance().clear();
        adapter = AdapterFactory.forActivity(this, new ViewTypeResolver() {
            @Override
            public int getViewType(int position) {
                // Every row uses view type 0, which is registered to TopicHolder below.
                return 0;
            }
        }).setDataProvider(TopicListDataHolder.getInstance())
                .registerHolder(0, TopicHolder.class).build();
        return adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        new TopicListPresenter(this)
                .loadTopics(this);
    }


    @Override
    public void onTopicsLoaded(List<TopicItem> topicList) {
        // The refresh is ended before the data swap; the failure callbacks below also only end the
        // refresh and keep the rows already shown.
        finishRefresh();
        TopicListDataHolder.getInstance().setTopics(topicList);
        // onLoadMore does nothing, so this stops the list from asking for more pages.
        setNoMoreData(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onResponseFailed(JSONObject jsonObject) {
        finishRefresh();
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public void onRequestFailed(String msg) {
        finishRefresh();
    }
}
