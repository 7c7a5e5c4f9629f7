/*
 * Binds a LiveListItem to a list card that shows the room cover and a second image, plus an
 * optional room tag image, anchor tags with a live-type icon, other link-mic guests, title,
 * nickname and audience count. The second image is the first link-mic guest, or a waiting
 * placeholder when there is none. findViews caches the child views and gives the left image a
 * height of half the screen width. loadData then reads everything from getData().getLiveRoom(), so
 * it relies on findViews having run first. onClick reads the channel id and order source from the
 * hosting fragment and builds the "LSDKLiveRoom" jump, adding quick link-mic parameters when the
 * waiting label was tapped. It also reports a statistics event.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.WebJumpBuilder;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.request.b.h;
import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListSubFragment;
import com.cyvaza.live.sdk.ui.livelist.model.LiveListItem;
import com.cyvaza.live.sdk.ui.livelist.view.AnchorTagLinearLayout;
import com.cyvaza.live.sdk.ui.livelist.view.LinkMicLinearLayout;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.CountFormatter;
import com.cyvaza.live.sdk.ui.utils.StringEllipsizer;

import java.util.List;

/**
 * 综合直播间列表项ViewHolder
 */
public class LiveListItemViewHolder extends MageViewHolderForFragment<Fragment, LiveListItem> implements View.OnClickListener {
    /**
     * 布局id
     */
    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_list;
    /**
     * ivLeft receives the room cover and ivRight receives either the first link-mic guest's cover
     * or the waiting background.
     */
    private ImageView ivLeft;
    private ImageView ivRight;
    private AnchorTagLinearLayout tagLayout;
    private LinkMicLinearLayout linkMicLayout;
    /**
     * Filled with the total link-mic count only when there are at least two guests; otherwise its
     * text is cleared.
     */
    private TextView tvLinkMicNum;
    /**
     * Waiting label shown over ivRight when the room has no link-mic guests; tapping it starts the
     * quick link-mic jump in onClick.
     */
    private TextView tvWait;
    private TextView tvNickname;
    private TextView tvNameDesc;
    private TextView tvTitle;
    private TextView tvAudience;
    /**
     * Its width is recalculated from each loaded tag bitmap so the image keeps its aspect ratio at
     * the layout's fixed height.
     */
    private ImageView ivLiveRoomTag;
    private ImageView ivLiveType;

    public LiveListItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * Every view is set in both branches of each check, because a recycled holder may still show
     * the previous item's state.
     */
    @Override
    public void loadData() {
        // A 5dp radius rounds only the left corners, so the cover and ivRight together read as one
        // card with rounded outer edges.
        RoundedCornersTransformation leftTransFormation = new RoundedCornersTransformation(getFragment().getActivity(),
                DensityUtil.dp2px(getFragment().getActivity(), 5.0F), 0,
                RoundedCornersTransformation.CornerType.LEFT);
        // The chain gets the room cover URL, the default avatar drawable twice, and a
        // transformation array ending with the left rounding, and it ends on ivLeft.
        i.a(getFragment())
                .a(getData().getLiveRoom().getCoverUrl())
                .l()
                .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                .a(new f[]{new e(getFragment().getActivity()), leftTransFormation})
                .a(ivLeft);

        // Mirror of the left transformation, rounding only the right corners of ivRight.
        RoundedCornersTransformation rightTransFormation = new RoundedCornersTransformation(getFragment().getActivity(),
                DensityUtil.dp2px(getFragment().getActivity(), 5.0F), 0,
                RoundedCornersTransformation.CornerType.RIGHT);
        // A null list and an empty list are handled the same way: both take the waiting branch.
        if (getData().getLiveRoom().getLinkMicUsers() != null && getData().getLiveRoom().getLinkMicUsers().size() > 0) {
            i.a(getFragment())
                    .a(getData().getLiveRoom().getLinkMicUsers().get(0).getCoverUrl())
                    .l()
                    .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(new f[]{new e(getFragment().getActivity()), rightTransFormation})
                    .a(ivRight);
            tvWait.setVisibility(View.GONE);
            tvWait.setClickable(false);
        } else {
            // With no guest, ivRight gets the waiting background resource, passed as an Integer,
            // with the same right-corner rounding.
            i.a(getFragment())
                    .a(Integer.valueOf(R.drawable.live_ui_list_wait_link_mic_bg))
                    .l()
                    .a(new f[]{new e(getFragment().getActivity()), rightTransFormation})
                    .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(ivRight);
            // The label is made clickable only while it is visible, so a hidden label cannot
            // trigger the quick link-mic jump.
            tvWait.setVisibility(View.VISIBLE);
            tvWait.setClickable(true);
        }

        // getRoomTag() is dereferenced without a check, so this code expects every room to carry a
        // tag object, even one with an empty image URL.
        if (!StringUtils.isEmpty(getData().getLiveRoom().getRoomTag().getImageUrl())) {
            final String tagUrl = getData().getLiveRoom().getRoomTag().getImageUrl();
            // The URL is captured as a final local so the callback can compare it with whatever
            // item the holder is bound to when the bitmap arrives.
            i.b(getFragment().getContext()).a(tagUrl).l().a(new h<Bitmap>() {
                @Override
                public void a(Bitmap bitmap, com.bumptech.glide.request.a.c<? super Bitmap> transition) {
                    // A load started for an earlier bind of this holder is ignored.
                    if (!tagUrl.equals(getData().getLiveRoom().getRoomTag().getImageUrl())) {
                        return;
                    }
                    // Width is scaled to the fixed height: a 120x40 bitmap with a layout height of
                    // 30 gives a width of 120*30/40 = 90.
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) ivLiveRoomTag.getLayoutParams();
                    param.width = w * param.height / h;
                    ivLiveRoomTag.setImageBitmap(bitmap);
                }
            });
            ivLiveRoomTag.setVisibility(View.VISIBLE);
        } else {
            ivLiveRoomTag.setVisibility(View.GONE);
        }
        //填充主播标签信息
        if (getData().getLiveRoom().getAnchor().getTagList() != null && getData().getLiveRoom().getAnchor().getTagList().size() > 0) {
            List<LiveTag> listTag = getData().getLiveRoom().getAnchor().getTagList();
            tagLayout.setData(listTag);
            tagLayout.setVisibility(View.VISIBLE);
            // Starts from the make-friend icon and switches to the same-city icon as soon as any
            // tag title contains "同城"; break stops at the first match.
            ivLiveType.setImageResource(R.drawable.live_ui_list_live_make_friend_icon);
            for (int i = 0; i < listTag.size(); i++) {
                if (listTag.get(i).getTitle().contains("同城")) {
                    ivLiveType.setImageResource(R.drawable.live_ui_list_live_same_city_icon);
                    break;
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the tag row's space, so cards with and without tags
            // keep the same layout.
            tagLayout.setVisibility(View.INVISIBLE);
            ivLiveType.setImageResource(R.drawable.live_ui_list_live_make_friend_icon);
        }
        //填充连麦头像
        if (getData().getLiveRoom().getLinkMicUsers() != null && getData().getLiveRoom().getLinkMicUsers().size() > 1) {
            // The first guest is already shown in ivRight, so only index 1 onward goes here; with
            // 3 guests, 2 avatars are shown but the count text says 3.
            List<LiveUser> listAvatar = getData().getLiveRoom().getLinkMicUsers().subList(1, getData().getLiveRoom().getLinkMicUsers().size());
            linkMicLayout.setData(listAvatar);
            linkMicLayout.setVisibility(View.VISIBLE);
            tvLinkMicNum.setVisibility(View.VISIBLE);
            tvLinkMicNum.setText(String.format(getString(R.string.live_ui_link_mic_count_txt_chat), getData().getLiveRoom().getLinkMicUsers().size()));
        } else {
            //没有连麦的情况
            tvLinkMicNum.setText("");
            // The count view's visibility is left as it was; clearing its text is enough to hide
            // the number.
            linkMicLayout.setVisibility(View.GONE);
        }

        // Empty parts become "", so with atName "Ann" and topic "music" the format receives "@Ann"
        // and "#music#", and without them only the title is filled.
        String atName = StringUtils.isEmpty(getData().getLiveRoom().getAtName()) ? "" : "@" + getData().getLiveRoom().getAtName();
        String topic = StringUtils.isEmpty(getData().getLiveRoom().getTopic()) ? "" : "#" + getData().getLiveRoom().getTopic() + "#";
        String title = String.format(getString(R.string.live_ui_list_title), atName, topic, getData().getLiveRoom().getTitle());
        // The format string is parsed as HTML, so markup in the resource, or in the title text, is
        // rendered rather than shown literally.
        tvTitle.setText(Html.fromHtml(title));
        // The nickname passes through StringEllipsizer with a limit of 12.
        tvNickname.setText(StringEllipsizer.ellipsize(getData().getLiveRoom().getAnchor().getNickName(), 12));
        tvNameDesc.setText("." + getData().getLiveRoom().getAnchor().getNameDesc());
        //观看人数
        String countV = CountFormatter.formatCount(getData().getLiveRoom().getAudienceCount());
        // Chat rooms use a different audience format string; the number is pre-formatted by
        // CountFormatter in both cases.
        if (getData().getLiveRoom().isChat()) {
            tvAudience.setText(String.format(getString(R.string.live_ui_audience_count_txt_chat), countV));
        } else {
            tvAudience.setText(String.format(getString(R.string.live_ui_audience_count_txt), countV));
        }
        Drawable drawable;
        // Only liveType 0 gets the video icon; every other value falls through to the voice icon.
        if (getData().getLiveRoom().getLiveType() == 0) {
            drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_tag_live_video);
        } else {
            drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_tag_live_voice);
        }
        // The icon is placed to the right of the audience text with 5dp padding.
        if (drawable != null) {
            tvAudience.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvAudience.setCompoundDrawablePadding(DensityUtil.dp2px(getFragment().getContext(), 5.0F));
        }

    }

    /**
     * Also sets the left image's height once per holder, since the height depends only on screen
     * width and not on the bound item.
     */
    @Override
    public void findViews() {
        ivLiveType = (ImageView) findViewById(R.id.iv_live_type);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        // On a 1080px-wide screen the left image becomes 540px tall.
        float mainScreenWidth = ScreenUtil.getScreenWidth(getFragment().getContext()) / 2;
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) ivLeft.getLayoutParams();
        param.height = (int) mainScreenWidth;
        tvWait = (TextView) findViewById(R.id.tv_wait);
        ivLiveRoomTag = (ImageView) findViewById(R.id.iv_live_room_tag);
        tagLayout = (AnchorTagLinearLayout) findViewById(R.id.tag_layout);
        linkMicLayout = (LinkMicLinearLayout) findViewById(R.id.link_mic_layout);
        tvLinkMicNum = (TextView) findViewById(R.id.tv_link_mic_num);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvNameDesc = (TextView) findViewById(R.id.tv_name_desc);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAudience = (TextView) findViewById(R.id.tv_audience);

        // The whole card and the waiting label share this listener; onClick tells them apart by
        // view id.
        getItemView().setOnClickListener(this);
        tvWait.setOnClickListener(this);
    }

    /**
     * Each tap rebuilds the jump from the currently bound data, so a recycled holder always opens
     * its current room.
     */
    @Override
    public void onClick(View v) {
        String orderSource = "";
        String channelId = "";
        // Only these two fragment types supply a channel and order source; any other host sends
        // empty strings.
        if (getFragment() instanceof LiveRoomListSubFragment) {
            orderSource = ((LiveRoomListSubFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListSubFragment) getFragment()).getChannelId();
        } else if (getFragment() instanceof LiveRoomListChannelFragment) {
            orderSource = ((LiveRoomListChannelFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListChannelFragment) getFragment()).getChannelId();
        }
        // The quick link-mic jump carries the same room keys as a normal jump, plus
        // isQuickLinkMic=true and the channel id as quickLinkMicParams.
        if (v.getId() == R.id.tv_wait) {
            //等待连麦中点击
            WebJumpBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getLiveRoom().getRoomId())
                    .put("channelId", channelId)
                    .put("anchorUid", getData().getLiveRoom().getAnchor().getUserId())
                    .put("tagId", getData().getLiveRoom().getRoomTag().getTagId())
                    .put("orderSource", orderSource)
                    .put("isQuickLinkMic", Boolean.valueOf(true))
                    .put("quickLinkMicParams", channelId)
                    .go(getFragment());

            // The event is reported after the jump is built, with the channel id as its last
            // argument.
            LiveSdkManager.getInstance().getStatisticsListener()
                    .onEvent(getFragment().getContext(),
                            "Livemain_link",
                            "",
                            channelId);


        } else {
            //直播点击
            WebJumpBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getLiveRoom().getRoomId())
                    .put("channelId", channelId)
                    .put("anchorUid", getData().getLiveRoom().getAnchor().getUserId())
                    .put("tagId", getData().getLiveRoom().getRoomTag().getTagId())
                    .put("orderSource", orderSource)
                    .go(getFragment());

            // A normal card tap reports "Livemain_broadcast" instead of the link event.
            LiveSdkManager.getInstance().getStatisticsListener()
                    .onEvent(getFragment().getContext(),
                            "Livemain_broadcast",
                            "",
                            channelId);
        }
    }
}
