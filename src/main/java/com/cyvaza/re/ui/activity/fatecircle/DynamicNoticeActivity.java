/*
 * Shows the viewer's post notifications as a paged list and opens the related page when one is
 * tapped. isAdvertShadeTransition sets up the list, adapter and empty view and makes the first
 * loadNotices call. initTitleBar and loadMore call it again with the current cursor, which starts
 * at "0", and NoticesCallback receives each response. The loading flag and page come from the base
 * class.
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.NoticeBean;
import com.cyvaza.re.net.api.NoticeApi;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.NoticeAdapter;

import java.util.ArrayList;

/**
 * 碎片通知列表
 */
public class DynamicNoticeActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener {
    // 通知
    ArrayList<NoticeBean> notices;
    NoticeAdapter noticeAdapter;
    // page
    String cursor = "0";

    // 空白提示
    TextView emptyText;

    /**
     * 设置空白视图
     */
    private void checkNetworkAndNotify() {
        // Inflates the empty-list view, keeps its text view in emptyText and hands the view to the
        // base list.
        View emptyView = View.inflate(this, 2130903388, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_no_network);
        setEmptyView(emptyView);
    }

    private void loadNotices() {
        // Marks a load in progress. The full-screen spinner appears only on the very first load,
        // while page is 1 and cursor is still "0".
        loading = true;
        if (page == 1 && cursor.equals("0")) {
            // 第一次加载
            showDefaultLoading();
        }

        NoticeApi api = new NoticeApi(this, new NoticesCallback(this));
        api.getNotices(cursor);
    }

    @Override
    protected String getTitleString() {
        return getString(2131428976);
    }

    @Override
    protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);
        leftBtn.setText(2131428977);

        leftBtn.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void isAdvertShadeTransition() {
        super.isAdvertShadeTransition();

        setupListView();

        notices = new ArrayList<NoticeBean>();
        noticeAdapter = new NoticeAdapter(this, notices);
        setAdapter2(noticeAdapter);

        // 空白视图
        checkNetworkAndNotify();

        // 点击碎片
        setOnItemClickListener(this);

        // 获取回复数据
        loadNotices();

    }

    @Override
    protected void initTitleBar() {
        loadNotices();
    }

    @Override
    protected void loadMore() {
        loadNotices();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Ignores taps on entries that have no notice or no post.
        if (notices.get(position) == null || notices.get(position).dynamic == null)
            return;

        StatisticsUtil.onEventRes(253000, 2131427870);
        // A non-empty target is parsed as a route number, so it must be a decimal integer string
        // or parseInt throws NumberFormatException. That route receives the notice's dynamicId,
        // while the default route 255000 receives dynamic.dynamicId.
        if (!StringUtil.isEmpty(notices.get(position).target)) {
            // 跳转到通知指定的页面
            Intent returnIntent = new Intent();
            returnIntent.putExtra("did", notices.get(position).dynamicId);
            returnIntent.putExtra("dposition", position);
            // Both branches start the page for a result with request code 1000 and pass the row
            // position as "dposition", so a returned result can be matched to its row.
            ActivityRouter.getInstance().startForResult(this, 1000,
                    Integer.valueOf(Integer.parseInt(notices.get(position).target)), returnIntent);

        } else {
            // 跳转到动态详情
            Intent returnIntent = new Intent();
            returnIntent.putExtra("did", notices.get(position).dynamic.dynamicId);
            returnIntent.putExtra("dposition", position);
            ActivityRouter.getInstance().startForResult(this, 1000,
                    Integer.valueOf(255000), returnIntent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPageState(getString(2131428029), 253000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageState(getString(2131428029), 253000, false);
    }

}
