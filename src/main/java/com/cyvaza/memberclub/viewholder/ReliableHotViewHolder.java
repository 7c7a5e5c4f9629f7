/*
 * Binds one ReliableHotBean into a list row and handles taps on it. findViews caches the avatar,
 * name, info and score texts, the match view and the row container, and registers this holder as
 * the click listener of the three clickable ones; it must run before loadData, which fills them
 * from getData(). loadData also writes the dao's match availability into the bean's enabled flag
 * before enabling the match view. onClick branches on the clicked view id and logs a stat event
 * before each action.
 */
package com.cyvaza.memberclub.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.route.RouteBuilder;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.bean.ReliableHotBean;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;

public class ReliableHotViewHolder extends MageViewHolderForActivity<JY_Activity, ReliableHotBean> implements View.OnClickListener {

    /**
     * Layout for this row; it must contain every id looked up in findViews.
     */
    public static int LAYOUT_ID = R.layout.jy_memberlcub_item_reliable_hot;

    private JY_RoundedImageView iv_avatar;
    private TextView tv_name;
    private TextView txt1;
    private TextView tv_recommend;
    private UserStateDao dao = UserStateDao.getInstance();
    View v_match;

    private LinearLayout layout_6;

    public ReliableHotViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }


    @Override
    public void findViews() {
        iv_avatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        // This container is the whole-row tap target, matched in onClick by l_layout_1.
        layout_6 = (LinearLayout) findViewById(R.id.l_layout_1);
        txt1 = (TextView) findViewById(R.id.txt_info);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_recommend = (TextView) findViewById(R.id.txt_recommend);
        v_match = findViewById(R.id.txt_match);

        iv_avatar.setOnClickListener(this);
        v_match.setOnClickListener(this);
        layout_6.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(iv_avatar, getData().avatarUrl);

        tv_name.setText(getData().nickname);
        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // With age 28 and height 170, the line reads age 28 plus its suffix, the place, 170 plus
        // the cm unit, then the education label, separated by " | ".
        sb.append(getData().age);
        sb.append(getActivity().getString(R.string.jy_age));
        sb.append(" | ");
        // Province and city names are joined with no separator between them.
        sb.append(PlistManager.getInstance().getName(100, getData().provinceCode) + PlistManager.getInstance().getName(101, getData().cityCode));
        sb.append(" | ");
        sb.append(getData().height  + getActivity().getString(R.string.jy_height_unit_cm));
        sb.append(" | ");
        sb.append(PlistManager.getInstance().getLabel(117, getData().educationCode));
        txt1.setText(sb.toString());

        // Clears the builder so it can be reused for the score line.
        sb.delete(0, sb.length());
        sb.append(getActivity().getString(R.string.jy_memberclub_reliable_num_txt)).append(getData().reliableScore).append(getActivity().getString(R.string.jy_score));

        tv_recommend.setText(sb.toString());


        // The match button is only enabled when the dao allows matching this user
        if (dao == null) {
            dao = UserStateDao.getInstance();
        }
        // Recomputed on every bind, so a reused row shows the current availability for this uid.
        getData().enabled = dao.isMatchAvailable(getData().uid);
        v_match.setEnabled(getData().enabled);
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but the ids differ, so one tap triggers at most one
        // action.
        if (v.getId() == R.id.l_layout_1) {
            StatUtils.onEvent(getActivity(), R.string.jy_memberclub_stat_reliable_item);
            // The source value 25 is also passed to MatchRequest below.
            RouteBuilder.create("JY_ChatDetail").put("uid", Long.valueOf(getData().uid)).put("src", Integer.valueOf(25)).go(getActivity());
        }
        if (v.getId() == R.id.iv_avatar) {
            StatUtils.onEvent(getActivity(), R.string.jy_memberclub_stat_reliable_item_avater_click);
            ProfileNavigator.openProfile(getActivity(), getData().uid, getData().platform);
        }
        if (v.getId() == R.id.txt_match) {
            StatUtils.onEvent(getActivity(), R.string.jy_memberclub_stat_reliable_item_send);
            new MatchRequest(this, getData().uid, 25, getData().matchExtra).send(getActivity());
        }
    }

}
