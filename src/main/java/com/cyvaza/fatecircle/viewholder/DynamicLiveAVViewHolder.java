/*
 * Fills a feed card that advertises a live room with two anchor covers, a hot-tag badge, anchor
 * tags, extra link-mic users, title, anchor name and audience count. findViews runs first: it
 * binds the views, sizes the left cover from the screen width and makes the whole card clickable.
 * loadData then reads every value from getData().liveInfo and shows or hides each optional block
 * depending on whether its data is present. A tap runs onClick, which opens the live room
 * identified by the same liveInfo.
 */
package com.cyvaza.fatecircle.viewholder;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.WebJumpBuilder;

import com.bumptech.glide.i;
import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.h;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.livelist.view.AnchorTagLinearLayout;
import com.cyvaza.live.sdk.ui.livelist.view.LinkMicLinearLayout;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.CountFormatter;

import java.util.List;

public class DynamicLiveAVViewHolder extends BaseDynamicAdvertViewHolder {
    public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_liveav_holder;

    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvWait;
    private ImageView ivLiveRoomTag;
    private AnchorTagLinearLayout tagLayout;
    private LinkMicLinearLayout linkMicLayout;
    private TextView tvTitle;
    private TextView tvNickname;
    private TextView tvNameDesc;
    private TextView tvAudience;


    public DynamicLiveAVViewHolder(@NonNull Fragment context, @NonNull View convertView) {
        super(context, convertView);
    }

    @Override
    public void findViews() {
        // avatar and nickName are fields declared by the base class; they are filled here so that
        // loadData can set them.
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);

        // All ids from here on come from the live SDK's resource class, so the layout must contain
        // those SDK ids as well as this module's avatar and nickname ids.
        ivLeft = (ImageView) findViewById(com.cyvaza.live.sdk.ui.R.id.iv_left);
        ivRight = (ImageView) findViewById(com.cyvaza.live.sdk.ui.R.id.iv_right);

        // 计算高度
        float h = (ScreenUtils.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 95f)) / 2;
        // h is half of the screen width left after 95dp is taken off; on a 1080px screen at
        // density 3 that is (1080 - 285) / 2, about 397px. Only ivLeft's height is set, and the
        // cast requires its parent to be a ConstraintLayout.
        ViewGroup.LayoutParams layoutParams = ivLeft.getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).height = (int) h;


        tvWait = (TextView) findViewById(com.cyvaza.live.sdk.ui.R.id.tv_wait);

        ivLiveRoomTag = (ImageView) findViewById(com.cyvaza.live.sdk.ui.R.id.iv_live_room_tag);

        tagLayout = (AnchorTagLinearLayout) findViewById(com.cyvaza.live.sdk.ui.R.id.tag_layout);

        linkMicLayout = (LinkMicLinearLayout) findViewById(com.cyvaza.live.sdk.ui.R.id.link_mic_layout);

        tvNickname = (TextView) findViewById(com.cyvaza.live.sdk.ui.R.id.tv_nickname);
        tvNameDesc = (TextView) findViewById(com.cyvaza.live.sdk.ui.R.id.tv_name_desc);
        tvTitle = (TextView) findViewById(com.cyvaza.live.sdk.ui.R.id.tv_title);
        tvAudience = (TextView) findViewById(com.cyvaza.live.sdk.ui.R.id.tv_audience);

        // The holder itself is the listener, so a tap anywhere on the card runs onClick.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // 头像
        avatar.setImageResource(R.drawable.jy_framework_live_icon);
        // 昵称
        nickName.setText(R.string.cr_video_date);
        // The header icon and text are fixed resources and do not come from the item's data.
        nickName.setTextColor(getColor(R.color.gift_stamp));

        // 第一个主播封面图
        loadImage(ivLeft, getData().liveInfo.getLeftImageUrl());

        // 等待主播封面图
        if (getData().liveInfo.getLinkMicUsers() != null && getData().liveInfo.getLinkMicUsers().size() > 0) {
            // 第二个主播封面图
            loadImage(ivRight, getData().liveInfo.getLinkMicUsers().get(0).getCoverUrl());
            // The first link-mic user fills the right cover, so the waiting label is hidden.
            tvWait.setVisibility(View.GONE);
        } else {
            // With a null or empty link-mic list, the right slot shows a placeholder background
            // and the waiting label.
            ivRight.setImageResource(com.cyvaza.live.sdk.ui.R.drawable.live_ui_list_wait_link_mic_bg);
            tvWait.setVisibility(View.VISIBLE);
        }

        // 热场图片
        if (!StringUtils.isEmpty(getData().liveInfo.getHotTag().getImageUrl())) {
            // 根据原始宽高比 计算显示宽度
            i.a(getFragment())
                    .a(R.drawable.jy_fatecircle_dynamic_live_hot).l()
                    .a(new h<Bitmap>() {
                        // This runs once the bitmap is ready, which can be after loadData has
                        // returned.
                        @Override
                        public void a(Bitmap bitmap, c<? super Bitmap> transition) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLiveRoomTag.getLayoutParams();
                            // Keeps the bitmap's aspect ratio at the height set in the layout; for
                            // example, a 120x40 bitmap with a 30px height gets 120 * 30 / 40 =
                            // 90px width. Multiplying before dividing keeps integer truncation to
                            // a single step, and the result only makes sense if the height is a
                            // fixed pixel size.
                            layoutParams.width = w * layoutParams.height / h;
                            ivLiveRoomTag.setImageBitmap(bitmap);
                        }
                    });
            // The hot-tag URL is only checked for emptiness; the picture shown is this module's
            // own drawable. Visibility is set at once, while the bitmap and width are applied
            // later in the callback.
            ivLiveRoomTag.setVisibility(View.VISIBLE);
        } else {
            ivLiveRoomTag.setVisibility(View.GONE);
        }

        //主播标签
        if (getData().liveInfo.getAnchor().getTagList() != null
                && getData().liveInfo.getAnchor().getTagList().size() > 0) {
            tagLayout.setData(getData().liveInfo.getAnchor().getTagList());
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // 其余连麦用户
        if (getData().liveInfo.getLinkMicUsers() != null && getData().liveInfo.getLinkMicUsers().size() > 1) {
            // Index 0 is already shown on the right cover, so only the users after it are listed;
            // with 3 users, entries 1 and 2 go to linkMicLayout.
            List<LiveUser> subList = getData().liveInfo.getLinkMicUsers().subList(1, getData().liveInfo.getLinkMicUsers().size());
            linkMicLayout.setData(subList);
            linkMicLayout.setVisibility(View.VISIBLE);
        } else {
            linkMicLayout.setVisibility(View.GONE);
        }

        tvTitle.setText(getData().liveInfo.getTitle());
        tvNickname.setText(getData().liveInfo.getAnchor().getNickName());
        // The dot separates the description from the nickname; string concatenation turns a null
        // description into ".null".
        tvNameDesc.setText("." + getData().liveInfo.getAnchor().getNameDesc());

        // The same formatted count goes into one of two format strings, chosen by whether the room
        // is a chat room.
        String audienceCount = CountFormatter.formatCount(getData().liveInfo.getAudienceCount());
        if (getData().liveInfo.isChatRoom()) {
            tvAudience.setText(String.format(getString(com.cyvaza.live.sdk.ui.R.string.live_ui_audience_count_txt_chat), audienceCount));
        } else {
            tvAudience.setText(String.format(getString(com.cyvaza.live.sdk.ui.R.string.live_ui_audience_count_txt), audienceCount));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the room by its route name, passing the room id, the anchor id and the hot tag's
        // id, an empty channel and a fixed order source. The hot tag and the anchor are
        // dereferenced with no null checks.
        WebJumpBuilder.create("LSDKLiveRoom")
                .putExtra("roomId", getData().liveInfo.getRoomId())
                .putExtra("channelId", "")
                .putExtra("anchorUid", getData().liveInfo.getAnchor().getUserId())
                .putExtra("tagId", getData().liveInfo.getHotTag().getTagId())
                .putExtra("orderSource", "249001")
                .jump(getFragment());
    }
}
