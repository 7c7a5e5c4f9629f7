/*
 * Shows the reminders of one column, opened from a first-level row with "title" and "columnid"
 * extras. Rows live in the RemindSublistManager singleton. Each request builds a
 * RemindSublistLoader for that column, passing the ctime of the last held row as the cursor, and
 * results come back through onRemindLoaded or onRemindError. Unlike the first-level list,
 * load-more stays on, pages are appended without a check for rows already held, and errors do not
 * redraw the adapter.
 */
package com.cyvaza.libs.im.remind.sublist;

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
import syvelio.mage.jump.JumpParams;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.remind.RemindCallback;
import com.cyvaza.libs.im.remind.RemindItem;

import java.util.List;

/**
 * 提醒二级列表
 */
public class RemindSublistActivity extends JYFActivityListTemplate implements RemindCallback {

    // 点击返回事件
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Finishing returns to RemindListActivity, whose onActivityResult reloads its rows for
            // request code 1010.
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
        setPageBackgroundColor(-1);
    }

    @Override
    public void initTitleView(FrameLayout titleView) {
        View header_banner = View.inflate(this, R.layout.cr_top_title_layout_with_line, null);
        ImageView header_titleArrow;
        TextView header_titleBanner;

        header_titleArrow = header_banner.findViewById(R.id.banner_title_left_arrow);
        header_titleBanner = header_banner.findViewById(R.id.banner_title);

        header_titleArrow.setOnClickListener(backClickListener);
        // The header text is the "title" extra that RemindListHolder put from the tapped row.
        header_titleBanner.setText(JumpParams.getString("title", getIntent()));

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
        // Clears rows left from a previously opened column, since every instance of this activity
        // shares the singleton.
        RemindSublistManager.getInstance().clear();
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setDataManager(RemindSublistManager.getInstance()).registerHolder(0, RemindSublistHolder.class).build();
        return adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // Clearing makes the next cursor 0, so the newest page of the column is fetched.
        RemindSublistManager.getInstance().clear();
        requestRemindList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        requestRemindList();
    }

    private void requestRemindList() {
        List<RemindItem> list = RemindSublistManager.getInstance().getDataList();
        // Example: rows ending with ctime 500 send msgtime "500"; with no rows the cursor is "0".
        long lastTime = list.size() > 0 ? list.get(list.size() - 1).ctime : 0;
        // The column id is read from the intent on every request, so all pages stay in the column
        // this page was opened for.
        new RemindSublistLoader(this).requestColumnList(this, String.valueOf(lastTime), JumpParams.getString("columnid", getIntent()));
    }

    @Override
    public void onRemindLoaded(List<RemindItem> remindList) {
        finishRefresh();
        finishLoadMore();

        if (remindList.size() == 0) {
            // Marks the end of the list; the addAll below still receives the empty page.
            setNoMoreData(true);
        }
        // Received items are appended without checking whether the rows already hold them.
        RemindSublistManager.getInstance().addAll(remindList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemindError(String message) {
        finishRefresh();
        finishLoadMore();
        // Rows are not redrawn on error, so the existing rows stay as they were.
        showToast(message, Gravity.NO_GRAVITY);
    }
}
