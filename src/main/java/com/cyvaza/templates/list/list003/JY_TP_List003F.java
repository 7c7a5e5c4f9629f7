/*
 * A fragment version of the list_003 template, with a top banner and a billboard above a
 * refreshable, load-more list. getLayoutId supplies the layout to the base fragment. onInitViews
 * builds the banner on the content view, binds the recycler view and loads the billboard from the
 * subclass getters. onViewCreated then runs initTemplate on the content view and calls
 * onTemplateViewCreated for subclass setup. A tap on banner position 0 closes the host activity.
 */
package com.cyvaza.templates.list.list003;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.templates.list.base.F.TP_List_Refresh_LoadMore_F;

/**
 * 通用模板列表类型003，搭配通用的Banner，形成完美的页面
 */
public abstract class JY_TP_List003F extends TP_List_Refresh_LoadMore_F implements BannerCallback {

    /**
     * 宣传位
     */
    private BillBoardLayout billBoardLayout;

    /**
     * 另一个标题栏
     */
    private JY_BannerPresenter bannerPresenter;

    /**
     * 获取宣传位需要的数据
     */
    public abstract String getBillboardSource();

    /**
     * 获取宣传位需要的数据
     */
    public abstract Pair<Integer, Integer> getLayoutRatio();

    /**
     * 获取宣传位需要的数据
     */
    public abstract String getBillboardPlacement();

    /**
     * 设置标题栏背景
     */
    public void setBannerBackgroundRes(@DrawableRes int resId){
        // bannerPresenter is assigned only in onInitViews, so the banner setters throw
        // NullPointerException if called before that method has run.
        this.bannerPresenter.setBackgroundResource(resId);
    }

    public void setBannerTitleRes(@StringRes int resId){
        this.bannerPresenter.setTitleRes(resId);
    }


    @Override
    public void onBannerItemClick(View view, int position) {
        if (position == 0) {
            // This finishes the hosting activity, not just this fragment, so every other fragment
            // in that activity closes with it.
            getActivity().finish();
        }
    }

    @Override
    public void onBannerAction() {

    }

    public void setBannerTitle(@NonNull String title){
        this.bannerPresenter.setTitle(title);
    }



    /**
     * The layout given here must contain the recycler_view and billboard ids, because onInitViews
     * looks them up and casts them.
     */
    @Override
    protected int getLayoutId() {return R.layout.jy_template_list_003;}

    /**
     * The banner presenter is bound to getContentView(), which must already hold the inflated
     * layout when this runs.
     */
    @Override
    protected void onInitViews() {
        //将另一个Banner和本页面的Presenter建立起关联
        bannerPresenter = new JY_BannerPresenter(this, getContentView());

        //设置背景，标题，返回按钮
        bannerPresenter.setBackgroundColor(Color.WHITE);
        // The title colour is looked up from resources, so the fragment must be attached to a
        // context here.
        bannerPresenter.setTitleColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);

        // The explicit cast is needed because this findViewById is not generic, and a wrong view
        // type fails with ClassCastException.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bindRecyclerView(recyclerView);

        //创建宣传位
        billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard);
        // The subclass's ratio and billboard values are read once here, so later changes to them
        // do not reach the billboard.
        billBoardLayout.setLayoutRatio(getLayoutRatio());
        billBoardLayout.loadBillboard(this, getBillboardSource(),getBillboardPlacement());

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first so the base fragment finishes its own view setup before initTemplate
        // uses the content view.
        super.onViewCreated(view, savedInstanceState);

        //初始化框架
        initTemplate(getContentView());

        //继续初始化后面的东西
        onTemplateViewCreated();

    }

}
