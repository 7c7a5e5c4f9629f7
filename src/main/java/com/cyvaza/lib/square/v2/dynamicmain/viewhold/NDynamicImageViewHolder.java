package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.ImageTemplateSelector;

import java.util.ArrayList;

/**
 * 图片动态：图片按张数（一张或宫格）放进附加内容区
 */
public class NDynamicImageViewHolder extends NDynamicBaseViewholder {

    public NDynamicImageViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void loadData() {
        super.loadData();
        dynamic_container_link.setVisibility(View.GONE);
        getAdditionContent().setVisibility(View.VISIBLE);
        // A copy, so the template never holds the model's own list.
        new ImageTemplateSelector(getFragment().getActivity(), getAdditionContent(),
                new ArrayList<NDynamicImageInfo>(getData().imageList)).build();
    }
}
