/*
 * Shows the gifts the user has sent as a vertical, paged list with pull-to-refresh and load-more.
 * Refresh sets the page to 1, load-more moves it forward, and requestGiftList passes that page to
 * SentGiftLoader, which reports back to this fragment through the GiftListView callbacks. Two
 * flags remember whether a refresh or a load-more is waiting, so the callbacks finish the matching
 * indicator and either swap or extend the rows in giftListModel. That model is built in
 * createAdapter and read by the visibility callback, so the adapter has to be created before the
 * fragment first becomes visible.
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
import com.cyvaza.lib.profile.request.SentGiftLoader;
import com.cyvaza.lib.profile.viewholder.MySendGiftViewHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.ArrayList;

/**
 * Description 我送出的礼物列表
 */
public class MySendGiftFragment extends JYFFragmentListTemplate implements GiftListView {

    private AdapterForFragment adapter;

    /**
     * Serves as the adapter's data source and also keeps the current page number used for each
     * request.
     */
    private GiftRecordData giftListModel;

    /**
     * Raised in onRefresh, lowered by the first callback that answers; because it is tested first,
     * it wins if isLoadingMore is also set.
     */
    private boolean isRefreshing = false;

    /**
     * Raised in onLoadMore; with neither flag raised, new data is still appended but no indicator
     * is closed.
     */
    private boolean isLoadingMore = false;


    @Override
    public void initFooter(FrameLayout parent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An automatic refresh runs on becoming visible only when the model is still empty, so an
        // already loaded list is kept as is.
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

        // Position is ignored and type 1 is always returned, matching the single
        // MySendGiftViewHolder registration.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {

                @Override
                public int getItemViewType(int position) {
                    return 1;
                }

            }

        )
            .setDataProvider(giftListModel)
            .registerViewHolder(1, MySendGiftViewHolder.class)
            .build();


        return adapter;
    }

    @Override
    public View createBadNetView(PageStatusLayout pageStatusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, pageStatusLayout, false);
        TextView textView = view.findViewById(R.id.tv_reload);
        // Tapping reload leaves the bad-network page and starts a refresh from page 1.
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
        // The page must move forward before requestGiftList runs, since the loader is given
        // whatever page is current; page 1 becomes page 2 here.
        isLoadingMore = true;
        giftListModel.nextPage();
        requestGiftList();

    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        isRefreshing = true;
        // Resetting the page and the no-more-data state makes load-more available again after the
        // list had ended.
        giftListModel.setPage(1);
        setNoMoreData(false);
        requestGiftList();

    }

    private void requestGiftList() {
        SentGiftLoader sentGiftLoader = new SentGiftLoader(this);
        sentGiftLoader.loadSentGifts(this, giftListModel.getPage());
    }

    @Override
    public void showGiftList(ArrayList<ReceiveOrSendGift> data) {
        // A refresh answer empties the model only now, after the new data arrives, so the previous
        // rows remain visible until then.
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
        // An ended refresh shows the empty page, while an ended load-more blocks any further
        // pages.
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
        // Mirrors showTip, but an ended refresh shows the bad-network page instead of the empty
        // one.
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
