/*
 * Shows the hand-holding report as a list. onCreate builds the banner, a RefreshPresenter and a
 * RecyclerView whose adapter reads its rows from the ReportDataManager singleton, then asks a
 * ReportPresenter for the report. The presenter answers through the ReportView methods:
 * refreshList redraws the list from that shared data, and showError shows a short toast. A reload
 * from the RefreshPresenter arrives through requestData, which asks for the report again.
 */
package com.cyvaza.matchmaker.report;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.adapter.MakeFriendsReportAdapter;
import com.cyvaza.matchmaker.report.presenter.ReportPresenter;
import com.cyvaza.matchmaker.report.presenter.ReportView;

/**
 * 包名:com.cyvaza.matchmaker.report
 * 类名:MakeFriendsReportActivity
 * 描述:牵手报告
 */
public class MakeFriendsReportActivity extends JY_Activity implements BannerCallback, RefreshCallback, ReportView
{

    private RecyclerView recyclerView;
    private MakeFriendsReportAdapter adapter;

    private JY_BannerPresenter bannerPresenter;
    private RefreshPresenter refreshPresenter;
    private ReportPresenter reportPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 加载布局，并填充到内容区
        View contentView = View.inflate(this, R.layout.jy_activity_make_friends_report, null);
        // The banner and refresh presenters are handed this same inflated root, so setContentView
        // must use it and not the layout id, or they would bind to a view that is never shown.
        setContentView(contentView);

        // 创建 banner 表达层
        this.bannerPresenter = new JY_BannerPresenter(this, contentView);
        this.bannerPresenter.setBannerColor(Color.WHITE);
        this.bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        this.bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        this.bannerPresenter.setTitle(R.string.jy_matchmaker_make_friends_report);

        // 创建刷新表达层
        this.refreshPresenter = new RefreshPresenter(this, contentView);

        // RecyclerView 初始化
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MakeFriendsReportAdapter(this);
        // The adapter takes its count and rows from ReportDataManager rather than from a list of
        // its own, so it is given no data here; refreshList later tells it that data has changed.
        this.recyclerView.setAdapter(adapter);

        // 初始化牵手报告表达层
        reportPresenter = new ReportPresenter(this);
        // This runs after the adapter and all presenters exist, because the callbacks it can lead
        // to, such as refreshList and showError, use them. The initial load passes false, while a
        // reload in requestData passes true.
        reportPresenter.requestReport(false);
    }

    @Override
    public void showError(String msg)
    {
        showToast(msg, Toast.LENGTH_SHORT);
    }
    
    @Override
    public void refreshList()
    {
        adapter.notifyDataSetChanged();
    }

    public void refresh()
    {
        // Reloading is left to the RefreshPresenter built in onCreate.
        this.refreshPresenter.reload();
    }

    @Override
    public void onEmpty()
    {

    }

    @Override
    public void onClick(View v, int clickId)
    {
        // Only click id 0 is handled, and it closes the screen; every other id is ignored.
        if (clickId == 0)
            finish();
    }

    @Override
    public void requestData()
    {
        // This is the RefreshCallback entry point for a reload; it passes true, unlike the false
        // request made in onCreate.
        this.reportPresenter.requestReport(true);
    }

    @Override
    public Context getContext()
    {
        return MakeFriendsReportActivity.this;
    }
}
