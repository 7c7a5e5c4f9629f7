/*
 * Shows a paged list of people who contacted the user, with a pull-to-refresh list, a custom title
 * bar and error views whose reload buttons are hidden. onCreate builds the list model, lets the
 * template set up the page, then starts a refresh. Each refresh creates a ContactMeRequester bound
 * to this activity and calls loadSummary, whose rows come back through onListLoaded. onListLoaded
 * and onLoadFailed share listModel and the adapter: page 1 replaces the model's rows, later pages
 * append, and an empty first page or a failure with no rows switches to the error view.
 */
package com.cyvaza.lib.mine.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.contact.view.ContactMeView;
import com.cyvaza.lib.mine.contact.model.ContactMeListModel;
import com.cyvaza.lib.mine.contact.presenter.ContactMeRequester;
import com.cyvaza.lib.mine.contact.viewholder.ContactMeViewholder;
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.List;

/**
 * 功能描述：联系过我的人列表
 */
public class ContactMeActivity extends JYFActivityListTemplate implements ContactMeView {

    /**
     * Paged store behind the adapter; its start page is 1 (see ContactMeListModel), which
     * onListLoaded uses to choose between replacing and appending rows.
     */
    private ContactMeListModel listModel;

    /**
     * Built in createAdapter; onListLoaded calls notifyDataSetChanged on it after every model
     * change.
     */
    private AdapterForActivity adapter;

    // 错误提示文字
    private TextView errorText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so listModel is already set for any override, such as
        // createAdapter, that the superclass calls while it runs.
        listModel = new ContactMeListModel();
        super.onCreate(savedInstanceState);

        initRefreshLayout();

        // Starts the first load once the refresh layout has been set up.
        autoRefresh(-1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every position reports view type 0, so each row is bound by ContactMeViewholder, which
        // is registered under that same type; rows are read from listModel.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setDataModel(listModel).addViewHolder(0, ContactMeViewholder.class).build();

        return adapter;
    }

    @Override
    public View createNetErrorView(PageStatusLayout pageStatusLayout) {
        // Inflated with no parent and attachToRoot false, so the view is returned unattached for
        // the caller to place.
        View netErrorView = LayoutInflater.from(this).inflate(R.layout.cr_bad_net_layout, null, false);
        // 屏蔽重新加载按钮
        TextView btnReload = (TextView) netErrorView.findViewById(R.id.tv_reload);
        btnReload.setVisibility(View.GONE);

        return netErrorView;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        View errorView = LayoutInflater.from(this).inflate(R.layout.cr_ui_error_layout, null, false);
        // Kept so onLoadFailed can put the failure text into this view; it stays null until this
        // method has run.
        errorText = errorView.findViewById(R.id.tv_error);

        // 屏蔽重新加载按钮
        TextView btnReload = (TextView) errorView.findViewById(R.id.tv_reload);
        btnReload.setVisibility(View.GONE);

        return errorView;
    }

    @Override
    public void initTitleBar(FrameLayout navBarContainer) {
        View navBar = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, navBarContainer, false);

        // 注册返回按钮的单击事件监听
        navBar.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // 设置标题
        TextView title = (TextView) navBar.findViewById(R.id.banner_title);
        title.setText(R.string.lib_mine_contact_me_title);

        // 加入导航栏
        navBarContainer.addView(navBar);
    }

    /**
     * 加载更多时直接结束加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback) {
        // No further page is requested; the load-more gesture only stops its animation, so the
        // list holds only what a refresh delivered.
        finishLoadMore();
    }

    /**
     * 下拉刷新时重新请求列表
     */
    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback) {
        // A new requester is made per refresh; passing this sets its activity field, so request
        // errors go to showMessage and rows arrive in onListLoaded.
        new ContactMeRequester(this).loadSummary();
    }

    @Override
    public void onSummaryLoaded(AttentMeBean attentMeBean) {

    }

    @Override
    public void onListLoaded(List<UserRelationBean> userRelationBeanList) {
        // 1. 结束刷新或加载动画
        if (listModel.getCurrentPage() == 1) {
            // 第一页：结束刷新并清空旧数据
            finishRefresh();

            // Old rows are cleared only on page 1, so a refresh replaces the list while later
            // pages append to it.
            listModel.clear();
        } else {
            // 其他页：结束加载更多
            finishLoadMore();
        }

        // 2. 根据请求结果进行UI展示
        if (userRelationBeanList.size() == 0) {
            // 第一页没有数据，显示提示界面
            if (listModel.getCurrentPage() == 1) {
                // Page 1 with zero rows means there is nothing to list, so the error view replaces
                // the list.
                showErrorPage();
            }
            // 其他页没有数据，说明没有更多了
            else {
                // Example: page 2 returning an empty list sets the no-more-data flag and leaves
                // the rows already shown untouched.
                setNoMoreData(true);
            }
        } else {
            listModel.addAll(userRelationBeanList);
        }

        // Runs on every path, including the empty ones, because page 1 may have just cleared the
        // model.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String message) {
        // 1. 停止刷新动画
        finishRefresh();
        // 2. 停止上拉加载动画
        finishLoadMore();

        // 3. 列表已有数据时只提示错误信息
        if (listModel.size() > 0) {
            // Rows already shown are kept; the message goes to showMessage with the second
            // argument passed through as 0.
            showMessage(message, 0);
        }
        // 4. 没有任何数据时显示错误提示界面
        else {
            // errorText is assigned in createErrorView, so this branch relies on the error view
            // having been created first.
            errorText.setText(message);
            showErrorPage();
        }
    }
}
