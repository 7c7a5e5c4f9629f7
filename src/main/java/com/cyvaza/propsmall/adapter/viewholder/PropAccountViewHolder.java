/*
 * Renders an account group's title and a horizontal list of its props through
 * PropAccountPropAdapter. It uses the same layout as GiftAccountViewHolder but never looks up or
 * changes the send view that class reads from it.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.adapter.PropAccountPropAdapter;

public class PropAccountViewHolder extends MageViewHolderForActivity<Activity, PropAccountBean> {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_gift_account;

    private TextView tvName;
    private RecyclerView recyclerView;

    public PropAccountViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        tvName = (TextView) findViewById(R.id.tv_name);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is set once per holder; only the adapter changes between binds.
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        tvName.setText(getData().title);

        // A new adapter on each bind keeps a recycled holder from showing the previous group's
        // props.
        PropAccountPropAdapter propAccountPropAdapter = new PropAccountPropAdapter(getActivity(), getData().props);
        recyclerView.setAdapter(propAccountPropAdapter);
    }
}
