/*
 * Binds a RoomItem to a live-room card. The left side shows the room cover, and the right side
 * shows the first link-mic guest's cover or a "wait" placeholder; the card also carries a room
 * tag, anchor tags, the remaining guests, a title, the nickname and the audience count. findViews
 * caches the views, sizes the left cover and registers the holder as click listener for the card
 * and the wait label. loadData refills every view on each bind and dereferences the room, its
 * anchor and its room tag without null checks, so these must be present. onClick reads orderSource
 * and channelId from the hosting fragment and routes to the live room; the wait label adds
 * quick-link-mic parameters and reports a different event.
 */
package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.DrawableUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.livelist.model.RoomItem;
import com.cyvaza.live.sdk.base.ui.utils.CountFormatter;
import com.cyvaza.live.sdk.base.ui.utils.TextEllipsizer;
import com.cyvaza.live.sdk.base.ui.widget.AnchorTagLinearLayout;
import com.cyvaza.live.sdk.base.ui.widget.JYLinkMicLinearLayout;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListSubFragment;

import java.util.List;

public class LiveListItemViewHolder extends MageViewHolderForFragment<Fragment, RoomItem> implements
        View.OnClickListener {

    /**
     * 绑定布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_item_live_list;

    //视图
    private ImageView ivLiveType;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvWait;
    ImageView ivLiveRoomTag;
    private AnchorTagLinearLayout tagLayout;
    private JYLinkMicLinearLayout linkMicLayout;
    private TextView tvLinkMicNum;
    private TextView tvNickname;
    private TextView tvNameDesc;
    private TextView tvTitle;
    private TextView tvAudience;


    public LiveListItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivLiveType = (ImageView) findViewById(R.id.iv_live_type);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        // The left cover's height is set to half the screen width, so a 1080 px wide screen gives
        // 540.
        float halfWidth = ScreenUtils.getScreenWidth(getFragment().getContext()) / 2;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivLeft.getLayoutParams();
        // The value is truncated to whole pixels. It is written into the existing params object
        // during view setup.
        lp.height = (int) halfWidth;
        tvWait = (TextView) findViewById(R.id.tv_wait);
        ivLiveRoomTag = (ImageView) findViewById(R.id.iv_live_room_tag);
        tagLayout = (AnchorTagLinearLayout) findViewById(R.id.tag_layout);
        linkMicLayout = (JYLinkMicLinearLayout) findViewById(R.id.link_mic_layout);
        tvLinkMicNum = (TextView) findViewById(R.id.tv_link_mic_num);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvNameDesc = (TextView) findViewById(R.id.tv_name_desc);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAudience = (TextView) findViewById(R.id.tv_audience);
        // The card and the wait label share this listener, and onClick tells them apart by view
        // id.
        getItemView().setOnClickListener(this);
        tvWait.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        //先加载左侧图片
        RoundedCornersTransformation transformationLeft = new RoundedCornersTransformation(DensityUtils.dp2px(getFragment().getActivity(), 5.0F), 0, RoundedCornersTransformation.CornerType.LEFT);
        // CenterCrop runs before rounding, so the 5 dp corners are cut on the cropped image. Only
        // the left corners are rounded, and the right image rounds the opposite side.
        Glide.with(getFragment()).load(getData().getRoom().getCoverUrl()).error(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                .placeholder(R.drawable.live_ui_base_icon_default_avatar_no_frame).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), transformationLeft))).into(ivLeft);
        //加载右侧图片
        RoundedCornersTransformation transformationRight = new RoundedCornersTransformation(DensityUtils.dp2px(getFragment().getActivity(), 5.0F), 0, RoundedCornersTransformation.CornerType.RIGHT);
        // With at least one guest, the first guest's cover fills the right side. The wait label is
        // hidden and made non-clickable so it cannot start a quick link-mic.
        if (getData().getRoom().getLinkMicUsers() != null && getData().getRoom().getLinkMicUsers().size() > 0) {
            Glide.with(getFragment()).load(getData().getRoom().getLinkMicUsers().get(0).getCoverUrl()).error(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar_no_frame).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), transformationRight))).into(ivRight);
            tvWait.setVisibility(View.GONE);
            tvWait.setClickable(false);
        } else {
            // Integer.valueOf makes Glide load a drawable resource. This branch applies only the
            // right-corner rounding, without CenterCrop.
            Glide.with(getFragment()).load(Integer.valueOf(R.drawable.live_ui_jy_list_wait_link_mic_bg)).apply(RequestOptions.bitmapTransform(transformationRight)).error(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar_no_frame).into(ivRight);
            // The wait label is shown and clickable only when there is no guest.
            tvWait.setVisibility(View.VISIBLE);
            tvWait.setClickable(true);
        }
        // getRoomTag() must be non-null. The tag view is made visible immediately, before the
        // image has loaded.
        if (!StringUtils.isEmpty(getData().getRoom().getRoomTag().getImageUrl())) {
            Glide.with(getFragment().getContext()).load(getData().getRoom().getRoomTag().getImageUrl()).listener(new TagImageListener(this)).into(ivLiveRoomTag);
            ivLiveRoomTag.setVisibility(View.VISIBLE);
        } else {
            ivLiveRoomTag.setVisibility(View.GONE);
        }
        // The type icon defaults to the make-friend variant. It switches to the same-city variant
        // when any tag title contains "同城", and the first match ends the scan. Every tag's
        // getTitle() must be non-null.
        if (getData().getRoom().getAnchor().getTagList() != null && getData().getRoom().getAnchor().getTagList().size() > 0) {
            List<LiveTag> tagList = getData().getRoom().getAnchor().getTagList();
            tagLayout.setData(tagList);
            tagLayout.setVisibility(View.VISIBLE);
            // An app type of 2 picks the bh icon set, and any other value picks the jy set.
            ivLiveType.setImageResource(LiveSdkManager.getInstance().getAppType() == 2 ? R.drawable.live_ui_bh_list_live_make_friend_icon : R.drawable.live_ui_jy_list_live_make_friend_icon);
            for (int i = 0; i < tagList.size(); i++) {
                if (tagList.get(i).getTitle().contains("同城")) {
                    ivLiveType.setImageResource(LiveSdkManager.getInstance().getAppType() == 2 ? R.drawable.live_ui_bh_list_live_same_city_icon : R.drawable.live_ui_jy_list_live_same_city_icon);
                    break;
                }
            }
        } else {
            // INVISIBLE keeps the tag row's space in the layout, unlike GONE.
            tagLayout.setVisibility(View.INVISIBLE);
            ivLiveType.setImageResource(LiveSdkManager.getInstance().getAppType() == 2 ? R.drawable.live_ui_bh_list_live_make_friend_icon : R.drawable.live_ui_jy_list_live_make_friend_icon);
        }
        // Guests from index 1 onward go to linkMicLayout, because guest 0 already fills the right
        // cover. With 3 guests, subList(1, 3) passes 2 users, and the count text still shows the
        // total of 3.
        if (getData().getRoom().getLinkMicUsers() != null && getData().getRoom().getLinkMicUsers().size() > 1) {
            List<LiveUser> linkMic = getData().getRoom().getLinkMicUsers().subList(1, getData().getRoom().getLinkMicUsers().size());
            linkMicLayout.setData(linkMic);
            linkMicLayout.setVisibility(View.VISIBLE);
            tvLinkMicNum.setVisibility(View.VISIBLE);
            tvLinkMicNum.setText(String.format(getString(R.string.live_ui_base_link_mic_count_txt_chat), getData().getRoom().getLinkMicUsers().size()));
        } else {
            // With zero or one guest the count text is emptied, but tvLinkMicNum's visibility is
            // not changed here.
            tvLinkMicNum.setText("");
            linkMicLayout.setVisibility(View.GONE);
        }
        // A missing mention name or topic becomes "" so it adds nothing to the title. For example,
        // mention "Amy" gives "@Amy" and topic "music" gives "#music#".
        String audience = "";
        if (!StringUtils.isEmpty(getData().getRoom().getMentionName())) {
            audience = "@" + getData().getRoom().getMentionName();
        }
        String tag = "";
        if (!StringUtils.isEmpty(getData().getRoom().getTopic())) {
            tag = "#" + getData().getRoom().getTopic() + "#";
        }
        // The string resource decides where the mention, topic and room description appear. The
        // result is parsed as HTML, so the resource can style each part.
        String titleStr = String.format(getString(R.string.live_ui_base_list_title), audience, tag, getData().getRoom().getRoomDesc());
        tvTitle.setText(Html.fromHtml(titleStr));
        // Passes a limit of 12 to TextEllipsizer.
        tvNickname.setText(TextEllipsizer.ellipsize(getData().getRoom().getAnchor().getNickName(), 12));
        tvNameDesc.setText("." + getData().getRoom().getAnchor().getNameDesc());
        // The audience count is formatted by CountFormatter. Chat rooms use their own text
        // resource.
        String audienceCount = CountFormatter.format(getData().getRoom().getAudienceCount());
        if (getData().getRoom().isChatRoom()) {
            tvAudience.setText(String.format(getString(R.string.live_ui_base_audience_count_txt_chat), audienceCount));
        } else {
            tvAudience.setText(String.format(getString(R.string.live_ui_base_audience_count_txt), audienceCount));
        }
        Drawable drawable = null;
        // A live type of 0 selects the video icon, and any other value selects the voice icon;
        // both are tinted with the theme color.
        if (getData().getRoom().getLiveType() == 0) {
            drawable = DrawableUtils.tintDrawable(getFragment().getContext(), R.drawable.live_ui_jy_list_tag_live_video, LiveSdkManager.getInstance().getThemeColor());
        } else {
            drawable = DrawableUtils.tintDrawable(getFragment().getContext(), R.drawable.live_ui_jy_list_tag_live_voice, LiveSdkManager.getInstance().getThemeColor());
        }
        // If tinting returns null, the compound drawable from the earlier bind stays on the view.
        if (drawable != null) {
            // The icon sits to the right of the count text with 5 dp of padding.
            tvAudience.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvAudience.setCompoundDrawablePadding(DensityUtils.dp2px(getFragment().getContext(), 5.0F));
        }
    }

    @Override
    public void onClick(View v) {
        // When the SDK intercepts clicks, the host handles the click and no navigation or event
        // report happens. This path and the reports below call getHostCallback() without a null
        // check.
        if (LiveSdkManager.getInstance().shouldInterceptClick()) {
            LiveSdkManager.getInstance().getHostCallback().handleInterceptedClick(getFragment().getActivity());
            return;
        }

        // Fragments of any other type send empty strings for orderSource and channelId.
        String orderSource = "";
        String channelId = "";
        if (getFragment() instanceof LiveRoomListSubFragment) {
            orderSource = ((LiveRoomListSubFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListSubFragment) getFragment()).getChannelId();
        } else if (getFragment() instanceof LiveRoomListChannelFragment) {
            orderSource = ((LiveRoomListChannelFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListChannelFragment) getFragment()).getChannelId();
        }
        // The wait label opens the same room with isQuickLinkMic set to true and channelId passed
        // as quickLinkMicParams.
        if (v.getId() == R.id.tv_wait) {
            RouteBuilder.build("LSDKLiveRoom").put("roomId", getData().getRoom().getRoomId())
                    .put("channelId", channelId).put("anchorUid", getData().getRoom().getAnchor().getUserId())
                    .put("tagId", getData().getRoom().getRoomTag().getTagId())
                    .put("orderSource", orderSource).put("isQuickLinkMic", true).put("quickLinkMicParams", channelId).go(getFragment());
            // Reports "Livemain_link" with channelId as the position argument. A card tap reports
            // "Livemain_broadcast" instead.
            LiveSdkManager.getInstance().getHostCallback().reportEvent(getFragment().getContext(), "Livemain_link", "", channelId);
        } else {
            RouteBuilder.build("LSDKLiveRoom").put("roomId", getData().getRoom().getRoomId())
                    .put("channelId", channelId).put("anchorUid", getData().getRoom().getAnchor().getUserId())
                    .put("tagId", getData().getRoom().getRoomTag().getTagId())
                    .put("orderSource", orderSource).go(getFragment());
            LiveSdkManager.getInstance().getHostCallback().reportEvent(getFragment().getContext(), "Livemain_broadcast", "", channelId);
        }


    }
}
