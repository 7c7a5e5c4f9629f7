/*
 * Base holder for a user list item inside a Fragment. It implements UserItemView itself and
 * delegates view lookup and binding to a lazily created UserItemPresenter. findViews lets the
 * presenter find the views. When the holder has data, loadData first clears leftover rotation and
 * hides the love and delete icons, then binds. Subclasses supply the UserItemView setters and
 * click callbacks.
 */
package com.cyvaza.libs.framework.template.viewholder.user;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.framework.R;

/**
 * Des: 用户模块
 **/
public abstract class UserItemViewHolderF<T1, T2> extends MageViewHolderForFragment<T1, T2> implements UserItemView {
    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = UserItemPresenter.LAYOUT_ID;

    /**
     * MVP的Presenter类
     */
    protected UserItemPresenter mUserUIPresenter;

    public UserItemViewHolderF(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    /**
     * Lazy and public, so findViews, loadData and subclasses all share one presenter instance.
     */
    public UserItemPresenter getPresenter() {
        if (mUserUIPresenter == null) {
            mUserUIPresenter = new UserItemPresenter(this);
        }
        return mUserUIPresenter;
    }

    @Override
    public void loadData() {
        // With no data nothing is reset or bound, so the views keep whatever the previous bind
        // left on them.
        if (getData() != null) {
            // The reset runs before binding, so state left by an earlier item is cleared first and
            // the setters can still change it afterwards.
            resetItemIconState();
            getPresenter().bindData();
        }
    }

    @Override
    public void findViews() {
        getPresenter().bindViews(getItemView());
    }

    /**
     * 兼容旧版本设置透明度的解决方案
     *
     * @param id    控件ID
     * @param alpha 透明度
     */
    @SuppressLint("NewApi")
    public UserItemViewHolderF setAlpha(int id, float alpha) {
        // View.setAlpha exists from SDK 11 on. Below that, a zero-length AlphaAnimation with
        // fill-after holds the view at the requested alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            findViewById(id).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            (findViewById(id)).startAnimation(alphaAnimation);
        }
        // Returns this so that several setAlpha calls can be chained.
        return this;
    }

    /**
     * 重置ITEM上的图标状态
     * ---------------------------------
     * 需要重置的状态如下：
     * ---------------------------------
     * 1、旋转角度
     * 2、隐藏喜欢、删除图标
     */
    public void resetItemIconState() {
        // [1] 旋转角度
        itemView.setRotation(0.0f);
        // [2] 隐藏喜欢、删除图标
        setAlpha(R.id.iv_love, 0.0f);
        // Alpha 0 makes the icon invisible but still part of the layout. Both ids must be in the
        // item view, or findViewById returns null and setAlpha throws.
        setAlpha(R.id.iv_delete, 0.0f);
    }

}
