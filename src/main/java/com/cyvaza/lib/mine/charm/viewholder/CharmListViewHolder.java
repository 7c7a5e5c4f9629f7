/*
 * Binds one user row of the charm ranking in CharmTodayListFragment, reading the fragment's type,
 * ids and isSelfRanked to decide how the rank column looks. When the fragment's userId equals
 * LoginCache.getSessionKey() and isSelfRanked is set, row 0 is a highlighted self row and ranks
 * start at row 1; otherwise ranks start at row 0. The top three ranks get medal images and later
 * ranks a grey number. Tapping the avatar opens that user's info page through OtherInfoNavigator,
 * and tapping the row opens a chat; both first report a click event.
 */
package com.cyvaza.lib.mine.charm.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.bean.CharmUser;
import com.cyvaza.lib.mine.charm.fragment.CharmTodayListFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

/**
 * 榜单用户布局
 */
public class CharmListViewHolder extends MageViewHolderForFragment<CharmTodayListFragment, CharmUser> {

    public static int LAYOUT_ID = R.layout.jy_mine_charm_item_charm_list;

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvCharm;
    private ImageView ivCharmChange;
    private ImageView ivCharmRank;
    private TextView tvCharmRank;
    private ConstraintLayout charmLevelLayout;
    private TextView tvCharmLevel;

    public CharmListViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        tvCharm.setText("魅力值" + getData().charmValue);

        // Ranking type 1 hides the change icon; every other type shows it.
        if (getFragment().getType() == 1) {
            ivCharmChange.setVisibility(View.GONE);
        } else {
            ivCharmChange.setVisibility(View.VISIBLE);
        }

        // 如果是个人信息
        if (LoginCache.getSessionKey().equals(getFragment().userId) && getFragment().isSelfRanked) {
            // 第一行显示自己的排名
            if (getAdapterPosition() == 0) {
                // The self row gets its own background and hides the medal and the level block.
                // INVISIBLE keeps their layout space.
                getItemView().setBackgroundResource(R.drawable.jy_mine_charm_list_self_bg);
                ivCharmRank.setVisibility(View.GONE);
                // 榜单条件与自己相同且已上榜时显示名次
                if (LoginCache.getCurrentUser().sex.equals(getFragment().areaCode) &&
                    LoginCache.getCurrentUser().locationCode.equals(getFragment().locationCode) &&
                    getData().rank > 0) {
                    tvCharmRank.setText(String.valueOf(getData().rank));
                    tvCharmRank.setTextColor(getColor(R.color.cr_color_tag_text_enable));
                    tvCharmRank.setVisibility(View.VISIBLE);
                } else {
                    tvCharmRank.setVisibility(View.INVISIBLE);
                }
                charmLevelLayout.setVisibility(View.INVISIBLE);
            } else if (getAdapterPosition() <= 3) {
                // Rows 1 to 3 follow the self row, so they get the first, second and third medals.
                // The background is cleared because a reused holder may still carry the self
                // background.
                getItemView().setBackground(null);
                tvCharmRank.setVisibility(View.GONE);
                ivCharmRank.setVisibility(View.VISIBLE);
                if (getAdapterPosition() == 1) {
                    ivCharmRank.setImageResource(R.drawable.jy_mine_charm_icon_the_first);
                } else if (getAdapterPosition() == 2) {
                    ivCharmRank.setImageResource(R.drawable.jy_mine_charm_icon_the_second);
                } else if (getAdapterPosition() == 3) {
                    ivCharmRank.setImageResource(R.drawable.jy_mine_charm_icon_the_third);
                }
                charmLevelLayout.setVisibility(View.VISIBLE);
                tvCharmLevel.setText(getData().charmLevel + "级");
            } else {
                getItemView().setBackground(null);
                ivCharmRank.setVisibility(View.GONE);
                tvCharmRank.setVisibility(View.VISIBLE);
                tvCharmRank.setTextColor(Color.parseColor("#909299"));
                // Because row 0 is the self row, the position already equals the rank: position 4
                // shows 4.
                tvCharmRank.setText(String.valueOf(getAdapterPosition()));
                charmLevelLayout.setVisibility(View.VISIBLE);
                tvCharmLevel.setText(getData().charmLevel + "级");
            }
        } else {
            getItemView().setBackground(null);
            // Without a self row, positions 0 to 2 get medals and later rows show position + 1 in
            // grey; for example, position 3 shows 4.
            if (getAdapterPosition() < 3) {
                tvCharmRank.setVisibility(View.GONE);
                ivCharmRank.setVisibility(View.VISIBLE);
                if (getAdapterPosition() == 0) {
                    ivCharmRank.setImageResource(R.drawable.jy_mine_charm_icon_the_first);
                } else if (getAdapterPosition() == 1) {
                    ivCharmRank.setImageResource(R.drawable.jy_mine_charm_icon_the_second);
                } else if (getAdapterPosition() == 2) {
                    ivCharmRank.setImageResource(R.drawable.jy_mine_charm_icon_the_third);
                }
            } else {
                ivCharmRank.setVisibility(View.GONE);
                tvCharmRank.setVisibility(View.VISIBLE);
                tvCharmRank.setTextColor(Color.parseColor("#909299"));
                tvCharmRank.setText(String.valueOf(getAdapterPosition() + 1));
            }
            // The level block shows for every non-self row; for example, charmLevel 5 shows as 5级.
            charmLevelLayout.setVisibility(View.VISIBLE);
            tvCharmLevel.setText(getData().charmLevel + "级");
        }
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvCharm = findViewById(R.id.tv_charm);
        ivCharmChange = findViewById(R.id.iv_charm_change);
        charmLevelLayout = findViewById(R.id.charm_level_layout);
        tvCharmLevel = findViewById(R.id.tv_charm_level);
        ivCharmRank = findViewById(R.id.iv_charm_rank);
        tvCharmRank = findViewById(R.id.tv_charm_rank);
        // getFragment() and getData() are read at click time, so a click acts on the item bound at
        // that moment rather than when findViews ran.
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (getFragment() == null) return;
                // The reported label depends on whether the list's userId equals the session key.
                if (getFragment().userId.equals(LoginCache.getSessionKey())) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "魅力榜-主态点击榜单用户头像|53.193");
                } else {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "魅力榜-客态点击榜单用户头像|53.189");
                }
                // 跳转他人资料
                OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid, getData().platform);
            }
        });
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (getFragment() == null) return;
                if (getFragment().userId.equals(LoginCache.getSessionKey())) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "魅力榜-主态点击榜单用户聊天|53.194");
                } else {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "魅力榜-客态点击榜单用户聊天|53.190");
                }
                // The chat parameters copy uid, nickname, avatar and platform from the bound user.
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUserId(getData().uid);
                chatJumpParams.setUserName(getData().nickname);
                chatJumpParams.setUserAvatar(getData().avatarUrl);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getFragment(),chatJumpParams, "");
            }
        });
    }
}
