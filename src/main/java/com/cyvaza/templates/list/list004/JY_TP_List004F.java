package com.cyvaza.templates.list.list004;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.R;
import com.cyvaza.templates.list.base.F.TP_List_Refresh_LoadMore_F;

/**
 * 通用模板列表类型004，搭配宣传位，形成完美的页面
 */
public abstract class JY_TP_List004F extends TP_List_Refresh_LoadMore_F{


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

    /**
     * The base class is given this layout, and getContentView() returns its root.
     */
    @Override
    protected int getLayoutId() {return R.layout.jy_template_list_004;}

    /**
     * The abstract billboard getters are called here, so subclasses must be able to answer them
     * when views are initialised.
     */
    @Override
    protected void onInitViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bindRecyclerView(recyclerView);

        //创建宣传位
        billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard);
        billBoardLayout.setLayoutRatio(getLayoutRatio());
        billBoardLayout.loadBillboard(this, getBillboardSource(),getBillboardPlacement());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initTemplate runs after the base view setup. onTemplateViewCreated comes last so
        // subclasses see a fully set up template.
        super.onViewCreated(view, savedInstanceState);

        //初始化框架
        initTemplate(getContentView());

        //继续初始化后面的东西
        onTemplateViewCreated();

    }

    /*
     * The adventure lists' form of this template: the billboard's ratio, page and placement under
     * these names (they give the billboard getters from them), the list loaded again in initData2.
     */
    public Pair<Integer, Integer> getDimensionPair() {
        return null;
    }

    public String getPageCode() {
        return "";
    }

    public String getPageExtra() {
        return "";
    }

    public void initData2() {
    }
}
