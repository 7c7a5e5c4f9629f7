/*
 * Binds a link-style advert in the dynamic feed, with a layout for avatar, name and link card that
 * depends on show_type. Type 8 reports an exposure and shows title, description and content as the
 * link text. Type 65 uses the nickname and sub-title and hides the description. Other types get
 * only the click listener and the agency label. A missing advert hides the row, and a click hands
 * the advert to AdvertReportPresenter.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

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
 * 功能描述： 动态中的广告帖
 */
public class NDynamicAdvertLinkViewHolder extends NDynamicBaseAdvertViewHolder {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_banner_new_item;
    private CircleImageView iv_avatar;
    private TextView tv_nick_name;
    private TextView tv_des;
    private TextView tv_content;
    private ImageView iv_close;
    private RoundedImageView iv_link_icon;
    private TextView tv_link_text;
    private TextView tv_ad_proxy;

    public NDynamicAdvertLinkViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();
        JYFAdvert bean = getData().advert;
        if (bean == null) {
            getItemView().setVisibility(View.GONE);
            return;
        } else {
            getItemView().setVisibility(View.VISIBLE);
        }

        // Exposure is reported only for type 8; type 65 binds without reporting.
        if (bean.show_type == 8) {
            advertViewReport();
            Glide.with(getFragment().getContext()).load(bean.p_avatar).dontAnimate().into(iv_avatar);
            tv_nick_name.setText(bean.title);

            // Type 8 shows the description row and hides tv_content, putting the body text into
            // the link text instead.
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(bean.p_nickname);
            tv_content.setVisibility(View.GONE);
            Glide.with(getFragment().getContext()).load(bean.ad_img).dontAnimate().into(iv_link_icon);
            tv_link_text.setText(bean.content);
        } else if (bean.show_type == 65) {
            tv_nick_name.setText(bean.p_nickname);
            tv_link_text.setText(bean.sub_title);

            Glide.with(getFragment().getContext()).load(bean.p_avatar).dontAnimate().into(iv_avatar);
            Glide.with(getFragment().getContext()).load(bean.ad_img).dontAnimate().into(iv_link_icon);

            tv_des.setVisibility(View.GONE);

        }

        // Set on every bind for any show_type; the click reads the current item's advert.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertReportPresenter.onAdvertClick(getData().advert, getFragment());
            }
        });

        // The agency label shows only when the company name is not empty.
        if (!StringUtil2.isEmpty(bean.ad_proxy_company)) {
            tv_ad_proxy.setVisibility(View.VISIBLE);
            tv_ad_proxy.setText(bean.ad_proxy_company);
        } else {
            tv_ad_proxy.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_link_icon = (RoundedImageView) findViewById(R.id.iv_link_icon);
        tv_link_text = (TextView) findViewById(R.id.tv_link_text);
        tv_ad_proxy = (TextView) findViewById(R.id.tv_ad_proxy);
    }

    @Override
    public ImageView getCloseImg() {
        return iv_close;
    }

    private void advertViewReport() {

        //上报广告曝光
        AdvertReportPresenter.reportExposure(getData().advert, getFragment().getContext());
        // Records on the advert model that its exposure has been reported.
        getData().advert.hasReportShowing = true;
    }
}
