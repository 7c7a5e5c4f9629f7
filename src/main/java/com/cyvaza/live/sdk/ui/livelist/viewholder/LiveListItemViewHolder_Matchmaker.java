/*
 * Binds a LiveListItem to a matchmaker card. The card shows the first link-mic guest's avatar, or
 * a make-friend placeholder, and the host's avatar and nickname. Guests from the third one on go
 * into an avatar row, and the first guest's name, age and location go into a line of text.
 * loadData also places the card in a two-column grid by its adapter position, choosing its
 * background and side margin. onClick reads the channel id and order source from the hosting
 * fragment and opens the "LSDKLiveRoom" target, adding quick link-mic parameters when the
 * placeholder is tapped, then reports a statistics event.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.framework.glide.AvatarTransformation;
import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.WebJumpBuilder;
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListSubFragment;
import com.cyvaza.live.sdk.ui.livelist.model.LiveListItem;
import com.cyvaza.live.sdk.ui.livelist.view.LinkMicLinearLayout;
import com.cyvaza.live.sdk.ui.utils.StringEllipsizer;

import java.util.List;

public class LiveListItemViewHolder_Matchmaker extends MageViewHolderForFragment<Fragment, LiveListItem> implements View.OnClickListener {
    /**
     * Layout for the matchmaker card; findViews reads every child by id from it.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_list_matchmacker;
    /**
     * Row of guest avatars from index 2 onward, shown only when there are more than two guests.
     */
    private LinkMicLinearLayout matchmakerLinkMicLayout;
    private TextView matchmakerLinkMicNum;
    /**
     * Shows the first guest's details; it is cleared when there are no guests.
     */
    private TextView matchmakerLinkUserInfo;
    private RelativeLayout matchmakerMakerInfoLayout;
    private ImageView matchmakerMakerAvatar;
    private TextView matchmakerMakerNickname;
    private RelativeLayout matchmakerLinkUserAvatarLayout;
    private ImageView matchmakerLinkUserAvatar;
    /**
     * Placeholder shown when nobody is linked; it is the only child with its own click listener.
     */
    private RelativeLayout matchmakerLinkMackingFriend;

    public LiveListItemViewHolder_Matchmaker(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * The margin and background are reapplied on every bind because the same holder can move
     * between columns when recycled.
     */
    @Override
    public void loadData() {
        //动态设置item的外边距和背景图片
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getItemView().getLayoutParams();
        // Parity picks the column, so position 3 is odd and lands on the right; the 2dp inner
        // margins of two neighbours add up to a 4dp gap between columns.
        if (getPosition() % 2 == 0) {
            //偶数行,处于左边
            getItemView().setBackgroundResource(R.drawable.live_ui_live_panel_bg_white_2);
            params.setMargins(0, UIUtil.dip2px(getFragment().getContext(), 4.0), UIUtil.dip2px(getFragment().getContext(), 2.0), 0);
        } else {
            //奇数行,处于右边
            getItemView().setBackgroundResource(R.drawable.live_ui_live_panel_bg_white_3);
            params.setMargins(UIUtil.dip2px(getFragment().getContext(), 2.0), UIUtil.dip2px(getFragment().getContext(), 4.0), 0, 0);
        }
        // The modified params are set back so the new margins take effect.
        getItemView().setLayoutParams(params);

        // A 55dp radius on all corners gives the guest image a strongly rounded frame.
        RoundedCornersTransformation rightTransFormation = new RoundedCornersTransformation(getFragment().getActivity(),
                DensityUtil.dp2px(getFragment().getActivity(), 55.0F), 0,
                RoundedCornersTransformation.CornerType.ALL);
        // A null list and an empty list both fall to the placeholder branch.
        if (getData().getLiveRoom().getLinkMicUsers() != null && getData().getLiveRoom().getLinkMicUsers().size() > 0) {
            i.a(getFragment())
                    .a(getData().getLiveRoom().getLinkMicUsers().get(0).getCoverUrl())
                    .l()
                    .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(new f[]{new e(getFragment().getActivity()), rightTransFormation})
                    .a(matchmakerLinkUserAvatar);
            // The placeholder is hidden and made unclickable together, so a hidden view cannot
            // start a quick link-mic jump.
            matchmakerLinkMackingFriend.setVisibility(View.GONE);
            matchmakerLinkMackingFriend.setClickable(false);
        } else {
            // With no guest, the matchmaker link-mic background resource is used in place of a
            // cover URL.
            i.a(getFragment())
                    .a(Integer.valueOf(R.drawable.live_ui_list_matchmaker_link_mic_bg))
                    .l()
                    .a(new f[]{new e(getFragment().getActivity()), rightTransFormation})
                    .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(matchmakerLinkUserAvatar);
            matchmakerLinkMackingFriend.setVisibility(View.VISIBLE);
            matchmakerLinkMackingFriend.setClickable(true);
        }

        // The host avatar takes the room cover URL rather than the anchor's own image, and
        // AvatarTransformation is applied after e.
        AvatarTransformation avatarTransformation = new AvatarTransformation(getFragment().getContext());
        i.a(getFragment())
                .a(getData().getLiveRoom().getCoverUrl())
                .l()
                .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                .a(new f[]{new e(getFragment().getActivity()), avatarTransformation})
                .a(matchmakerMakerAvatar);
        // The host name gets the "红娘" prefix and a length limit of 10, shorter than the 12 used
        // for guests.
        matchmakerMakerNickname.setText("红娘" + StringEllipsizer.ellipsize(getData().getLiveRoom().getAnchor().getNickName(), 10));
        // The avatar at index 0 shows the first guest, and index 1 appears in neither view. With 4
        // guests, the row shows guests 3 and 4 and the count says 4.
        if (getData().getLiveRoom().getLinkMicUsers() != null && getData().getLiveRoom().getLinkMicUsers().size() > 2) {
            //取出第3条开始的数据填充到连麦布局
            List<LiveUser> listAvatar = getData().getLiveRoom().getLinkMicUsers().subList(2, getData().getLiveRoom().getLinkMicUsers().size());
            matchmakerLinkMicLayout.setData(listAvatar);
            matchmakerLinkMicLayout.setVisibility(View.VISIBLE);
            matchmakerLinkMicNum.setVisibility(View.VISIBLE);
            //填充连麦人数
            matchmakerLinkMicNum.setText(String.format(getString(R.string.live_ui_link_mic_count_txt_chat), getData().getLiveRoom().getLinkMicUsers().size()));
        } else {
            matchmakerLinkMicLayout.setVisibility(View.GONE);
            matchmakerLinkMicNum.setVisibility(View.GONE);
            // The info text is cleared here and rewritten below whenever at least one guest
            // exists, so it stays empty only for a room without guests.
            matchmakerLinkUserInfo.setText("");
        }

        // Repeats the non-empty check because this block runs regardless of which branch the
        // avatar row took.
        if (getData().getLiveRoom().getLinkMicUsers() != null && getData().getLiveRoom().getLinkMicUsers().size() > 0) {
            // Age 0 or an empty location falls back to the bare nickname; otherwise age 25 and
            // location "Hangzhou" give "Name 25岁 | Hangzhou".
            if (getData().getLiveRoom().getLinkMicUsers().get(0).getAge() != 0 && !TextUtils.isEmpty(getData().getLiveRoom().getLinkMicUsers().get(0).getLocation())) {
                matchmakerLinkUserInfo.setText(StringEllipsizer.ellipsize(getData().getLiveRoom().getLinkMicUsers().get(0).getNickName(), 12) + " " + getData().getLiveRoom().getLinkMicUsers().get(0).getAge() + "岁 | " + getData().getLiveRoom().getLinkMicUsers().get(0).getLocation());
            } else {
                // In this fallback the nickname is not ellipsized.
                matchmakerLinkUserInfo.setText(getData().getLiveRoom().getLinkMicUsers().get(0).getNickName());
            }
        }
    }

    /**
     * Two of the views read here, the maker info layout and the guest avatar layout, are kept in
     * fields but not used by loadData or onClick.
     */
    @Override
    public void findViews() {
        matchmakerLinkMicLayout = (LinkMicLinearLayout) findViewById(R.id.matchmaker_link_mic_layout);
        matchmakerLinkMicNum = (TextView) findViewById(R.id.matchmaker_link_mic_num);
        matchmakerLinkUserInfo = (TextView) findViewById(R.id.matchmaker_link_user_info);
        matchmakerMakerInfoLayout = (RelativeLayout) findViewById(R.id.matchmaker_maker_info_layout);
        matchmakerMakerAvatar = (ImageView) findViewById(R.id.matchmaker_maker_avatar);
        matchmakerMakerNickname = (TextView) findViewById(R.id.matchmaker_maker_nickname);
        matchmakerLinkUserAvatarLayout = (RelativeLayout) findViewById(R.id.matchmaker_link_user_avatar_layout);
        matchmakerLinkUserAvatar = (ImageView) findViewById(R.id.matchmaker_link_user_avatar);
        matchmakerLinkMackingFriend = (RelativeLayout) findViewById(R.id.matchmaker_link_macking_friend);

        // The card and the make-friend placeholder share one listener; onClick tells them apart by
        // view id.
        getItemView().setOnClickListener(this);
        matchmakerLinkMackingFriend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String orderSource = "";
        String channelId = "";
        // Any other host fragment leaves both values as empty strings.
        if (getFragment() instanceof LiveRoomListSubFragment) {
            orderSource = ((LiveRoomListSubFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListSubFragment) getFragment()).getChannelId();
        } else if (getFragment() instanceof LiveRoomListChannelFragment) {
            orderSource = ((LiveRoomListChannelFragment) getFragment()).orderSource;
            channelId = ((LiveRoomListChannelFragment) getFragment()).getChannelId();
        }
        // The placeholder opens the room with isQuickLinkMic=true and the channel id passed again
        // as quickLinkMicParams.
        if (v.getId() == R.id.matchmaker_link_macking_friend) {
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


            // Placeholder taps are reported as "Livemain_contact", with the channel id as the last
            // argument.
            LiveSdkManager.getInstance().getStatisticsListener()
                    .onEvent(getFragment().getContext(),
                            "Livemain_contact",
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

            // Plain card taps are reported as "Livemain_area" rather than the broadcast event used
            // by the standard card.
            LiveSdkManager.getInstance().getStatisticsListener()
                    .onEvent(getFragment().getContext(),
                            "Livemain_area",
                            "",
                            channelId);
        }
    }
}
