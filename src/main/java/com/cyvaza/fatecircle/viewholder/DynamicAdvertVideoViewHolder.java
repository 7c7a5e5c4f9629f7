/*
 * Binds an advert feed item made of an author header, optional post text and a video cover, and
 * handles taps on it. findViews looks up the views, hides the progress bar, shows the play badge,
 * and wires the click listeners and a long-press copy on the text. loadData fills the header and
 * text, then setVideoInfo sizes the cover to one third of the screen width and loads coverUrl.
 * Tapping the cover or the play badge opens the PlayVideo screen when a video URL is present, and
 * tapping the container or the more button calls advertClickReport.
 */
package com.cyvaza.fatecircle.viewholder;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.utils.LinkUtils;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircularImage;

/**
 * 动态广告（视频）
 */

public class DynamicAdvertVideoViewHolder extends BaseDynamicAdvertViewHolder {

    public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_advert_video_holder;

    private LinearLayout advertContainer;// 广告

    private RatioRelativeLayout videoCoverParent;// 视频封面的父容器
    private ImageView videoCover; // 视频封面

    public DynamicAdvertVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        advertContainer = (LinearLayout)findViewById(R.id.ll_advert_stream_video);
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);
        tvMore = (TextView) findViewById(R.id.tv_more);

        videoCoverParent = (RatioRelativeLayout) findViewById(R.id.video_iv_parent);
        videoCover = (ImageView) findViewById(R.id.iv_video_cover);
        // Set once here rather than on each bind; nothing else in this class changes these two
        // views.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        findViewById(R.id.img_play_tag).setVisibility(View.VISIBLE);
        findViewById(R.id.img_play_tag).setOnClickListener(this);


        advertContainer.setOnClickListener(this);
        videoCover.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Copies the post text to the system clipboard; when content is empty it copies
                // the link's plain text instead.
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
            // The mask is set before setText, because auto-linking is applied when text is set. It
            // is reset to 0 for text without links, so a rebound view does not keep the old mask.
            if (LinkUtils.containsLink(getData().content)) {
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

        // Only a non-null moreInfo shows the more button.
        if (getData().moreInfo == null) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }

        // 视频
        setVideoInfo();

    }

    private void setVideoInfo() {
        // The cover width is one third of the screen width; for example, a 720 px screen gives a
        // 240 px wide cover.
        LinearLayout.LayoutParams videoCoverParentLayoutParams = (LinearLayout.LayoutParams) videoCoverParent.getLayoutParams();
        videoCoverParentLayoutParams.width = ScreenUtils.getScreenWidth(getFragment().getActivity()) / 3;
        videoCoverParent.setLayoutParams(videoCoverParentLayoutParams);

        loadImage(videoCover, getData().video.coverUrl);
    }

    @Override
    public void onClick(View v) {

        // The toast shows on every cover or badge tap. Playback starts only when the bean has a
        // video with a non-empty URL, and it opens in non-fullscreen mode.
        if (v.getId() == R.id.iv_video_cover || v.getId() == R.id.img_play_tag) {

            ToastUtil.showToastRes(getFragment(), R.string.fate_circle_advert_video_click);
            // 去播放视频
            if (getData().video != null && !StringUtils.isEmpty(getData().video.videoUrl)) {
                JumpBuilder.create("PlayVideo").put("videoPath", getData().video.videoUrl).put("isFullScreen", false).jump(getFragment());
            }

        }

        // Uses the same toast as the cover tap, but this branch reports the click instead of
        // playing the video.
        if (v.getId() == R.id.ll_advert_stream_video || v.getId() == R.id.tv_more) {
            ToastUtil.showToastRes(getFragment(), R.string.fate_circle_advert_video_click);
            advertClickReport();
        }

    }
}
