/*
 * Shows the paged list of users the current user follows, with rows held in the shared
 * FollowListLoader singleton. Pull-to-refresh and load-more call requestData, which reuses one
 * MyAttentionRequest; results return via showList, showMessage and onRefreshComplete. A custom
 * network-error view has a reload button that sets needReload, so needShowLoading and
 * needDismissLoading show a loading dialog only for that retry. Visibility callbacks report page
 * enter and leave, and auto-refresh while the list is empty.
 */
package com.cyvaza.lib.mine.relation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.RelationRefreshView;
import com.cyvaza.lib.mine.relation.holder.AttentReHolder;
import com.cyvaza.lib.mine.relation.pager.FollowListLoader;
import com.cyvaza.lib.mine.relation.request.MyAttentionRequest;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

/**
 * 描述：关注的人，我的关注
 */

public class AttentReFragment extends JYFFragmentListTemplate implements RelationRefreshView {

    private AdapterForFragment adapter;
    private MyAttentionRequest loader;

    private int pageBeforeRefresh = 1;
    /**
     * Set by the reload button and cleared by needDismissLoading, so only that retry shows a
     * dialog.
     */
    private boolean needReload = false;

    @Override
    public View createNetErrorView(PageStatusLayout pageStatusLayout) {
        // 自定义网络错误提示View
        View badNetView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView reloadButton = badNetView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View view) {
                // Hides the error page, clears the no-more flag and requests a refresh. Unlike
                // onRefresh, this does not save the page or set it to 1.
                hideErrorPage();
                setNoMoreData(false);
                needReload = true;
                requestData(true);
            }
        });
        return badNetView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);
        TextView tips = view.findViewById(R.id.tv_error);
        tips.setText("暂无关注的人");
        TextView button = view.findViewById(R.id.tv_reload);
        button.setVisibility(View.GONE);

        return view;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setDataSource(FollowListLoader.getInstance()).addHolder(0, AttentReHolder.class).build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // Saves the current page so showMessage can restore it if this refresh fails while rows
        // are still shown.
        pageBeforeRefresh = FollowListLoader.getInstance().getPage();
        FollowListLoader.getInstance().setPage(1);
        requestData(true);
    }

    private void requestData(boolean refresh) {
        if (loader == null) {
            loader = new MyAttentionRequest(this);
        }
        loader.loadMyAttention(this, refresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重置数据
        FollowListLoader.getInstance().reset();

        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                // 上报 "关注" tab下的pageID
                if (AttentReFragment.this.getPageInfo() != null){
                    SpmReporter.reportPageEnter(AttentReFragment.this.getContext(), AttentReFragment.this.getPageInfo().getPageId(), "关注-我关注的");
                }

                // Auto-refresh runs only when no rows are loaded, so rows already loaded stay when
                // the tab is shown again.
                if (FollowListLoader.getInstance().getCount() == 0) {
                    AttentReFragment.this.getPageStatusLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisible() {
                if (AttentReFragment.this.getPageInfo() != null){
                    SpmReporter.reportPageOut(AttentReFragment.this.getContext(), AttentReFragment.this.getPageInfo().getPageId(), "关注-我关注的");
                }
            }
        });
    }

    @Override
    public void showList(boolean isRefresh, List<RelationUser> data) {
        // A refresh clears old rows before the new page is added; a load-more only stops its
        // indicator.
        if (isRefresh) {
            finishRefresh();
            // 重置数据
            FollowListLoader.getInstance().reset();
        } else {
            finishLoadMore();
        }

        // An empty page 1 shows the empty view and reports the blank-page event. An empty later
        // page only marks that there is no more data.
        if (data.size() == 0) {
            if (FollowListLoader.getInstance().getPage() == 1) {
                // 无数据页面展示
                showEmptyPage();

                // 我关注的列表空白页展示
                SpmReporter.reportCustomEventFromPipe(getActivity(), "我关注的tab空白页展示|89.393");
            } else {
                // 加载更多时，设置没有更多数据
                setNoMoreData(true);
            }
        } else {
            // The has-data event is reported only for the first page, not for each load-more.
            if (FollowListLoader.getInstance().getPage() == 1) {
                // 我关注的列表有数据展示
                SpmReporter.reportCustomEventFromPipe(getActivity(), "我关注的tab有数据展示|89.394");
            }
            // Appends the rows and moves to the next page for the following load-more.
            FollowListLoader.getInstance().addData(data);
            FollowListLoader.getInstance().incrementPage();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        finishRefresh();
        finishLoadMore();
        // Page 1 with rows present means a failed refresh, so the page saved in onRefresh is put
        // back.
        if (FollowListLoader.getInstance().getPage() == 1 && FollowListLoader.getInstance().getCount() > 0) {
            FollowListLoader.getInstance().setPage(pageBeforeRefresh);
        }
    }

    @Override
    public void onRefreshComplete() {
        // On page 1 this ends the refresh and shows the error page; above page 1 it ends load-more
        // and marks that there is no more data. A page below 1 does nothing.
        if (FollowListLoader.getInstance().getPage() == 1){
            finishRefresh();
            showErrorPage();
        }else if (FollowListLoader.getInstance().getPage() > 1){
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedState) {

    }

    @Override
    public void addTopView(FrameLayout frameLayoutTopContainer) {

    }

    @Override
    public void needShowLoading() {
        // The dialog appears only for a retry started by the reload button, not for
        // pull-to-refresh.
        if (needReload){
            showLoadingDialog();
        }
    }

    @Override
    public void needDismissLoading() {
        if (needReload){
            dismissLoadingDialog();
        }
        // Cleared after each dismiss, so later refreshes do not bring the dialog back.
        needReload = false;
    }
}
