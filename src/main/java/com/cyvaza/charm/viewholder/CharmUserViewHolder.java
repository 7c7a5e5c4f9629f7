/*
 * Row of a charm ranking list that binds a UserInfo: its name, its grade followed by "级", its
 * charm value, its rank and its avatar. The rank comes from the layout position. Positions 0 to 2
 * show one of three medal images and hide the number. Later positions show the position plus one,
 * so position 3 reads "4". Glide loads the avatar tied to the host fragment, through
 * AvatarLoadListener. A tap on the row container opens the user's profile with their uid and
 * fromSource.
 */
package com.cyvaza.charm.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.charm.R;
import com.cyvaza.charm.fragment.CharmListFragment;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;

public class CharmUserViewHolder extends MageViewHolderForFragment<CharmListFragment, UserInfo> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_charm_user_item;

    JY_RoundedImageView iv_avatar;
    private TextView tv_name;

    private TextView tv_grade;
    private ImageView iv_order;
    private TextView tv_order;
    private TextView tv_number;
    private LinearLayout layoutTotal;


    public CharmUserViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        layoutTotal = findViewById(R.id.layout1);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_grade = findViewById(R.id.tv_grade);
        iv_order = findViewById(R.id.iv_order);
        tv_order = findViewById(R.id.tv_order);
        tv_number = findViewById(R.id.tv_number);
        // The click listener is attached once, here. onClick reads getData at tap time, so it
        // follows whichever user is bound to the recycled holder.
        layoutTotal.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tv_name.setText(getData().nickname);

        tv_grade.setText(getData().grade + "级");

        tv_number.setText("" + getData().charmValue);

        // Both visibilities are set on every bind, so a recycled holder moving between the top
        // three and later ranks does not keep the wrong view.
        if (getLayoutPosition() < 3) {
            iv_order.setVisibility(View.VISIBLE);
            tv_order.setVisibility(View.GONE);
        } else {
            iv_order.setVisibility(View.GONE);
            tv_order.setVisibility(View.VISIBLE);
        }

        if (getLayoutPosition() == 0) {
            iv_order.setImageResource(R.drawable.jy_charm_more_gift_charmfirst);
        } else if (getLayoutPosition() == 1) {
            iv_order.setImageResource(R.drawable.jy_charm_more_gift_charmsecond);
        } else if (getLayoutPosition() == 2) {
            iv_order.setImageResource(R.drawable.jy_charm_more_gift_charmthird);
        } else {
            tv_order.setText("" + (getLayoutPosition() + 1));
        }

        Glide.with(getFragment())
                .load(getData().avatarUrl)
                .listener(new AvatarLoadListener(this))
                .into(iv_avatar);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout1) {
            ProfileNavigator.openProfile(getFragment(), getData().uid, getData().fromSource);
        }
    }
}
