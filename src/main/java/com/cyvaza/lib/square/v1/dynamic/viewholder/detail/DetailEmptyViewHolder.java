/*
 * Shows a placeholder message in one TextView. The wording depends on the bound bean's isTop flag.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;

public class DetailEmptyViewHolder extends MageViewHolderForFragment<DynamicDetailFragment,DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_empty_item;

    private TextView tvEmpty;

    public DetailEmptyViewHolder(@NonNull Fragment fragment, @NonNull View layout) {
        super(fragment,layout);
    }

    @Override
    public void findViews() {
        tvEmpty = (TextView) findViewById(R.id.tv_error);
    }

    @Override
    public void loadData() {
        // With no bean, the text is left as the layout or the previous bind set it.
        if(getData() == null)
            return;

        // isTop true selects the my_empty string; false selects other_empty.
        if(getData().isTop){
            tvEmpty.setText(R.string.lib_square_dynamic_detail_my_empty);
        }else {
            tvEmpty.setText(R.string.lib_square_dynamic_detail_other_empty);
        }
    }
}
