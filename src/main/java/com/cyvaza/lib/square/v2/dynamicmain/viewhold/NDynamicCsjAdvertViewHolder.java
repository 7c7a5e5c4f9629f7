package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cyvaza.lib.square.R;

/**
 * 穿山甲信息流广告：SDK 给的标题、描述与第一张图；没有 SDK 广告时整行收起
 */
public class NDynamicCsjAdvertViewHolder extends NDynamicBaseAdvertViewHolder {

    public static final int LAYOUT_ID = R.layout.lib_square_dynamic_csj_advert_item;

    private TextView title;
    private TextView description;
    private ImageView image;
    private ImageView close;

    public NDynamicCsjAdvertViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void findViews() {
        title = (TextView) findViewById(R.id.tv_nick_name);
        description = (TextView) findViewById(R.id.tv_des);
        image = (ImageView) findViewById(R.id.img_holder_iv);
        close = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    public ImageView getCloseImg() {
        return close;
    }

    @Override
    public void loadData() {
        super.loadData();
        TTFeedAd ad = getData().advert == null ? null : getData().advert.ttFeedAd;
        if (ad == null) {
            getItemView().setVisibility(View.GONE);
            return;
        }
        getItemView().setVisibility(View.VISIBLE);
        title.setText(ad.getTitle());
        description.setText(ad.getDescription());
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            Glide.with(getFragment()).load(ad.getImageList().get(0).getImageUrl()).into(image);
        }
    }
}
