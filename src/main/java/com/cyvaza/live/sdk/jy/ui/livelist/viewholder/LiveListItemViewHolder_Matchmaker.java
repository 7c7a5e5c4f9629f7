/*
 * Binds one matchmaker live room from a RoomItem into a list cell and turns taps on it into room
 * navigation. findViews caches the child views and attaches this holder as the click listener for
 * both the whole cell and the make-friends button, and loadData then fills them. The list of
 * link-mic users drives most of the layout. Its first user supplies the small avatar and the info
 * line, users from the third on feed the avatar strip, and an empty list swaps in a placeholder
 * image and shows the make-friends button. onClick first lets the SDK intercept the tap, then
 * opens the live room page, adding quick link-mic parameters only when the make-friends button was
 * tapped.
 */
package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.indicator.magicindicator.utils.DensityUtils;
import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.RouteBuilder;
import syvelio.mage.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.model.list.RoomItem;
import com.cyvaza.live.sdk.base.ui.utils.TextEllipsizer;
import com.cyvaza.live.sdk.base.ui.widget.JYLinkMicLinearLayout;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListSubFragment;

import java.util.List;

/**
 * 直播列表，红娘直播间
 */
public class LiveListItemViewHolder_Matchmaker extends MageViewHolderForFragment<Fragment, RoomItem>
        implements View.OnClickListener {

    /**
     * Layout resource this holder's item view is inflated from, exposed so the adapter can pair
     * layout and holder.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_item_live_list_matchmacker;

    //====================<视图定义>================

    private JYLinkMicLinearLayout matchmakerLinkMicLayout;

    /**
     * Shows the total link-mic user count, visible only when there are more than two users.
     */
    private TextView matchmakerLinkMicNum;

    /**
     * Info line for the first link-mic user: the nickname alone, or the nickname with age and
     * location.
     */
    private TextView matchmakerLinkUserInfo;

    /**
     * Its background must be a GradientDrawable, because loadData casts it to recolour it.
     */
    private RelativeLayout matchmakerMakerInfoLayout;

    private ImageView matchmakerMakerAvatar;

    private TextView matchmakerMakerNickname;

    private RelativeLayout matchmakerLinkUserAvatarLayout;

    /**
     * Holds the first link-mic user's cover, or a placeholder image when nobody is on the mic.
     */
    private ImageView matchmakerLinkUserAvatar;

    /**
     * Make-friends button, shown and clickable only while the room has no link-mic users.
     */
    private RelativeLayout matchmakerLinkMackingFriend;

    //=====================

    public LiveListItemViewHolder_Matchmaker(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        matchmakerLinkMicLayout = findViewById(R.id.matchmaker_link_mic_layout);
        matchmakerLinkMicNum = findViewById(R.id.matchmaker_link_mic_num);
        matchmakerLinkUserInfo = findViewById(R.id.matchmaker_link_user_info);
        matchmakerMakerInfoLayout = findViewById(R.id.matchmaker_maker_info_layout);
        matchmakerMakerAvatar = findViewById(R.id.matchmaker_maker_avatar);
        matchmakerMakerNickname = findViewById(R.id.matchmaker_maker_nickname);

        matchmakerLinkUserAvatarLayout = findViewById(R.id.matchmaker_link_user_avatar_layout);
        matchmakerLinkUserAvatar = findViewById(R.id.matchmaker_link_user_avatar);
        matchmakerLinkMackingFriend = findViewById(R.id.matchmaker_link_macking_friend);

        // The cell and the button share one listener, and onClick tells them apart by view id.
        getItemView().setOnClickListener(this);

        matchmakerLinkMackingFriend.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Even and odd positions get different backgrounds and mirrored margins. Position 0 gets
        // white_2 with margins (0, 4dp, 2dp, 0), and position 1 gets white_3 with (2dp, 4dp, 0,
        // 0), so the two inner gaps add up to 4dp.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getItemView().getLayoutParams();
        if (getPosition() % 2 == 0) {
            getItemView().setBackgroundResource(R.drawable.live_ui_base_live_panel_bg_white_2);
            marginLayoutParams.setMargins(0, DensityUtils.dpToPx(getFragment().getContext(), 4.0), DensityUtils.dpToPx(getFragment().getContext(), 2.0), 0);
        } else {
            getItemView().setBackgroundResource(R.drawable.live_ui_live_base_panel_bg_white_3);
            marginLayoutParams.setMargins(DensityUtils.dpToPx(getFragment().getContext(), 2.0), DensityUtils.dpToPx(getFragment().getContext(), 4.0), 0, 0);
        }
        getItemView().setLayoutParams(marginLayoutParams);
        //加载头像
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                ScreenUtils.dpToPx(getFragment().getActivity(), 55.0F), 0, RoundedCornersTransformation.CornerType.ALL);

        // A non-empty list puts the first user's cover in the avatar and hides the make-friends
        // button. setClickable(false) keeps the hidden button from taking taps.
        if (getData().getRoomInfo().getLinkMicUsers() != null && getData().getRoomInfo().getLinkMicUsers().size() > 0) {
            Glide.with(getFragment())
                    .load(getData().getRoomInfo().getLinkMicUsers().get(0).getCoverUrl())
                    .error(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .into(matchmakerLinkUserAvatar);
            matchmakerLinkMackingFriend.setVisibility(View.GONE);
            matchmakerLinkMackingFriend.setClickable(false);
        } else {
            // With no link-mic users, a drawable resource goes through the same rounded-corner
            // transform in place of a user cover.
            Glide.with(getFragment())
                    .load(Integer.valueOf(R.drawable.live_ui_jy_list_matchmaker_link_mic_bg))
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .error(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                    .into(matchmakerLinkUserAvatar);
            matchmakerLinkMackingFriend.setVisibility(View.VISIBLE);
            matchmakerLinkMackingFriend.setClickable(true);
        }

        Glide.with(getFragment())
                .load(getData().getRoomInfo().getAnchorAvatarUrl())
                .error(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                .placeholder(R.drawable.live_ui_base_icon_default_avatar_no_frame)
                .dontAnimate()
                .into(matchmakerMakerAvatar);//绑定头像

        // The background drawable is recoloured in place with the SDK's start and end gradient
        // colours, running left to right.
        if (matchmakerMakerInfoLayout != null) {
            int[] colors = {LiveSdkManager.getInstance().getGradientStartColor(), LiveSdkManager.getInstance().getGradientEndColor()};
            GradientDrawable drawable = (GradientDrawable) matchmakerMakerInfoLayout.getBackground();
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
            matchmakerMakerInfoLayout.setBackground(drawable);
        }
        //设置名字
        matchmakerMakerNickname.setText(
                "红娘" + TextEllipsizer.ellipsize(getData().getRoomInfo().getAnchor().getNickName(), 10));
        matchmakerMakerNickname.setTextColor(LiveSdkManager.getInstance().getNicknameColor());
        //显示连麦友人的信息
        if (getData().getRoomInfo().getLinkMicUsers() != null && getData().getRoomInfo().getLinkMicUsers().size() > 2) {
            List<LiveUser> list = getData().getRoomInfo().getLinkMicUsers().subList(2, getData().getRoomInfo().getLinkMicUsers().size());
            //从第三位起显示连麦用户列表
            matchmakerLinkMicLayout.setData(list);
            matchmakerLinkMicLayout.setVisibility(View.VISIBLE);
            matchmakerLinkMicNum.setVisibility(View.VISIBLE);
            matchmakerLinkMicNum.setText(
                    String.format(getString(R.string.live_ui_base_link_mic_count_txt_chat), getData().getRoomInfo().getLinkMicUsers().size()));
        } else {
            matchmakerLinkMicLayout.setVisibility(View.GONE);
            matchmakerLinkMicNum.setVisibility(View.GONE);
            // This blank is overwritten by the next block whenever there are one or two users, so
            // it stays blank only for an empty or null list.
            matchmakerLinkUserInfo.setText("");
        }

        if (getData().getRoomInfo().getLinkMicUsers() != null && getData().getRoomInfo().getLinkMicUsers().size() > 0) {
            // An age of 0 or an empty location falls back to the full nickname without the
            // 12-character ellipsis.
            if (getData().getRoomInfo().getLinkMicUsers().get(0).getAge() == 0
                    || TextUtils.isEmpty(getData().getRoomInfo().getLinkMicUsers().get(0).getLocation())) {
                matchmakerLinkUserInfo.setText(getData().getRoomInfo().getLinkMicUsers().get(0).getNickName());
            } else {
                matchmakerLinkUserInfo.setText(
                        TextEllipsizer.ellipsize(getData().getRoomInfo().getLinkMicUsers().get(0).getNickName(), 12)
                                + " " + getData().getRoomInfo().getLinkMicUsers().get(0).getAge() + "岁 | "
                                + getData().getRoomInfo().getLinkMicUsers().get(0).getLocation());
            }
        }

    }

    @Override
    public void onClick(View v) {
        // When the SDK intercepts the tap, the host callback handles it and no navigation or
        // tracking happens.
        if (LiveSdkManager.getInstance().shouldInterceptClick()) {
            LiveSdkManager.getInstance().getHostCallback().onClickIntercepted(getFragment().getActivity());
            return;
        }
        // Both values stay empty strings unless the hosting fragment is one of the two list
        // fragment types checked below.
        String orderSource = "", channelId = "";
        if (getFragment() instanceof LiveRoomListSubFragment) {
            orderSource = ((LiveRoomListSubFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListSubFragment) getFragment()).getChannelId();
        } else if (getFragment() instanceof LiveRoomListChannelFragment) {
            orderSource = ((LiveRoomListChannelFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListChannelFragment) getFragment()).getChannelId();
        }
        // The make-friends button adds isQuickLinkMic and passes the channel id as
        // quickLinkMicParams, and it is tracked as Livemain_contact. Any other tap opens the room
        // plainly and is tracked as Livemain_area.
        if (v.getId() == R.id.matchmaker_link_macking_friend) {
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getRoomInfo().getRoomId())
                    .put("channelId", channelId)
                    .put("anchorUid", getData().getRoomInfo().getAnchor().getUserId())
                    .put("tagId", getData().getRoomInfo().getTag().getTagId())
                    .put("orderSource", orderSource)
                    .put("isQuickLinkMic", true)
                    .put("quickLinkMicParams", channelId)
                    .go(getFragment());
            LiveSdkManager.getInstance().getHostCallback().trackEvent(getFragment().getContext(),
                    "Livemain_contact", "", channelId);
        } else {
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getRoomInfo().getRoomId())
                    .put("channelId", channelId)
                    .put("anchorUid", getData().getRoomInfo().getAnchor().getUserId())
                    .put("tagId", getData().getRoomInfo().getTag().getTagId())
                    .put("orderSource", orderSource)
                    .go(getFragment());
            LiveSdkManager.getInstance().getHostCallback().trackEvent(getFragment().getContext(),
                    "Livemain_area", "", channelId);
        }
    }
}
