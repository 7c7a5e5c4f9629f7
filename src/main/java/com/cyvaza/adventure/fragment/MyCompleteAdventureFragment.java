/*
 * Shows a single-page list backed by CompleteAdventureStore, and drives loading by switching the
 * presenter's refreshing flag. initViews wires the adapter, the empty page and the loader, and
 * creates the presenter last, so the refresh callbacks need initViews to have run.
 */
package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.data.CompleteAdventureStore;
import com.cyvaza.adventure.presenter.CompleteAdventurePresenter;
import com.cyvaza.adventure.viewholder.MyCompleteAdventureViewHolder;
import com.cyvaza.emptypage.builder.EmptyPageBuilder;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

public class MyCompleteAdventureFragment extends JY_TP_List002F {
    private CompleteAdventurePresenter presenter;

    @Override
    public void onReady() {
        super.onReady();
        // Clears the refreshing flag once the template reports it is ready.
        presenter.setRefreshing(false);
    }

    @Override
    public void initViews() {
        // create adapter
        JY_TP_Adapter001F adapter = new CompleteAdventureAdapter(this, this)
                .setDataSource(CompleteAdventureStore.getInstance())
                .registerViewType(0, MyCompleteAdventureViewHolder.class)
                .clearData();

        // 设置是否允许加载更多
        setLoadMoreEnabled(false);
        setAdapter(adapter);

        // 设置空数据时的缺省页
        this.setEmptyStatus(new EmptyPageBuilder()
                .setLoadingEnabled(false)
                .setEmptyText(getContext(), R.string.jy_adventure_my_complete_empty)
                .build(getActivity(), null));
        // 初始化 Loader 部分
        initLoader();
        presenter = new CompleteAdventurePresenter(this);
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh and the first data load both set the flag to true; completion sets it
        // back to false.
        presenter.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        presenter.setRefreshing(false);
    }

    @Override
    public void initData2() {
        presenter.setRefreshing(true);
    }

    /** Loading more is off: the whole list comes at once. */
    @Override
    public void onLoadMore() {
    }
}
