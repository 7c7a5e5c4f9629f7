/*
 * Renders one gift module row: the module title and a nested grid of its gifts through
 * GiftGridAdapter. findViews sets the 4-column grid layout manager once, and loadData replaces the
 * grid's adapter on every bind, so a recycled row shows only the new module's gifts.
 */
package com.cyvaza.lib.giftmall.mall.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.mall.GiftMallListActivity;
import com.cyvaza.lib.giftmall.mall.adapter.GiftGridAdapter;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.lib.giftmall.mall.bean.GiftMallBean;

import java.util.ArrayList;

/**
 * 功能描述：礼物商城，礼物总列表
 */
public class GiftMallViewholder extends MageViewHolderForActivity<GiftMallListActivity, GiftMallBean> {

    public static int LAYOUT_ID = R.layout.lib_giftmall_list_item_layout;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 列表
     */
    private RecyclerView recyclerView;

    public GiftMallViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        // With 4 columns, a module of 6 gifts lays out as a row of 4 followed by a row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().title);
        // A new grid adapter is created on each bind only when the module has gifts. With none,
        // the adapter is cleared.
        if (getData().gifts.size() > 0) {
            // The cast relies on gifts being the ArrayList that GiftMallBean creates in its field
            // initializer.
            GiftGridAdapter adapter = new GiftGridAdapter(getActivity(), (ArrayList<GiftBean>) getData().gifts);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
