package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 文字动态：只有文字，附加内容与链接都收起
 */
public class NDynamicTextHolder extends NDynamicBaseViewholder {

    public NDynamicTextHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void loadData() {
        super.loadData();
        getAdditionContent().setVisibility(View.GONE);
        dynamic_container_link.setVisibility(View.GONE);
    }
}
