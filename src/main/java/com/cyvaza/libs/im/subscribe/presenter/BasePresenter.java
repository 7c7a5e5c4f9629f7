/*
 * Base for the presenters: it stores the activity and then calls bindViews with the root view from
 * inside its constructor.
 */
package com.cyvaza.libs.im.subscribe.presenter;

import android.app.Activity;
import android.view.View;

/**
 * 抽象的MVP中的P层
 */

public abstract class BasePresenter {

    // P层持有activity实例
    protected Activity activity;

    public BasePresenter(Activity activity, View root) {
        this.activity = activity;
        // bindViews runs inside this constructor, before a subclass's own field initializers, so
        // overrides must not rely on subclass fields.
        bindViews(root);
    }

    /**
     * 创建所有的控件
     */
    public abstract void bindViews(View root);
}
