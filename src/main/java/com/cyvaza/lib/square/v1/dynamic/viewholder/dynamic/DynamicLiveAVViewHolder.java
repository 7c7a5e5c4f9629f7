/*
 * Binds a live-room entry in the feed: a fixed title row, the room cover on the left, the first
 * mic user's avatar or a waiting image on the right, and the anchor, title and audience text. It
 * extends the generic fragment holder directly, so findViews and loadData bind every view
 * themselves. Tapping anywhere on the item opens the live room screen with the room id, the anchor
 * uid and a fixed order source.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.jump.launchers.ActivityJumper3;

import com.cyvaza.common.live.sdk.jy.ui.utils.CountFormatter;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 视频直播的ViewHolder
 */
public class DynamicLiveAVViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_live_item;

    private ImageView ivLiveRoomTag;
    private TextView tvNickname;
    private TextView tvNameDesc;
    private TextView tvTitle;
    private TextView tvAudience;
    private ImageView ivLeft;
    private ImageView ivRight;


    protected CircleImageView avatar;
    protected TextView tvName;
    private TextView tvWait;


    public DynamicLiveAVViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_nick_name);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        // The left image's height is half of the screen width minus 95 dp (45 + 25 * 2); for
        // example, a 1080 px screen at density 3 gives (1080 - 285) / 2, a height of 397 px.
        float v = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 45f + 25 * 2)) / 2;
        ViewGroup.LayoutParams layoutParams = ivLeft.getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).height = (int) v;

        tvWait = findViewById(R.id.tv_wait);

        ivLiveRoomTag = findViewById(R.id.iv_live_room_tag);
        tvNickname = findViewById(R.id.tv_nickname);
        tvNameDesc = findViewById(R.id.tv_name_desc);
        tvTitle = findViewById(R.id.tv_title);
        tvAudience = findViewById(R.id.tv_audience);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // channelId is sent empty and orderSource is the same for every item.
                ActivityJumper3.forName("LSDKLiveRoom")
                        .putExtra("roomId", getData().liveRoom.getRoom().getRoomId())
                        .putExtra("channelId", "")
                        .putExtra("anchorUid", getData().liveRoom.getAnchor().getUid())
                        .putExtra("orderSource", "square_2201")
                        .jump(getFragment());
            }
        });
    }

    @Override
    public void loadData() {
        // Without live-room data the method returns before touching any view, leaving every view
        // as it was.
        if (getData().liveRoom == null) {
            return;
        }
        //绑定直播中可用数据,其余固定写死
        avatar.setImageResource(R.drawable.lib_square_dynamic_live_icon);
        tvName.setText(R.string.lib_square_video_date);
        tvName.setTextColor(getColor(R.color.lib_square_dynamic_live_title_color));

        loadImage(ivLeft, getData().liveRoom.getRoom().getCover());
        // A non-empty mic user list shows the first user's avatar and hides the waiting label;
        // otherwise a fixed waiting image and the label are shown.
        if (getData().liveRoom.getMicUsers() != null && getData().liveRoom.getMicUsers().size() > 0) {
            loadImage(ivRight, getData().liveRoom.getMicUsers().get(0).getAvatar());
            tvWait.setVisibility(View.GONE);
        } else {
            ivRight.setImageResource(R.drawable.lib_square_jy_list_wait_link_mic_bg);
            tvWait.setVisibility(View.VISIBLE);
        }
        // The room tag is hidden on every bind.
        ivLiveRoomTag.setVisibility(View.GONE);
        tvTitle.setText(getData().liveRoom.getRoom().getTitle());
        tvNickname.setText(getData().liveRoom.getAnchor().getNickname());
        // A literal "." precedes the anchor description.
        tvNameDesc.setText("." + getData().liveRoom.getAnchor().getDesc());
        // CountFormatter formats the audience count, which then goes into one of two string
        // templates, the chat-room one when isChatRoom() is true.
        String text = CountFormatter.format(getData().liveRoom.getRoom().getAudienceCount());
        if (getData().liveRoom.getRoom().isChatRoom()) {
            tvAudience.setText(String.format(getString(R.string.lib_square_audience_count_txt_chat), text));
        } else {
            tvAudience.setText(String.format(getString(R.string.lib_square_audience_count_txt), text));
        }
    }
}
