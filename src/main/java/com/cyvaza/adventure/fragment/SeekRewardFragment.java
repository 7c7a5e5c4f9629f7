/*
 * Shows the seek-reward task list with a billboard above it. Rows come from the SeekRewardStore
 * singleton under view type 0, with a click listener attached. SeekRewardPresenter loads with true
 * on initData2 and refresh, and with false on the first load and paging. An event bus subscriber
 * removes a row by position from the same store and redraws the adapter, so the store and the
 * adapter share one set of data.
 */
package com.cyvaza.adventure.fragment;

import androidx.core.util.Pair;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.store.SeekRewardStore;
import com.cyvaza.adventure.presenter.SeekRewardPresenter;
import com.cyvaza.adventure.viewholder.SeekRewardViewHolder;
import com.cyvaza.common.empty.EmptyPageBuilder;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.templates.list.list004.JY_TP_List004F;

import syvelio.mage.log.Logger;

import org.simple.eventbus.Subscriber;

/**
 * 悬赏任务 -- 赏金任务
 */
public class SeekRewardFragment extends JY_TP_List004F {

    private SeekRewardPresenter presenter;
    private JY_TP_Adapter001F adapter3;

    @Override
    public void initViews() {
        adapter3 = new SeekRewardListBuilder(this, this)
                .setDataSource(SeekRewardStore.getInstance())
                .registerViewHolder(0, SeekRewardViewHolder.class)
                .setListener(new SeekRewardClickListener(this))
                .build();
        setAdapter(adapter3);
        // 初始化空页面控件
        setEmptyPage(new EmptyPageBuilder()
                .showButton(false)
                .setTip(getContext(), R.string.jy_adventure_seek_reward_task_empty)
                .build(getActivity(), null));
        initLoader();
        presenter = new SeekRewardPresenter(this);
        presenter.loadData(false);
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
        // Ratio of 40:13, also returned for the billboard through getLayoutRatio.
        return new Pair<>(40,13);
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }

    @Override
    public String getPageCode() {
        return "207013_0";
    }

    @Override
    public String getPageExtra() {
        return "";
    }

    @Subscriber(tag = "com.cyvaza.action.adventure.seek.list.remove")
    public void removePaidTask(String index) {
        Logger.d("removePaidTask.index=" + index);
        // The event payload is a decimal position in the store; for example "3" removes the item
        // at index 3. A non-numeric string makes parseInt throw NumberFormatException, and then
        // nothing is removed.
        SeekRewardStore.getInstance().remove(Integer.parseInt(index));
        // The store was changed directly, so the whole adapter must be told to rebind.
        adapter3.notifyDataSetChanged();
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
