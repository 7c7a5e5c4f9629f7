/*
 * Renders one user row for an activity list of online reminders. The row shows an avatar with VIP
 * styling, the nickname, a line of age, height, education and income, and a line of residence and
 * hukou region. The coded values are turned into text through PlistManager lookups. One onClick
 * serves three views: the button hands the adapter position to the hosting OnlineRemindActivity,
 * the avatar opens the profile, and the row opens the chat screen.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.mine.R;
import com.cyvaza.mine.activity.OnlineRemindActivity;
import com.cyvaza.mine.adapter.OnlineRemindAdapter;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;

public class OnlineRemindViewHolder extends MageViewHolderForActivity<Activity, UserInfo> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_mine_item_online_remind;
    private JY_RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView txt1;
    private TextView txt2;
    private Button btn_1;
    private LinearLayout llLayout;
    private OnlineRemindAdapter adapter;

    public OnlineRemindViewHolder(OnlineRemindAdapter adapter, @NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        txt1 = (TextView) findViewById(R.id.txt_1);
        txt2 = (TextView) findViewById(R.id.txt_2);
        btn_1 = (Button) findViewById(R.id.btn_1);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        // All three views share this holder's onClick, which tells them apart by view id.
        llLayout.setOnClickListener(this);
        btn_1.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        // Only isVip == 1 gets the VIP border and red name. Any other value gets a zero-width
        // border and the normal name color. Both branches set all three properties because the
        // holder is reused.
        if (getData().isVip == 1) {
            ivAvatar.setBorderColor(getColor(R.color.jy_framework_avatar_vip_border));
            tvName.setTextColor(getColor(R.color.deep_red));
            ivAvatar.setBorderWidth(5);
        } else {
            ivAvatar.setBorderColor(getColor(R.color.jy_framework_avatar_border));
            ivAvatar.setBorderWidth(0);
            tvName.setTextColor(getColor(R.color.et_text_color));
        }
        tvName.setText(getData().nickname);

        // The codes are resolved through PlistManager tables 100 and 101. Education and income are
        // concatenated with no separator between them.
        String education = PlistManager.getInstance().getValue(100, getData().educationCode);
        String income = PlistManager.getInstance().getValue(101, getData().incomeCode);
        // For age 28 and height 170 this reads "28" + age suffix + "|170" + cm unit + "|" +
        // education + income.
        txt1.setText(getData().age + getString(R.string.jy_age) + "|" + getData().height + getString(R.string.jy_height_unit_cm) + "|" + education + income);

        // Both region codes go through getRegionValue rather than getValue and are joined with "|"
        // below.
        String living_cityt = PlistManager.getInstance().getRegionValue(104, getData().residenceCode);
        String hukou_province = PlistManager.getInstance().getRegionValue(114, getData().hukouCode);

        txt2.setText(living_cityt + "|" + hukou_province);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1) {
            // The cast that follows requires the holder to be hosted by OnlineRemindActivity. Any
            // other activity would throw ClassCastException.
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_online_remind_item_cancel_remind_click);
            ((OnlineRemindActivity) getActivity()).onItemAction(getAdapterPosition());
        } else if (v.getId() == R.id.iv_avatar) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_online_remind_item_click);
            // Opens the profile using the bound user's uid and source.
            ProfileNavigator.openProfile(getActivity(), getData().uid, getData().source);
        } else if (v.getId() == R.id.ll_layout) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_online_remind_item_click);
            Logger.log("条目被点击，即将进入聊天");
            // Opens the chat route for this uid with src 23.
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 23).go(getActivity());
        }
    }
}
