/*
 * Shows the user's received tasks as a paged list. The adapter draws rows from the MyReceiveStore
 * singleton with a single view holder under type 0. An empty page with a tip and no button covers
 * the case of no data. Every load goes through the presenter created at the end of initViews:
 * initData2 and pull-to-refresh pass true, while onReady and pull-up paging pass false.
 */
package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.store.MyReceiveStore;
import com.cyvaza.adventure.presenter.MyReceivePresenter;
import com.cyvaza.adventure.viewholder.MyReceiveAdventureViewHolder;
import com.cyvaza.common.empty.EmptyPageBuilder;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

/**
 * 悬赏任务 -- 我的接单列表
 */
public class MyReceiveAdventureFragment extends JY_TP_List002F  {

    private MyReceivePresenter presenter;

    @Override
    public void initViews() {
        // 初始化适配器
        JY_TP_Adapter001F adapter = new MyReceiveListBuilder(this,this)
                .setDataSource(MyReceiveStore.getInstance())
                .registerViewHolder(0, MyReceiveAdventureViewHolder.class)
                .build();
        // Pull-up paging is switched on for this list, as on the other adventure lists. Further
        // pages are requested through loadData(false) in onLoadMore.
        setLoadMoreEnabled(true);
        setAdapter(adapter);
        // 初始化空页面控件
        setEmptyPage(new EmptyPageBuilder()
                .showButton(false)
                .setTip(getContext(), R.string.jy_adventure_my_receive_empty)
                .build(getActivity(), null));
        initLoader();
        // Created last in initViews, after the adapter and loader are set up; the load hooks below
        // dereference it, so they rely on initViews having run first.
        presenter = new MyReceivePresenter(this);
    }

    @Override
    public void initData2() {
        presenter.loadData(true);
    }

    @Override
    public void onReady() {
        super.onReady();
        presenter.loadData(false);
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
