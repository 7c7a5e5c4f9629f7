/*
 * Shows one "miss" entry for another user in an activity-hosted list: avatar, nickname, a count
 * line, an age/location/height line, the last time, and match and chat icons. findViews binds the
 * views and registers this holder for clicks on the row, avatar, match and chat icons. loadData
 * first refreshes the bean's isVisible flag from UserStateDao, then fills the views and uses that
 * flag to enable or disable the match icon. onClick routes each tap to the profile, a chat or a
 * match task.
 */
package com.cyvaza.discover.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.utils.DateFormatter;

import com.cyvaza.discover.R;
import com.cyvaza.discover.bean.MissBean;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 想你  item 页
 */

public class MissItemViewholder extends MageViewHolderForActivity<JY_Activity, MissBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_neighbor_miss_item;

    /**
     * Fetched once when the holder is created. loadData fetches it again if it is null.
     */
    private UserStateDao dao = UserStateDao.getInstance();
    private LinearLayout rlItemLayout;
    private JY_RoundedImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvMissCount;
    private TextView tvProfileInfo0;
    private TextView tvMissTime;
    ImageView ivMatch;
    private ImageView ivChat;

    public MissItemViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvMissCount = findViewById(R.id.tv_miss_count);
        tvProfileInfo0 = findViewById(R.id.tv_profile_info_0);
        tvMissTime = findViewById(R.id.tv_miss_time);
        ivMatch = findViewById(R.id.iv_match);
        ivChat = findViewById(R.id.iv_chat);
        rlItemLayout = findViewById(R.id.rl_item);

        rlItemLayout.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivMatch.setOnClickListener(this);
        // The one listener serves four views, and onClick tells them apart by view id.
        ivChat.setOnClickListener(this);
    }

    @Override
    public void loadData() {


        if (dao == null)
            dao = UserStateDao.getInstance();
        // The flag is written into the bean itself, so the stored data object carries the DAO's
        // current answer. That value decides whether the match icon is enabled further down.
        getData().isVisible = dao.isVisible(getData().uid);
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickName.setText(getData().nickname);
        // The view count sits between two string resources, with no separators added.
        tvMissCount.setText(getActivity().getString(R.string.jy_miss_encounter) + getData().viewCount + getActivity().getString(R.string.jy_miss_number));

        int age = getData().age;
        String height = getData().height;

        // Same lookup as the province/city names elsewhere: types 100 and 101 resolve the codes,
        // and the names are joined without a separator.
        String city1 = PlistManager.getInstance().getLocationName(100, getData().province);
        String city2 = PlistManager.getInstance().getLocationName(101, getData().city);
        // Integer.parseInt throws NumberFormatException when height is null or not numeric.
        String profileInfo0 = String.format(getActivity().getString(R.string.jy_profile_info_0_template), age, city1 + city2, Integer.parseInt(height));
        tvProfileInfo0.setText(profileInfo0 + "");

        Calendar calendar = Calendar.getInstance();
        // The timestamp is in seconds. The 1000L literal forces long arithmetic, so the
        // millisecond value cannot overflow an int even if timestamp is an int.
        calendar.setTimeInMillis(getData().timestamp * 1000L);
        Date date = calendar.getTime();
        // Shown as month.day hour:minute with no year, after the last-encounter label.
        tvMissTime.setText(getActivity().getString(R.string.jy_miss_last_encounter_time) + DateFormatter.format(date.getTime(), "MM.dd HH:mm"));
        // A disabled view receives no clicks, so the match branch of onClick cannot run for users
        // the DAO reports as not visible.
        ivMatch.setEnabled(getData().isVisible);
    }

    /**
     * The chat icon and the whole row both open the same chat route with src 12, each logging a
     * different stat event. The avatar opens the profile with the fixed platform "cyvaza". The
     * match icon sends a match with source 12 and the bean's matchParam.
     */
    @Override
    public void onClick(View v) {

        // The ids differ, so at most one of these independent checks matches a given click.
        if (v.getId() == R.id.iv_avatar) {

            StatUtils.onEvent(getActivity(), R.string.jy_miss_stat_avater_click);//统计点
            ProfileNavigator.openProfile(getActivity(), getData().uid, "cyvaza");
        }

        if (v.getId() == R.id.iv_chat) {
            StatUtils.onEvent(getActivity(), R.string.jy_miss_stat_mail);
            RouteBuilder.build("JY_ChatDetail").put("uid", getData().uid)
                    .put("src", 12)
                    .go(getActivity());
        }

        if (v.getId() == R.id.rl_item) {

            StatUtils.onEvent(getActivity(), R.string.jy_miss_stat_item_click);//统计点
            RouteBuilder.build("JY_ChatDetail").put("uid", getData().uid)
                    .put("src", 12)
                    .go(getActivity());
        }

        if (v.getId() == R.id.iv_match) {

            StatUtils.onEvent(getActivity(), R.string.jy_miss_stat_send_match);//统计点
            // A new SendMatchTask is built on each tap and executed with the activity. The holder
            // itself is passed in as the first argument.
            SendMatchTask sendMatchTask = new SendMatchTask(this, getData().uid, 12, getData().matchParam);
            sendMatchTask.execute(getActivity());
        }
    }

}
