/*
 * Shows a paged list of users the current user has contacted, built on the list activity template.
 * Refresh and load-more gestures set the loader's page and start a ContactedListRequest, which
 * reports back through the ContactedView methods on this activity. showContacted replaces the data
 * on page 1 and appends it on later pages. showError switches to an empty state or marks the end
 * of data.
 */
package com.cyvaza.lib.mine.relation;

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
import com.cyvaza.lib.mine.relation.contract.ContactedView;
import com.cyvaza.lib.mine.relation.pager.ContactedListLoader;
import com.cyvaza.lib.mine.relation.bean.MyContactedBean;
import com.cyvaza.lib.mine.relation.request.ContactedListRequest;
import com.cyvaza.lib.mine.relation.holder.MyContactedViewholder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.List;

/**
 * 我联系过的人列表页
 */
public class MyContactedListActivity extends JYFActivityListTemplate implements ContactedView {

    // 当前页面的数据源
    private ContactedListLoader dataSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏设置
        initStatusBar();
        setStatusBarColor(-1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // dataSource is assigned only here, so onRefresh, onLoadMore and the view callbacks depend
        // on createAdapter having run first.
        dataSource = new ContactedListLoader();
        // Every position reports view type 0, which is the single type bound to
        // MyContactedViewholder below.
        AdapterForActivity adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int i) {
                return 0;
            }
        }).bindData(dataSource).bindHolder(0, MyContactedViewholder.class).build();
        return adapter;
    }

    @Override
    public View createNetErrorView(PageStatusLayout layout) {
        View badNet = LayoutInflater.from(this).inflate(R.layout.cr_bad_net_layout, null, false);
        ((TextView) badNet.findViewById(R.id.tv_reload)).setVisibility(View.GONE);
        return badNet;
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        // The empty state reuses the error layout, with reload hidden and a fixed "no data" text.
        View errorView = LayoutInflater.from(this).inflate(R.layout.cr_ui_error_layout, null, false);

        TextView errorText = errorView.findViewById(R.id.tv_error);
        TextView reload = errorView.findViewById(R.id.tv_reload);
        reload.setVisibility(View.GONE);
        errorText.setText("暂无数据");

        return errorView;
    }

    @Override
    public void initTopBanner(FrameLayout layout) {
        View topBanner = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, layout, false);
        topBanner.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                MyContactedListActivity.this.finish();
            }
        });
        ((TextView) topBanner.findViewById(R.id.banner_title)).setText(R.string.jy_mine_my_contact_title);

        layout.addView(topBanner);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // nextPage is called first, so the request asks for whatever page the loader then reports;
        // false marks the request as not being a refresh.
        dataSource.nextPage();
        new ContactedListRequest(this).requestContactedList(false, dataSource.getCurrentPage(), dataSource.getPageSize());
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // The no-more-data flag is cleared and the loader is reset to page 1 before the request,
        // so a refresh can load further pages again.
        setNoMoreData(false);
        dataSource.setCurrentPage(1);
        new ContactedListRequest(this).requestContactedList(true, dataSource.getCurrentPage(), dataSource.getPageSize());
    }

    // 显示联系人列表
    @Override
    public void showContacted(List<MyContactedBean> contactedBeans) {
        showContentStatus();

        // Page 1 results replace the old list, while results for page 2 and later are appended to
        // it.
        if (dataSource.getCurrentPage() == 1) {
            dataSource.clear();
        }

        dataSource.addAll(contactedBeans);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {
        // If rows are already shown, the list stays and further loading is stopped; with no rows,
        // the empty view is shown. In both cases the error message is displayed.
        if (dataSource.getCount() > 0) {
            setNoMoreData(true);
        } else {
            showEmptyStatus();
        }

        // 显示接口错误提示
        showMessage(errorMsg, 0);
    }

}
