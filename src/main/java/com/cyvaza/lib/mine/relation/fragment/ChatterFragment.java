/*
 * Shows the chat-friend list: one RecyclerView fed by this fragment's own RecommendListLoader.
 * Each item's count field selects a best-chatter row (1) or an ordinary chatter row (2). Refresh
 * and load-more set the refreshing or loadingMore flag and call loadChatters. Whichever callback
 * arrives (showData, showError, showLoading, showContent or hideContent) clears the flag that is
 * set and ends the matching indicator, checking refreshing first. starChatter and unstarChatter
 * record clickedPosition and send a BestFriendRequest. onStarStateChanged then edits the list in
 * place, adding or removing the best-section copy at the top and toggling visible on the matching
 * lower row.
 */
package com.cyvaza.lib.mine.relation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.RelationInfo;
import com.cyvaza.lib.mine.relation.contract.RefreshView;
import com.cyvaza.lib.mine.relation.contract.RelationListView;
import com.cyvaza.lib.mine.relation.holder.BestChatterViewHolder;
import com.cyvaza.lib.mine.relation.holder.ChatterViewHolder;
import com.cyvaza.lib.mine.relation.pager.RecommendListLoader;
import com.cyvaza.lib.mine.relation.request.BestFriendRequest;
import com.cyvaza.lib.mine.relation.request.ChatFriendsLoader;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

/**
 * 描述：联系人，聊友
 */

public class ChatterFragment extends JYFFragmentListTemplate implements RefreshView, RelationListView {

    /**
     * Kept so onStarStateChanged can check whether the clicked row is on screen.
     */
    private LinearLayoutManager layoutManager;
    private AdapterForFragment adapter;
    private RecommendListLoader dataModel;
    // 全局变量，记录点击操作的position
    private int clickedPosition;

    /**
     * These flags tell the result callbacks which indicator to end. When both are set, only the
     * refresh branch runs.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * True only for a retry from the error view's reload button; it gates the loading dialog.
     */
    private boolean reloading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each fragment creates its own loader, so every new instance starts with an empty list.
        dataModel = new RecommendListLoader();

        // 埋点信息
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                // 上报 "联系人" tab下的pageID
                if (ChatterFragment.this.getPageInfo() != null){
                    SpmReporter.reportPageEnter(ChatterFragment.this.getContext(), ChatterFragment.this.getPageInfo().getPageId(), "联系人-聊友");
                }

                if (dataModel.getCount() == 0) {
                    ChatterFragment.this.getPageStatusLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisible() {
                if (ChatterFragment.this.getPageInfo() != null){
                    SpmReporter.reportPageOut(ChatterFragment.this.getContext(), ChatterFragment.this.getPageInfo().getPageId(), "联系人-聊友");
                }
            }
        });
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void addTopView(FrameLayout frameLayout) {

    }

    @Override
    public View createNetErrorView(PageStatusLayout pageStatusLayout) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView reloadButton = errorView.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View view) {
                hideErrorPage();
                setNoMoreData(false);
                // The reload also sets refreshing, so showData resets the model. The page is not
                // reset, so the current page is requested.
                reloading = true;
                refreshing = true;
                loadChatters();
            }
        });
        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);
        TextView tips = errorView.findViewById(R.id.tv_error);
        tips.setText("暂无聊友");
        TextView button = errorView.findViewById(R.id.tv_reload);
        button.setVisibility(View.GONE);
        return errorView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The cast requires the RecyclerView's parent to be a LinearLayout; a 10dp top margin is
        // added before the adapter is built.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getRecyclerView().getLayoutParams();
        params.topMargin = UIUtil.dip2px(getActivity(), 10);
        getRecyclerView().setLayoutParams(params);

        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // The view type is the item's count: 1 maps to BestChatterViewHolder and 2 to
                // ChatterViewHolder. No holder is registered for any other value.
                RelationInfo info = dataModel.getItem(position);
                return info.count;
            }
        }).setDataSource(dataModel)
                .addHolder(1, BestChatterViewHolder.class)
                .addHolder(2, ChatterViewHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadingMore = true;
        // The page is advanced before the request and is not rolled back if it fails.
        dataModel.incrementPage();
        loadChatters();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        refreshing = true;
        // A refresh restarts at page 1 and re-enables load-more.
        dataModel.setPage(1);
        setNoMoreData(false);
        loadChatters();
    }

    private void loadChatters() {
        // A new ChatFriendsLoader is built for every page request.
        ChatFriendsLoader loader = new ChatFriendsLoader(this);
        loader.loadPage(this, dataModel.getPage());
    }

    @Override
    public void showData(ArrayList<RelationInfo> bestData, ArrayList<RelationInfo> chatterData) {
        // The model is reset only on refresh, and the has-data event is reported then. Both lists
        // are then handed to setData in either case.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            dataModel.reset();

            // 聊友列表有数据展示
            SpmReporter.reportCustomEventFromPipe(getActivity(), "聊友tab有数据展示|86.396");

        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }
        dataModel.setData(bestData, chatterData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // A failed refresh shows the empty page; a failed load-more marks that there is no more
        // data.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showLoading() {
        // Here a pending refresh reports the blank-page event and shows the empty page; a pending
        // load-more marks that there is no more data.
        if (refreshing) {
            refreshing = false;
            // 聊友列表空白页展示
            SpmReporter.reportCustomEventFromPipe(getActivity(), "聊友tab空白页展示|86.395");

            finishRefresh();
            showEmptyPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showContent() {
        // Handled the same way as showError: the empty page on refresh, no more data on load-more.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void hideContent() {
        // Unlike the other callbacks, a pending refresh here shows the error page, whose reload
        // button retries the load.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            showErrorPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }


    /**
     * Records the row for onStarStateChanged; that index must still point at the same item when
     * the response comes back.
     */
    public void starChatter(RelationInfo info, int position) {
        clickedPosition = position;
        BestFriendRequest request = new BestFriendRequest(this);
        request.addBestFriend(this, info.name);
    }

    public void unstarChatter(RelationInfo info, int position) {
        clickedPosition = position;
        BestFriendRequest request = new BestFriendRequest(this);
        request.removeBestFriend(this, info.name);
    }

    /** RefreshView's reload: the star change, as onStarStateChanged. */
    @Override
    public void onRefresh() {
        // A reload from RefreshView is treated as a completed star change.
        onStarStateChanged();
    }

    @Override
    public void onStarStateChanged() {
        Logger.debug("Chatter", "position==" + clickedPosition);
        // 判断事件点击item visible=true的话，那么就表示在最佳聊友中移除显示，在推荐聊友中添加显示
        // 反之表示在最佳聊友中添加显示，从推荐聊友中移除显示
        RelationInfo infoClicked = dataModel.getItem(clickedPosition);
        if (infoClicked.visible) {
            // For a row in the best section: remove it, and if it was the selected one and more
            // items remain pending, select the item that moved into its slot. Then clear visible
            // on its ordinary twin.
            if (infoClicked.count == 1) {
                // 1.最佳聊友item
                // 移除对应position的item
                dataModel.removeItem(clickedPosition);
                dataModel.decreaseCount();
                if (infoClicked.selected && dataModel.hasPending()) {
                    // 把下一个pending设置为默认
                    dataModel.getItem(clickedPosition).selected = true;
                }

                // 查找推荐列表的相同item
                int operationPosition = -1;
                // The search runs after the removal, so operationPosition is already a
                // post-removal index.
                for (int i = 0; i < dataModel.getCount(); i++) {
                    if (infoClicked.name.equals(dataModel.getItem(i).name)
                            && dataModel.getItem(i).count == 2) {
                        operationPosition = i;
                        break;
                    }
                }
                Logger.debug("Chatter", "operationPosition==" + operationPosition);

                adapter.notifyItemRemoved(clickedPosition);

                // 更新推荐聊友的visibility
                if (operationPosition >= 0) {
                    dataModel.getItem(operationPosition).visible = false;
                }

                // notifyItemRangeChanged=operationPosition-clickPositon
                Logger.debug("Chatter", "position=" + clickedPosition + ",notifyItemRangeChanged==" + (operationPosition - clickedPosition + 1));
                // The changed range runs from clickedPosition to the twin. Example: clicked 0 and
                // twin now at 5 gives notifyItemRangeChanged(0, 6), covering rows 0 to 5.
                adapter.notifyItemRangeChanged(clickedPosition, operationPosition - clickedPosition + 1);
            } else if (infoClicked.count == 2) {
                // 2.推荐聊友item
                dataModel.getItem(clickedPosition).visible = false;

                // 查找最佳聊友的相同item
                int deletePosition = 0;
                for (int i = 0; i < dataModel.getCount(); i++) {
                    if (infoClicked.name.equals(dataModel.getItem(i).name)
                            && dataModel.getItem(i).count == 1) {
                        deletePosition = i;
                        break;
                    }
                }
                Logger.debug("Chatter", "deletePosition==" + deletePosition);

                // 移除对应的item
                RelationInfo info = dataModel.getList().remove(deletePosition);
                // The count is lowered right after the list removal, so later lookups and the
                // hasPending check see the new size.
                dataModel.decreaseCount();
                if (info.selected && dataModel.hasPending()) {
                    // 把下一个pending设置为默认
                    dataModel.getItem(deletePosition).selected = true;
                }

                adapter.notifyItemRemoved(deletePosition);
                // clickedPosition is the pre-removal index. Example: delete at 1 and click at 6
                // gives a range of 1 to 6, which includes the clicked row, now at 5.
                adapter.notifyItemRangeChanged(deletePosition, clickedPosition - deletePosition + 1);
            }

        } else {
            // 推荐列表，visible=true无论如何都是添加显示
            dataModel.getItem(clickedPosition).visible = true;

            // 监听主动设置选中
            if (clickedPosition >= layoutManager.findFirstVisibleItemPosition() && clickedPosition <= layoutManager.findLastVisibleItemPosition()) {
                // If the clicked row is on screen, its star icon is updated directly on the bound
                // holder.
                RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(clickedPosition);
                if (holder != null && holder instanceof ChatterViewHolder) {
                    ((ChatterViewHolder) holder).ivStar.setSelected(dataModel.getItem(clickedPosition).visible);
                }
            }

            // 最佳聊友，其实就是添加
            RelationInfo info = new RelationInfo();
            // The new best-section item is a copy of the clicked one, forced to count 1, visible
            // and selected.
            info.copyFrom(info, infoClicked);
            info.visible = true;
            info.count = 1;
            info.selected = true;
            // Deselects the current first item before the new one is inserted above it, so only
            // the new top stays selected.
            if (dataModel.hasPending()) {
                dataModel.getItem(0).selected = false;
            }
            dataModel.addItem(0, info);
            dataModel.increaseCount();
            adapter.notifyItemInserted(0);
            // After inserting at 0, every earlier row shifts down by one. Example: clicked 4 gives
            // a changed range of rows 0 to 4.
            adapter.notifyItemRangeChanged(0, clickedPosition + 1);
        }
    }

    @Override
    public void needShowLoading() {
        // The dialog appears only for a retry from the reload button.
        if (reloading) {
            showLoadingDialog();
        }
    }

    @Override
    public void needDismissLoading() {
        if (reloading) {
            dismissLoadingDialog();
        }
        // Cleared after every dismiss, so later refreshes load without the dialog.
        reloading = false;
    }
}
