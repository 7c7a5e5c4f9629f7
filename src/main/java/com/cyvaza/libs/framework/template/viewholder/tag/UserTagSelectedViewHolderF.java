/*
 * Base holder for the tag block inside a Fragment. It implements TagHolderView itself, so
 * subclasses only supply the three setters. A lazily created TagHolderPresenter finds the views in
 * findViews and binds them in loadData. LAYOUT_ID names the layout whose ids the presenter looks
 * up.
 */
package com.cyvaza.libs.framework.template.viewholder.tag;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.framework.R;

/**
 * Des: Fragment中使用的tag模块
 **/
public abstract class UserTagSelectedViewHolderF<T1, T2> extends MageViewHolderForFragment<T1, T2> implements TagHolderView {

    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = R.layout.lib_framework_tag_group_holder;

    private TagHolderPresenter mPresenter;

    public UserTagSelectedViewHolderF(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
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
