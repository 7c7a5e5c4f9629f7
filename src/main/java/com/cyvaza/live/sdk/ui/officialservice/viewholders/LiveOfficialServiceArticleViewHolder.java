/*
 * Binds the article section of the official service list. findViews builds a vertical nested
 * RecyclerView with its own ArticleAdapter once per holder, and loadData gives that adapter a
 * fresh copy of the entry's article list and refreshes it. Whether the section header shows is
 * decided by the content list and the notice, not by the article list.
 */
package com.cyvaza.live.sdk.ui.officialservice.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.officialservice.adapter.ArticleAdapter;
import com.cyvaza.live.sdk.ui.officialservice.bean.OfficialServiceData;

import java.util.ArrayList;

/**
 * 描述:官方服务号，文章布局
 */
public class LiveOfficialServiceArticleViewHolder extends MageViewHolderForFragment<MageFragment, OfficialServiceData>
{
    public static final int LAYOUT_ID = R.layout.live_ui_official_service_article;
    private RecyclerView recyclerView;
    private ArticleAdapter liveOfficialServiceArticleAdapter;
    private View articleView;

    public LiveOfficialServiceArticleViewHolder(@NonNull Fragment fragment, @NonNull View itemView)
    {
        super(fragment, itemView);
    }

    @Override
    public void loadData()
    {
        // A new ArrayList is passed, so the adapter holds its own list rather than the entry's.
        liveOfficialServiceArticleAdapter.setData(new ArrayList(getData().getArticles()));
        liveOfficialServiceArticleAdapter.notifyDataSetChanged();
        // 如果列表数据为null，或者list长度为0，并且公告不存在的情况下，文章标题不显示
        if (getData().getContentList() == null || getData().getContentList().size() == 0) {
            if (getData().getNotice() != null) {
                articleView.setVisibility(View.VISIBLE);
            } else {
                articleView.setVisibility(View.GONE);
            }
        } else {
            articleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.live_official_service_article_recyclerview);
        articleView = findViewById(R.id.live_ui_article_view);
        // The layout manager and adapter are set up once here, so a reused holder only swaps data
        // in loadData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        liveOfficialServiceArticleAdapter = new ArticleAdapter(getFragment());
        recyclerView.setAdapter(liveOfficialServiceArticleAdapter);
    }
}
