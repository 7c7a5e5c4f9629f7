package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welveto.lib_golink.GoLink;

import org.json.JSONObject;

/**
 * 链接动态：图标与标题，点击按链接的跳转打开
 */
public class NDynamicLinkViewHolder extends NDynamicBaseViewholder {

    public NDynamicLinkViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void loadData() {
        super.loadData();
        getAdditionContent().setVisibility(View.GONE);
        if (getData().linkModel == null) {
            dynamic_container_link.setVisibility(View.GONE);
            return;
        }
        dynamic_container_link.setVisibility(View.VISIBLE);
        Glide.with(getFragment()).load(getData().linkModel.iconUrl).into(iv_link_icon);
        tv_link_text.setText(getData().linkModel.title);
        dynamic_container_link.setOnClickListener(v -> {
            try {
                GoLink.open(getFragment(), new JSONObject(getData().linkModel.jumpUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
