/*
 * Shows the received-wires list through a list template. initViews builds an adapter over the
 * WiresDataSource singleton, turns off load-more, installs an empty page, and starts the first
 * load through the lazily created presenter. Refresh and initData2 reload with true, and load-more
 * loads with false.
 */
package com.cyvaza.matchmaker.wires.fragment;

import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.cache.WiresDataSource;
import com.cyvaza.matchmaker.wires.presenter.ReceivedWiresPresenter;
import com.cyvaza.matchmaker.wires.viewholder.ReceivedWiresHolder;
import com.cyvaza.statuspage.empty.EmptyPageBuilder;
import com.cyvaza.statuspage.empty.EmptyStatus;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

/**
 * 收到的线
 *
 */

public class ReceivedWiresFragment extends JY_TP_List002F {
    private ReceivedWiresPresenter presenter;

    @Override
    public void initViews() {
        // The adapter maps view type 0 to ReceivedWiresHolder and starts with no data.
        JY_TP_Adapter001F adapter = new ReceivedWiresAdapter(this, this)
                .setDataSource(WiresDataSource.getInstance())
                .registerViewType(0, ReceivedWiresHolder.class)
                .clearData();
        setLoadMoreEnabled(false);
        setListAdapter(adapter);
        EmptyStatus emptyStatus = new EmptyPageBuilder()
                .setShowButton(false)
                .setTipText(getContext(), R.string.jy_matchmaker_no_received_wires)
                .build(getActivity(), null);
        // The empty page shows only the no-received-wires text, without a button.
        setEmptyStatus(emptyStatus);
        initLoader();
        // getPresenter is used here so that the presenter exists. The later callbacks read the
        // presenter field directly and rely on initViews having run first.
        getPresenter().loadData(false);
    }

    @Override
    public void initData2() {
        presenter.loadData(true);
    }

    @Override
    public void onRefreshData() {
        presenter.loadData(true);
    }

    public ReceivedWiresPresenter getPresenter() {
        // Created on first use and then reused for every later load.
        if (presenter == null) presenter = new ReceivedWiresPresenter(this);
        return presenter;
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }
}
