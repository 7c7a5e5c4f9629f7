package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.mine.R;
import com.cyvaza.mine.bean.LikeMeUserInfo;

/** 谁喜欢我的一行：头像、昵称、年龄身高城市，超级喜欢的标记，我也喜欢时的“互相喜欢”；点一行打开他的主页。 */
public class WhoLikeMeViewHolder extends MageViewHolderForActivity<Activity, LikeMeUserInfo> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_mine_item_like_me;

    private ImageView avatar;
    private TextView nickname;
    private TextView info;
    private TextView mark;

    public WhoLikeMeViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.iv_avatar);
        nickname = findViewById(R.id.tv_name);
        info = findViewById(R.id.txt_1);
        mark = findViewById(R.id.txt_2);
        getItemView().setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(avatar, getData().avatarUrl);
        nickname.setText(getData().nickname);
        info.setText(getData().age + getString(R.string.jy_age) + "|" + getData().height
                + getString(R.string.jy_height_unit_cm) + "|" + getData().city);
        String text = getData().likedBack ? getString(R.string.jy_mine_like_me_mutual)
                : getData().superLike ? getString(R.string.jy_mine_like_me_super) : "";
        mark.setText(text);
        mark.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        ProfileNavigator.openProfile(getActivity(), getData().uid, "cyvaza");
    }
}
