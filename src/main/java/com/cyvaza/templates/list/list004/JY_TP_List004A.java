/*
 * An abstract list activity template with a billboard above a refreshable, load-more list and no
 * banner. onCreate inflates the list_004 layout, passes the recycler view to the base class and
 * starts the refresh presenter on the root. It then loads the billboard from the subclass's ratio,
 * source and placement, and calls onTemplateCreated for subclass setup.
 */
package com.cyvaza.templates.list.list004;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.R;
import com.cyvaza.templates.list.base.A.TP_List_Refresh_LoadMore_A;

/**
 * 通用模板列表类型004，搭配宣传位，形成完美的页面
 */
public abstract class JY_TP_List004A extends TP_List_Refresh_LoadMore_A{

    /**
     * 宣传位
     */
    private BillBoardLayout billBoardLayout;

    /**
     * 获取宣传位需要的数据
     */
    public abstract String getBillboardSource();

    /**
     * 获取宣传位需要的数据
     */
    public abstract Pair<Integer, Integer> getLayoutRatio();

    /**
     * 获取广告位需要的数据
     */
    public abstract String getBillboardPlacement();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated without a parent and kept, because the refresh presenter looks up
        // its views under it.
        View root = LayoutInflater.from(this).inflate(R.layout.jy_template_list_004, null);
        setContentView(root);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

        // This runs after setupRecyclerView, with the same root that was passed to setContentView.
        TP_initRefreshPresenter(root);

        //创建宣传位
        billBoardLayout = findViewById(R.id.billboard);
        // The three abstract getters are called here during onCreate, so their values must be
        // ready before super.onCreate returns.
        billBoardLayout.setLayoutRatio(getLayoutRatio());
        billBoardLayout.loadBillboard(this, getBillboardSource(),getBillboardPlacement());

        //继续初始化后面的东西
        onTemplateCreated();

    }

}
