/*
 * Binds one pending appointment to a list row and lets the user accept or refuse it, either with
 * buttons on the row or from a detail dialog opened by tapping the row. loadData picks one of two
 * layouts by status: status 1 shows the profile line and a status label, and any other status
 * shows the invitation message and the accept/refuse buttons. Each accept or refuse goes through
 * one lazily created OperateDatePresenter that uses this holder as its callback. Type 0 accepts
 * with an empty reason, and type 1 refuses with the reason taken from the refuse dialog. Results
 * come back through onOperatedateSuccess, which notifies the fragment, or through
 * onOperatedateFailMsg, which shows a toast.
 */
package com.cyvaza.sdk.vc.appointment.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DateUtil;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.appointment.view.OperateDateCallback;
import com.cyvaza.sdk.vc.appointment.presenter.OperateDatePresenter;
import com.cyvaza.sdk.vc.appointment.fragment.VCWatingAppointmentFragment;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.dialog.VCConfirmDateDialog;
import com.cyvaza.sdk.vc.dialog.VCDateDialog;
import com.cyvaza.sdk.vc.dialog.VCRefuseAppointmentDialog;
import com.cyvaza.sdk.vc.framework.bean.VCUser;
import com.cyvaza.sdk.vc.widget.CustomToast;

/**
 * 我的约会-等待确认
 */

public class MyAppointmentWaitingHolder extends MageViewHolderForFragment<VCWatingAppointmentFragment, VCMyAppointmentModel> implements View.OnClickListener, OperateDateCallback {

    /**
     * Layout resource for this row; every id that findViews looks up must exist in it.
     */
    public static final int LAYOUT_ID = R.layout.lib_vc_wating_my_appointment_item;
    private CircleImageView iv_avatar;
    private TextView user_name;
    private TextView tv_user_info;
    private TextView tv_time;
    private TextView tv_msg;
    private TextView tv_state;
    /**
     * Container of the accept and refuse buttons, shown only for statuses other than 1.
     */
    private LinearLayout accept_linear;
    private ConstraintLayout confirmedItemLayout;
    private TextView accept_tv;
    private TextView refuse_tv;
    /**
     * Stays null until the first call to getOperatedatePresenter, so read it through that getter.
     */
    private OperateDatePresenter operatedatePresenter;

    public OperateDatePresenter getOperatedatePresenter() {
        if (operatedatePresenter == null) {
            // One presenter per holder, registered with this holder as its OperateDateCallback, so
            // every result lands in the two callback methods below.
            operatedatePresenter = new OperateDatePresenter(this);
        }
        return operatedatePresenter;
    }


    public MyAppointmentWaitingHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        Glide.with(getFragment()).load(getData().getAvatar()).fallback(R.drawable.lib_fc_record_default_avatar).error(R.drawable.lib_fc_record_default_avatar).into(iv_avatar);
        user_name.setText(getData().getUserName());
        // Status 1 gets the informational layout; every other status is treated as an invitation
        // to answer.
        if (getData().getStatus() == 1) {
            tv_msg.setVisibility(View.GONE);
            // Hidden only when both height strings and the occupation are empty. Height unit 1
            // prints the feet string and any other unit prints centimetres, e.g. "28岁 | 170厘米 |
            // Designer".
            if (TextUtils.isEmpty(getData().getHeightCm()) && TextUtils.isEmpty(getData().getHeightFoot()) && TextUtils.isEmpty(getData().getOccupation())) {
                tv_user_info.setVisibility(View.GONE);
            } else {
                tv_user_info.setVisibility(View.VISIBLE);
                if (getData().getHeightUnit() == 1) {
                    tv_user_info.setText(getData().getAge() + "岁 | " + getData().getHeightFoot() + " | " + getData().getOccupation());
                } else {
                    tv_user_info.setText(getData().getAge() + "岁 | " + getData().getHeightCm() + "厘米" + " | " + getData().getOccupation());
                }
            }
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText(getData().getStatusText());
            // The buttons are hidden here, but tapping the row still opens the detail dialog.
            accept_linear.setVisibility(View.GONE);

        } else {
            //被邀约
            tv_user_info.setVisibility(View.GONE);
            // An empty message hides the label instead of leaving a blank line.
            if (StringUtil2.isEmpty(getData().getMessage())) {
                tv_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
                tv_msg.setText(getData().getMessage());
            }
            tv_state.setVisibility(View.GONE);
            accept_linear.setVisibility(View.VISIBLE);
        }
        // The range always spans 15 minutes (900,000 ms), e.g. a start of 03/05 20:00 shows as
        // "03/05 20:00-20:15". The end carries no date, so a range that crosses midnight shows
        // only its end time.
        tv_time.setText(DateUtil.format(getData().getAppointmentTime(), "MM/dd HH:mm") + "-" + DateUtil.format((getData().getAppointmentTime() + 900000), "HH:mm"));
    }


    @Override
    public void findViews() {
        // loadData writes to these fields, so this must run before any bind.
        confirmedItemLayout = findViewById(R.id.confirmed_item_layout);
        iv_avatar = findViewById(R.id.iv_avatar);
        user_name = findViewById(R.id.user_name);
        tv_user_info = findViewById(R.id.tv_user_info);
        tv_time = findViewById(R.id.tv_time);
        tv_msg = findViewById(R.id.tv_msg);
        tv_state = findViewById(R.id.tv_state);
        accept_linear = findViewById(R.id.accept_linear);
        accept_tv = findViewById(R.id.accept_tv);
        refuse_tv = findViewById(R.id.refuse_tv);
        // Accept, refuse and avatar share this holder's onClick; the row itself gets a separate
        // listener that opens the detail dialog.
        accept_tv.setOnClickListener(this);
        refuse_tv.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a timed event, then opens the detail dialog in its "toconfirmed" mode with
                // this row's data and position.
                VideoChatConfig.getInstance().getBehavior().trackEventTimed(getFragment().getContext(), "约会列表-待确认的-约会详情弹层展示量|13");
                VCDateDialog dateDialog = new VCDateDialog(getFragment().getActivity());
                dateDialog.setData("toconfirmed", getData(), getAdapterPosition());
                // The dialog's confirm and refuse actions make the same presenter calls as the row
                // buttons, with the reason dialog placed before a refusal.
                dateDialog.setOnDateActionListener(new VCDateDialog.OnDateActionListener() {
                    @Override
                    public void onConfirm() {
                        //同意约会
                        getOperatedatePresenter().operate(getFragment(), getData().getAppointmentId(), 0, "");
                    }

                    @Override
                    public void onRefuse() {
                        VideoChatConfig.getInstance().getBehavior().trackEventTimed(getFragment().getContext(), "约会列表-待确认的-约会详情-约会拒绝弹层展示量|14");
                        VCRefuseAppointmentDialog refuseDialog = new VCRefuseAppointmentDialog(getFragment().getActivity());
                        refuseDialog.setAppointment(getData().getAppointmentId());
                        refuseDialog.setOnRefuseListener(new VCRefuseAppointmentDialog.OnRefuseListener() {
                            @Override
                            public void onRefuse(String reason) {
                                //拒绝约会
                                getOperatedatePresenter().operate(getFragment(), getData().getAppointmentId(), 1, reason);

                            }
                        });
                        refuseDialog.show();

                    }
                });
                dateDialog.show();

            }
        });

    }


    @Override
    public void onClick(View v) {
        // Accept sends type 0 with an empty reason at once, with no confirmation step.
        if (v.getId() == R.id.accept_tv) {
            //同意
            VideoChatConfig.getInstance().getBehavior().trackEvent(getFragment().getContext(), "约会列表-待确认的点击接受|62.266");
            getOperatedatePresenter().operate(getFragment(), getData().getAppointmentId(), 0, "");

        } else if (v.getId() == R.id.refuse_tv) {
            //拒绝
            VideoChatConfig.getInstance().getBehavior().trackEvent(getFragment().getContext(), "约会列表-待确认的点击拒绝|62.267");
            // A refusal needs a reason first, so the request is sent only from the dialog's
            // callback and never on the button tap itself.
            VCRefuseAppointmentDialog refuseDialog = new VCRefuseAppointmentDialog(getFragment().getActivity());
            refuseDialog.setAppointment(getData().getAppointmentId());
            refuseDialog.setOnRefuseListener(new VCRefuseAppointmentDialog.OnRefuseListener() {
                @Override
                public void onRefuse(String reason) {
                    getOperatedatePresenter().operate(getFragment(), getData().getAppointmentId(), 1, reason);

                }
            });
            refuseDialog.show();
        } else if (v.getId() == R.id.iv_avatar) {
            //跳转 资料详情页面
            VCUser user = new VCUser();
            // Only the user id and nickname are copied into the VCUser handed to the profile
            // opener.
            user.setUserId(getData().getUserId());
            user.setNickname(getData().getNickname());
            VideoChatConfig.getInstance().getBehavior().openUserProfile(getFragment().getActivity(), user);

        }
    }

    @Override
    public void onOperatedateSuccess(int operateType, int position) {
        // The position argument is not read; the row is found through getAdapterPosition() and
        // getData() when the result arrives. For type 0, a confirmation dialog shows the
        // appointment before the fragment is told; for type 1, the fragment is told directly.
        if (operateType == 0) {
            //同意
            VCConfirmDateDialog vcConfirmDateDialog = new VCConfirmDateDialog(getFragment().getActivity());
            vcConfirmDateDialog.setAppointment(getData());
            vcConfirmDateDialog.show();
            getFragment().onConfirmed(getAdapterPosition());

        } else if (operateType == 1) {
            //拒绝
            getFragment().onRefused(getAdapterPosition());

        }

    }

    @Override
    public void onOperatedateFailMsg(String message) {
        // The presenter's failure message is shown to the user as-is in a toast.
        CustomToast.show(getFragment().getActivity(), message);

    }

}
