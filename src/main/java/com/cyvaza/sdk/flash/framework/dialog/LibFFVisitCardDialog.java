/*
 * Profile card dialog shown over a FlashChatActivity for one user. onCreate inflates the card,
 * binds the views and sizes them from the display width, then bindUser fills them from the FCUser
 * held by the FCPresenterManager. Clicks open a report dialog, toggle follow through a
 * FlashClosePresenter, open the gift panel or close the card. onFollowResult updates both the
 * follow button and the cached user's follow flag.
 */
package com.cyvaza.sdk.flash.framework.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.callback.FlashCloseCallback;
import com.cyvaza.sdk.flash.business.presenter.FlashClosePresenter;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.bean.FCUser;
import com.cyvaza.sdk.flash.widget.AvatarFrameImageView;
import com.cyvaza.sdk.flash.widget.FlashToast;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;

/**
 * 直播间：个人名片对话框
 * height:width=5.9：7
 *
 */
public class LibFFVisitCardDialog extends AppCompatDialog implements View.OnClickListener, FlashCloseCallback {

    private ImageView closeButton;
    private TextView complainButton;
    private TextView nicknameView;
    private TextView realNameView;
    private ImageView superDrillIcon, heartbeatIcon;
    private TextView cityView;// 城市
    private TextView ageView;// 年龄
    private TextView educationView;// 学历
    private TextView workView;// 工作
    private AvatarFrameImageView avatarView;// 头像
    private RecyclerView medalList;
    private LinearLayoutManager layoutManager;
    private AdapterForActivity medalAdapter;
    private FCPresenterManager presenterManager;
    private String userId;

    private FlashChatActivity activity;
    private FlashClosePresenter followPresenter;

    private LinearLayout followLayout;
    private ImageView followIcon;
    private TextView followText;
    private boolean isFollowing;
    private LinearLayout sendGiftLayout;

    SVGAImageView frameView;
    private LinearLayout areaLayout;
    private ViewGroup containerLayout;
    private ViewGroup rootLayout;

    /**
     * Registers a VisitCardLifecycle with the activity and passes this dialog to the follow
     * presenter as its FlashCloseCallback.
     */
    public LibFFVisitCardDialog(@NonNull FlashChatActivity context, String userId, FCPresenterManager builder) {
        super(context, R.style.live_ui_base_PurchaseGurardDialog);
        this.activity = context;
        this.userId = userId;
        presenterManager = builder;
        followPresenter = new FlashClosePresenter(this);
        activity.addLifecycleCallback(new VisitCardLifecycle(this));

    }

    @Override
    public void dismiss() {
        // Clears references held for the activity. Afterwards setFollowState and onFollowResult
        // return early, while onClick reads presenterManager unchecked and so relies on running
        // only while the card is shown.
        super.dismiss();
        activity = null;
        userId = null;
        presenterManager = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_fc_visit_card_dialog);
        initViews();
        bindUser();
    }

    // 绑定视图
    private void initViews() {

        closeButton = findViewById(R.id.live_room_complain_close);
        complainButton = findViewById(R.id.live_ui_visit_card_complain);
        nicknameView = findViewById(R.id.live_ui_visit_card_nickname);
        realNameView = findViewById(R.id.live_ui_visit_card_realname);
        superDrillIcon = findViewById(R.id.fc_visit_card_super_drill);
        heartbeatIcon = findViewById(R.id.fc_visit_card_medal_heartbeat);
        cityView = findViewById(R.id.live_ui_visit_card_city);
        ageView = findViewById(R.id.live_ui_visit_card_age);
        educationView = findViewById(R.id.live_ui_visit_card_education);
        workView = findViewById(R.id.live_ui_visit_card_work);
        avatarView = findViewById(R.id.live_ui_visit_card_avatar);
        medalList = findViewById(R.id.live_ui_visit_card_medal_recyclerview);
        followLayout = findViewById(R.id.lib_fc_follow_layout);
        followIcon = findViewById(R.id.lib_fc_follow_icon);
        followText = findViewById(R.id.lib_fc_follow_text);
        sendGiftLayout = findViewById(R.id.lib_fc_send_gift_layout);
        frameView = findViewById(R.id.svga_frame);
        areaLayout = findViewById(R.id.ive_ui_visit_card_area);
        containerLayout = findViewById(R.id.layout_container);
        rootLayout = findViewById(R.id.layout_root);

        closeButton.setOnClickListener(this);
        complainButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
        // The gift entry gets its listener but is hidden right away, so its click branch runs only
        // if the layout is made visible again.
        sendGiftLayout.setVisibility(View.GONE);
        // Runs after every view is found, because it resizes the container, the avatar and the
        // area layout.
        adjustLayoutSizes();
    }

    // 绑定宽高
    private void adjustLayoutSizes() {


        // 对话框的宽度为屏幕宽度
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The dialog spans the full display width, and the card container below takes 90 percent
        // of it.
        attrs.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();

        // 容器大小
        ViewGroup.LayoutParams containerParam = containerLayout.getLayoutParams();
        containerParam.width = (int) (attrs.width * 0.9);
        // Example: a display 1080 px wide gives a container 972 px wide and 972 * 5.9 / 7 = 819 px
        // high after truncation, matching the 5.9:7 ratio.
        containerParam.height = (int) (containerParam.width * 5.9 / 7);
        containerLayout.setLayoutParams(containerParam);

        ViewGroup.LayoutParams headParams = avatarView.getLayoutParams();
        // The avatar is a square a quarter of the container width, 243 px in that example. The
        // area layout's top margin is half of that, 121 px after integer division.
        headParams.width = (int) (containerParam.width * 0.25);
        headParams.height = headParams.width;
        avatarView.setLayoutParams(headParams);

        RelativeLayout.LayoutParams areaParams = (RelativeLayout.LayoutParams) areaLayout.getLayoutParams();
        areaParams.setMargins(0, headParams.width / 2, 0, 0);
        areaLayout.setLayoutParams(areaParams);

    }

    /**
     * isInRoom is stored as isFollowing, so it decides which action the next click on the follow
     * layout sends. True shows light grey text and the followed icon; false shows white text and
     * the follow prompt.
     */
    public void setFollowState(boolean isInRoom) {
        if(activity == null) {
            return;
        }
        isFollowing = isInRoom;
        if (isInRoom) {
            followText.setText("已关注");
            followText.setTextColor(Color.parseColor("#D7D7D7"));
            followIcon.setImageResource(R.drawable.lib_fc_follow_over_img);
            followLayout.setBackgroundResource(R.drawable.lib_fc_complain_submit_none_bg);
        } else {
            followText.setText("关注");
            // The activity is known to be non-null here because of the guard above, and its
            // resources give the text color.
            followText.setTextColor(activity.getResources().getColor(R.color.lib_fc_color_ffffff));
            followIcon.setImageResource(R.drawable.lib_fc_go_follow_img);
            followLayout.setBackgroundResource(R.drawable.lib_fc_complain_submit_bg);
        }
    }

    /**
     * 绑定用户数据
     */
    public void bindUser() {
        // With no manager or no user the card closes instead of showing empty views. bindUser runs
        // from onCreate, so this dismiss happens as the dialog is first shown.
        if (presenterManager == null) {
            dismiss();
            return;
        }

        FCUser userItem = presenterManager.getUser();

        if (userItem == null) {
            dismiss();
            return;
        }

        // 头像、头像框
        if (avatarView != null) {
            // Without an activity frame URL the avatar uses show mode 1 and plain loading; with
            // one it uses mode 2 and loads the photo together with that frame.
            if (StringUtils.isEmpty(userItem.getActivityFrameUrl())) {
                avatarView.setShwoModel(1);
                avatarView.loadAvatar(activity, userItem.getHeadPhotoUrl());
            } else {
                avatarView.setShwoModel(2);
                avatarView.loadAvatarWithFrame(activity, userItem.getHeadPhotoUrl(), userItem.getActivityFrameUrl());
            }
        }

        // A separate avatar frame URL is parsed as an SVGA animation, with the result going to
        // AvatarLoadCallback. A malformed URL makes the URL constructor throw, and the catch only
        // prints it, so the rest of the card still binds.
        if (frameView != null && !StringUtils.isEmpty(userItem.getAvatarFrameUrl())) {
            SVGAParser parser = new SVGAParser(activity);
            try {
                parser.parse(new URL(userItem.getAvatarFrameUrl()), new AvatarLoadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // 名称
        if (nicknameView != null) {
            nicknameView.setText(userItem.getNickname());
        }

        if (realNameView != null) {
            // Flag fields use 1 for set; any other value, including 0, hides the badge.
            if (userItem.getIsCreditedByAuth() == 1) {
                realNameView.setVisibility(View.VISIBLE);
            } else {
                realNameView.setVisibility(View.GONE);
            }
        }

        if (superDrillIcon != null) {
            if (userItem.getIsdrill() == 1) {
                superDrillIcon.setVisibility(View.VISIBLE);
            } else {
                superDrillIcon.setVisibility(View.GONE);
            }
        }

        if (heartbeatIcon != null) {
            if (userItem.getIsheartbeat() == 1) {
                heartbeatIcon.setVisibility(View.VISIBLE);
            } else {
                heartbeatIcon.setVisibility(View.GONE);
            }
        }

        if (cityView != null) {
            // Empty values are set to an empty string so that text from the layout or an earlier
            // bind does not remain.
            if (!StringUtils.isEmpty(userItem.getCity())) {
                cityView.setText(userItem.getCity());
            } else {
                cityView.setText("");
            }
        }

        if (ageView != null) {
            if (!StringUtils.isEmpty(userItem.getAge())) {
                // Age gets a year suffix, so 25 is shown as 25岁.
                ageView.setText(userItem.getAge() + "岁");
            } else {
                ageView.setText("");
            }
        }

        if (educationView != null) {
            if (!StringUtils.isEmpty(userItem.getEducation())) {
                educationView.setText(userItem.getEducation());
            } else {
                educationView.setText("");
            }
        }

        if (workView != null) {
            if (!StringUtils.isEmpty(userItem.getOccupation())) {
                workView.setText(userItem.getOccupation());
            } else {
                workView.setText("");
            }
        }

        // A follow flag of 1 means followed. It is copied into isFollowing before the button is
        // styled, and onClick later reads it to pick the action.
        isFollowing = userItem.getIsFollow() == 1;
        // 设置按钮状态
        setFollowState(isFollowing);

    }

    @Override
    public void onClick(View v) {

        // Both the card close id and the complain close id dismiss the card; initViews binds the
        // close icon from the complain close id.
        if (v.getId() == R.id.live_ui_visit_card_close) {

            dismiss();

        } else if (v.getId() == R.id.live_ui_visit_card_complain) {

            // The report dialog is built and shown before dismiss, because dismiss clears the
            // activity and presenterManager it needs. The room id is passed as the source, so the
            // report's cancel tag pairs user and room.
            FCUser userItem = presenterManager.getUser();

            if (userItem == null) {
                return;
            }

            LibFFTipOffDialog tipOffDialog = new LibFFTipOffDialog(activity);
            tipOffDialog.setSource(presenterManager.getRoomId());
            tipOffDialog.setTargetUserId(userItem.getUserID());
            tipOffDialog.show();
            dismiss();

        } else if (v.getId() == R.id.lib_fc_follow_layout) {
// 关注状态：
            if (isFollowing) {
                // Sends removefocus when already following and focus otherwise; onFollowResult
                // matches these same strings.
                followPresenter.changeFollow(activity, presenterManager.getUser().getUserID(), "removefocus");
            } else {
                followPresenter.changeFollow(activity, presenterManager.getUser().getUserID(), "focus");
            }

        } else if (v.getId() == R.id.lib_fc_send_gift_layout) {

            // The gift panel is opened through the chat state presenter before dismiss clears
            // presenterManager.
            presenterManager.chatStatePresenter.openGiftPanel();
            dismiss();

        } else if (v.getId() == R.id.live_room_complain_close) {
            dismiss();
        }
    }

    @Override
    public void onFollowResult(String type) {
        if (presenterManager == null) {
            return;
        }
        if ("removefocus".equals(type)) {
            setFollowState(false);
            // The cached FCUser flag is updated as well, so a later bindUser shows the new state.
            presenterManager.getUser().setIsFollow(0);
        } else if ("focus".equals(type)) {
            setFollowState(true);
            if (activity != null) {
                FlashToast.show(activity, "可在直播列表里找到Ta哦~");
            }
            presenterManager.getUser().setIsFollow(1);
        }
    }

    @Override
    public void onFlashClosed(String type) {
    }
}
