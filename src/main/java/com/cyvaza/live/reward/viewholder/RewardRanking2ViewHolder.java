/*
 * Binds the second row of a ranking list, view type 2, using the second-place layout. findViews
 * looks up the row's views once, and loadData fills rank, styling, avatar, nickname and amount
 * from the bound RewardRankingItem. The avatar loads through Glide tied to the owning fragment.
 */
package com.cyvaza.live.reward.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.R;
import com.cyvaza.live.reward.RewardRankingItem;
import com.cyvaza.live.reward.fragment.RewardRankingFragment;

public class RewardRanking2ViewHolder extends MageViewHolderForFragment<RewardRankingFragment, RewardRankingItem> {
    public static final int LAYOUT_ID = R.layout.jy_live_holder_reward_rank_02;

    // 名次
    private TextView rank;

    // 头像
    private ImageView avatar;

    // 头像装饰
    private ImageView avatarDeco;

    // 昵称
    private TextView nickname;

    // 送出金额
    private TextView money;

    public RewardRanking2ViewHolder(@NonNull Fragment fragment, @NonNull View convertView) {
        super(fragment, convertView);
    }

    @Override
    public void findViews() {
        rank = (TextView) itemView.findViewById(R.id.holder_reward_rank_02_rank);
        avatar = (ImageView) itemView.findViewById(R.id.holder_reward_rank_02_avatar);
        avatarDeco = (ImageView) itemView.findViewById(R.id.holder_reward_rank_02_avatar_deco);
        nickname = (TextView) itemView.findViewById(R.id.holder_reward_rank_02_nickname);
        money = (TextView) itemView.findViewById(R.id.holder_reward_rank_02_money);
    }

    @Override
    public void loadData() {
        // 拿到数据
        RewardRankingItem rankingItem = getData();

        // Adapter position plus one gives the rank. This holder only serves position 1, so it
        // displays "2".
        int position = getAdapterPosition() + 1;

        rank.setText(String.valueOf(position));
        // These second-place drawables go on the rank badge and, as a background, on the avatar
        // decoration.
        rank.setBackgroundResource(R.drawable.jy_live_shape_circle_second);
        avatarDeco.setBackgroundResource(R.drawable.jy_live_reward_rank_second);

        // Loading through the fragment stops the avatar request when that fragment goes away.
        Glide.with(getFragment())
                .load(rankingItem.avatarUrl)
                .j()
                .into(avatar);

        // The amount text joins "送出", the diamond count and "钻", so a count of 45 shows as
        // "送出45钻".
        nickname.setText(rankingItem.nickname);
        // 送出金额
        money.setText("送出" + rankingItem.diamondCount + "钻");
    }

}
