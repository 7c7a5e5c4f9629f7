/*
 * Lists meet records with pull-to-refresh and load-more, and swaps in an empty or no-network
 * status view when nothing is cached. Both triggers call MeetRecordPresenter.request. The records
 * and the current page live in the MeetRecordCache singleton. The presenter answers through
 * onRecordsLoaded, onRecordsEmpty or onRecordsFailed, and each of these notifies the adapter. The
 * loading callbacks decide whether the full-page loading view appears.
 */
package com.cyvaza.meet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.loadmore.LoadMoreWrapper;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.meet.adapter.MeetRecordAdapter;
import com.cyvaza.meet.cache.MeetRecordCache;
import com.cyvaza.meet.interfaces.MeetRecordView;
import com.cyvaza.meet.presenters.MeetRecordPresenter;

public class MeetRecordActivity extends JY_Activity implements
        BannerCallback, RefreshCallback, MeetRecordView {

    // 下拉刷新presenter
    private RefreshPresenter refreshPresenter;

    // RecyclerView 实例
    private RecyclerView recyclerView;

    // 缘分记录适配器
    private MeetRecordAdapter recordAdapter;

    // 缘分记录列表的加载更多管理
    private LoadMoreWrapper listManager;

    /**
     * 没有数据显示的图片和文字
     */
    private ImageView statusImage;
    private TextView statusText;

    private MeetRecordPresenter recordPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.jy_meet_activity_meet_record, null);
        setContentView(contentView);

        //设置banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_meet_record_title);

        // 设置刷新简单布局
        refreshPresenter = new RefreshPresenter(this, contentView);

        // 初始化没有缘分记录时的空视图
        showEmptyView();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recordAdapter = new MeetRecordAdapter(this);
        recyclerView.setAdapter(recordAdapter);

        // 设置加载更多
        listManager = LoadMoreBuilder.create(recordAdapter)
                .setEnabled(true)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.Footer mageLoadMoreKit) {
                        // 加载更多
                        loadRecords();
                    }
                })
                .attachTo(recyclerView);

        recordPresenter = new MeetRecordPresenter(this);

        // The first request runs only once the list, the load-more wrapper and the presenter are
        // all in place.
        loadRecords();
    }


    // 初始化没有缘分记录时显示的空视图
    private void showEmptyView() {

        View viewEmpty = View.inflate(this, R.layout.jy_no_data_layout, null);

        statusImage = (ImageView) viewEmpty.findViewById(R.id.img_1);
        statusImage.setImageResource(R.drawable.jy_framework_no_user);

        statusText = (TextView) viewEmpty.findViewById(R.id.txt_1);
        statusText.setText(R.string.jy_meet_have_no_data);

        // The status view is registered under "jy_a_page_status_empty"; hideRecordList and
        // showRecordList toggle it by that same key.
        getPageStatusManager().addStatusView("jy_a_page_status_empty", viewEmpty);
        getPageStatusManager().attach(this);
    }

    // 没有数据隐藏列表界面
    private void hideRecordList() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    // 显示列表
    private void showRecordList() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    private void loadRecords() {
        recordPresenter.request(this);
    }

    @Override
    public void onRefresh() {

        // Marks this request as a refresh, so needShowLoading skips the full-page loading while
        // the pull indicator is showing.
        is_footer_view_requesting = true;

        // Paging restarts at 1 and load-more is re-armed, since empty and failed results switch it
        // off.
        MeetRecordCache.getInstance().setPage(1);
        listManager.setNoMore(false);

        recordPresenter.request(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int viewType) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRecordsLoaded(boolean isRequestMore) {

        showRecordList();

        // The footer's loading state is cleared here only when isRequestMore is false.
        if (!isRequestMore) listManager.getFooter().setLoading(false);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecordsEmpty() {
        listManager.getFooter().setLoading(false);

        recordAdapter.notifyDataSetChanged();

        // No more pages are offered until a refresh resets this.
        listManager.setNoMore(true);

        if (MeetRecordCache.getInstance().getList().size() == 0) {
            // Text and image are reset because an earlier failure may have switched the shared
            // status view to the no-network look.
            statusText.setText(R.string.jy_meet_have_no_data);
            statusImage.setImageResource(R.drawable.jy_framework_no_user);

            hideRecordList();
        }

    }

    @Override
    public void onRecordsFailed(String msg) {

        listManager.getFooter().setLoading(false);

        recordAdapter.notifyDataSetChanged();

        // A failure also stops load-more; records already on screen stay, and only a toast is
        // shown.
        listManager.setNoMore(true);


        if (MeetRecordCache.getInstance().getList().size() == 0) {
            statusText.setText(R.string.jy_framework_have_no_network);
            statusImage.setImageResource(R.drawable.jy_framework_no_wifi);

            hideRecordList();
        } else {
            ToastUtil.show(msg, false);
        }

    }

    @Override
    public void needShowLoading() {
        // 如果是二次请求了，就不显示loading，避免体验不好
        if (!is_footer_view_requesting) {
            // Full-page loading appears only for a first-page request that is not flagged as a
            // refresh; for example, a page 3 request stays silent.
            if (MeetRecordCache.getInstance().getPage() == 1) {
                super.showLoading();
            }

        }

    }

    @Override
    public void needDismissLoading() {

        // Both the loading view and the pull-to-refresh indicator are closed, whichever of them
        // the request started.
        super.dismissLoading();

        // 关闭刷新视图
        refreshPresenter.stopRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the refresh presenter after the base teardown.
        refreshPresenter.release();
    }
}
