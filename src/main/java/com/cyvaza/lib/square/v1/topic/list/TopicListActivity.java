/*
 * Shows the topic list as a single-page screen. Each pull-to-refresh builds a TopicListRequest,
 * with this activity as both the callback and the bound activity. onTopicsLoaded replaces the
 * contents of the shared TopicListDataManager, marks that no more data follows, and redraws. The
 * adapter reads rows straight from that singleton and renders every row with TopicHolder. The
 * singleton is cleared when the adapter is created and released in onDestroy.
 */
package com.cyvaza.lib.square.v1.topic.list;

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
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.List;

import org.json.JSONObject;

public class TopicListActivity extends JYFActivityListTemplate implements TopicListView {

    private AdapterForActivity adapter;

    @Override
    public void onLoadMore(@NonNull RefreshCallback getRefreshLayout) {

    }

    @Override
    public void handleJson(JSONObject json) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        setStatusBarColor(-1);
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
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Empties the singleton before binding, so rows left by an earlier instance of this screen
        // are not shown.
        TopicListDataManager.getInstance().clear();

        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemType(int position) {
                        // There is only one view type, 0, which the holder registration below maps
                        // to TopicHolder.
                        return 0;
                    }
                }).setDataProvider(TopicListDataManager.getInstance())
                .registerHolder(0, TopicHolder.class)
                .buildForActivity();

        return adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback getRefreshLayout) {
        new TopicListRequest(this).loadTopics(this);
    }

    @Override
    public void onTopicsLoaded(List<TopicItem> items) {
        finishRefresh();

        // Clearing before adding makes a refresh replace the list rather than append to it.
        TopicListDataManager.getInstance().clear();
        TopicListDataManager.getInstance().addItems(items);
        // The request sends no page parameter, so load-more is switched off after every successful
        // load.
        setNoMoreData(true);

        // adapter is assigned in createAdapter, which must have run before any response arrives.
        adapter.notifyDataSetChanged();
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
    protected void onDestroy() {
        super.onDestroy();
        TopicListDataManager.getInstance().release();
    }

    @Override
    public void onTopicsError(String msg) {
        // On error the refresh indicator stops and the previous rows stay in place.
        finishRefresh();
    }

    @Override
    public void initTitleBar(FrameLayout mTitleContainer) {
        View TitleBar = View.inflate(this, R.layout.cr_top_banner_layout_right, null);

        ImageView leftArrow = TitleBar.findViewById(R.id.banner_title_left_arrow);
        TextView title = TitleBar.findViewById(R.id.banner_title);

        leftArrow.setOnClickListener(backListener);
        title.setText("话题");

        mTitleContainer.addView(TitleBar);
    }

    /**
     * 顶部返回按钮的监听事件
     */
    ActivityListener backListener = new ActivityListener() {
        // Only the left arrow closes the screen; clicks from any other view routed to this
        // listener are ignored.
        @Override
        public void onViewClick(View view) {
            // 左边的箭头
            if (view.getId() == R.id.banner_title_left_arrow) {
                TopicListActivity.this.finish();
            }
        }
    };

}
