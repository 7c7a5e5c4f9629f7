/*
 * Shows a two-column grid of users fetched page by page from the server, with pull-to-refresh,
 * load-more, an empty view and a bad-network view. BackUserAdapter holds the rows and the page
 * counter. BackUserLoader requests the current page and reports back through onUsersLoaded,
 * onListEmpty or onLoadFailed, then ends the refresh or load-more indicator. A refresh resets the
 * counter inside loadData, and a load-more advances it before loadData runs, so the counter names
 * the page being requested.
 */
package com.cyvaza.match.ui.backuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.backuser.adapter.BackUserAdapter;
import com.cyvaza.match.ui.backuser.holder.JYMatchBackUserListViewHolder;
import com.cyvaza.match.ui.backuser.loader.BackUserLoader;

import java.util.List;

/**
 * 描述：找回界面
 */

public class JYMatchBackUserListActivity extends JYFActivityListTemplate {

    /**
     * Rows and page counter, shared by loadData, the grid built in createAdapter and the
     * first-page checks in onListEmpty and onLoadFailed.
     */
    private BackUserAdapter adapter;

    /**
     * Made on the first load and reused afterwards, so every request reports back to this same
     * activity.
     */
    private BackUserLoader loader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and initListPage, so createAdapter finds it non-null whenever
        // the template builds the list.
        adapter = new BackUserAdapter();
        super.onCreate(savedInstanceState);
        initListPage();
        setListBackgroundColor(-1);
    }

    /**
     * Asks the loader for the adapter's current page. A refresh first resets the counter, so a
     * refresh after two load-mores starts over from the start page instead of asking for the next
     * one.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) adapter.resetPage();
        if (loader == null) loader = new BackUserLoader(this);
        loader.loadPage(adapter.getPage(), isRefresh);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every position reports view type 0, the only type registered, so each cell is a
        // JYMatchBackUserListViewHolder bound to the rows in adapter.
        return AdapterFactory
                .create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemViewType(int position) {
                        return 0;
                    }
                })
                .bindDataSource(adapter)
                .registerHolder(0, JYMatchBackUserListViewHolder.class)
                .build();
    }

    @Override
    public View createBadNetView(PageStatusLayout pageStatus) {
        View badNetView = LayoutInflater.from(this).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView reloadText = badNetView.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // Retry: hides the status view and clears no-more-data before refreshing, so
                // load-more works again if an earlier empty or failed page had switched it off.
                hideStatusLayout();
                setNoMoreData(false);
                autoRefresh();
            }
        });
        return badNetView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatus) {
        // 准备列表为空视图对象
        View mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.cr_ui_error_layout, null, false);
        TextView tvErrorText = mEmptyLayout.findViewById(R.id.tv_error);
        TextView tvReload = mEmptyLayout.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // Same retry as the bad-network view, shown under the no-data message set below.
                hideStatusLayout();
                setNoMoreData(false);
                autoRefresh();
            }
        });
        tvErrorText.setText(R.string.cr_no_data_text);
        return mEmptyLayout;
    }

    @Override
    public void initTopBanner(FrameLayout topBannerLayout) {
        View mTopBanner = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, topBannerLayout, false);
        mTopBanner.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                // The back arrow closes the screen; the title text is set in code rather than
                // taken from resources.
                finish();
            }
        });
        TextView mTitle = mTopBanner.findViewById(R.id.banner_title);
        mTitle.setText("找回列表");
        topBannerLayout.addView(mTopBanner);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // Advances the page first so loadData requests the next one. The callback goes unused
        // because the loader ends the indicator through finishLoadMore.
        adapter.nextPage();
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // Clears the flag that onListEmpty or onLoadFailed set on a later page, so load-more is
        // allowed again after a refresh.
        setNoMoreData(false);
        loadData(true);
    }

    /**
     * 加载到用户数据
     *
     * @param userList
     */
    public void onUsersLoaded(List<JYFUser> userList) {
        // Called by the loader with one parsed page, which is appended. After an empty page the
        // list is empty and nothing is added, but the grid is still redrawn.
        BackUserAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // 将数据添加到列表Adapter中
            currentAdapter.addData(userList);
        }

        // 数据改变，刷新页面
        getListAdapter().notifyDataSetChanged();
    }

    /**
     * 加载到空列表
     */
    public void onListEmpty() {
        // Example: if page 1 comes back empty, the empty view replaces the grid; if page 3 comes
        // back empty, the rows already shown stay and further load-more stops.
        if (adapter.getPage() == 1) {
            showEmptyStatus();
        } else {
            setNoMoreData(true);
        }
    }

    /**
     * 列表加载失败
     */
    public void onLoadFailed(String errorHint) {
        // Shows the error text, then treats the failure like an empty result: on page 1 the empty
        // view with its retry button, on a later page no more load-more.
        ToastUtil2.showToast(this, errorHint);
        if (adapter.getPage() == 1) {
            showEmptyStatus();
        } else {
            setNoMoreData(true);
        }
    }

    @Override
    public void saveInstanceData(Bundle bundle) {
        // Only the template's own state is saved and restored here; this class adds nothing, so
        // the rows and the page counter are not kept across recreation.
        super.saveInstanceData(bundle);

    }

    @Override
    public void restoreInstanceData(Bundle bundle) {
        super.restoreInstanceData(bundle);
    }
}
