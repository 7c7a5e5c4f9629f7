/*
 * Text-only post holder that adds nothing beyond its layout id: findViews and loadData just call
 * the BaseDynamicViewHolder versions, so all view binding for this layout happens there.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.lib.square.R;

/**
 * 纯文本动态的ViewHolder
 */
public class DynamicTextViewHolder extends BaseDynamicViewHolder {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_text_item;


    public DynamicTextViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 绑定控件id
     */
    @Override
    public void findViews() {
        super.findViews();
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
    }


}
