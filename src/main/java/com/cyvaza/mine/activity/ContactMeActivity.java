/*
 * Shows a description text and a list inside a scroll view, and replaces them with a status view
 * that carries a message. onCreate sets up the banner and the refresh layout with load-more off
 * and no refresh listener. It then sets up the adapter and the status view, and loads once.
 * onDescLoaded shows the content with the text it receives. onDataLoaded refreshes the list and
 * then shows its message in the status view, and onRequestFailed always shows the no-network view.
 * This screen keeps no page state; ContactMeDataManager is released in onDestroy.
 */
package com.cyvaza.mine.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.mine.R;
import com.cyvaza.mine.callbacks.ListLoadCallback;
import com.cyvaza.mine.adapter.ContactMeAdapter;
import com.cyvaza.mine.data.ContactMeDataManager;
import com.cyvaza.mine.presenter.ContactMePresenter;

public class ContactMeActivity extends JY_Activity implements BannerCallback, ListLoadCallback{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ContactMeAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private TextView descText;
    /**
     * The scroll view, not the RecyclerView, is what gets toggled against the status view in every
     * show method.
     */
    private NestedScrollView scrollView;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * A new ContactMePresenter is built for each load; no presenter is kept in a field.
     */
    private void loadData(){
        ContactMePresenter presenter = new ContactMePresenter(this);
        presenter.loadContactMe(this);
    }
    private void showContentView(){
        scrollView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }
    /**
     * Unlike the icon, the text is left unset here; showNoNetwork and showEmptyMessage each set it
     * before showing the view.
     */
    private void initEmptyView(){
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = (TextView) view.findViewById(R.id.txt_1);
        getPageStatusManager().addStatusView("jy_a_page_status_empty",view);
        getPageStatusManager().bind(this);
    }
    @Override
    public void onDescLoaded(String msg) {
        // Hides the status view before filling in the description, so text that arrives after an
        // earlier failure becomes visible.
        showContentView();
        descText.setText(msg);
        adapter.notifyDataSetChanged();
    }
    public void showNoNetwork() {
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        scrollView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }
    @Override
    public void onDataLoaded(String msg) {
        // After notifying the adapter, the status view is shown with msg, and the scroll view
        // holding the list is hidden.
        adapter.notifyDataSetChanged();
        showEmptyMessage(msg);
    }
    @Override
    public void onBannerItemClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
    @Override
    public void onRequestFailed(String msg) {
        // Shows the no-network view whatever the adapter holds, and msg is not displayed.
        adapter.notifyDataSetChanged();
        showNoNetwork();
    }
    @Override
    public void needDismissLoading() {
        // Loading is shown and dismissed for every request, with no page or pull checks.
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
        View framework = View.inflate(this,R.layout.jy_mine_activity_contact_me,null);
        setContentView(framework);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this,framework);
        presenter.setBannerColor(Color.WHITE);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_mine_contact_me_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pageContent);
        // No refresh listener is attached, so the refresh layout never triggers a reload here.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ContactMeAdapter(this);
        recyclerView.setAdapter(adapter);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        descText = (TextView) findViewById(R.id.tv_desc);
        // Runs before loadData so the status view fields exist when the first callback arrives.
        initEmptyView();
        loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactMeDataManager.getInstance().release();
    }
    /**
     * Shows msg exactly as given and resets the icon to the no-data image, which undoes a
     * no-network icon left by an earlier failure.
     */
    public void showEmptyMessage(String msg) {
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText.setText(msg);
        scrollView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }
    @Override
    public void onBannerTitleClick() {
    }
}
