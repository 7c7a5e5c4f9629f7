/*
 * Shows the users who signed in today as a three-column grid, with more pages fetched on scroll.
 * SignInTodayPresenter does the fetching; it is started once in onCreate and again by the
 * load-more wrapper each time the wrapper fires. Results come back through onUsersLoaded and
 * onUsersLoadFailed, which switch between the list and a shared empty status page. The loading
 * dialog hooks read SignInDataManager's index to decide whether to act, and the failure path reads
 * the same manager's size.
 */
package com.cyvaza.lovecamp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.view.decoration.SpacingItemDecoration;
import syvelio.mage.log.LogUtil;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.lovecamp.callback.SignInTodayView;
import com.cyvaza.lovecamp.adapter.SignInTodayAdapter;
import com.cyvaza.lovecamp.data.SignInDataManager;
import com.cyvaza.lovecamp.presenter.SignInTodayPresenter;

public class SignInTodayUserActivity extends JY_Activity implements BannerCallback, SignInTodayView {


    private RecyclerView recyclerView;// 列表
    private SignInTodayAdapter userAdapter;// 对应适配器

    private LoadMoreWrapper pageHelper;// 用于管理上拉加载

    private JY_BannerPresenter bannerPresenter;// banner栏

    private SignInTodayPresenter signInTodayPresenter;// 请求数据

    private ImageView emptyImage; // 没有数据显示的bg
    private TextView emptyText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_framework_activity_recyclerview, null);
        setContentView(view);
        //设置样式
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three users per row, laid out top to bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));

        bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_lovecamp_signin_oppsex);

        signInTodayPresenter = new SignInTodayPresenter(this);
        signInTodayPresenter.loadUsers(this);


        userAdapter = new SignInTodayAdapter(this);
        recyclerView.setAdapter(userAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(1, 1, 1, 1));
        // Wrapping the adapter gives the list a load-more row. Each time that row fires, the same
        // loadUsers call used for the first page asks the presenter for more.
        pageHelper = LoadMoreHelper.wrap(userAdapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreView loadMoreView) {
                        signInTodayPresenter.loadUsers(SignInTodayUserActivity.this);
                    }
                })
                .into(recyclerView);

        showNoDataView();
    }

    /**
     * 初始化没有数据时的View
     */
    private void showNoDataView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_lovecamp_signin_none_oppsex);

        // The key registered here must match the one used by hideList and showList. attach hooks
        // the status pages to this activity.
        getStatusPageManager().addStatusPage("jy_a_page_status_empty", emptyView);
        getStatusPageManager().attach(this);
    }

    /**
     * 隐藏列表，显示空页面
     */
    private void hideList() {
        recyclerView.setVisibility(View.GONE);
        getStatusPageManager().showStatusPage("jy_a_page_status_empty");
    }

    /**
     * 显示列表，隐藏空页面
     */
    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        getStatusPageManager().hideStatusPage("jy_a_page_status_empty");
    }

    @Override
    public Context getContext() {
        return this;
    }

    /*
    *Banner 栏事件处理
     */
    @Override
    public void onBannerClick(View view, int id) {
        // Only banner id 0 closes the screen; other ids are ignored.
        if (id == 0) {
            finish();
        }

    }

    @Override
    public void onBannerExtraClick() {

    }


    /**
     * count >= 0 时显示列表，否则显示空页面
     *
     * @param count
     */
    @Override
    public void onUsersLoaded(int count) {


        // A count of 0 still shows the list; only a negative count switches to the empty page. In
        // both cases the adapter's e() is called afterwards.
        if (count >= 0) {
            showList();
        } else {
            hideList();
        }

        userAdapter.e();

    }


    @Override
    public void onUsersLoadFailed(String s) {
        // 出错处理逻辑
        if (SignInDataManager.getInstance().size() > 0) {
            pageHelper.getLoadMoreState().setLoading(false);
            userAdapter.e();
            pageHelper.setLoadFailed(true);
        } else {
            hideList();
            ToastUtil.show(s, false);
        }

    }

    @Override
    public void needShowLoading() {

        // The dialog is shown only while the data manager's index is 1. Calls at any other index
        // leave it alone.
        if (SignInDataManager.getInstance().getIndex() == 1)
            showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {

        LogUtil.debug("LLL", "getIndex() = " + SignInDataManager.getInstance().getIndex());

        // Dismissal happens only at index 2, one step past the index that shows the dialog.
        if (SignInDataManager.getInstance().getIndex() == 2) {
            dismissLoadingDialog();
        }
    }


}
