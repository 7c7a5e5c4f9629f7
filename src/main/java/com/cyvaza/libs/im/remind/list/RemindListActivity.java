/*
 * Shows the first-level reminder list, one row per reminder, loaded page by page from the server.
 * Rows live in the shared RemindListManager singleton, which the adapter reads. Each request
 * builds a RemindListLoader that answers through onRemindLoaded or onRemindError on this activity.
 * The cursor for the next page is the ctime of the last row held. Refresh, the return from the
 * sublist and adapter creation all clear the manager first, so a reload starts from cursor 0.
 */
package com.cyvaza.libs.im.remind.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.remind.RemindCallback;
import com.cyvaza.libs.im.remind.RemindItem;

import java.util.List;

/**
 * 官方提醒一级列表
 */
public class RemindListActivity extends JYFActivityListTemplate implements RemindCallback {

    // 点击返回事件
    ActivityListener backClickListener = new ActivityListener() {
        // Only the title bar's back arrow closes the page; other views that use this listener are
        // ignored.
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    /**
     * 适配器
     */
    private AdapterForActivity adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageLayout();
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        setPageBackgroundColor(-1);
        // Load-more is turned off on the refresh layout here, so requests are started by
        // refreshing rather than by scrolling to the end.
        getRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void initTitleView(FrameLayout titleView) {
        View header_banner = View.inflate(this, R.layout.cr_top_title_layout_with_line, null);
        ImageView header_titleArrow;
        TextView header_titleBanner;

        header_titleArrow = header_banner.findViewById(R.id.banner_title_left_arrow);
        header_titleBanner = header_banner.findViewById(R.id.banner_title);

        header_titleArrow.setOnClickListener(backClickListener);
        header_titleBanner.setText("星遇提醒");

        titleView.addView(header_banner);
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The manager is a singleton that outlives this activity, so rows from an earlier visit
        // are dropped before the adapter is bound to it.
        RemindListManager.getInstance().clear();
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // Every row uses view type 0, which maps to RemindListHolder below.
                return 0;
            }
        }).setDataManager(RemindListManager.getInstance()).registerHolder(0, RemindListHolder.class).build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        requestRemindList();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // Clearing first makes requestRemindList compute cursor 0, so the newest page is fetched.
        RemindListManager.getInstance().clear();
        requestRemindList();
    }

    private void requestRemindList() {
        List<RemindItem> list = RemindListManager.getInstance().getDataList();
        // The cursor is the ctime of the last row held, or 0 for an empty list. Example: rows
        // ending with ctime 500 send msgtime "500".
        long lastTime = list.size() > 0 ? list.get(list.size() - 1).ctime : 0;
        new RemindListLoader(this).requestList(this, String.valueOf(lastTime));
    }

    @Override
    public void onRemindLoaded(List<RemindItem> remindList) {
        // Both spinners are stopped on every response, since the same callback serves refresh and
        // load-more.
        finishRefresh();
        finishLoadMore();

        // An empty page marks the list as finished and leaves the rows unchanged.
        if (remindList.size() == 0) {
            setNoMoreData(true);
        } else {
            // Records the ctime of the last received item on the manager; requestRemindList takes
            // its cursor from the rows instead.
            RemindListManager.getInstance().setLastTime(remindList.get(remindList.size() - 1).ctime);
            for (int i = 0; i < remindList.size(); i++) {
                // Skips any item the held rows already contain, so a page that repeats earlier
                // rows does not add them twice.
                if (!RemindListManager.getInstance().getDataList().contains(remindList.get(i))) {
                    RemindListManager.getInstance().add(remindList.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemindError(String message) {
        finishRefresh();
        finishLoadMore();
        // Redraws with whatever rows remain, for example an empty list after a failed refresh that
        // had already cleared them.
        adapter.notifyDataSetChanged();
        showToast(message, Gravity.NO_GRAVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code RemindListHolder passes when opening RemindSublistActivity;
        // coming back from it reloads the list from cursor 0.
        if (requestCode == 1010) {
            RemindListManager.getInstance().clear();
            requestRemindList();
        }
    }
}
