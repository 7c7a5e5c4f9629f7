/*
 * Shows an advert row whose body is either an HTML link text, a text-and-icon link, or a
 * background image when there is no link. It builds on BaseDynamicAdvertViewHolder: findViews and
 * loadData call the base versions first and then handle only the link area. A tap on the link area
 * goes to the base class's advertClickReport.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 缘分圈-广告（图片链接）数据
 */

public class DynamicAdvertBannerViewHolder extends BaseDynamicAdvertViewHolder {

    //条目ID
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_banner_item;

    //广告图片背景
    private ImageView advertImageBg;

    //链接布局
    private RelativeLayout linkLayout;
    //链接文字
    private TextView linkContent;
    //链接图片
    private ImageView linkImage;

    /**
     * The layout resource for this row type is the public LAYOUT_ID field.
     */
    public DynamicAdvertBannerViewHolder(@NonNull Fragment fragment, @NonNull View viewItem) {
        super(fragment, viewItem);
    }

    /**
     * 发现控件
     */
    @Override
    public void findViews() {
        // The base views are bound first, and then this row type's own link views.
        super.findViews();

        //广告图片背景
        advertImageBg = findViewById(R.id.iv_advert_bg);
        //链接布局
        linkLayout = findViewById(R.id.dynamic_container_link);
        //链接文字
        linkContent = findViewById(R.id.tv_link_text);
        //链接图片
        linkImage = findViewById(R.id.iv_link_icon);

        //链接布局点击监听
        linkLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Taps on the link layout only call advertClickReport. No URL is read here.
                advertClickReport();
            }
        });
    }

    /**
     * 加载更新数据
     */
    @Override
    public void loadData() {
        // The base data is bound first. setLinkData then sets every visibility it touches, so
        // recycled rows do not keep a previous item's layout.
        super.loadData();
        //设置链接
        setLinkData();
    }

    /**
     * 设置链接内容
     */
    private void setLinkData() {
        if (getData().link != null) {
            // In the HTML branch the icon and background are hidden, and no tag is set on
            // linkLayout, so any earlier tag stays in place.
            if (!StringUtil2.isEmpty(getData().link.htmlText)) {// 带文本的链接
                linkLayout.setVisibility(View.VISIBLE);
                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.GONE);
                advertImageBg.setVisibility(View.GONE);
                // The HTML string is rendered with Html.fromHtml, and no image is loaded in this
                // branch.
                linkContent.setText(Html.fromHtml(getData().link.htmlText));
            } else {
                //链接布局全部显示
                linkLayout.setVisibility(View.VISIBLE);
                // In this branch text and icon are both shown, and the link URL is kept as
                // linkLayout's tag.
                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.VISIBLE);
                advertImageBg.setVisibility(View.GONE);

                //链接文字
                linkContent.setText(getData().link.text);
                //链接图片
                loadImage(linkImage, getData().link.image);
                //链接URL
                linkLayout.setTag(getData().link.url);
            }
        } else {
            // Without a link, the link layout is hidden and the advert background is shown.
            linkLayout.setVisibility(View.GONE);
            // In this branch the text and icon keep whatever visibility they had before, but they
            // stay hidden inside the gone layout.
            advertImageBg.setVisibility(View.VISIBLE);
        }
    }
}
