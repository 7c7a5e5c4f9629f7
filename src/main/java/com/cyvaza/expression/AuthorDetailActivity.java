/*
 * Shows one author's expression packages in a vertical list whose first entry is a header built
 * from the author and content intent extras. onCreate sets up the banner, seeds packageList with
 * that header item, gives the same list to the adapter, and only then asks AuthorDetailPresenter
 * to load the author's packages. The presenter reports back through the AuthorDetailCallback
 * methods: addPackages appends after the header and refreshes, while the two loading methods
 * toggle the framework's loading indicator. Banner clicks at index 0 close the screen, and index 6
 * opens the user's own expression list.
 */
package com.cyvaza.expression;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.launcher.ActivityLauncher;

import com.cyvaza.expression.callback.AuthorDetailCallback;
import com.cyvaza.expression.adapter.AuthorDetailItemAdapter;
import com.cyvaza.expression.presenter.AuthorDetailPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

import java.util.ArrayList;

public class AuthorDetailActivity extends JY_Activity implements BannerCallback, AuthorDetailCallback {


    private RecyclerView recyclerView;
    private AuthorDetailItemAdapter adapter;
    /**
     * Shared with the adapter by reference, so appending here and then notifying is how new rows
     * appear; index 0 holds the header item added in onCreate.
     */
    private ArrayList<ExpressionPackageInfo> packageList = new ArrayList<>();
    private AuthorDetailPresenter presenter;
    private String author;
    private String content;

    @Override
    public void onBannerReady() {

    }

    @Override
    public void onItemClick(View view, int i) {
        // Banner button indices: 0 finishes this screen, and 6 opens MyExpressionListActivity.
        if (i==0)
        {
            finish();
        }
        if (i==6)
        {
            ActivityLauncher.create(MyExpressionListActivity.class).go(this);
        }
    }

    @Override
    public void addPackages(ArrayList<ExpressionPackageInfo> dataList) {
        // Needs the adapter built in onCreate; loaded packages are appended after the header,
        // never replacing it.
        packageList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAdapter() {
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

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_expression_activity_author_detail_layout, null);
        setContentView(rootView);

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        // 设置Banner背景颜色
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        // 设置左侧按钮图标
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // 设置中间标题
        bannerPresenter.setTitle(R.string.jy_expression_author_detail_title);
        bannerPresenter.setRightText(R.string.jy_expression_mine_title);

        // getStringExtra returns null when an extra is absent, so the header then carries null
        // author and content and the presenter is asked for a null author.
        author = getIntent().getStringExtra("author");
        content = getIntent().getStringExtra("content");

        ExpressionPackageInfo infoItemTop = new ExpressionPackageInfo();
        infoItemTop.author = author;
        infoItemTop.content = content;

        // Added before the adapter is created, so the header is at position 0 before any loaded
        // package arrives.
        packageList.add(infoItemTop);

        adapter = new AuthorDetailItemAdapter(this);
        adapter.setData(packageList);

        recyclerView.setAdapter(adapter);


        presenter = new AuthorDetailPresenter(this);
        // Loading starts only after the adapter exists, because addPackages and refreshAdapter
        // call it directly.
        presenter.loadAuthorPackages(this,author);
    }



}
