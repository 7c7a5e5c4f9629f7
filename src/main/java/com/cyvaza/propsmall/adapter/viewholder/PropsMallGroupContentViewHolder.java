/*
 * Renders a props-mall group as an optional title above a horizontal list of the group's props,
 * shown through PropsMallPropAdapter. All the data comes from the bean's group field, so that
 * field has to be set before the holder is bound.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.bean.PropsMallGroupBean;
import com.cyvaza.propsmall.adapter.PropsMallPropAdapter;

public class PropsMallGroupContentViewHolder extends MageViewHolderForActivity<Activity, PropsMallGroupBean> {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_group_content;

    private TextView tvTitle;
    private RecyclerView recyclerView;

    public PropsMallGroupContentViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        // An empty title hides the view; the other branch sets VISIBLE explicitly because a
        // recycled holder may have hidden it on an earlier bind.
        if (StringUtils.isEmpty(getData().group.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getData().group.title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        // A new adapter on each bind replaces the list left over from whatever group this holder
        // showed before.
        PropsMallPropAdapter propsMallPropAdapter = new PropsMallPropAdapter(getActivity(), getData().group.props);
        recyclerView.setAdapter(propsMallPropAdapter);
    }
}
