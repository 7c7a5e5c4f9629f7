/*
 * Shows the best-choice list with a load-more footer. It reads cid, newstime and title from the
 * intent and fills in defaults for the last two. It then sets up a title bar and a vertical
 * RecyclerView, and wraps the adapter in a LoadMoreAdapter that adds a loading footer and a
 * no-more footer. BestChoicePresenter starts the load. The view callbacks onDataLoaded and
 * onLoadComplete then set the footer from BestChoiceManager's has-more flag and refresh the list.
 * The list's items and that flag both live in the BestChoiceManager singleton.
 */
package com.cyvaza.subscriber.bestchoice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.mage.intent.IntentExtras;
import syvelio.mage.util.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.subscriber.R;
import com.cyvaza.subscriber.bestchoice.adapter.BestChoiceAdapter;
import com.cyvaza.subscriber.bestchoice.manager.BestChoiceManager;
import com.cyvaza.subscriber.bestchoice.presenter.BestChoicePresenter;
import com.cyvaza.subscriber.bestchoice.views.BestChoiceView;

public class BestChoiceActivity extends JY_Activity implements BannerCallback, BestChoiceView {

    private RecyclerView recyclerView;
    private BestChoiceAdapter adapter;
    /**
     * This wrapper is the adapter placed on the RecyclerView; footer state is changed through it,
     * while data refreshes go to the inner adapter.
     */
    private LoadMoreAdapter loadMoreAdapter;

    BestChoicePresenter presenter;

    String cid;
    String newsTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.jy_best_choice_activity, null);
        setContentView(view);

        // 获取cid和title
        cid = IntentExtras.getString("cid", getIntent());
        newsTime = IntentExtras.getString("newstime", getIntent());
        // A missing or empty newstime becomes the current time in epoch milliseconds as decimal
        // text, so the first request always carries a time value.
        if (StringUtils.isEmpty(newsTime)) {
            newsTime = String.valueOf(System.currentTimeMillis());
        }
        String title = IntentExtras.getString("title", getIntent());

        // A missing or empty title falls back to a fixed built-in title.
        if (StringUtils.isEmpty(title)) {
            title = "心动精选";
        }

        // 初始化标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setProgressColor(getResColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setBannerColor(getResColor(R.color.whiteColor));
        bannerPresenter.setTitleText(title);

        // 初始化View
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BestChoiceAdapter(this);

        // 设置滑动监听
        loadMoreAdapter = LoadMoreHelper.wrap(adapter)
                .footerLayout(R.layout.load_more_base_footer)
                .noMoreLayout(R.layout.load_more_base_no_more)
                .listener(new BestChoiceLoadMoreListener(this)).into(recyclerView);

        // 获取数据
        presenter = new BestChoicePresenter(this);
        // The first load uses the cid and the newsTime, which may have been filled in with the
        // current time.
        presenter.loadData(this, cid, newsTime);
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onNavigationClick(View view, int id) {
        if (id == 0) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return BestChoiceActivity.this;
    }

    @Override
    public void onDataLoaded(String title) {
        showToast(title, 0);
        // Loading stops, and the footer switches to no-more only when the manager reports no
        // further pages; the list is refreshed either way.
        loadMoreAdapter.getLoadMoreState().setLoading(false);
        if (!BestChoiceManager.getInstance().hasMore()) {
            loadMoreAdapter.setNoMore(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadComplete() {
        if (!BestChoiceManager.getInstance().hasMore()) {
            loadMoreAdapter.getLoadMoreState().setLoading(false);
            loadMoreAdapter.setNoMore(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }
}
