/*
 * Shows a popup that summarises one video-date appointment from an appointment model: a title with
 * the other person's nickname, both avatars, the confirm-date text, the time range, and either the
 * refusal message or the invitation message. The caller creates the dialog and passes the model
 * through setAppointment before showing it. onCreate then inflates the layout, binds the views in
 * initViews and fills them once in updateViews. Clicks on the close, invite-again and matchmaker
 * views go to onClick, which reads the same model to track an event, launch the invite screen or
 * open the matchmaker profile, and then dismisses.
 */
package com.cyvaza.sdk.vc.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.util.DateUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.framework.router.VCProfileRouter;

/**
 * 再次邀约弹出框View
 */
public class VCAgainInviteDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Read by updateViews and onClick without a null check, so it must be set before the dialog is
     * first shown. Setting it after onCreate does not refresh the views, because updateViews runs
     * only from initViews.
     */
    private VCMyAppointmentModel appointment;

    public VCAgainInviteDialog(@NonNull Context context) {
        super(context);
    }

    private TextView titleView;
    private CircleImageView leftAvatarView;
    private CircleImageView rightAvatarView;
    private TextView confirmDateView;
    private ImageView refuseView;
    private TextView dateTimeView;
    private RelativeLayout contentLayout;
    private TextView toView;
    private TextView contentView;
    private TextView fromView;
    private TextView againDateView;
    private TextView matchmakerView;
    private ImageView closeView;
    private TextView refuseTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, because window features must
        // be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_vc_again_invite_dialog);
        // The transparent window background removes the default dialog frame, so only what the
        // layout draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {

        titleView = findViewById(R.id.tv_title);
        leftAvatarView = findViewById(R.id.iv_left_avatar);
        rightAvatarView = findViewById(R.id.iv_right_avatar);
        confirmDateView = findViewById(R.id.tv_confirm_date);
        refuseView = findViewById(R.id.iv_refuse);
        dateTimeView = findViewById(R.id.tv_date_time);
        contentLayout = findViewById(R.id.content_layout);
        toView = findViewById(R.id.tv_to);
        contentView = findViewById(R.id.tv_content);
        fromView = findViewById(R.id.tv_from);
        againDateView = findViewById(R.id.tv_again_date);
        matchmakerView = findViewById(R.id.tv_matchmaker);
        closeView = findViewById(R.id.iv_close);
        refuseTextView = findViewById(R.id.refuse_tv);

        closeView.setOnClickListener(this);
        againDateView.setOnClickListener(this);
        matchmakerView.setOnClickListener(this);

        // Runs last, because updateViews writes to every view bound above.
        updateViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {

            dismiss();

        } else if (v.getId() == R.id.tv_again_date) {

            //如果邀约已被拒绝，点击“再次邀约”按钮时，记录行为
            if ((appointment.getInviterType() == 1 || appointment.getInviterType() == 0) && appointment.getStatus() == 2) {
                // The click is tracked only in the refused state, which is the same condition
                // updateViews uses to show the refusal view. The jump below happens in every
                // state.
                VideoChatConfig.getInstance().getBehavior().track(getContext(), "约会历史列表-邀约拒绝弹层-点击再次邀约|62.274");
            }

            // Starts the invite screen by name with the other user's id, nickname and platform,
            // plus the same event tag that was tracked. The dialog is dismissed only after the
            // jump has started.
            ActivityJumper.of("InviteLaunchActivity")
                    .with("invitedUid", appointment.getUid())
                    .with("invitedName", appointment.getNickname())
                    .with("platform", appointment.getPlatform())
                    .with("eventId", "62.274")
                    .go(getContext());

            dismiss();

        } else if (v.getId() == R.id.tv_matchmaker) {

            VideoChatConfig.getInstance().getBehavior().track(getContext(), "约会历史列表-邀约拒绝弹层-点击人工红娘牵线|62.275");
            dismiss();
            // Dialog.getContext still returns the dialog's context after dismiss, so opening the
            // profile after dismissing still works.
            VCProfileRouter.open(getContext(), appointment.getMatchmakerTarget());

        }
    }

    /**
     * 设置约会对象
     */
    public void setAppointment(VCMyAppointmentModel appointment) {
        this.appointment = appointment;
    }

    /**
     * 更新View
     */
    private void updateViews() {
        titleView.setText("你与" + appointment.getNickname() + "的约会");

        // Avatar placement depends on the other person's sex. For 1, that person is on the left,
        // the current user is on the right, and the right avatar is drawn on top; otherwise the
        // sides swap and the left avatar is on top. Both loads show the default avatar while
        // loading and on error.
        if (appointment.getSex() == 1) {
            Glide.with(getContext()).load(appointment.getAvatar()).placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar).into(leftAvatarView);
            Glide.with(getContext()).load(VideoChatConfig.getInstance().getUser().getAvatar()).placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar).into(rightAvatarView);
            rightAvatarView.bringToFront();
        } else {
            Glide.with(getContext()).load(appointment.getAvatar()).placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar).into(rightAvatarView);
            Glide.with(getContext()).load(VideoChatConfig.getInstance().getUser().getAvatar()).placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar).into(leftAvatarView);
            leftAvatarView.bringToFront();
        }

        confirmDateView.setText(appointment.getConfirmDateText());
        // Raised after the avatars, so the confirm label and the refuse view stay above whichever
        // avatar was brought forward.
        confirmDateView.bringToFront();
        refuseView.bringToFront();

        //如果自己或者对方已经申请拒绝了邀约
        if ((appointment.getInviterType() == 1 || appointment.getInviterType() == 0) && (appointment.getStatus() == 2)) {
            //显示拒绝按钮
            refuseView.setVisibility(View.VISIBLE);

            // In the refused state the invitation content is hidden, and the refusal text may take
            // its place.
            contentLayout.setVisibility(View.GONE);

            //如果对方拒绝了自己的邀约
            if (appointment.getInviterType() == 1 && appointment.getStatus() == 2) {

                //主要按钮显示为再次邀约
                againDateView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.lib_fc_refuse_confirm_bt_bg));
                againDateView.setTextColor(ContextCompat.getColor(getContext(), R.color.lib_fc_color_eb5573));
                //显示人工红娘入口
                matchmakerView.setVisibility(View.VISIBLE);

                // When the other party refused, their message is shown as their words to the
                // current user. The pronoun comes from the current user's sex: 1 gives the
                // feminine form. A null or empty message hides the text.
                if (TextUtils.isEmpty(appointment.getRefuseMessage())) {
                    refuseTextView.setVisibility(View.GONE);
                } else {
                    refuseTextView.setVisibility(View.VISIBLE);
                    if (VideoChatConfig.getInstance().getUser().getSex() == 1) {
                        refuseTextView.setText("她对你说 : " + appointment.getRefuseMessage());
                    } else {
                        refuseTextView.setText("他对你说 : " + appointment.getRefuseMessage());
                    }
                }

            } else {
                // Inviter type 0 in the refused state: the same message is shown as the current
                // user's own words to the other person.
                if (TextUtils.isEmpty(appointment.getRefuseMessage())) {
                    refuseTextView.setVisibility(View.GONE);
                } else {
                    refuseTextView.setVisibility(View.VISIBLE);
                    if (VideoChatConfig.getInstance().getUser().getSex() == 1) {
                        refuseTextView.setText("你对她说 : " + appointment.getRefuseMessage());
                    } else {
                        refuseTextView.setText("你对他说 : " + appointment.getRefuseMessage());
                    }
                }
            }
        } else {
            //隐藏拒绝按钮
            refuseView.setVisibility(View.GONE);
            // Outside the refused state only the invitation message can appear, and it is hidden
            // when null or empty.
            refuseTextView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(appointment.getInviteMessage())) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);

                // For inviter type 1 the header reads from the current user to the other person;
                // for any other type the direction is reversed.
                if (appointment.getInviterType() == 1) {
                    toView.setText("To : " + appointment.getNickname());
                    fromView.setText("form : " + VideoChatConfig.getInstance().getUser().getNickname());
                } else {
                    toView.setText("To : " + VideoChatConfig.getInstance().getUser().getNickname());
                    fromView.setText("form : " + appointment.getNickname());
                }
                contentView.setText(appointment.getInviteMessage());
            }
        }
        // The end time is the start plus 15 minutes (15 × 60 × 1000 = 900000 ms), and only the
        // start carries month and day. A start at 20:00 therefore shows as that day's month-day
        // and 20:00, then 20:15.
        dateTimeView.setText("约会时间 : " + DateUtil.format(appointment.getDateTime(), "MM-dd HH:mm") + "-" + DateUtil.format(appointment.getDateTime() + 15 * 60 * 1000, "HH:mm"));
    }


}
