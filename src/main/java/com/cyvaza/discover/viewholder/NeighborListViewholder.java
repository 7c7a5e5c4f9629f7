/*
 * Binds one nearby-user entry from a NeighborBean into a list row and routes taps on that row. The
 * framework calls findViews to look up the child views and make this holder the click listener for
 * the row, avatar, match and chat views, then loadData to fill them from getData(). loadData also
 * refreshes the bean's isVisible flag from UserStateDao, and that flag decides whether the match
 * button is enabled. onClick uses the same bean's uid to log a statistic and then open a profile,
 * open a chat screen or send a match request.
 */
package com.cyvaza.discover.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.RouteBuilder;

import com.cyvaza.discover.R;
import com.cyvaza.discover.bean.NeighborBean;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.storage.dao.UserStateDao;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.DistanceFormatter;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;

public class NeighborListViewholder extends MageViewHolderForActivity<JY_Activity, NeighborBean> implements View.OnClickListener {

    /**
     * Layout the list inflates for this holder; it must contain every id that findViews looks up,
     * or the casts and listener calls there fail.
     */
    public static int LAYOUT_ID = R.layout.jy_neighbor_miss_item;
    private UserStateDao dao = UserStateDao.getInstance();
    private JY_RoundedImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvMissCount;
    private TextView tvProfileInfo0;
    private TextView tvMissTime;
    ImageView ivMatch;
    private ImageView ivChat;
    private LinearLayout rlItemLayout;

    public NeighborListViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        tvMissCount = (TextView) findViewById(R.id.tv_miss_count);
        tvProfileInfo0 = (TextView) findViewById(R.id.tv_profile_info_0);
        tvMissTime = (TextView) findViewById(R.id.tv_miss_time);
        ivMatch = (ImageView) findViewById(R.id.iv_match);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        rlItemLayout = (LinearLayout) findViewById(R.id.rl_item);

        // One listener instance serves all four views, and onClick tells them apart by view id.
        rlItemLayout.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivMatch.setOnClickListener(this);
        ivChat.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Re-acquires the singleton if the field is null, so queryState below always has a DAO to
        // call.
        if (dao == null) {
            dao = UserStateDao.getInstance();
        }
        // Stored on the bean so that the match button's enabled state below follows the recorded
        // state for this uid.
        getData().isVisible=dao.queryState(getData().uid);
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickName.setText(getData().nickname);
        // The numeric distance is turned into a string before formatting, and the result is
        // appended directly after the localized label.
        tvMissCount.setText(getActivity().getString(R.string.jy_profile_distance) + DistanceFormatter.format(getData().distance + ""));

        // Province and city codes are turned into display names and joined with no separator to
        // fill the template's location slot.
        String matchms = PlistManager.getInstance().getName(100, getData().province);
        String expectm = PlistManager.getInstance().getName(101, getData().city);
        // height arrives as a String and is parsed to fill the template's integer slot; a
        // non-numeric or empty height throws NumberFormatException here.
        String s1 = String.format(getActivity().getString(R.string.jy_profile_info_0_template), getData().age, matchms + expectm, Integer.parseInt(getData().height));
        tvProfileInfo0.setText(s1 + "");

        // The time field stays hidden for every neighbor row.
        tvMissTime.setVisibility(View.GONE);
        ivMatch.setEnabled(getData().isVisible);

    }

    @Override
    public void onClick(View view) {
        // Each check is a separate if, but a view has only one id, so at most one branch runs per
        // tap.
        if (view.getId() == R.id.iv_avatar) {
            StatUtils.onEvent(getActivity(), R.string.jy_neighbors_stat_avater_click);
            ProfileNavigator.openProfile(getActivity(), getData().uid, "cyvaza");
        }
        if (view.getId() == R.id.iv_chat) {
            StatUtils.onEvent(getActivity(), R.string.jy_neighbors_stat_mail);
            RouteBuilder.create("JY_ChatDetail").putExtra("uid", getData().uid).putExtra("src", 14).go(getActivity());
        }
        // Tapping the row body opens the same chat route, with the same uid and source 14, as the
        // chat icon; only the logged statistic differs.
        if (view.getId() == R.id.rl_item) {
            StatUtils.onEvent(getActivity(), R.string.jy_neighbors_stat_item_click);
            RouteBuilder.create("JY_ChatDetail").putExtra("uid", getData().uid).putExtra("src", 14).go(getActivity());
        }
        if (view.getId() == R.id.iv_match) {
            StatUtils.onEvent(getActivity(), R.string.jy_neighbors_stat_send_match);
            // The match request carries this row's uid, source 14 and the bean's matchInfo, and
            // the holder itself is handed to the sender.
            new MatchSender(this, getData().uid, 14,getData().matchInfo).send(getActivity());
        }
    }
}
