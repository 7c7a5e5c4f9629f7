/*
 * Shows the other party's profile after a video chat ends, with close, report and follow actions.
 * onCreate reads the user id and platform from the intent, or from CacheStore after a restore, and
 * closes when either is missing. It then binds the views, builds the platform-prefixed unique id
 * and asks FollowHelper to load the follow status. Profile data arrives through onUserInfoLoaded,
 * which fills the VCMyAppointmentModel and redraws the page. A follow click updates the model
 * first and then refreshFollowButton, and the other VideoChatCallback hooks are empty.
 */
package com.cyvaza.sdk.vc.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.common.live.sdk.jy.ui.utils.JYSpanUtils;
import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.chat.callback.VideoChatCallback;
import com.cyvaza.sdk.vc.chat.component.FollowHelper;
import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;
import com.cyvaza.sdk.vc.framework.dialog.LibFFTipOffDialog;
import com.cyvaza.sdk.vc.framework.listener.ClickHandler;
import com.cyvaza.sdk.vc.widget.CustomToast;

import org.json.JSONObject;

/**
 * 聊完结束页面，展示另外一方的人员信息
 */
public class VideoChatFinishActivity extends FCBaseActivity implements VideoChatCallback {

    /**
     * 对方用户id
     */
    private String userId;
    /**
     * 对方平台
     */
    private String platform;

    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView medalView;
    private TextView infoView;
    /**
     * 关注按钮
     */
    private TextView followButton;

    /**
     * Created in onCreate only after the parameter check passes, so it is null on an early exit;
     * refreshView and the click handler test for that.
     */
    private VCMyAppointmentModel appointmentModel;

    /**
     * 关注模块
     */
    private FollowHelper followHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupImmersiveWindow();
        setupStatusBar();
        setStatusBarColor(0);

        // On a restore the intent is not read; userId and platform are expected from
        // restoreInstanceData.
        if (isRestored()) {
            if (StringUtil2.isEmpty(userId) || StringUtil2.isEmpty(platform)) {
                finish();
            }
        } else {
            userId = JumpParams.getString("userId", getIntent());
            platform = JumpParams.getString("platform", getIntent());
        }

        // Also covers the restored case, where finish alone does not stop onCreate; returning here
        // keeps the layout from being set up with no user.
        if (StringUtil2.isEmpty(userId) || StringUtil2.isEmpty(platform)) {
            CustomToast.show(getActivity(), "参数异常");
            getActivity().finish();
            return;
        }

        setContentView(R.layout.lib_vc_layout_finish);


        findViewById(R.id.lib_vc_finish_iv_colse).setOnClickListener(clickListener);
        // 获取实例
        avatarView = findViewById(R.id.lib_vc_finish_iv_avatar);
        nicknameView = findViewById(R.id.lib_vc_finish_tv_nickname);
        medalView = findViewById(R.id.lib_vc_finish_layout_medal);
        infoView = findViewById(R.id.lib_vc_finish_tv_info);

        findViewById(R.id.lib_vc_finish_tv_tip_off).setOnClickListener(clickListener);
        followButton = findViewById(R.id.lib_vc_finish_tv_follow);
        followButton.setOnClickListener(clickListener);

        appointmentModel = new VCMyAppointmentModel();
        // 根据平台给userId加前缀
        if (!isRestored() && platform.equals("cyvaza")) {
            // The prefix is added only on a fresh start, because saveInstanceData stores the
            // already prefixed id. For example, platform "cyvaza" with userId "42" gives "10142",
            // "baihe" gives "10042", and any other platform keeps the raw id.
            userId = "101" + userId;
        } else if (!isRestored() && platform.equals("baihe")) {
            userId = "100" + userId;
        }

        appointmentModel.setUniqueUserId(userId);

        // 拉取关注状态
        getFollowHelper().loadFollowStatus(this, userId);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceDataMap) {
        super.restoreInstanceData(savedInstanceDataMap);

        // Both keys are scoped by the class name, so all instances of this activity share one slot
        // in CacheStore.
        userId = CacheStore.getInstance().getString(getClass().getName(), "userId");
        platform = CacheStore.getInstance().getString(getClass().getName(), "platform");

    }

    @Override
    public void saveInstanceData(Bundle outputDataMap) {
        super.saveInstanceData(outputDataMap);

        CacheStore
                .getInstance().putString(getClass().getName(), "userId", userId)
                .putString(getClass().getName(), "platform", platform);
    }

    /**
     * Created lazily, on the first status load or follow click that needs it, and reused
     * afterwards.
     */
    public FollowHelper getFollowHelper() {
        if (followHelper == null) {
            followHelper = new FollowHelper(this);
        }

        return followHelper;
    }

    /**
     * Returns without drawing when onCreate exited before creating the model.
     */
    public void refreshView() {
        if (appointmentModel == null) {
            return;
        }

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                .with(this)
                .load(appointmentModel.getAvatarUrl())
                .dontAnimate())
                .centerCrop())
                .error(R.drawable.lib_fc_record_default_avatar))
                .into(avatarView);
        nicknameView.setText(appointmentModel.getNickname());

        JYSpanUtils spanUtils = new JYSpanUtils();

        // Super-drill wins over heartbeat, so a user with both shows only the super-drill icon.
        // The real-name icon is added after either one, preceded by a space.
        if (appointmentModel.getSuperDrill() == 1) {
            spanUtils.appendImage(R.drawable.lib_fc_medal_superdrill_ic).appendSpace(6);
        } else if (appointmentModel.getHeartbeat() == 1) {
            spanUtils.appendImage(R.drawable.lib_fc_medal_heartbeat_ic).appendSpace(6);
        }
        if (appointmentModel.getRealNameVerified() == 1) {
            spanUtils.appendSpace(6).appendImage(R.drawable.lib_fc_medal_realname_ic);
        }
        medalView.setText(spanUtils.create());
        // Fields are joined by two tabs, and age gets the 岁 suffix only when present. Gender "F",
        // age "28", location "X" and education "Y" give "F\t\t28岁\t\tX\t\tY", while an empty age
        // drops that part.
        StringBuffer infoText = new StringBuffer(appointmentModel.getGender());
        if (!StringUtil2.isEmpty(appointmentModel.getAge())) {
            infoText.append("\t\t").append(appointmentModel.getAge()).append("岁");
        }
        infoText
                .append("\t\t").append(appointmentModel.getLocation())
                .append("\t\t").append(appointmentModel.getEducation());

        infoView.setText(infoText.toString());
        // The follow button is redrawn from the same model, so profile and follow state stay in
        // step.
        refreshFollowButton();
    }

    /**
     * 更新关注按钮状态
     */
    public void refreshFollowButton() {
        // 关注状态刷新
        if (appointmentModel.getFollowStatus() == 1) {
            // Followed look, used only when the status is exactly 1.
            followButton.setBackgroundResource(R.drawable.lib_fc_close_report_shape);
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_fc_followed_img, 0, 0, 0);
            followButton.setText("已关注");
            followButton.setTextColor(getResources().getColor(R.color.lib_fc_color_999999));
        } else {
            // Any status other than 1 shows the follow prompt.
            followButton.setBackgroundResource(R.drawable.lib_fc_complain_submit_bg);
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_fc_go_follow_img, 0, 0, 0);
            followButton.setText("关注");
            followButton.setTextColor(getResources().getColor(R.color.lib_fc_color_ffffff));
        }
    }

    ClickHandler clickListener = new ClickHandler() {
        @Override
        public void onViewClick(View v) {

            // 关闭页面
            if (v.getId() == R.id.lib_vc_finish_iv_colse) {
                finish();
            }
            // 举报
            else if (v.getId() == R.id.lib_vc_finish_tv_tip_off) {
                // The report dialog gets the model's user id as its id and the unique id as its
                // type. Nothing opens if the model was never created.
                if (appointmentModel != null) {
                    LibFFTipOffDialog tipOffDialog = new LibFFTipOffDialog(VideoChatFinishActivity.this);
                    tipOffDialog.setTipOffId(appointmentModel.getUserId());
                    tipOffDialog.setTipOffType(appointmentModel.getUniqueUserId());
                    tipOffDialog.show();
                }
            }
            // 关注
            else if (v.getId() == R.id.lib_vc_finish_tv_follow) {

                if (appointmentModel == null) {
                    return;
                }

                // The model and button flip at once, without waiting for FollowHelper's result. A
                // followed user is unfollowed and set to 0, and any other status is followed and
                // set to 1.
                if (appointmentModel.getFollowStatus() == 1) {
                    getFollowHelper().setFollow(VideoChatFinishActivity.this, appointmentModel.getUniqueUserId(), false);
                    appointmentModel.setFollowStatus(0);
                    refreshFollowButton();
                } else {
                    getFollowHelper().setFollow(VideoChatFinishActivity.this, appointmentModel.getUniqueUserId(), true);
                    appointmentModel.setFollowStatus(1);
                    refreshFollowButton();
                }
            }
        }
    };


    @Override
    public void onRoomInfoReceived(int code, String reason) {

    }

    @Override
    public void onUserInfoLoaded(JSONObject jsonObject) {
        // Fills the model from the returned JSON, then redraws the whole profile, including the
        // follow button.
        appointmentModel.updateFromJson(jsonObject);
        refreshView();
    }

    @Override
    public void onCallResponse() {

    }

    @Override
    public void onCallAnswered() {

    }

    @Override
    public void onSelfExit() {

    }

    @Override
    public void onSwitchChanged(boolean isOpen) {

    }


    @Override
    public void onPartnerStatusChanged(int value) {

    }

    @Override
    public void onOnlineCountChanged(int value) {

    }

    @Override
    public void onCallFailed(int code, String reason) {

    }

    @Override
    public void onFollowResult(boolean isFollowAction) {
        if (appointmentModel != null) {
            appointmentModel.setFollowStatus(isFollowAction ? 0 : 1);
            refreshFollowButton();
        }

    }
}
