/*
 * Binds one confirmed appointment to a list row and sends its clicks to the hosting
 * VCConfirmedAppointmentFragment. findViews must run before loadData, because loadData writes to
 * the views that findViews stores in fields. loadData fills in the avatar, name and profile line.
 * It then gives the row a not-started look or a starting look, depending on whether the
 * appointment is more than 15 minutes away, and may ask the fragment to update its timer. Taps on
 * the row, the avatar and the start button go to the fragment's detail view, the profile opener
 * and the fragment's start handler, each with the row's current data and adapter position.
 */
package com.cyvaza.sdk.vc.appointment.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.appointment.fragment.VCConfirmedAppointmentFragment;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.framework.bean.VCUser;
import com.cyvaza.sdk.vc.framework.util.VCTimeUtil;

/**
 * 我的约会-已确认
 */

public class MyAppointmentConfirmedHolder extends MageViewHolderForFragment<VCConfirmedAppointmentFragment, VCMyAppointmentModel> implements View.OnClickListener {

    /**
     * Layout resource for this row; every id that findViews looks up must exist in it.
     */
    public static final int LAYOUT_ID = R.layout.lib_vc_confirmed_my_appointment_item;
    private CircleImageView iv_avatar;
    private TextView user_name;
    private TextView tv_user_info;
    private TextView tv_time;
    private TextView tv_start;
    private TextView tv_state;
    private TextView other_arrive_state;
    /**
     * Root of the row; loadData clears its background for appointments more than 15 minutes out
     * and sets the confirmed background otherwise.
     */
    private ConstraintLayout confirmedItemLayout;


    public MyAppointmentConfirmedHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The default avatar is used both when the URL is null (fallback) and when loading fails
        // (error), so a missing or broken URL still replaces the previous row's picture.
        Glide.with(getFragment()).load(getData().getAvatar()).fallback(R.drawable.lib_fc_record_default_avatar).error(R.drawable.lib_fc_record_default_avatar).into(iv_avatar);
        user_name.setText(getData().getUserName());
        // The profile line is hidden only when both height strings and the occupation are all
        // empty; if any one is present the line shows, and the missing pieces still print between
        // the separators.
        if (TextUtils.isEmpty(getData().getHeightCm()) && TextUtils.isEmpty(getData().getHeightFoot()) && TextUtils.isEmpty(getData().getOccupation())) {
            tv_user_info.setVisibility(View.GONE);
        } else {
            tv_user_info.setVisibility(View.VISIBLE);
            // Height unit 1 prints the feet string as given; any other unit prints the centimetre
            // string with a centimetre suffix, e.g. age 28, "170", "Designer" gives "28岁 | 170厘米 |
            // Designer".
            if (getData().getHeightUnit() == 1) {
                tv_user_info.setText(getData().getAge() + "岁 | " + getData().getHeightFoot() + " | " + getData().getOccupation());
            } else {
                tv_user_info.setText(getData().getAge() + "岁 | " + getData().getHeightCm() + "厘米" + " | " + getData().getOccupation());
            }
        }
        // The remaining-time text is computed against the current clock here and again on the next
        // line; an empty result hides the time label.
        if (StringUtil2.isEmpty(VCTimeUtil.getRemainingText(getData().getAppointmentTime(), System.currentTimeMillis()))) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(VCTimeUtil.getRemainingText(getData().getAppointmentTime(), System.currentTimeMillis()));
        }
        // 15 * 60 * 1000 is 900,000 ms. An appointment 20 minutes ahead (1,200,000 ms) takes this
        // not-started branch. One 10 minutes ahead, or one whose time has already passed (negative
        // difference), takes the else branch with the start button.
        if (getData().getAppointmentTime() - System.currentTimeMillis() > 15 * 60 * 1000) {
            other_arrive_state.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            tv_state.setVisibility(View.VISIBLE);
            confirmedItemLayout.setBackground(null);
            Drawable left = getFragment().getResources().getDrawable(R.drawable.lib_fc_no_start_time_img);
            if (left != null) {
                // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set
                // to its minimum size first; otherwise the icon would have no usable size.
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                tv_time.setCompoundDrawables(left, null, null, null);
            }
            // Both branches reset the time label's icon, background and colour, so a recycled row
            // does not carry over the other branch's styling.
            tv_time.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_fc_appointment_no_start_time_bg));
            tv_time.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.lib_fc_color_66686c));
        } else {
            other_arrive_state.setVisibility(View.VISIBLE);
            tv_start.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.GONE);
            confirmedItemLayout.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_fc_confirmed_item_bg));
            // Arrival state picks the other party's label: 0 uses the coming tag, while 1 and 2
            // share the arrived icon with different text.
            if (getData().getArriveState() == 0) {
                Drawable left = getFragment().getResources().getDrawable(R.drawable.lib_fc_other_coming_tag);
                if (left != null) {
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    other_arrive_state.setCompoundDrawables(left, null, null, null);
                    other_arrive_state.setText("正在赶来");
                }
            } else if (getData().getArriveState() == 1) {
                Drawable left = getFragment().getResources().getDrawable(R.drawable.lib_fc_other_arrived_tag);
                if (left != null) {
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    other_arrive_state.setCompoundDrawables(left, null, null, null);
                    other_arrive_state.setText("已入场");
                }
            } else if (getData().getArriveState() == 2) {
                Drawable left = getFragment().getResources().getDrawable(R.drawable.lib_fc_other_arrived_tag);
                if (left != null) {
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    other_arrive_state.setCompoundDrawables(left, null, null, null);
                    other_arrive_state.setText("已准备");
                }
            }
            Drawable left = getFragment().getResources().getDrawable(R.drawable.lib_fc_already_started_time_img);
            if (left != null) {
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                tv_time.setCompoundDrawables(left, null, null, null);
            }

            tv_time.setBackground(ContextCompat.getDrawable(getFragment().getActivity(), R.drawable.lib_fc_appointment_already_start_time_bg));
            tv_time.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.lib_fc_color_c45a6f));
        }
        // Once 15 minutes or more have passed since the start time, the fragment's timer is
        // updated with true on every bind.
        if (System.currentTimeMillis() - getData().getAppointmentTime() >= 15 * 60 * 1000) {
            getFragment().updateTimer(true);
        }
        // The timer is also updated when the start time passed within the last second, that is, 0
        // to 1000 ms elapsed.
        if (0 <= System.currentTimeMillis() - getData().getAppointmentTime() && System.currentTimeMillis() - getData().getAppointmentTime() <= 1 * 1000) {
            getFragment().updateTimer(true);
        }


    }


    /**
     * Each view is looked up once. The avatar and start button share this holder's onClick, while
     * the whole row gets its own listener.
     */
    @Override
    public void findViews() {
        confirmedItemLayout = findViewById(R.id.confirmed_item_layout);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_avatar.setOnClickListener(this);
        user_name = findViewById(R.id.user_name);
        other_arrive_state = findViewById(R.id.other_arrive_state);
        tv_user_info = findViewById(R.id.tv_user_info);
        tv_time = findViewById(R.id.tv_time);
        tv_start = findViewById(R.id.tv_start);
        tv_state = findViewById(R.id.tv_state);

        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a timed analytics event, then asks the fragment to show the detail for
                // this row's data and current adapter position.
                VideoChatConfig.getInstance().getBehavior().trackEventTimed(getFragment().getContext(), "约会列表-已确认的-约会详情弹层展示量|16");
                getFragment().showDetail(getData(), getAdapterPosition());
            }
        });
        tv_start.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because one listener serves both the avatar and the start button.
        if (v.getId() == R.id.iv_avatar) {
            //跳转 资料详情页面
            VCUser user = new VCUser();
            // Only the user id and nickname are copied into the VCUser passed to the profile
            // opener.
            user.setUserId(getData().getUserId());
            user.setNickname(getData().getNickname());
            VideoChatConfig.getInstance().getBehavior().openUserProfile(getFragment().getActivity(), user);
        } else if (v.getId() == R.id.tv_start) {
            // Tracks the start tap, then hands this row's position and data to the fragment's
            // onStartClick.
            VideoChatConfig.getInstance().getBehavior().trackEvent(getFragment().getContext(), "约会列表-已确认的点击开始约会|62.262");
            getFragment().onStartClick(getAdapterPosition(), getData());
        }
    }


}
