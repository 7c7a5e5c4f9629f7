/*
 * Binds one RecommendItem's live room to an entertainment card with a cover image, the owner's
 * nickname, a description, a play icon and the viewer count. The cover comes from the room's cover
 * URL, or from the bundled list icon when that URL is empty. Tapping the card enters the room
 * through LiveRoomJumper using room type 2, an empty tag and an empty order source.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.HNLiveBlindRecreationListFragment;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;
import com.cyvaza.live.sdk.hn.ui.jump.LiveRoomJumper;

/**
 * 娱乐直播间Holder
 */

public class HNLiveRecreationListViewHolder extends MageViewHolderForFragment<HNLiveBlindRecreationListFragment, RecommendItem> implements View.OnClickListener {


    /**
     * Layout inflated for this holder's item view.
     */
    public static final int LAYOUT_ID = R.layout.live_hn_recreation_list_item;
    // 房间封面图片
    private ImageView blindImg;
    // 昵称
    private TextView blindNickName;
    // 描述信息
    private TextView blindDes;
    // 开播中标识
    private ImageView mLiveIconPlay;
    // 观众数量
    private TextView mLiveHnRecreationCount;


    /**
     * 视图顶层构造函数
     *
     * @param mageFragment 负责托管这个viewHolder的fragment
     * @param itemView     viewHolder最外层的view
     */
    public HNLiveRecreationListViewHolder(@NonNull Fragment mageFragment, @NonNull View itemView) {
        super(mageFragment, itemView);
    }


    @Override
    public void findViews() {
        blindImg = (ImageView) findViewById(R.id.live_hn_blind_list_img);
        blindNickName = (TextView) findViewById(R.id.live_hn_blind_list_nickname);
        blindDes = (TextView) findViewById(R.id.live_hn_blind_list_user_des);
        mLiveIconPlay = (ImageView) findViewById(R.id.live_icon_play);
        mLiveHnRecreationCount = (TextView) findViewById(R.id.live_hn_recreation_count);
        // The whole card is the click target, and clicks are handled in onClick.
        getItemView().setOnClickListener(this);
    }

    /**
     * The viewer count is turned into text by concatenation with an empty string, so a count of
     * 120 shows as "120".
     */
    @Override
    public void loadData() {

        // 房间封面图片
        if (!StringUtils.isEmpty(getData().getLiveRoom().getCoverUrl())) {
            // The room cover URL decides the branch, and the image loaded here is the room cover
            // URL.
            Glide.with(getFragment())
                    .load(getData().getLiveRoom().getCoverUrl())
                    .error(R.drawable.hn_live_list_avatar_icon)
                    .centerCrop()
                    .into(blindImg);

        } else {

            // With no room cover URL, the bundled list icon is loaded straight from resources.
            Glide.with(getFragment())
                    .load(Integer.valueOf(R.drawable.hn_live_list_avatar_icon))
                    .centerCrop()
                    .into(blindImg);
        }


        // 昵称
        blindNickName.setText(getData().getLiveRoom().getOwner().getNickName());

        // 描述信息
        if (!StringUtils.isEmpty(getData().getLiveRoom().getRoomInfo().getDescription())) {
            // The description comes from the room info rather than from the room itself, and it is
            // shown only when it is non-empty.
            blindDes.setText(getData().getLiveRoom().getRoomInfo().getDescription());
            blindDes.setVisibility(View.VISIBLE);
        } else {
            // An empty description is removed from layout instead of being left as a blank line.
            blindDes.setVisibility(View.GONE);
        }

        // The play icon is reloaded as a bitmap from resources on every bind and does not depend
        // on the item's data.
        Glide.with(getFragment())
                .asBitmap()
                .load(Integer.valueOf(R.drawable.hn_live_list_icon_play))
                .into(mLiveIconPlay);

        //观众数量
        mLiveHnRecreationCount.setText("" + getData().getLiveRoom().getRoomInfo().getViewerCount());


    }

    /**
     * 处理 RecyclerView 卡片item点击操作
     */
    @Override
    public void onClick(View v) {
        // The room id is turned into a string, the room type is always 2, and the tag and order
        // source are passed as empty strings.
        new LiveRoomJumper().enterLiveRoom(
                getFragment(),
                ""+getData().getLiveRoom().getRoomInfo().getRoomId(),
                2,
                getData().getLiveRoom().getOwner().getUserId(),
                "",
                ""
        );
    }

}
