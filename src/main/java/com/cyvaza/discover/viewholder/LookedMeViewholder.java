/*
 * Shows one user who viewed the current user's profile in an activity-hosted list: avatar,
 * nickname, an age/location/height line, the view time and a fixed caption. findViews binds the
 * views and registers this holder as the click listener for the row and the avatar. loadData
 * styles and fills the views from the UserInfo. onClick logs a stat event, then opens the profile
 * for avatar taps or the chat route for row taps.
 */
package com.cyvaza.discover.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.discover.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.TimeFormatter;

/**
 * 看过我的人 item 页
 */

public class LookedMeViewholder extends MageViewHolderForActivity<JY_Activity, UserInfo> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_lookedme_viewholder_layout;

    private LinearLayout rlItemLayout;
    private JY_RoundedImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvProfileInfo0;
    private TextView tvLookInfo, tvLookTime;

    public LookedMeViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvProfileInfo0 = findViewById(R.id.tv_profile_info_0);
        tvLookInfo = findViewById(R.id.txt_look);
        tvLookTime = findViewById(R.id.txt_time);
        rlItemLayout = findViewById(R.id.rl_item);

        // The holder is its own listener, so onClick tells the row from the avatar by view id.
        rlItemLayout.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // A vipStatus of 1 gives a border width of 5 and a deep red nickname. Any other value sets
        // border width 0 and the normal text colour. Both branches set every property, so a
        // recycled row never keeps VIP styling.
        if (getData().vipStatus == 1) {
            ivAvatar.setBorderColor(getActivity().getResources().getColor(R.color.jy_framework_avatar_vip_border));
            tvNickName.setTextColor(getActivity().getResources().getColor(R.color.deep_red));
            ivAvatar.setBorderWidth(5);
        } else {
            ivAvatar.setBorderColor(getActivity().getResources().getColor(R.color.jy_framework_avatar_vip_border));
            ivAvatar.setBorderWidth(0);
            tvNickName.setTextColor(getActivity().getResources().getColor(R.color.et_text_color));
        }

        loadImage(ivAvatar, getData().avatarUrl);
        tvNickName.setText(getData().nickname);

        int age = getData().age;
        String height = getData().height;

        // The province and city codes are turned into names through PlistManager with lookup types
        // 100 and 101. The two names are joined with no separator.
        String city1 = PlistManager.getInstance().getLocationName(100, getData().province);
        String city2 = PlistManager.getInstance().getLocationName(101, getData().city);
        // The template gets age, location and height in that order. Height is a String parsed with
        // Integer.parseInt, so a null or non-numeric height throws NumberFormatException.
        String profileInfo0 = String.format(getActivity().getString(R.string.jy_profile_info_0_template), age, city1 + city2, Integer.parseInt(height));
        tvProfileInfo0.setText(profileInfo0 + "");

        // lookTime holds seconds as a string and is scaled to milliseconds for the formatter, so
        // "120" becomes 120000. A non-numeric value throws NumberFormatException.
        tvLookTime.setText(TimeFormatter.format(Long.parseLong(getData().lookTime) * 1000));

        tvLookInfo.setText(R.string.jy_looked_me_desc);
    }

    @Override
    public void onClick(View v) {

        // The two ids differ, so at most one of these independent checks matches a given click.
        if (v.getId() == R.id.iv_avatar) {

            StatUtils.onEvent(getActivity(), R.string.jy_lookedme_stat_item_avatar_click);//统计点
            ProfileNavigator.openProfile(getActivity(), getData().uid, getData().platform);
        }

        if (v.getId() == R.id.rl_item) {
            StatUtils.onEvent(getActivity(), R.string.jy_lookedme_stat_item_click);//统计点
            // The row opens the JY_ChatDetail route with the user's uid and a src value of 20.
            RouteBuilder.build("JY_ChatDetail").put("uid", getData().uid).put("src", 20).go(getActivity());
        }
    }

}
