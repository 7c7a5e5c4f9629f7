/*
 * Shows one user row with an avatar, a name and two info lines, and turns taps into navigation.
 * findViews binds the views and sends taps on the avatar and the info block to onClick. loadData
 * fills the views from the bound UserInfo and keeps it in userInfo, which onClick then reads, so a
 * tap relies on loadData having run. Both tap paths log a stat event and then pass through isJump,
 * which stops the jump when the network is down or no one is logged in.
 */
package com.cyvaza.findthefate.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.route.EventTrackerSimple;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.utils.NetworkUtils;

import com.cyvaza.findthefate.R;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

public class FindWeekViewHolder extends MageViewHolderForActivity<Activity, UserInfo> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_find_fate_item_find_week;

    private JY_RoundedImageView ivAvatar;
    private TextView tvName, tvInfo1, tvInfo2;

    private LinearLayout infoLayout;

    private UserInfo userInfo;

    public FindWeekViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    /**
     * Network is checked before login, so with no connection only the toast shows. A logged-out
     * user is sent to the login page, and the caller's jump is dropped.
     */
    private boolean isJump() {
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.showRes(R.string.jy_network_not_available, false);
            return false;
        }

        if (!UserCache.isLogin()) {
            EventTrackerSimple.create("LoginVcodeActivity").launch(getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo1 = (TextView) findViewById(R.id.tv_info_1);
        tvInfo2 = (TextView) findViewById(R.id.tv_info_2);
        ivAvatar.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        userInfo = getData();
        loadImage(ivAvatar, userInfo.avatarUrl);
        tvName.setText(userInfo.nickname);
        // Only the value 1 gives the deep red name; any other value uses the normal color.
        if (userInfo.nameHighlight == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
        } else {
            tvName.setTextColor(getColor(R.color.color_56));
        }

        String workClass = PlistManager.getInstance().getDisplayText(100, userInfo.workClassCode);

        String colleges = PlistManager.getInstance().getDisplayText(101, userInfo.collegeCode);

        // For age 28 and height 170 this reads 28, the age text, a bar, 170, the height unit and
        // another bar, then workClass and colleges joined with no separator between them.
        tvInfo1.setText(userInfo.age + getString(R.string.jy_age) + " | " + userInfo.height + getString(R.string.jy_height_unit) + " | " + workClass + colleges);

        String education = PlistManager.getInstance().getText(104, userInfo.educationCode);

        String company = PlistManager.getInstance().getText(114, userInfo.companyCode);
        tvInfo2.setText(education + " | " + company);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            // The stat event is logged before isJump, so it counts taps even when the jump is
            // blocked.
            StatUtils.onEvent(getActivity(), R.string.jy_stat_find_week_item_profile);
            if (isJump()) {
                ProfileNavigator.openProfile(getActivity(), getData().uid, userInfo.profileSource);
            }
        } else if (v.getId() == R.id.info_layout) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_find_week_item_chat);
            if (isJump()) {
                RouteBuilder.create("JY_ChatDetail").put("uid", userInfo.uid).put("src", 39).launch(getActivity());
            }
        }
    }
}
