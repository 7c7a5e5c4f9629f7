/*
 * Fills one row of the match-friends list through the ViewHolder017A template. The template asks
 * for each part of the row (the avatar, three lines of text and a right-hand button) and reports
 * taps back through the Clicked methods. Text comes from the bound UserInfo, with coded fields
 * turned into words by PlistManager. A tap on the avatar or on the row records its own statistics
 * event and opens the user's profile, while the button records another event and opens a chat
 * through the router.
 */
package com.cyvaza.matchmaker.report.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.utils.DensityUtils;

import com.syvelio.ui.viewholders.template017.ViewHolder017A;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.MatchFriendsSuccessActivity;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;

/**
 * 包名:com.cyvaza.matchmaker.report.viewholder
 * 类名:MatchFriendsUserViewholder
 * 描述:获取相配好友（相配成功提醒）数据列表Item
 */
public class MatchFriendsUserViewholder extends ViewHolder017A<MatchFriendsSuccessActivity, UserInfo> {

    public MatchFriendsUserViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void setAvatar(RoundedImageView roundedImageView) {
        loadImage(roundedImageView, getData().avatarUrl);
    }

    @Override
    public void setCenterFirstTextView(TextView textView) {
        textView.setText(getData().nickname);
    }

    @Override
    public void setCenterSecondTextView(TextView textView) {
        // Code tables 100 and 101 turn the marriage and education codes into labels, which are
        // then joined with no separator into one tag.
        String marriage = PlistManager.getInstance().getLabel(100, getData().marriageState);
        String education = PlistManager.getInstance().getLabel(101, getData().educationLevel);
        String age = getData().age + getString(R.string.jy_age);
        String height = getData().height + getString(R.string.jy_height_unit_cm);
        String tag = marriage + education;
        // For age 28 and height 170, this gives "28" plus the age unit, then " | ", then "170"
        // plus the cm unit, then " | ", then the joined tag.
        textView.setText(age + " | " + height + " | " + tag);
    }

    @Override
    public void setCenterThirdTextView(TextView textView) {
        // This line uses getText rather than getLabel, as used above, to map the occupation and
        // income codes through tables 104 and 114.
        String occupation = PlistManager.getInstance().getText(104, getData().occupation);
        String income = PlistManager.getInstance().getText(114, getData().incomeLevel);
        textView.setText(occupation + " | " + income);
    }

    @Override
    public void setRightTextView(TextView textView) {
        textView.setText(R.string.jy_matchmaker_have_a_chat);
        textView.setTextColor(getColor(R.color.colorPrimary));
        textView.setBackgroundResource(R.drawable.shape_round_red_white);
        // The padding is 10 dp left and right and 5 dp top and bottom, converted to pixels for
        // this screen.
        textView.setPadding(DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 5.0F),
                DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 5.0F));
    }

    @Override
    public void onAvatarClicked() {
        //相配好友列表点击头像进入对方个人详情页面统计
        StatUtils.recordEvent(getActivity(), R.string.jy_statistic_match_friends_avatar_click);
        // This is the same navigation as a row tap, but it is logged as an avatar tap.
        ProfileNavigator.navigate(getActivity(), getData().uid, getData().sourceType);
    }

    @Override
    public void onRightTextViewClicked() {
        // 相配好关系/相配成功提醒(新)   相配好关系列表聊天按钮点击
        StatUtils.recordEvent(getActivity(), R.string.jy_statistic_match_friends_chat_btn_click);
        // 相配好关系列表 进入单聊  82
        RouteBuilder.of("JY_ChatDetail")
                .withParam("uid", Long.valueOf(getData().uid))
                .withParam("src", Integer.valueOf(82)).start(getActivity());
    }

    @Override
    public void onItemClicked() {
        // 相配好友列表点击item进入对方个人详情页面统计
        StatUtils.recordEvent(getActivity(), R.string.jy_statistic_match_friends_item_click);
        // Both the uid and sourceType of the bound user are passed, just as for an avatar tap.
        ProfileNavigator.navigate(getActivity(), getData().uid, getData().sourceType);
    }
}
