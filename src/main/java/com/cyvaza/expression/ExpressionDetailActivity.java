/*
 * Shows the contents of one expression package in a four-column grid whose first cell is a
 * full-width header. onCreate sets up the banner and the grid, reads the package id from the
 * intent and asks ExpressionDetailPresenter to load it; onPackageLoaded then builds the adapter,
 * so the grid has no adapter until that callback arrives. Two EventBus subscribers keep the header
 * current: one rebinds it when MyExpressionListActivity reports a deleted package with this id,
 * and the other pushes live download progress into the visible header holder. Banner index 0
 * closes the screen, and index 6 opens the user's own list.
 */
package com.cyvaza.expression;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.util.StringUtils;

import com.cyvaza.expression.callback.ExpressionDetailCallback;
import com.cyvaza.expression.adapter.ExpressionDetailItemAdapter;
import com.cyvaza.expression.presenter.ExpressionDetailPresenter;
import com.cyvaza.expression.viewholder.ExpressionDetailHeaderViewholder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class ExpressionDetailActivity extends JY_Activity implements BannerCallback, ExpressionDetailCallback {

    /**
     * Identifies the package this screen shows; both event handlers compare incoming ids against
     * it.
     */
    private String packId;
    private RecyclerView recyclerView;
    private ExpressionDetailItemAdapter adapter;
    /**
     * Filled only from the loaded package's items and handed to the adapter, which displays this
     * same list.
     */
    private ArrayList<ExpressionItemBean> itemList = new ArrayList<>();
    private ExpressionPackageInfo packageInfo;
    private ExpressionDetailPresenter presenter;

    @Override
    public void onBannerReady() {

    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(this,4);
        // 头部占满一整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and spans all 4 columns; every other position takes one
                // cell, so positions 1 to 4 form the first grid row below the header, 5 to 8 the
                // next, and so on.
                if(position==0)
                {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onItemClick(View view, int i) {
        if (i == 0) {
            finish();
        }
        if (i==6)
        {
            StatUtils.onEvent(this, R.string.page_expression_detail_righttitle_click);
            ActivityLauncher.create(MyExpressionListActivity.class).go(this);
        }
    }

    /**
     * Receives the id of a package removed from the user's list; only position 0 is rebound, and
     * only when the id matches this screen and the adapter has been built.
     */
    @Subscriber(tag = "ExpressionDetailActivity_refresh_download_state")
    public void deleteExpressionCache(String pack) {
        if (pack.equals(packId) && adapter != null)
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg,false);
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
        View rootView = View.inflate(this, R.layout.jy_expression_activity_expression_detail_layout, null);
        setContentView(rootView);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        // 设置Banner背景颜色
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        // 设置左侧按钮图标
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // 设置中间标题
        bannerPresenter.setTitle(R.string.jy_expression_detail_title);
        bannerPresenter.setRightText(R.string.jy_expression_mine_title);

        initRecyclerView();

        packId = IntentHelper.getString("emotPackId", getIntent());

        presenter = new ExpressionDetailPresenter(this);
        // The adapter is not created here; onPackageLoaded creates it once the presenter delivers
        // the package.
        presenter.loadPackageDetail(this, packId);
    }

    @Override
    public void onPackageLoaded(ExpressionPackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // A null package leaves the grid without an adapter, so the later refresh events find
        // nothing to update on this screen.
        if (packageInfo != null) {
            itemList.addAll(packageInfo.items);
            adapter = new ExpressionDetailItemAdapter(this);
            adapter.setPackageInfo(packageInfo);
            adapter.setData(itemList);
            recyclerView.setAdapter(adapter);
        }
    }

    @Subscriber(tag = "ExpressionDetailHeaderViewholder_refresh_progress")
    public void updateViewHolderDownloadProgress(ExpressionPackageInfo packageInfo) {//实时刷新下载进度
        if (packageInfo != null && !StringUtils.isEmpty(packageInfo.packId) && packageInfo.packId.equals(packId)) {
            // The cast relies on position 0 always being bound by an
            // ExpressionDetailHeaderViewholder.
            ExpressionDetailHeaderViewholder viewHolder = (ExpressionDetailHeaderViewholder) recyclerView.findViewHolderForAdapterPosition(0);
            if(viewHolder!=null)
            {
                viewHolder.refreshProgress(packageInfo);
            }
        }
    }
}
