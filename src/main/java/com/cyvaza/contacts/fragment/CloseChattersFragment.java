/*
 * Shows the list of close chatters held by the ChatterDataManager singleton. A letter index bar on
 * the right jumps to sections, and a footer gives the total count. Page selection and
 * pull-to-refresh reset the page to 1 and call CloseChattersPresenter, which reports back through
 * the CloseChattersView callbacks. A success marks no more, updates the footer, list and letters,
 * and notifies the hosting ContactsActivity. Failure or no data shows a status view only when the
 * list is empty. The empty view built in onActivityCreated must exist before these callbacks run.
 */
package com.cyvaza.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.contacts.ContactsActivity;
import com.cyvaza.contacts.R;
import com.cyvaza.contacts.callback.CloseChattersView;
import com.cyvaza.contacts.adapter.CloseChatterAdapter;
import com.cyvaza.contacts.manager.ChatterDataManager;
import com.cyvaza.contacts.bean.ChatterUserInfo;
import com.cyvaza.contacts.presenter.CloseChattersPresenter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.view.JY_AlphaView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * " 亲密聊过 "fragment
 */

public class CloseChattersFragment extends JY_Fragment implements RefreshCallback, CloseChattersView {
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private CloseChatterAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private CloseChattersPresenter presenter;
    private TextView tvNoData;
    private ImageView ivNoData;
    private LinearLayoutManager layoutManager;
    private View footerView;
    private TextView tvCount;
    private RelativeLayout rlLayout;
    TextView tvOverlay;
    private JY_AlphaView alphaView;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_contacts_fragment_close_chatter;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CloseChatterAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Load more is disabled from the start. The wrapper still supplies the no-more slot where
        // updateFooter places the count footer.
        loadMoreAdapter = LoadMoreHelper.with(adapter).setLoadMoreEnabled(false).into(recyclerView);
        rlLayout = (RelativeLayout) findView(R.id.rl_layout);
        tvOverlay = (TextView) findView(R.id.tv_overlay);
        alphaView = new JY_AlphaView(getContext());
        // The index bar is 25dp wide and wrap-content tall (-2), aligned right and centered
        // vertically. It stays hidden until updateLetters finds letters.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 25.0f), -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        alphaView.setLayoutParams(lp);
        alphaView.setVisibility(View.GONE);
        rlLayout.addView(alphaView);
        alphaView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        presenter = new CloseChattersPresenter(this);
    }

    //触摸字母的点击实现
    class LetterTouchListener implements JY_AlphaView.OnTouchingLetterChangedListener {
        private LetterTouchListener() {
        }

        //字符发生变化的时候
        @Override
        public void onTouchingLetterChanged(String letter) {
            tvOverlay.setText(letter);
            tvOverlay.setVisibility(View.VISIBLE);
            // The scan only checks that some item has this initial and stops at the first match.
            // The scroll target comes from the adapter lookup, and a result of -1 means no scroll.
            for (int i = 0; i < ChatterDataManager.getInstance().getSize(); i++) {
                ChatterUserInfo info = (ChatterUserInfo) ChatterDataManager.getInstance().getItem(i);
                if (letter.equals(info.initial)) {
                    int position = adapter.findPositionById(letter);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    break;
                }
            }
            // Emits "hide" after 500 ms, delivered on the main thread to HideLetterAction. This
            // runs on every letter change, so several can be pending during one drag.
            Observable.just("hide").subscribeOn(Schedulers.io()).delay(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new HideLetterAction(this));
        }
    }

    @Override
    public void onPageSelected() {
        Logger.log("ContactsActivity", "CloseChattersFragment======onPageSelected");
        ChatterDataManager.getInstance().setPage(1);
        loadCloseChatters();
    }


    public void updateLetters() {
        // A null or empty letter list hides the bar; otherwise the bar gets the new letters and is
        // shown.
        if (ChatterDataManager.getInstance().getLetters() != null && ChatterDataManager.getInstance().getLetters().size() > 0) {
            alphaView.setLetters(ChatterDataManager.getInstance().getLetters());
            alphaView.setVisibility(View.VISIBLE);
        } else {
            alphaView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新底部联系人数量
     */
    public void updateFooter() {
        // The footer is inflated and registered once, and later calls only change its text. For
        // example, a total count of 12 shows 12 followed by the close-chatter count suffix.
        if (footerView == null) {
            footerView = View.inflate(getContext(), R.layout.jy_contacts_footer_contact_count, null);
            tvCount = (TextView) footerView.findViewById(R.id.tv_count);
            loadMoreAdapter.setNoMoreView(footerView);
        }
        tvCount.setText(ChatterDataManager.getInstance().getTotalCount() + getResString(R.string.jy_contacts_close_chatter_count));
    }

    //无数据的页面
    public void showNoDataView() {
        // Reuses the shared empty status view, switching it to the no-close-chatter image and
        // text.
        recyclerView.setVisibility(View.GONE);
        ivNoData.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        tvNoData.setText(R.string.jy_contacts_have_no_close_chatter);
        getStatusLayoutManager().showStatus("jy_f_page_status_empty");
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared ChatterDataManager singleton when this fragment is destroyed.
        ChatterDataManager.getInstance().release();
    }

    //请求网络失败的状态
    @Override
    public void onLoadFail(String message) {
        // With no rows, the no-network status replaces the list. Otherwise the loaded rows stay
        // and the list is marked as having no more.
        if (ChatterDataManager.getInstance().getList().size() == 0) {
            showNoNetworkView();
        } else {
            adapter.notifyDataSetChanged();
            loadMoreAdapter.setNoMore(true);
        }
    }

    //刷新数据
    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Sets isRefreshing so needShowLoading skips the dialog, then restarts from page 1.
        ChatterDataManager.getInstance().setPage(1);
        loadCloseChatters();
    }

    //加载成功
    @Override
    public void onLoadSuccess() {
        showContent();
        // Every success ends paging: load more is off and the list is marked no more, so the count
        // footer shows below the rows.
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        loadMoreAdapter.setNoMore(true);
        updateFooter();
        adapter.notifyDataSetChanged();
        updateLetters();
        // getActivity is checked for null because the result can arrive after the fragment is
        // detached. The host must be a ContactsActivity for the cast to hold.
        if (getActivity() != null) {
            ((ContactsActivity) getActivity()).onCloseChattersLoaded();
        }
    }

    @Override
    public void onNoData(String errorMSG) {
        // Shows the no-data status only when the list is empty. Otherwise it keeps the rows and
        // marks no more.
        if (ChatterDataManager.getInstance().getList().size() == 0) {
            showNoDataView();
        } else {
            adapter.notifyDataSetChanged();
            loadMoreAdapter.setNoMore(true);
        }
    }

    //隐藏加载框
    @Override
    public void needDismissLoading() {
        // Ends the pull animation and clears isRefreshing after every load.
        finishRefresh();
        isRefreshing = false;
        dismissLoading();
    }

    @Override
    public void needShowLoading() {
        // The dialog shows only for the first page of a load that is not a pull.
        if (!isRefreshing && ChatterDataManager.getInstance().getPage() == 1) showLoading();
    }

    //页面必须加载的数据
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEmptyView();
    }

    //无网络的页面
    public void showNoNetworkView() {
        // Reuses the shared empty status view with the no-network image and text.
        recyclerView.setVisibility(View.GONE);
        ivNoData.setImageResource(R.drawable.jy_framework_no_wifi);
        tvNoData.setText(R.string.jy_framework_have_no_network);
        getStatusLayoutManager().showStatus("jy_f_page_status_empty");
    }

    //加载数据
    private void loadCloseChatters() {
        presenter.load(this);
    }

    //页面数据加载显示
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getStatusLayoutManager().hideStatus("jy_f_page_status_empty");
    }

    //空数据的页面显示
    private void initEmptyView() {
        // Built once per activity creation and registered under the empty status key. The no-data
        // and no-network views later change its image and text.
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        ivNoData = (ImageView) view.findViewById(R.id.img_1);
        ivNoData.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        tvNoData = (TextView) view.findViewById(R.id.txt_1);
        tvNoData.setText(R.string.jy_contacts_have_no_close_chatter);
        getStatusLayoutManager().addStatusView("jy_f_page_status_empty", view);
        getStatusLayoutManager().attach(this);
    }
}
