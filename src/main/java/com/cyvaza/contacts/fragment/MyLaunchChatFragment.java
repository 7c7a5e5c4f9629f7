/*
 * Shows the launched-chat list from the LaunchChatCache singleton, with pull-to-refresh but no
 * paging. The first load starts in onActivityCreated, after the empty view exists, and each pull
 * reloads through onRefresh. Every load builds a fresh LaunchChatPresenter. onListLoaded shows the
 * list, while onDataChanged and onRefreshFailed switch to the no-message or no-network view only
 * when the cache is empty.
 */
package com.cyvaza.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.listener.LaunchChatListener;
import com.cyvaza.contacts.adapter.MyLaunchChatAdapter;
import com.cyvaza.contacts.cache.LaunchChatCache;
import com.cyvaza.contacts.presenter.LaunchChatPresenter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;

/**
 * 发起聊天视图
 */
public class MyLaunchChatFragment extends JY_Fragment implements RefreshCallback, LaunchChatListener {
    private MyLaunchChatAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ImageView emptyImage;

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_contacts_fragment_chatter;
    }

    @Override
    protected void initData() {
        //获取组件
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // 创建Adapter并给RecyclerView绘制
        adapter = new MyLaunchChatAdapter(this);
        recyclerView.setAdapter(adapter);

        // 下拉刷新组件设置
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        // Load-more stays off; this list is loaded in one piece, with no wrapper.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new LaunchChatRefreshListener(this));
    }

    @Override
    public void onReady() {
        // Only logs; loading already started in onActivityCreated, so selecting the tab fetches
        // nothing.
        Logger.log("ContactsActivity", "MyLaunchChatFragment======onPageSelected");
    }

    @Override
    public void onListLoaded() {
        // Makes the list visible before redrawing, undoing any earlier empty or no-network screen.
        showContent();
        adapter.notifyDataSetChanged();
    }

    /**
     * With cached rows the old list stays on screen and nothing is shown for the error. Only a
     * cache of size 0 switches to the no-network view.
     */
    @Override
    public void onRefreshFailed(String errorMsg) {
        adapter.notifyDataSetChanged();
        if (LaunchChatCache.getInstance().getList().size() == 0) {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            showNoData();
        }
    }

    /**
     * After a change, an empty cache resets the shared views to the no-message image and text,
     * replacing any no-network content, before showing them.
     */
    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
        if (LaunchChatCache.getInstance().getList().size() <= 0) {
            emptyImage.setImageResource(R.drawable.jy_framework_no_mail);
            emptyText.setText(R.string.jy_framework_have_no_send_msg);
            showNoData();
        }
    }

    @Override
    public void onRefresh() {//拉取数据
        // Pull-triggered, so needShowLoading skips the full-page spinner; nothing else is reset
        // because there is no page state.
        needRefresh = true;
        loadData();
    }

    /***************************************** 初始化数据 ********************************************/

    private void loadData() {
        // A new presenter per load; no field keeps it, so each load is independent of the previous
        // presenter.
        LaunchChatPresenter presenter = new LaunchChatPresenter(this);
        presenter.load(this);
    }

    /****************************************** loading ********************************************/

    @Override
    public void needDismissLoading() {
        finishRefresh();
        dismissLoading3();
    }

    @Override
    public void needShowLoading() {
        // No page check is needed here, so any load not started by a pull shows the spinner.
        if (!needRefresh) {
            showLoading3();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initEmptyView runs before loadData because the load callbacks write to emptyImage and
        // emptyText.
        initEmptyView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the singleton so a later instance does not show stale rows.
        LaunchChatCache.getInstance().clear();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /****************************************** 显示数据/无数据/无网络 ********************************************/

    private void initEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_mail);
        emptyText = view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_framework_have_no_send_msg);
        getPageStatusPresenter().setStatusView("jy_f_page_status_empty", view);
        getPageStatusPresenter().setRefreshCallback(this);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }
}
