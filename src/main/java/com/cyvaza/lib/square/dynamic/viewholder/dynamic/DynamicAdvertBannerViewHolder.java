/*
 * Shows a banner-style advert row. It adds a link area to the base advert holder's views and
 * binding, and that area's layout depends on the bound post's link info. Taps on the link area are
 * passed to advertClickReport.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;

public class DynamicAdvertBannerViewHolder extends BaseDynamicAdvertViewHolder {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_banner_item;

    private ImageView advertImageBg;

    private RelativeLayout linkLayout;

    private TextView linkContent;

    private ImageView linkImage;

    public DynamicAdvertBannerViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // The inherited views and listeners are set up before the link views are looked up.
        super.findViews();

        advertImageBg = (ImageView) findViewById(R.id.iv_advert_bg);
        linkLayout = (RelativeLayout) findViewById(R.id.dynamic_container_link);
        linkContent = (TextView) findViewById(R.id.tv_link_text);
        linkImage = (ImageView) findViewById(R.id.iv_link_icon);

        linkLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                advertClickReport();
            }
        });
    }

    @Override
    public void loadData() {
        // The base binding runs first, then the link area is filled.
        super.loadData();

        setLinkData();
    }

    /**
     * There are three cases: HTML text shows only the text view; otherwise the title and image are
     * shown and the link URL is stored as the area's tag; no link info hides the area. The
     * background image is hidden in both visible cases.
     */
    private void setLinkData() {

        // 链接布局
        if (getData().linkInfo != null) {

            if (!StringUtils.isEmpty(getData().linkInfo.htmlText)) {
                linkLayout.setVisibility(View.VISIBLE);

                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.GONE);
                advertImageBg.setVisibility(View.GONE);

                // Html.fromHtml renders the markup into styled text, which is why the image view
                // is hidden here.
                linkContent.setText(Html.fromHtml(getData().linkInfo.htmlText));

            } else {
                // 链接配文
                linkLayout.setVisibility(View.VISIBLE);

                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.VISIBLE);
                advertImageBg.setVisibility(View.GONE);

                // The image and tag are set only in this branch, using the link info's imageUrl
                // and linkUrl.
                linkContent.setText(getData().linkInfo.title);

                // 链接图片
                loadImage(linkImage, getData().linkInfo.imageUrl);

                // 给链接增加一个标签
                linkLayout.setTag(getData().linkInfo.linkUrl);
            }

        } else {
            // Only the container is hidden; its children keep their state until the next visible
            // bind resets them.
            linkLayout.setVisibility(View.GONE);
        }
    }
}
