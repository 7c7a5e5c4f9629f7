/*
 * Shows one titled group of the user's props and lays the group's props out in a fixed
 * three-column grid through MyPropsAdapter. The host is used only as a context, and this holder
 * handles no clicks.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.bean.PropGroupBean;
import com.cyvaza.propsmall.adapter.MyPropsAdapter;

public class MyPropsGroupViewHolder extends MageViewHolderForActivity<Activity, PropGroupBean> {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_my_props_group;

    private TextView tvTitle;
    private RecyclerView recyclerView;

    public MyPropsGroupViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        // 标题
        tvTitle.setText(getData().title);

        // The layout manager and adapter are both replaced on every bind, so a recycled holder
        // never keeps the previous group's grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        MyPropsAdapter myPropsAdapter = new MyPropsAdapter(getActivity(), getData().props);
        recyclerView.setAdapter(myPropsAdapter);

    }
}
