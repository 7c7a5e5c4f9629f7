/*
 * Shows the paged list of gifts the user has sent, requested through GiftSendLoader, which reports
 * back through the RankListView callbacks. A refresh resets uid and time to "-1" and the page to
 * 1. Each answered request appends its rows, keeps the last row's uid and time as the next cursor,
 * and advances the page index. Each response also stores a live room id, which the empty view's
 * button uses to open that room.
 */
package com.cyvaza.common.live.sdk.jy.ui.interact.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.jy.ui.interact.holder.GiftSendHolder;
import com.cyvaza.common.live.sdk.jy.ui.interact.loader.GiftSendLoader;
import com.cyvaza.common.live.sdk.jy.ui.interact.view.RankListView;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYRankListBean;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.bean.JYRankOtherBean;
import com.cyvaza.common.live.sdk.jy.ui.ranklist.model.RankListModel;
import com.cyvaza.common.live.sdk.jy.ui.utils.LiveRoomJumper;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 送礼
 */
public class GiftSendFragment extends BaseInteractLoadMoreFragment implements RankListView {

    // 模型
    private RankListModel rankListModel;

    // 数据
    private GiftSendLoader dataLoader;

    // 房间id，跳转直播间用
    private String liveRoomId = "";

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View container = View.inflate(getContext(), R.layout.jy_live_ui_interact_fragment_no_data, null);
        ((ImageView) container.findViewById(R.id.interact_fragment_nodata_img)).setImageResource(R.drawable.jy_live_ui_interact_icon_nodata_gift);
        ((TextView) container.findViewById(R.id.interact_fragment_nodata_txt)).setText(R.string.live_ui_jy_interact_nodata_gift_send);
        TextView btn = (TextView) container.findViewById(R.id.interact_fragment_nodata_btn);
        btn.setText(R.string.live_ui_jy_interact_nodata_to_watch);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no room id or no activity, the button closes the hosting activity instead,
                // if there is one.
                if(StringUtil2.isEmpty(liveRoomId) || getActivity() == null){
                    //跳转失败，直接关闭页面
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                }

                // The -1 is passed unchanged to LiveRoomJumper.
                LiveRoomJumper.enterLiveRoom(getActivity(), liveRoomId, -1);
            }
        });
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData uses this loader and the rankListModel created in createAdapter, so both must
        // exist before the first load.
        dataLoader = new GiftSendLoader(this);
    }

    @Override
    public void onReceiveData(JSONObject recData) {

    }

    @Override
    public void onRankListLoaded(List<JYRankListBean> beans, JYRankOtherBean otherBean) {
        showContentView();

        // A page index of 1 means this answers a refresh, because the index is advanced only at
        // the end.
        if (rankListModel.getPageIndex() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        // Read from every response, empty or not, so the empty view's button uses the latest room
        // id.
        liveRoomId = otherBean.getLiveRoomId();

        if (beans.size() > 0) {

            if (rankListModel.getPageIndex() == 1) {
                // Old rows are cleared only once a refresh has returned rows.
                rankListModel.clear();
            }
            rankListModel.getDataList().addAll(beans);
            getListAdapter().notifyDataSetChanged();

            // The last row's uid and time become the cursor for the next load-more.
            rankListModel.setLastUid(beans.get(beans.size() - 1).getUser().getUid());
            rankListModel.setLastTime(beans.get(beans.size() - 1).getTime());
        } else {
            if (rankListModel.getPageIndex() == 1) {
                showEmptyView();
            } else {
                setNoMoreData(true);
                getListAdapter().notifyDataSetChanged();
            }
        }

        // Advanced even for empty pages. On failure it stays put, so a retry asks for the same
        // page.
        rankListModel.setPageIndex(rankListModel.getPageIndex() + 1);
    }

    @Override
    public void onRankListFailed(String errorMsg) {

        if (rankListModel.getPageIndex() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        // The error text is shown as a toast; the rows, cursor and page index stay as they were.
        showToast(errorMsg, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rankListModel != null) rankListModel.release();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        rankListModel = new RankListModel();

        AdapterForFragment adapter = new AdapterForFragment(this) {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        };

        adapter.setDataModel(rankListModel);

        // There is only one view type, so every row is bound by GiftSendHolder.
        adapter.registerHolder(0, GiftSendHolder.class);

        return adapter.build();
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // "-1" for both uid and time starts the list from the top.
            rankListModel.setLastUid("-1");
            rankListModel.setLastTime("-1");
            rankListModel.setPageIndex(1);
        }

        dataLoader.load(isRefresh, rankListModel.getLastUid(), rankListModel.getRankType(), rankListModel.getLastTime());
    }

}
