/*
 * Lists the available expression packages in a two-column grid below an ad billboard. onCreate
 * sets up the banner, creates the adapter before any data exists, adds spacing around each item,
 * loads the ad, and only then asks ExpressionMainPresenter to load the package list. The presenter
 * reports back through refreshAdapter, showToast and the loading callbacks. The billboard is
 * released in onDestroy.
 */
package com.cyvaza.expression;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.decoration.PxDecoration;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.util.DensityUtils;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.expression.callback.ExpressionMainCallback;
import com.cyvaza.expression.adapter.ExpressionPackItemAdapter;
import com.cyvaza.expression.presenter.ExpressionMainPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

public class ExpressionMainActivity extends JY_Activity implements BannerCallback, ExpressionMainCallback {
    private RecyclerView recyclerView;
    private BillBoardLayout billBoardLayout;
    private ExpressionMainPresenter presenter;
    /**
     * Created in onCreate before loadPackageList runs, so refreshAdapter has an adapter as soon as
     * the presenter calls it.
     */
    private ExpressionPackItemAdapter adapter;

    @Override
    public void onBannerReady() {

    }

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg,false);
    }

    @Override
    public void onItemClick(View view, int i) {
        if (i == 0) {
            finish();
        }
        // Index 0 finishes the screen; index 6 logs the statistic and then opens
        // MyExpressionListActivity.
        if (i == 6) {
            StatUtils.onEvent(this, R.string.page_expression_list_right);//右侧【我的】
            ActivityLauncher.create(MyExpressionListActivity.class).go(this);
        }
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
        View rootView = View.inflate(this, R.layout.jy_expression_activity_expressionmain_layout, null);
        setContentView(rootView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        // 设置Banner背景颜色
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        // 设置左侧按钮图标
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // 设置中间标题
        bannerPresenter.setTitle(R.string.jy_expression_mainpage_title);
        bannerPresenter.setRightText(R.string.jy_expression_mine_title);

        billBoardLayout = findViewById(R.id.billboard_layout);

        recyclerView = findViewById(R.id.recyclerview);
        // Two columns laid out vertically, not reversed.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ExpressionPackItemAdapter(this);

        recyclerView.setAdapter(adapter);

        // 5 dp converted to pixels for this device's density, e.g. 10 px at density 2.0.
        int itemSpace = DensityUtils.dp2px(this, 5.0F);
        // The same pixel spacing is passed for all four sides of each item.
        recyclerView.addItemDecoration(new PxDecoration(itemSpace, itemSpace, itemSpace, itemSpace));

        //设置广告位
        billBoardLayout.loadActivityAd(this, "219000_1");

        // Created last, after the adapter and layout are ready to receive the loaded list.
        presenter = new ExpressionMainPresenter(this);
        //加载各个表情包的信息（列表）
        presenter.loadPackageList(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when the billboard was never found in the layout.
        if (billBoardLayout != null) {
            billBoardLayout.release();
        }
    }
}
