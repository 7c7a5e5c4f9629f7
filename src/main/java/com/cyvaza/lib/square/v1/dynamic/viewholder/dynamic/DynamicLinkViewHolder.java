/*
 * Renders a post's attached link inside a container that opens either a stored intent or a browser
 * page. findViews binds the container, text and icon and sets the click handler once. loadData
 * binds the base fields, and then setLinkData chooses what the container shows. HTML content takes
 * priority and hides the icon; otherwise a title shows as text with the link image, and a null
 * link hides the whole container.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 链接动态的ViewHolder
 */
public class DynamicLinkViewHolder extends BaseDynamicViewHolder {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_link_item;

    /* 链接动态的父容器View */
    private RelativeLayout linkLayout;

    /* 链接动态的TextView */
    private AEExpressionSpanTextView linkContent;

    /* 链接动态的ImageView */
    private RoundedImageView linkImage;


    public DynamicLinkViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 绑定控件id
     */
    @Override
    public void findViews() {
        super.findViews();

        linkLayout = (RelativeLayout) findViewById(R.id.dynamic_container_link);
        linkContent = (AEExpressionSpanTextView) findViewById(R.id.tv_link_text);
        linkImage = (RoundedImageView) findViewById(R.id.iv_link_icon);

        linkLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // 跳转到二次跳转或url浏览页
                if (!StringUtil2.isEmpty(getData().link.subtitle) && getData().link.intent != null) {
                    getFragment().jumpByIntent(getData().link.intent);
                } else {
                    BrowserRouter.create().setUrl(getData().link.url).jump(getFragment());
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        setLinkData();
    }

    private void setLinkData() {
        if (getData().link != null) {
            // HTML content is rendered through Html.fromHtml and shown without the icon.
            if (!StringUtil2.isEmpty(getData().link.htmlContent)) {
                linkLayout.setVisibility(View.VISIBLE);
                linkContent.setVisibility(View.VISIBLE);

                linkImage.setVisibility(View.GONE);
                linkContent.setText(Html.fromHtml(getData().link.htmlContent));
            } else {
                if (!StringUtil2.isEmpty(getData().link.title)) { // 链接标题
                    linkLayout.setVisibility(View.VISIBLE);
                    linkContent.setVisibility(View.VISIBLE);
                    linkImage.setVisibility(View.VISIBLE);

                    linkContent.setExpressionText(getData().link.title);
                    loadImage(linkImage, getData().link.imageUrl);
                } else {
                    // With neither HTML nor a title, the text and icon are hidden, and the
                    // container's own visibility is left as an earlier bind set it.
                    linkContent.setVisibility(View.GONE);
                    linkImage.setVisibility(View.GONE);
                }

                // The url is stored as the container's tag in both non-HTML branches.
                linkLayout.setTag(getData().link.url);
            }
        } else {// 无链接
            linkLayout.setVisibility(View.GONE);
        }
    }

}
