/*
 * Shows the closing screen of a finished flash chat with the chat partner's profile. onCreate
 * applies the SDK theme and reads the partner and room id from the launching intent. initViews
 * then wires the views and click listeners, and creates a ChatInterceptor and a
 * FlashClosePresenter that receives this activity as its FlashCloseCallback. bindUser fills in the
 * profile. The follow button is first drawn from the user's follow flag; onFocusChanged redraws it
 * and updates that flag, while onFocusError only shows a toast.
 */
package com.cyvaza.sdk.flash.close;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;
import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.listener.ClickCallback;
import com.cyvaza.sdk.flash.business.presenter.ChatInterceptor;
import com.cyvaza.sdk.flash.business.presenter.FlashClosePresenter;
import com.cyvaza.sdk.flash.business.callback.FlashCloseCallback;
import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;
import com.cyvaza.sdk.flash.framework.bean.FCUser;
import com.cyvaza.sdk.flash.widget.FlashToast;

import org.json.JSONObject;

public class FCFlashChatColseActivity extends ABUniversalActivity implements FlashCloseCallback {
    private ImageView backgroundView;
    private CircleImageView avatarView;
    private TextView nicknameView;
    private View serviceLayout;
    private View finishView;
    private View matchView;
    private View focusLayout;
    private View reportLayout;
    private TextView medalView;
    private TextView cityView;
    private TextView ageView;
    private TextView educationView;
    private TextView workView;

    FCUser user;
    String roomId;
    ChatInterceptor closeModel;
    FlashClosePresenter presenter;

    /**
     * One listener instance built from this activity serves the finish, match, follow and report
     * views.
     */
    ClickCallback clickListener = new CloseClickListener(this);

    private ImageView focusIcon;
    private TextView focusTextView;

    private void initViews() {
        backgroundView = findViewById(R.id.lib_flash_close_bg);
        avatarView = findViewById(R.id.lib_flash_close_avatar);
        nicknameView = findViewById(R.id.lib_flash_close_nickname);
        medalView = findViewById(R.id.lib_flash_close_medal);
        cityView = findViewById(R.id.lib_flash_close_city);
        ageView = findViewById(R.id.lib_fc_visit_card_age);
        educationView = findViewById(R.id.lib_fc_visit_card_education);
        workView = findViewById(R.id.lib_fc_visit_card_work);

        serviceLayout = findViewById(R.id.lib_fc_close_service_layout);
        finishView = findViewById(R.id.lib_fc_colse_finish);
        matchView = findViewById(R.id.lib_fc_close_match);

        focusIcon = findViewById(R.id.lib_fc_close_focus_iv);
        focusTextView = findViewById(R.id.lib_fc_close_focus_tv);
        focusLayout = findViewById(R.id.lib_fc_close_focus_layout);
        reportLayout = findViewById(R.id.lib_fc_report_layout);

        finishView.setOnClickListener(clickListener);
        matchView.setOnClickListener(clickListener);
        focusLayout.setOnClickListener(clickListener);
        reportLayout.setOnClickListener(clickListener);

        closeModel = new ChatInterceptor();

        presenter = new FlashClosePresenter(this);
        // The service entry is hidden while any free or paid chance remains. It is shown, with its
        // own click listener, only when the two counts sum to zero or less.
        if (hasFreeChance()) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceLayout.setOnClickListener(new ServiceClickListener(this));
        }
    }

    private void bindUser() {
        // Without a user from the intent the profile views keep their layout defaults.
        if (this.user == null) {
            return;
        }
        Glide.with(this).load(user.getHeadPhotoUrl()).dontAnimate().centerCrop().error(R.drawable.lib_fc_record_default_avatar).into(avatarView);
        nicknameView.setText(user.getNickname());
        cityView.setText(user.getCity());
        // A non-empty age gets the years-of-age suffix appended, so "25" becomes "25岁"; an empty
        // age clears the text.
        if (!StringUtils.isEmpty(user.getAge())) {
            ageView.setText(user.getAge() + "岁");
        } else {
            ageView.setText("");
        }
        educationView.setText(user.getEducation());
        workView.setText(user.getOccupation());
        // Only a flag of exactly 1 counts as followed; any other value draws the follow button.
        if (user.getIsFollow() == 1) {
            focusLayout.setBackgroundResource(R.drawable.lib_fc_close_report_shape);
            focusIcon.setImageResource(R.drawable.lib_fc_followed_img);
            focusTextView.setText("已关注");
            focusTextView.setTextColor(getResources().getColor(R.color.lib_fc_color_999999));
        } else {
            focusLayout.setBackgroundResource(R.drawable.lib_fc_complain_submit_bg);
            focusIcon.setImageResource(R.drawable.lib_fc_go_follow_img);
            focusTextView.setText("关注");
            focusTextView.setTextColor(getResources().getColor(R.color.lib_fc_color_ffffff));
        }
        SpanUtils utils = new SpanUtils();
        // The super-drill medal wins over the heartbeat medal, so at most one of them is shown,
        // each followed by a space of 6; the real-name medal is preceded by its own space of 6.
        // With all three flags at 1 the text is the super-drill icon, two spaces, then the
        // real-name icon; with none set the span is empty.
        if (user.getIsdrill() == 1) {
            utils.appendImage(R.drawable.lib_fc_medal_superdrill_ic)
                    .appendSpace(6);
        } else if (user.getIsheartbeat() == 1) {
            utils.appendImage(R.drawable.lib_fc_medal_heartbeat_ic)
                    .appendSpace(6);
        }
        if (user.getIsCreditedByAuth() == 1) {
            utils.appendSpace(6)
                    .appendImage(R.drawable.lib_fc_medal_realname_ic);
        }

        medalView.setText(utils.build());
    }

    @Override
    public void onDataResult(JSONObject resultObj) {
    }

    /**
     * Only the "focus" and "removefocus" types change anything; each sets the user's follow flag
     * to 1 or 0 together with redrawing the button.
     */
    @Override
    public void onFocusChanged(String type) {
        if ("focus".equals(type)) {
            user.setIsFollow(1);
            focusLayout.setBackgroundResource(R.drawable.lib_fc_close_report_shape);
            focusIcon.setImageResource(R.drawable.lib_fc_follow_over_img);
            focusTextView.setText("已关注");
            focusTextView.setTextColor(getResources().getColor(R.color.lib_fc_color_999999));
        } else if ("removefocus".equals(type)) {
            user.setIsFollow(0);
            focusLayout.setBackgroundResource(R.drawable.lib_fc_complain_submit_bg);
            focusIcon.setImageResource(R.drawable.lib_fc_go_follow_img);
            focusTextView.setText("关注");
            focusTextView.setTextColor(getResources().getColor(R.color.lib_fc_color_ffffff));
        }

    }

    @Override
    public void onFocusError(String type) {
        // A failure leaves the button as it was and shows a follow-failed or unfollow-failed
        // toast; other types are ignored.
        if ("focus".equals(type)) {
            FlashToast.show(this, "关注失败");
        } else if ("removefocus".equals(type)) {
            FlashToast.show(this, "取消关注失败");
        }
    }

    /**
     * Reads the free and paid counts from the SDK config; free 0 and paid 2 give true, while both
     * 0 give false.
     */
    public boolean hasFreeChance() {
        FCConfigBean config = FlashSdk.getInstance().getConfig();
        int freeNum = config.getFreeNum(); //免费次数
        int paidNum = config.getPayNum();//付费次数
        return (freeNum + paidNum) > 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        setTheme(FlashSdk.getInstance().themeConfig.theme);
        super.onCreate(savedInstanceState);
        prepareContentView();
        setContentView(R.layout.lib_fc_activity_colse);
        // The extras must be read before initViews and bindUser, because bindUser draws from the
        // user taken here.
        if (getIntent() != null) {
            this.user = (FCUser) getIntent().getSerializableExtra("user");
            this.roomId = getIntent().getStringExtra("roomID");
        }
        // initViews must run first, since bindUser writes into the views it looks up.
        initViews();
        bindUser();
    }
}
