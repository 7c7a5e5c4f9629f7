/*
 * Shows the offer-reward task list with an extra header row fed by a separate loader. The adapter
 * reads the OfferRewardStore singleton, draws view types 0 and 1 and has a click listener. The
 * presenter fills the list: it passes true on initData2 and pull-to-refresh, and false for the
 * first load in initViews and for paging. OfferRewardLoader runs once in initViews and reports
 * back through onTasksLoaded, which stores the tasks and adds a header of type 2. The billboard
 * getters forward to the page code, page extra and dimension pair.
 */
package com.cyvaza.adventure.fragment;

import androidx.core.util.Pair;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.contract.OfferRewardView;
import com.cyvaza.adventure.store.OfferRewardStore;
import com.cyvaza.adventure.bean.OfferRewardLinkBean;
import com.cyvaza.adventure.presenter.OfferRewardLoader;
import com.cyvaza.adventure.presenter.OfferRewardPresenter;
import com.cyvaza.adventure.viewholder.CommonTaskViewHolder;
import com.cyvaza.adventure.viewholder.OfferReward1V1PushViewHolder;
import com.cyvaza.adventure.viewholder.SystemTaskViewHolder;
import com.cyvaza.common.empty.EmptyPageBuilder;
import com.cyvaza.common.adapter.item.HeaderItemForFragment;
import com.cyvaza.templates.adapter.adapter002.JY_TP_Adapter002F;
import com.cyvaza.templates.list.list004.JY_TP_List004F;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏任务 -- 悬赏任务
 */
public class OfferRewardFragment extends JY_TP_List004F implements OfferRewardView {

    private OfferRewardPresenter presenter;
    private JY_TP_Adapter002F adapter2;
    private OfferRewardLoader loader;

    /**
     * Replaced as a whole by onTasksLoaded; it starts as an empty list, so it is never null.
     */
    List<OfferRewardLinkBean> tasks = new ArrayList<>();

    @Override
    public void initViews() {
        adapter2 = new OfferRewardListBuilder(this, this)
                .setDataSource(OfferRewardStore.getInstance())
                .registerViewHolder(0, SystemTaskViewHolder.class)
                .registerViewHolder(1, CommonTaskViewHolder.class)
                .setListener(new OfferRewardClickListener(this))
                .build();
        setAdapter(adapter2);
        // 初始化空页面控件
        setEmptyPage(new EmptyPageBuilder()
                .showButton(false)
                .setTip(getContext(), R.string.jy_adventure_offer_reward_task_empty)
                .build(getActivity(), null));
        initLoader();
        presenter = new OfferRewardPresenter(this);
        // Starts the first load with false, the same flag used by paging.
        presenter.loadData(false);

        // 下载数据
        loader = new OfferRewardLoader(this);
        loader.load();
    }

    @Override
    public void initData2() {
        presenter.loadData(true);
    }

    @Override
    public void onRefreshData() {
        presenter.loadData(true);
    }

    @Override
    public Pair<Integer, Integer> getDimensionPair() {
        // Width-to-height ratio of 40:13, also returned for the billboard through getLayoutRatio.
        return new Pair<>(40,13);
    }

    public JY_TP_Adapter002F getAdapter() {
        return adapter2;
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }

    @Override
    public String getPageCode() {
        return "207012_1";
    }

    @Override
    public String getPageExtra() {
        return "";
    }

    @Override
    public void onTasksLoaded(List<OfferRewardLinkBean> goddessTasks) {
        this.tasks = goddessTasks;
        // Every call adds one header item of view type 2, kept apart from the list's types 0 and
        // 1, then notifies the adapter so the header is drawn.
        adapter2.addHeaderItem(new HeaderItemForFragment(
                2,
                OfferReward1V1PushViewHolder.class

        ));
        adapter2.notifyDataSetChanged();
    }

    /** A task taken from the list: the list is loaded again. */
    public void onTaskReceived() {
        // Goes through initData2, so the presenter reloads with true.
        initData2();
    }

    /* The billboard above the list: its source is the page code, its placement the page's extra,
       its ratio the list's dimension pair. */
    @Override
    public String getBillboardSource() {
        return getPageCode();
    }

    @Override
    public Pair<Integer, Integer> getLayoutRatio() {
        return getDimensionPair();
    }

    @Override
    public String getBillboardPlacement() {
        return getPageExtra();
    }
}
