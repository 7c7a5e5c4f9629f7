/*
 * Base holder for the tag block inside an Activity. It implements TagHolderView itself, so
 * subclasses only supply the three setters. A lazily created TagHolderPresenter finds the views in
 * findViews and binds them in loadData. LAYOUT_ID names the layout whose ids the presenter looks
 * up.
 */
package com.cyvaza.libs.framework.template.viewholder.tag;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.framework.R;

/**
 * Des: Activity中使用的tag模块
 **/
public abstract class UserTagSelectedViewHolderA<T1, T2> extends MageViewHolderForActivity<T1, T2> implements TagHolderView {

    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = R.layout.lib_framework_tag_group_holder;

    private TagHolderPresenter mPresenter;

    public UserTagSelectedViewHolderA(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    @Override
    public void loadData() {
        getPresenter().bindData();
    }

    @Override
    public void findViews() {
        getPresenter().bindViews(getItemView());
    }

    /**
     * Created on first use, so findViews and loadData share one presenter and therefore the same
     * views found in findViews.
     */
    private TagHolderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TagHolderPresenter(this);
        }
        return mPresenter;
    }
}
