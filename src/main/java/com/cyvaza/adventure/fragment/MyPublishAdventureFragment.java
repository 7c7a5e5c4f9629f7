/*
 * Shows a single-page list backed by PublishAdventureStore, and drives loading by switching the
 * presenter's refreshing flag. initViews creates the presenter with refreshing off, then initData2
 * or a refresh turns it on. An event-bus message under the refreshMyPublished tag triggers the
 * same reload.
 */
package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.data.PublishAdventureStore;
import com.cyvaza.adventure.presenter.PublishAdventurePresenter;
import com.cyvaza.adventure.viewholder.MyPublishAdventureViewHolder;
import com.cyvaza.emptypage.builder.EmptyPageBuilder;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

import org.simple.eventbus.Subscriber;

/**
 * 我发布的任务 Fragment
 */
public class MyPublishAdventureFragment extends JY_TP_List002F {
    private PublishAdventurePresenter presenter;

    @Override
    public void onReady() {
        super.onReady();
    }

    @Override
    public void initViews() {
        // create adapter
        JY_TP_Adapter001F adapter = new PublishAdventureAdapter(this, this)
                .setDataSource(PublishAdventureStore.getInstance())
                .registerViewType(0, MyPublishAdventureViewHolder.class)
                .clearData();

        // 设置是否允许加载更多
        setLoadMoreEnabled(false);
        setAdapter(adapter);

        // 设置空数据时的缺省页
        this.setEmptyStatus(new EmptyPageBuilder()
                .setLoadingEnabled(false)
                .setEmptyText(getContext(), R.string.jy_adventure_my_publish_empty)
                .build(getActivity(), null));
        // 初始化 Loader 部分
        initLoader();
        presenter = new PublishAdventurePresenter(this);
        // Starts with refreshing off; loading begins only when initData2 or a refresh sets it to
        // true.
        presenter.setRefreshing(false);
    }

    @Override
    public void initData2() {
        presenter.setRefreshing(true);
    }

    @Override
    public void onRefreshData() {
        presenter.setRefreshing(true);
    }

    @Override
    public void onRefreshComplete() {
        presenter.setRefreshing(false);
    }

    /**
     * Runs for events posted under this tag and ignores the String payload; any such event reloads
     * the list.
     */
    @Subscriber(tag = "com.cyvaza.action.refreshMyPublished")
    private void refreshData(String ignored) {
        presenter.setRefreshing(true);
    }

    /** Loading more is off: the whole list comes at once. */
    @Override
    public void onLoadMore() {
    }
}
