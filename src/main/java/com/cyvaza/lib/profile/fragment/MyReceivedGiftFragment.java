/*
 * Shows the received-gift records in a vertical list with pull-to-refresh and load-more. onRefresh
 * resets the page to 1 and onLoadMore advances it; both call requestGiftList, which hands the page
 * to ReceivedGiftLoader with this fragment as the GiftListView that receives the outcome. The
 * isRefreshing and isLoadingMore flags tell showGiftList, showTip and showGiftError which action
 * is pending, so each answer closes the right indicator and either replaces or appends rows. The
 * visibility callback reads giftListModel, which only createAdapter creates, so the adapter must
 * exist before the fragment is first shown.
 */
package com.cyvaza.lib.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.visibility.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.GiftListView;
import com.cyvaza.lib.profile.data.GiftRecordData;
import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;
import com.cyvaza.lib.profile.request.ReceivedGiftLoader;
import com.cyvaza.lib.profile.viewholder.MyReceivedGiftViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

/**
 * Description 收到的礼物列表
 */
public class MyReceivedGiftFragment extends JYFFragmentListTemplate implements GiftListView {
    private AdapterForFragment adapter;

    /**
     * Holds both the loaded rows, as the adapter's data provider, and the page number that
     * requestGiftList sends.
     */
    private GiftRecordData giftListModel;

    /**
     * Set in onRefresh and cleared by whichever callback answers; it is checked before
     * isLoadingMore, so an answer while both are set is handled as a refresh.
     */
    private boolean isRefreshing = false;

    /**
     * Set in onLoadMore; if neither flag is set, showGiftList still appends the data but finishes
     * no indicator.
     */
    private boolean isLoadingMore = false;

    @Override
    public void initFooter(FrameLayout parent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A refresh starts on becoming visible only while no rows are loaded, so returning to a
        // filled list does not reload it.
        registerVisibilityCallback(new FragmentVisibilityCallback(this) {

                // 获取对用户可见
                @Override
                public void onVisibleToUser() {
                    Logger.debug("log", "onFragmentVisibleToUser");
                    getPageInfo();

                    // 加载数据
                    if (giftListModel.getSize() == 0) {
                        getRefreshLayout().autoRefresh();
                    }
                }

                // 获取对用户不可见
                @Override
                public void onInvisibleToUser() {
                    Logger.debug("log", "onFragmentInvisibleToUser");
                    getPageInfo();
                }
            }

        );
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        return linearLayoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        giftListModel = new GiftRecordData();

        // Every position reports type 1, the only type registered below, so all rows use
        // MyReceivedGiftViewHolder.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {

                @Override
                public int getItemViewType(int position) {
                    return 1;
                }

            }

        )
            .setDataProvider(giftListModel)
            .registerViewHolder(1, MyReceivedGiftViewHolder.class)
            .build();


        return adapter;
    }

    @Override
    public View createBadNetView(PageStatusLayout pageStatusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, pageStatusLayout, false);
        TextView textView = view.findViewById(R.id.tv_reload);
        // Reload swaps back to the content page and starts a refresh, which requests page 1 again.
        textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showContentPage();
                    getRefreshLayout().autoRefresh();
                }
            }

        );
        return view;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);
        TextView tvError = view.findViewById(R.id.tv_error);
        tvError.setText("暂无数据");

        TextView tvReload = view.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showContentPage();
                    getRefreshLayout().autoRefresh();
                }
            }

        );

        return view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        // The flag is set and the page advanced before the request because requestGiftList reads
        // the page at call time; after a first load of page 1 this asks for page 2.
        isLoadingMore = true;
        giftListModel.nextPage();
        requestGiftList();

    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        isRefreshing = true;
        // Returning to page 1 and clearing the no-more-data state lets load-more work again after
        // an earlier end of list.
        giftListModel.setPage(1);
        setNoMoreData(false);
        requestGiftList();

    }

    private void requestGiftList() {
        ReceivedGiftLoader receivedGiftLoader = new ReceivedGiftLoader(this);
        receivedGiftLoader.loadReceivedGifts(this, giftListModel.getPage());
    }


    @Override
    public void showGiftList(ArrayList<ReceiveOrSendGift> data) {
        // Old rows are cleared only when the refreshed page arrives, so they stay on screen while
        // the request runs.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            giftListModel.clear();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }

        giftListModel.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTip(String errorMsg) {
        // A refresh that ends here shows the empty page; a load-more that ends here stops further
        // paging.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showGiftError(String msg) {
        // Same branching as showTip, except that a failed refresh shows the bad-network page with
        // its reload button.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showBadNetPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }


}
