/*
 * Gives an Activity adapter base that adds to MageAdapterForActivity only the duty of mapping a
 * content position to a view type.
 */
package com.cyvaza.templates.adapter.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import syvelio.framework.adapter.MageAdapterForActivity;

/**
 * 基础适配器：
 * 1.具备多列表项支持
 * 2.仅仅具备多列表项能力（除此之外，不具备任何能力）
 */
public abstract class JY_TP_Adapter_Base_A extends MageAdapterForActivity {

    public JY_TP_Adapter_Base_A(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * 多内容列表时的类型判断
     */
    public abstract int getContentViewType(int position);


}
