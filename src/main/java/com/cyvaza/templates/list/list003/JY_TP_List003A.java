/*
 * An abstract list activity template that pairs a top banner with a billboard above a refreshable,
 * load-more list. onCreate inflates the list_003 layout and builds the banner on its root with a
 * white background, deep red title and back-arrow left icon. It then passes the recycler view to
 * the base class, starts the refresh presenter on the same root, and loads the billboard from the
 * subclass's three getters. It finishes by calling onTemplateCreated, so subclasses continue their
 * own setup after all of this exists.
 */
package com.cyvaza.templates.list.list003;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.cyvaza.templates.list.base.A.TP_List_Refresh_LoadMore_A;

/**
 * 通用模板列表类型003，搭配通用的Banner，形成完美的页面
 */
public abstract class JY_TP_List003A extends TP_List_Refresh_LoadMore_A implements BannerCallback {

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
        // bannerPresenter is assigned only in onCreate, so this and the other banner setters throw
        // NullPointerException if called before onCreate has run.
        this.bannerPresenter.setBackgroundResource(resId);
    }

    public void setBannerTitleRes(@StringRes int resId){
        this.bannerPresenter.setTitleRes(resId);
    }


    @Override
    public void onBannerItemClick(View view, int position) {
        // Only position 0 is handled, and it finishes the activity; any other banner position does
        // nothing here.
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void onBannerAction() {

    }

    public void setBannerTitle(@NonNull String title){
        this.bannerPresenter.setTitle(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated without a parent and kept, because both the banner presenter and
        // the refresh presenter look up their views under this same root.
        View root = LayoutInflater.from(this).inflate(R.layout.jy_template_list_003, null);
        setContentView(root);

        //将另一个Banner和本页面的Presenter建立起关联
        bannerPresenter = new JY_BannerPresenter(this, root);

        //设置背景，标题，返回按钮
        bannerPresenter.setBackgroundColor(Color.WHITE);
        bannerPresenter.setTitleColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);

        // setContentView must come before this lookup, or findViewById returns null and
        // setupRecyclerView gets no list.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        setupRecyclerView(recyclerView);

        // The refresh presenter is started after the list is set up and before the billboard
        // loads.
        TP_initRefreshPresenter(root);

        //创建宣传位
        billBoardLayout = root.findViewById(R.id.billboard);
        // The three abstract getters are called here during onCreate, so subclasses must answer
        // them from state that is ready before super.onCreate returns.
        billBoardLayout.setLayoutRatio(getLayoutRatio());
        billBoardLayout.loadBillboard(this, getBillboardSource(),getBillboardPlacement());

        //继续初始化后面的东西
        onTemplateCreated();

    }

}
