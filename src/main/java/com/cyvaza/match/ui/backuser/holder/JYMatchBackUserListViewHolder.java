/*
 * Binds one JYFUser to a grid cell of the back-user list. Each of the seven badge setters hides
 * its view, so only the name, info line and photo show, and the matching badge click handlers do
 * nothing. The info line joins the age with either a profile value or an income text, chosen by
 * the user's sex field. A tap opens the user's profile, or the login screen when the stored token
 * is not valid.
 */
package com.cyvaza.match.ui.backuser.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.template.viewholder.user.UserItemViewHolderA;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.match.R;
import com.cyvaza.libs.search.v1.miss.BrushPastListActivity;

/**
 * 描述：适用于回头列表用户数据的 Holder
 */

public class JYMatchBackUserListViewHolder extends UserItemViewHolderA<BrushPastListActivity, JYFUser> {

    public JYMatchBackUserListViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void setDynamicSign(ImageView dynamicSign) {
        dynamicSign.setVisibility(View.GONE);
    }

    @Override
    public void setLiveSign(TextView liveTextSign) {
        liveTextSign.setVisibility(View.GONE);
    }

    @Override
    public void setBaiheSign(ImageView baiheSign) {
        baiheSign.setVisibility(View.GONE);
    }

    @Override
    public void setRankSign(TextView rankTextSign) {
        rankTextSign.setVisibility(View.GONE);
    }

    @Override
    public void setLeftTopTextSign(TextView leftTopTextSign) {
        leftTopTextSign.setVisibility(View.GONE);
    }

    @Override
    public void setAdvertSeeSign(TextView advertSeeSign) {
        advertSeeSign.setVisibility(View.GONE);
    }

    @Override
    public void setLikeSign(ImageView likeSign) {
        likeSign.setVisibility(View.GONE);
    }

    @Override
    public void setUserInfo(TextView userNameText, TextView userInfoText) {

        // Nothing is bound without data. The nickname is written only when it is non-empty.
        if (getData() == null) return;

        if (userNameText != null && !StringUtil2.isEmpty(getData().nickname))
            userNameText.setText(getData().nickname);

        StringBuilder userInfoString = new StringBuilder();

        // 年龄
        userInfoString.append(getData().age).append(getString(R.string.cr_age)).append("  ");

        // When sex is "f", the value is the profile list entry at index 104 for profileCode; for
        // any other sex it is the income text from getIncomeUnitKText.
        if (getData().sex.equals("f")) {
            userInfoString.append(PListManager.getInstance().getValueByIndex(104, getData().profileCode));
        } else {
            userInfoString.append(UserJsonUtils.getIncomeUnitKText(getData().income));
        }

        if (userInfoText != null && !StringUtil2.isEmpty(userInfoString.toString()))
            userInfoText.setText(userInfoString.toString());
    }

    @Override
    public void setUserPhoto(ImageView userPhoto) {
        // Loads avatarUrl through Glide, tied to the holder's activity. With no URL, the view is
        // left as it was.
        if (userPhoto != null && !StringUtil2.isEmpty(getData().avatarUrl))
            Glide.with(getActivity()).load(getData().avatarUrl).into(userPhoto);
    }

    @Override
    public void onItemClicked() {

        // 检查当前用户是否登录
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getActivity());
            return;
        }


        // Opens the profile using the uid and platform of the bound row.
        OtherInfoNavigator.openOtherInfo(getActivity(), getData().uid, getData().platform);
    }

    /**
     * The icons for this handler and the four below are hidden by the setters above, and none of
     * these handlers does anything.
     */
    @Override
    public void onLiveIconClicked() {

    }

    @Override
    public void onDynamicIconClicked() {

    }

    @Override
    public void onRankIconClicked() {

    }

    @Override
    public void onAdvertSeeClicked() {

    }

    @Override
    public void onLikeIconClicked() {

    }
}
