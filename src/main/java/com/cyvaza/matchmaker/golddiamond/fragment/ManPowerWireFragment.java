/*
 * Lists manpower pull-wire records in a template list page. Its rows come from the shared
 * ManPowerWireData and are drawn by ManPowerWireViewHolder. initTemplate builds the adapter, turns
 * off load-more, sets an empty page and starts the first load through a presenter that is created
 * on first use. Refresh and load-more then reuse that same presenter.
 */
package com.cyvaza.matchmaker.golddiamond.fragment;

import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.golddiamond.data.ManPowerWireData;
import com.cyvaza.matchmaker.golddiamond.viewholder.ManPowerWireViewHolder;
import com.cyvaza.matchmaker.wires.presenter.ReceivedWiresPresenter;
import com.cyvaza.pagestatus.empty.EmptyPageBuilder;
import com.cyvaza.pagestatus.empty.StatusPage;
import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001F;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

/**
 * 掏金拉线 人力拉线列表
 */

public class ManPowerWireFragment extends JY_TP_List002F {

    private ReceivedWiresPresenter wirePresenter;

    //----------------------------------[单页模板]----------------------------------//
    @Override
    public void initTemplate() {
        //填充了数据源和ViewHolder的适配器
        JY_TP_Adapter001F adapter = new ManPowerWireAdapterBuilder(this, this).setDataSource(ManPowerWireData.getInstance())
                .registerViewHolder(0, ManPowerWireViewHolder.class)
                .build();
        //干掉上拉加载操作
        setLoadMoreEnabled(false);
        //设置适配器
        setAdapter(adapter);
        //初始化空页
        StatusPage page = new EmptyPageBuilder()
                .setButtonVisible(false)
                .setTipText(getContext(), R.string.jy_matchmaker_no_received_wires)
                .build(getActivity(), null);
        setEmptyPage(page);
        //页面准备完毕，进入联网环节
        onPageReady();
        //联网获取列表数据
        getWirePresenter().loadWires(false);
    }
    //----------------------------------[单页模板]----------------------------------//

    //----------------------------------[上下拉刷新零件]----------------------------------//

    // 下拉刷新
    @Override
    public void onRefresh() {
        //联网刷新列表数据
        wirePresenter.loadWires(false);
    }
    // 上拉加载
    @Override
    public void onLoadMore() {
        //联网请求更多
        wirePresenter.loadWires(true);
    }

    @Override
    public void onLoadMoreRetry() {
        wirePresenter.loadWires(true);
    }

    public ReceivedWiresPresenter getWirePresenter() {
        // Creates the presenter on the first call and returns that same instance on every later
        // call.
        if (wirePresenter == null)
            wirePresenter = new ReceivedWiresPresenter(this);
        return wirePresenter;
    }
}
