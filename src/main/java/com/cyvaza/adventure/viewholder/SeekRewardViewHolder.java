/*
 * Binds one card of the seek-reward list shown inside a fragment. It loads the avatar with Glide
 * and sets the nickname, the title and the two counts. It also switches between a type icon and a
 * type layout, passes the whole bean to the content view for a preview, and labels the reward
 * button with the amount. Avatar clicks go through onClick to the user's profile, while the reward
 * button gets its own RewardButtonClickListener on each bind.
 */
package com.cyvaza.adventure.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.SeekRewardBean;
import com.cyvaza.adventure.view.SeekRewardContentView;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;

public class SeekRewardViewHolder extends MageViewHolderForFragment<JY_Fragment, SeekRewardBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.holder_fragment_recycler_reward_seek;

    /**
     * Holds the bean from the latest loadData, so it stays null until the first bind.
     */
    SeekRewardBean data;

    public JY_CircularImage avatar;
    public TextView nickname;
    public TextView title;
    public ImageView type;
    public SeekRewardContentView content;
    public LinearLayout typeLayout;
    public TextView numReward;
    public TextView numNice;
    public TextView rewardBtn;

    public SeekRewardViewHolder(@NonNull Fragment fragment, @NonNull View v) {
        super(fragment, v);
    }

    @Override
    public void findViews() {
        avatar = itemView.findViewById(R.id.reward_seek_avatar);
        nickname = itemView.findViewById(R.id.reward_seek_nickname);
        title = itemView.findViewById(R.id.reward_seek_title);
        type = itemView.findViewById(R.id.reward_seek_type);
        content = itemView.findViewById(R.id.reward_seek_content);
        typeLayout = itemView.findViewById(R.id.reward_seek_type_layout);
        numReward = itemView.findViewById(R.id.reward_seek_reward_number);
        numNice = itemView.findViewById(R.id.reward_seek_nice_number);
        rewardBtn = itemView.findViewById(R.id.reward_seek_reward_btn);

        avatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        data = getData();

        Glide.with(getFragment()).load(data.avatarUrl).into(avatar);
        nickname.setText(data.nickname);
        title.setText(data.title);
        numReward.setText(data.rewardCount);
        numNice.setText(data.niceCount);
        // Type "1" shows the layout and hides the icon, and "2" does the reverse; any other value
        // keeps the visibilities from the holder's previous bind.
        if ("1".equals(data.type)) {
            type.setVisibility(View.GONE);
            typeLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(data.type)) {
            type.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.GONE);
        }
        content.showPreview(data);
        // The label is the amount followed by a fixed Chinese suffix meaning a reward in diamonds.
        rewardBtn.setText(data.rewardAmount + "钻打赏");
        // Each bind sets a new listener built with this holder, replacing the one from the
        // previous bind.
        rewardBtn.setOnClickListener(new RewardButtonClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reward_seek_avatar) {
            StatUtils.onEvent(getFragment(), R.string.jy_stat_adventure_seek_task_list_avatar_click);
            ProfileNavigator.openProfile(getFragment(), getData().uid, "cyvaza");
            return;
        }
    }
}
