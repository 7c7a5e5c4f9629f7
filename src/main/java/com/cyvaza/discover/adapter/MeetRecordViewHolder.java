/*
 * Renders one meet-record row and routes its taps. loadData stores the bound MeetBean and fills
 * the avatar, a name coloured by verification, the fate-circle icon and two lines of profile text
 * built from PlistManager labels. Taps on the avatar, the row and the gift icon first pass isJump,
 * which checks the network and then login. They then log a stat event and open the profile, the
 * chat screen or gift sending. The click handlers use the bean stored by loadData, so they depend
 * on it having run for the current row.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.route.core.RouteBuilder;
import syvelio.mage.route.core.RouteManager;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.discover.R;
import com.cyvaza.discover.bean.MeetBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.action.GiftSendAction;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

/**
 * 相遇记录
 */
public class MeetRecordViewHolder extends MageViewHolderForActivity<Activity, MeetBean> implements View.OnClickListener {

    /**
     * MeetRecordAdapter inflates rows with this layout.
     */
    public static int LAYOUT_ID = R.layout.jy_meet_item_meet_list;

    /**
     * This is the item currently bound to this recycled row; loadData sets it, and onClick and
     * getGiftAccount read it.
     */
    private MeetBean meetBean;

    private ImageView ivRight;           // 右边小图标
    private ImageView ivFateCircle;      // 缘分圈图标
    private ImageView ivSendGift;        // 发礼物
    private JY_RoundedImageView ivAvatar;// 头像
    private TextView tvName;             // 姓名
    private TextView txt1;               // 资料1
    private TextView txt2;               // 资料2

    private LinearLayout llLayout;       // item布局


    public MeetRecordViewHolder(@NonNull Activity activity, @NonNull View convertView) {
        super(activity, convertView);
    }


    /**
     * 获取发礼物跳转
     */
    private void getGiftAccount() {
        // Sends a gift to the bound user's uid, with the holder's activity as the context.
        new GiftSendAction(meetBean.uid).send(getActivity());
    }


    /**
     * The network is checked first, so when offline only the toast shows, even for a logged-out
     * user. With a network but an empty token, the login screen opens instead of the action. It
     * returns true only when both checks pass.
     */
    private boolean isJump() {
        //检查网络
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(R.string.jy_network_not_available, false);
            return false;
        }
        //访客（未登录）
        if (StringUtils.isEmpty(UserCache.getToken())) {
            RouteManager.create("LoginVcodeActivity").start(getActivity());
            return false;
        }
        return true;
    }


    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFateCircle = (ImageView) findViewById(R.id.iv_fate_circle);
        tvName = (TextView) findViewById(R.id.tv_name);
        txt1 = (TextView) findViewById(R.id.tv_1);
        txt2 = (TextView) findViewById(R.id.tv_2);
        ivSendGift = (ImageView) findViewById(R.id.send_gift);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);

        // The avatar and gift icon have their own listeners, so their taps go to the profile or
        // gift branch instead of the row's chat branch.
        ivAvatar.setOnClickListener(this);
        llLayout.setOnClickListener(this);
        ivSendGift.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // The bean is cached here for the click handlers.
        meetBean = getData();

        loadImage(ivAvatar, meetBean.avatarUrl);
        tvName.setText(meetBean.nickname);
        // A value of 1 gives a deep-red name and a visible right icon, and any other value uses
        // color_56 and hides it. Both branches set both views because the holder is reused for
        // other rows.
        if (meetBean.isVerified == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(getColor(R.color.color_56));
            ivRight.setVisibility(View.GONE);
        }
        // Only a fateLevel of 0 hides the icon; any other value shows it.
        if (meetBean.fateLevel == 0) {
            ivFateCircle.setVisibility(View.GONE);
        } else {
            ivFateCircle.setVisibility(View.VISIBLE);
        }

        // In the line below, income and house are joined with no separator, while age, height and
        // that pair are separated by " | ". For example, age 28 and height 170 give "28" + age
        // unit + " | 170" + height unit + " | " + income + house.
        String income = PlistManager.getInstance().getLabel(100, meetBean.incomeId);
        String house = PlistManager.getInstance().getLabel(101, meetBean.houseId);
        txt1.setText(meetBean.age + getString(R.string.jy_age) + " | " + meetBean.height + getString(R.string.jy_height_unit) + " | " + income + house);

        // Education and hobby labels come from getValueLabel rather than getLabel and are joined
        // by " | ".
        String education = PlistManager.getInstance().getValueLabel(104, meetBean.educationId);
        String labels = PlistManager.getInstance().getValueLabel(114, meetBean.hobbyId);
        txt2.setText(education + " | " + labels);

    }

    @Override
    public void onClick(View view) {
        // Each branch returns early when isJump fails, so neither the stat event nor the
        // navigation happens.
        switch (view.getId()) {
            case R.id.iv_avatar:     //头像
                if (!isJump()) {
                    return;
                }
                StatUtils.onEvent(getActivity(), R.string.jy_stat_meet_record_item_profile);
                ProfileNavigator.navigate(getActivity(), meetBean.uid, meetBean.sourceTag);
                break;
            case R.id.ll_layout:     //整个item
                if (!isJump()) {
                    return;
                }
                StatUtils.onEvent(getActivity(), R.string.jy_stat_meet_record_item_chat);
                // The uid is passed as a string, and src is the fixed value 16.
                RouteBuilder.to("JY_ChatDetail")
                        .put("uid", "" + meetBean.uid)
                        .put("src", 16)
                        .start(getActivity());

                break;
            case R.id.send_gift:     //发送礼物
                if (!isJump()) {
                    return;
                }
                StatUtils.onEvent(getActivity(), R.string.jy_stat_meet_record_item_gift);
                getGiftAccount();
                break;
        }
    }


}
