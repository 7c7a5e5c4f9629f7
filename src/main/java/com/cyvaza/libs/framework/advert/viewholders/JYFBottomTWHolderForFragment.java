/*
 * Binds a JYFAdvert to a bottom advert bar with a background, an icon, a title, a subtitle and a
 * flag label, for holders attached to a fragment. findViews has to run before loadData, since
 * loadData writes to the views it looks up. The background is either loaded from an image address
 * or drawn as a rounded rectangle in a colour parsed from ad_bg.
 */
package com.cyvaza.libs.framework.advert.viewholders;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

/**
 * 类的介绍：底部双文字样式的广告栏
 */
public class JYFBottomTWHolderForFragment extends JYFAdvertViewHolderForFragment<Fragment, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_bottom_tw;

    private ImageView ivAdBg;
    private ImageView ivAd;
    private TextView tvAdTitle;
    private TextView tvAdSubtitle;
    private TextView tvAdFlag;
    private RelativeLayout adBgLayout;

    public JYFBottomTWHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        //广告资源填充
        if (!StringUtil2.isEmpty(getData().ad_bg)) {//背景不为空
            // Values containing .png, http: or https: are loaded as images and all others must
            // parse as colours. An empty ad_bg leaves ivAdBg as it was.
            if (getData().ad_bg.contains(".png") || getData().ad_bg.contains("http:") || getData().ad_bg.contains("https:")) {//网络图片地址
                loadImage(ivAdBg, getData().ad_bg);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(10f);

                if (getData().ad_bg.contains("#")) {
                    // For #00AA00 the split yields an empty string and 00AA00, so the result is
                    // #D900AA00, with D9 as the alpha pair of an #AARRGGBB string.
                    String nextColor = getData().ad_bg.split("#")[1];
                    if (StringUtil2.isEmpty(nextColor)) {
                        gradientDrawable.setColor(Color.parseColor(getData().ad_bg));
                    } else {
                        gradientDrawable.setColor(Color.parseColor("#D9" + nextColor));
                    }
                } else {
                    // A value without # such as 00AA00 gets the same prefix, giving #D900AA00.
                    gradientDrawable.setColor(Color.parseColor("#D9" + getData().ad_bg));
                }

                ivAdBg.setBackground(gradientDrawable);
            }
        }

        // Icon and texts are written on every bind regardless of the background branch taken.
        loadImage(ivAd, getData().ad_img);
        //广告文字
        tvAdTitle.setText(getData().title);
        tvAdSubtitle.setText(getData().sub_title);
        //是否已完成
        if (getData().ad_flag) {
            tvAdFlag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the flag's space reserved, so the layout stays the same whether or
            // not the flag shows.
            tvAdFlag.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void findViews() {
        ivAd = findViewById(R.id.iv_ad);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        tvAdSubtitle = findViewById(R.id.tv_ad_subtitle);
        tvAdFlag = findViewById(R.id.tv_ad_flag);
        adBgLayout = findViewById(R.id.rl_text_bg);
        ivAdBg = findViewById(R.id.iv_ad_bg);
    }

}
