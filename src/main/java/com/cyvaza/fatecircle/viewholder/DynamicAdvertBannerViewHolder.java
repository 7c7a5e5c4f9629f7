/*
 * Binds an advert feed item made of an author header, optional post text and a link section to its
 * views, and handles taps on it. findViews must run first: it looks up the child views, registers
 * this holder as click listener on the more button and the link area, and installs a long-press
 * copy on the text. loadData then reads the bound bean through getData(), fills the header and
 * text, shows the more button only when moreInfo is set, and hands the link section to
 * setLinkData. onClick shows a toast and calls advertClickReport for both the more button and the
 * link area.
 */
package com.cyvaza.fatecircle.viewholder;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.utils.LinkUtils;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircularImage;

/**
 * 动态广告（图片和链接组成）
 */

public class DynamicAdvertBannerViewHolder extends BaseDynamicAdvertViewHolder {

    /**
     * Static, so the layout to inflate can be read before any holder instance exists.
     */
    public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_advert_banner_holder;

    /**
     * Full-width background image, shown only when the link has an image URL but neither HTML nor
     * plain text.
     */
    private ImageView advertImageBg; // 广告图片

    /**
     * Its visibility decides whether any part of the link section is shown at all.
     */
    private JY_AvoidRepeatClickRelativeLayout linkLayout; // 链接
    private TextView linkContent;       // 链接文案
    private ImageView linkImage;        // 链接图标

    public DynamicAdvertBannerViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);
        tvMore = (TextView) findViewById(R.id.tv_more);
        advertImageBg = (ImageView) findViewById(R.id.iv_advert_bg);
        linkLayout = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.dynamic_container_link);
        linkContent = (TextView) findViewById(R.id.tv_link_text);
        linkImage = (ImageView) findViewById(R.id.iv_link_icon);

        // Both listeners route to onClick below, which tells the two views apart by id.
        tvMore.setOnClickListener(this);
        linkLayout.setOnClickListener(this);

        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the post text to the system clipboard; when content is empty it copies
                // the link's plain text instead, so a post with only a link still copies
                // something.
                ClipboardManager clipboardManager = (ClipboardManager) getFragment().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (StringUtils.isEmpty(getData().content)) {
                    clipboardManager.setText(getData().link.text);
                } else {
                    clipboardManager.setText(getData().content);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        loadImage(avatar, getData().avatarUrl);
        nickName.setText(getData().nickname);

        // Both an empty string and the literal text "null" count as no content and hide the text
        // view.
        if (StringUtils.isEmpty(getData().content) || getData().content.equals("null")) {
            dynamicContent.setVisibility(View.GONE);
        } else {
            dynamicContent.setVisibility(View.VISIBLE);
            if (LinkUtils.containsLink(getData().content)) {
                // The mask is set before setText because auto-linking is applied when text is set.
                // The else branch resets it to 0 so a view rebound from a linked post does not
                // keep link detection.
                dynamicContent.setAutoLinkMask(Linkify.ALL);
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                dynamicContent.setAutoLinkMask(0);
            }

            // Emoji are rendered with 18 dp, converted to pixels for the current screen, passed
            // for both size arguments.
            dynamicContent.setText(mEmojiParser.parseEmoji(getData().content,
                    DensityUtil.dp2px(getFragment().getActivity(), 18.0F),
                    DensityUtil.dp2px(getFragment().getActivity(), 18.0F)));
        }

        // Only a non-null moreInfo shows the more button; its contents are not read here.
        if (getData().moreInfo == null) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }

        setLinkData();
    }

    // 设置链接数据
    private void setLinkData() {
        // 先判断是否有链接
        if (getData().link != null) {
            // 再判断链接是否有文案
            if (!StringUtils.isEmpty(getData().link.htmlText)) {
                // HTML text has top priority: it is rendered through Html.fromHtml, and the icon
                // and background image are hidden.
                linkLayout.setVisibility(View.VISIBLE);
                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.GONE);
                advertImageBg.setVisibility(View.GONE);
                linkContent.setText(Html.fromHtml(getData().link.htmlText));
            } else {
                // 判断链接是否有文字、图标
                if (!StringUtils.isEmpty(getData().link.text)) {
                    // Plain text comes next and is shown together with an icon loaded from
                    // imageUrl.
                    linkLayout.setVisibility(View.VISIBLE);
                    linkContent.setVisibility(View.VISIBLE);
                    linkImage.setVisibility(View.VISIBLE);
                    advertImageBg.setVisibility(View.GONE);
                    linkContent.setText(getData().link.text);
                    loadImage(linkImage, getData().link.imageUrl);
                } else {
                    linkContent.setVisibility(View.GONE);
                    linkImage.setVisibility(View.GONE);
                    // 再判断是否有链接背景图
                    if (!StringUtils.isEmpty(getData().link.imageUrl)) {
                        // With no text of either kind, imageUrl becomes a background image
                        // instead. For example, a link with empty htmlText, empty text and a set
                        // imageUrl shows only advertImageBg.
                        linkLayout.setVisibility(View.VISIBLE);
                        advertImageBg.setVisibility(View.VISIBLE);
                        loadImage(advertImageBg, getData().link.imageUrl);
                    } else {
                        // A link with no text and no image hides the whole section.
                        linkLayout.setVisibility(View.GONE);
                        advertImageBg.setVisibility(View.GONE);
                    }
                }
                // Stores the link URL as the layout's tag after either of the two non-HTML
                // branches.
                linkLayout.setTag(getData().link.url);
            }
        } else {
            // No link object at all hides the section; the child views keep whatever visibility
            // they had before.
            linkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Both branches report the click to the base class; they differ only in the toast text.
        if (v.getId() == R.id.tv_more) {
            ToastUtil.showToast(getFragment(), getString(R.string.fate_circle_advert_banner_more_click));
            advertClickReport();
        }

        if (v.getId() == R.id.dynamic_container_link) {
            ToastUtil.showToast(getFragment(), getString(R.string.fate_circle_advert_banner_click));
            advertClickReport();
        }

    }
}
