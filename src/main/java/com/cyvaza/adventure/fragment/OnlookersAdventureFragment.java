/*
 * Shows the onlookers' task list. Rows come from the OnlookersStore singleton under view type 0,
 * and an empty page with a tip and no button covers the case of no data. OnlookersPresenter does
 * all loading, with true for initData2 and pull-to-refresh and false for the first load and for
 * paging.
 */
package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.store.OnlookersStore;
import com.cyvaza.adventure.presenter.OnlookersPresenter;
import com.cyvaza.adventure.viewholder.SystemTaskViewHolder;
import com.cyvaza.common.empty.EmptyPageBuilder;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

/**
 * 悬赏任务 -- 围观广场
 */
public class OnlookersAdventureFragment extends JY_TP_List002F {

    private OnlookersPresenter presenter;

    @Override
    public void initViews() {
        setAdapter(new OnlookersListBuilder(this,this)
                .setDataSource(OnlookersStore.getInstance())
                .registerViewHolder(0, SystemTaskViewHolder.class)
                .build());
        setEmptyPage(new EmptyPageBuilder()
                .showButton(false)
                .setTip(getContext(), R.string.jy_adventure_onlooker_task_empty)
                .build(getActivity(), null));
        initLoader();
        presenter = new OnlookersPresenter(this);
        // The presenter exists only from here on; the first load runs at once with false.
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
    /**
     * 功能描述：重载上拉加载数据操作
     */
    @Override
    public void onLoadMore() {
        //调用分页加载数据的presenter刷新数据
        presenter.loadData(false);
    }
}
