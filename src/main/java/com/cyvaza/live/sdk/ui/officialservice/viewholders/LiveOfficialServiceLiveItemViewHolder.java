/*
 * Binds one LiveRoomBean to a live-room list card. findViews looks up the views once, sizes the
 * left cover and installs two click handlers. loadData then fills every view from the bean bound
 * at that moment. The left image shows the anchor cover. The right image shows the first link-mic
 * user, or a waiting background with a tappable wait label when there is none, and any further
 * link-mic users go into linkMicLayout. Both click handlers read getData() when clicked, so they
 * follow whatever bean is bound after the card is recycled.
 */
package com.cyvaza.live.sdk.ui.officialservice.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.WebJumpBuilder;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.ScreenUtil;
import syvelio.mage.util.StringUtils;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.h;
import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.view.AnchorTagLinearLayout;
import com.cyvaza.live.sdk.ui.livelist.view.LinkMicLinearLayout;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.CountFormatter;
import com.cyvaza.live.sdk.ui.utils.LiveConfigUtil;
import com.cyvaza.live.sdk.ui.utils.StringEllipsizer;

import java.util.List;

/**
 * 版本描述：官方号直播流
 */
public class LiveOfficialServiceLiveItemViewHolder extends MageViewHolderForFragment<MageFragment, LiveRoomBean> {

    /**
     * Layout this holder's views are looked up in; findViews expects every id it reads to exist
     * there.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_list;

    private View liveListView;

    private ImageView ivLiveRoomTag;


    private TextView tvNickname, tvNameDesc, tvTitle, tvAudience, tvWait;

    private AnchorTagLinearLayout tagLayout;

    private ImageView ivLiveType;

    private LinkMicLinearLayout linkMicLayout;

    private TextView tvLinkMicNum;

    private ImageView ivLeft;

    private ImageView ivRight;

    public LiveOfficialServiceLiveItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * Each show-or-hide choice below is made on both of its branches, so a recycled holder does
     * not keep that visibility from the previous bean. getRoomTag() and getAnchor() must be
     * non-null, since both are dereferenced without checks.
     */
    @Override
    public void loadData() {
        // 设置左边头像
        RoundedCornersTransformation leftTransformation = new RoundedCornersTransformation(getFragment().getActivity(), DensityUtil.dpToPx(getFragment().getActivity(), 5f), 0, RoundedCornersTransformation.CornerType.LEFT);
        // The anchor cover goes into ivLeft, rounded by 5dp on its left corners only, mirroring
        // the right-only rounding used for ivRight below.
        i.a(getFragment())
                .a(getData().getAnchorCoverUrl())
                .l()
                .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                .a(new f[]{new e(getFragment().getActivity()), leftTransformation})
                .a(ivLeft);
        RoundedCornersTransformation rightTransformation = new RoundedCornersTransformation(getFragment().getActivity(), DensityUtil.dpToPx(getFragment().getActivity(), 5f), 0, RoundedCornersTransformation.CornerType.RIGHT);
        // 设置右边头像
        if (getData().getLinkMicUsers() != null && getData().getLinkMicUsers().size() > 0) {
            i.a(getFragment())
                    .a(getData().getLinkMicUsers().get(0).getCoverUrl())
                    .l()
                    .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(new f[]{new e(getFragment().getActivity()), rightTransformation})
                    .a(ivRight);
            tvWait.setVisibility(View.GONE);
            tvWait.setClickable(false);
        } else {
            // With a null or empty link-mic list, ivRight gets the local waiting background, and
            // tvWait becomes visible and clickable, which enables the quick link-mic handler set
            // in findViews.
            i.a(getFragment())
                    .a(Integer.valueOf(R.drawable.live_ui_list_wait_link_mic_bg))
                    .l()
                    .a(new f[]{new e(getFragment().getActivity()), rightTransformation})
                    .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                    .a(ivRight);
            tvWait.setVisibility(View.VISIBLE);
            tvWait.setClickable(true);
        }


        // 设置标签图片
        if (!StringUtils.isEmpty(getData().getRoomTag().getImageUrl())) {
            i.b(getFragment().getContext())
                    .a(getData().getRoomTag().getImageUrl())
                    .l()
                    .a(new h<Bitmap>() {
                        @Override
                        public void a(Bitmap bitmap, c<? super Bitmap> animation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivLiveRoomTag.getLayoutParams();
                            //防止图片变形
                            params.width = width * params.height / height;
                            ivLiveRoomTag.setImageBitmap(bitmap);
                        }
                    });
            ivLiveRoomTag.setVisibility(View.VISIBLE);
        } else {
            ivLiveRoomTag.setVisibility(View.GONE);
        }

        // 设置标签和直播样式
        if (getData().getAnchor().getTagList() != null && getData().getAnchor().getTagList().size() > 0) {
            List<LiveTag> tags = getData().getAnchor().getTagList();
            tagLayout.setData(tags);
            tagLayout.setVisibility(View.VISIBLE);
            // The friend icon is the default and is replaced only if some tag title contains the
            // checked text. The loop breaks at the first match, so later tags are not examined.
            ivLiveType.setImageResource(R.drawable.live_ui_list_live_make_friend_icon);
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).getTitle().contains("同城")) {
                    ivLiveType.setImageResource(R.drawable.live_ui_list_live_same_city_icon);
                    break;
                }
            }
        } else {
            ivLiveType.setImageResource(R.drawable.live_ui_list_live_make_friend_icon);
            tagLayout.setVisibility(View.GONE);
        }

        // 设置连麦的人员头像
        if (getData().getLinkMicUsers() != null && getData().getLinkMicUsers().size() > 1) {
            List<LiveUser> liveUserList = getData().getLinkMicUsers().subList(1, getData().getLinkMicUsers().size());
            linkMicLayout.setData(liveUserList);
            linkMicLayout.setVisibility(View.VISIBLE);
            tvLinkMicNum.setVisibility(View.VISIBLE);
        } else {
            linkMicLayout.setVisibility(View.GONE);
            tvLinkMicNum.setVisibility(View.GONE);
        }

        // 设置基本信息
        String txtAt = StringUtils.isEmpty(getData().getAtName()) ? "" : "@" + getData().getAtName();
        String txtTopic = StringUtils.isEmpty(getData().getTopic()) ? "" : "#" + getData().getTopic() + "#";
        String txtTitle = String.format(getString(R.string.live_ui_list_title), txtAt, txtTopic, getData().getTitle());
        tvTitle.setText(Html.fromHtml(txtTitle));
        // The nickname is passed to StringEllipsizer with a limit of 12, and the name description
        // gets a leading dot.
        tvNickname.setText(StringEllipsizer.ellipsize(getData().getAnchor().getNickName(), 12));
        tvNameDesc.setText("." + getData().getAnchor().getNameDesc());

        String audienceCount = CountFormatter.formatAudienceCount(getData().getAudienceCount());
        // Chat rooms use a different audience string resource; both variants receive the count
        // already formatted by CountFormatter.
        if (getData().isChatRoom()) {
            tvAudience.setText(String.format(getString(R.string.live_ui_audience_count_txt_chat), audienceCount));
        } else {
            tvAudience.setText(String.format(getString(R.string.live_ui_audience_count_txt), audienceCount));
        }
        Drawable drawable;
        // 设置人数图标
        if (getData().getLiveType() == 0) {
            drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_tag_live_video);
        } else {
            drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_tag_live_voice);
        }
        if (drawable != null) {
            tvAudience.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvAudience.setCompoundDrawablePadding(DensityUtil.dpToPx(getFragment().getContext(), 5f));
        }
    }

    @Override
    public void findViews() {
        ivLiveType = (ImageView) findViewById(R.id.iv_live_type);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        liveListView = findViewById(R.id.live_ui_list_view);
        // liveListView is hidden when the views are looked up, and loadData never shows it again.
        liveListView.setVisibility(View.GONE);
        // 设置封面尺寸
        float popularPadding = ScreenUtil.getScreenWidth(getFragment().getContext()) / 2;
        ((ConstraintLayout.LayoutParams) ivLeft.getLayoutParams()).height = (int) popularPadding;

        tvWait = (TextView) findViewById(R.id.tv_wait);

        ivLiveRoomTag = (ImageView) findViewById(R.id.iv_live_room_tag);

        tagLayout = (AnchorTagLinearLayout) findViewById(R.id.tag_layout);
        linkMicLayout = (LinkMicLinearLayout) findViewById(R.id.link_mic_layout);

        tvLinkMicNum = (TextView) findViewById(R.id.tv_link_mic_num);

        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvNameDesc = (TextView) findViewById(R.id.tv_name_desc);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAudience = (TextView) findViewById(R.id.tv_audience);

        // 点击进入直播间
        getItemView().setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                WebJumpBuilder.create("LSDKLiveRoom")
                        .put("roomId", getData().getRoomId())  // 房间号
                        .put("channelId", "")  // 渠道号
                        .put("anchorUid", getData().getAnchor().getUserId()) // 主播id
                        .put("tagId", getData().getRoomTag().getTagId())
                        .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "LiveOfficialServiceList"))  // 来源页面
                        .jump(getFragment());
            }
        });

        // 点击排麦
        tvWait.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                WebJumpBuilder.create("LSDKLiveRoom")
                        .put("roomId", getData().getRoomId())  // 房间号
                        .put("channelId", "")  // 渠道号
                        .put("anchorUid", getData().getAnchor().getUserId()) // 主播id
                        .put("tagId", getData().getRoomTag().getTagId())
                        .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "LiveOfficialServiceList"))  // 来源页面
                        .put("isQuickLinkMic", true)
                        .jump(getFragment());
            }
        });
    }
}
