/*
 * Binds an image advert in the dynamic feed: advertiser avatar and name, optional body text, an
 * optional agency label and the main image, plus a click that hands the advert to
 * AdvertReportPresenter. The base class's loadData runs first, and a missing advert hides the
 * whole row. Each bind reports an exposure and marks the advert as reported. The close icon view
 * is returned from getCloseImg.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;

/**
 * 功能描述：动态中的广告 图片
 */
public class NDynamicAdvertImageViewHolder extends NDynamicBaseAdvertViewHolder {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_image_new_item;
    private CircleImageView iv_avatar;
    private TextView tv_nick_name;
    private TextView tv_des;
    private TextView advert_content;
    private ImageView iv_close;
    private RoundedImageView img_holder_iv;
    private TextView tv_ad_proxy;

    public NDynamicAdvertImageViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The base bind runs before the null check, so it also runs for items without an advert.
        super.loadData();
        JYFAdvert bean = getData().advert;
        if (bean == null) {
            getItemView().setVisibility(View.GONE);
            return;
        } else {
            // Visibility is restored explicitly because a recycled row may have been hidden by an
            // earlier bind without an advert.
            getItemView().setVisibility(View.VISIBLE);
        }

        // Exposure is reported on every bind, regardless of the current value of hasReportShowing.
        advertViewReport();

        Glide.with(getFragment().getContext()).load(bean.p_avatar).into(iv_avatar);
        // The advert title goes into the name slot and p_nickname into the description slot.
        tv_nick_name.setText(bean.title);
        tv_des.setText(bean.p_nickname);

        if (TextUtils.isEmpty(bean.content)) {
            advert_content.setVisibility(View.GONE);
        } else {
            advert_content.setVisibility(View.VISIBLE);
            advert_content.setText(bean.content);
        }

        if (!StringUtil2.isEmpty(bean.ad_proxy_company)) {
            tv_ad_proxy.setVisibility(View.VISIBLE);
            tv_ad_proxy.setText(bean.ad_proxy_company);
        } else {
            tv_ad_proxy.setVisibility(View.GONE);
        }

        Glide.with(getFragment().getContext()).load(bean.ad_img).dontAnimate().into(img_holder_iv);

        // The listener is replaced on each bind and reads getData() at click time, so a click acts
        // on the advert bound most recently.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertReportPresenter.onAdvertClick(getData().advert, getFragment());
            }
        });
    }

    @Override
    public void findViews() {
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        advert_content = (TextView) findViewById(R.id.advert_content);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        img_holder_iv = (RoundedImageView) findViewById(R.id.img_holder_iv);
        tv_ad_proxy = (TextView) findViewById(R.id.tv_ad_proxy);
    }

    @Override
    public ImageView getCloseImg() {
        return iv_close;
    }

    private void advertViewReport() {
        //上报广告曝光
        AdvertReportPresenter.reportExposure(getData().advert, getFragment().getContext());
        getData().advert.hasReportShowing = true;
    }
}
