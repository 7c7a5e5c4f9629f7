/*
 * Profile card dialog for one LiveUser inside the live room. onCreate inflates the card, wires
 * every button to onClick, and sets the button layout from the constructor's user. It then creates
 * a VisitCardFollowHelper with this dialog as its callback and loads the card by user id; the
 * loaded user comes back through bindUser, which fills the texts, avatar, follow state and couple
 * label. Follow and unfollow go through a lazily created VisitCardRequestHelper with their own
 * callbacks. Room-only actions (gift panel, couple request, author menu, room id) apply only when
 * the activity is an HNLiveRoomActivity.
 */
package com.cyvaza.live.sdk.hn.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.DensityUtils;
import syvelio.mage.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.protocol.model.LoveInfoBean;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.dialog.LiveHorizontal2BtnDialog;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.helper.request.VisitCardRequestHelper;
import com.cyvaza.live.sdk.hn.ui.helper.VisitorLoginHelper;
import com.cyvaza.live.sdk.hn.ui.dialog.callback.VisitCardCallback;
import com.cyvaza.live.sdk.hn.ui.dialog.loader.VisitCardFollowHelper;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.HNUserComplainDialog;
import com.cyvaza.live.sdk.hn.ui.liveroom.HNLiveRoomActivity;
import com.cyvaza.live.sdk.hn.ui.liveroom.cache.LiveUserCacheManager;

/**
 * 直播房间：用户名片弹框
 */

public class HNLiveRoomVisitCardDialog extends AppCompatDialog implements View.OnClickListener, VisitCardCallback {

    Activity activity;
    private TextView userMoreButton;
    private ImageView moreButton;
    private ImageView closeButton;
    private TextView nicknameView;
    private TextView ageView;
    private TextView locationView;
    private TextView signView;
    private TextView sendGiftButton;
    private TextView followButton;
    /**
     * Decides whether a follow-button click unfollows or follows; it changes only through
     * setFollowState and starts as false.
     */
    private boolean isFollowed;
    private TextView authLoversButton;
    private CircleImageView avatarView;
    private TextView loversLabel;
    private LinearLayout avatarLabelLayout;
    RelativeLayout contentLayout;
    /**
     * Replaced by the constructor's origin and passed on to the complaint dialog.
     */
    private String source = "0";

    /**
     * Must be non-null when the dialog is created, because onCreate loads the card by this user's
     * id; bindUser later replaces it with the loaded user.
     */
    LiveUser user;

    private VisitCardFollowHelper visitCardHelper;                      // 名片模型加载器
    private VisitCardRequestHelper requestHelper;

    /**
     * Copied from the loaded user in bindUser and used only to pick the follow state shown.
     */
    private boolean hasFollow;                                          // 是否已经关注
    private Drawable genderIcon;

    public HNLiveRoomVisitCardDialog(@NonNull Activity activity, LiveUser user, String origin) {
        super(activity, R.style.live_hn_purchase_gurard_dialog);
        this.activity = activity;
        this.user = user;
        this.source = origin;
    }

    /**
     * Follow and unfollow share one request helper, which is created on first use.
     */
    private void requestFollow() {
        if (requestHelper == null) {
            requestHelper = new VisitCardRequestHelper();
        }
        requestHelper.follow(activity, user.getUserId(), new FollowCallback(this));
    }

    private void requestUnfollow() {
        if (requestHelper == null) {
            requestHelper = new VisitCardRequestHelper();
        }
        requestHelper.unfollow(activity, user.getUserId(), new UnfollowCallback(this));
    }

    /**
     * Outside the live room activity there is no room, so the complaint carries an empty room id.
     */
    private String getRoomId() {
        if (activity instanceof HNLiveRoomActivity) {
            return ((HNLiveRoomActivity) activity).getRoomFragment().getRoomId();
        }
        return "";
    }

    private void requestVisitCard() {
        visitCardHelper.load(user.getUserId(), this.activity);
    }

    // 更新按钮状态
    private void updateButtons() {
        // Runs before the card data arrives. Your own card gets a disabled grey follow button and
        // no menu buttons. In the room, the author sees moreButton, which opens the popup menu,
        // and a viewer sees userMoreButton, which opens the complaint dialog. Elsewhere both stay
        // hidden.
        if (isSelf()) {
            followButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_909299));
            followButton.setBackgroundResource(R.drawable.live_hn_live_room_followed_btn_bkg);
            followButton.setEnabled(false);


            moreButton.setVisibility(View.GONE);
            userMoreButton.setVisibility(View.GONE);

        } else {
            if (this.activity instanceof HNLiveRoomActivity) {
                boolean isAuthor = ((HNLiveRoomActivity) activity).getRoomFragment().getRoomPresenter().isAuthor();
                if(isAuthor) {
                    moreButton.setVisibility(View.VISIBLE);
                    userMoreButton.setVisibility(View.GONE);
                }else {
                    userMoreButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                }
            }else {
                moreButton.setVisibility(View.GONE);
                userMoreButton.setVisibility(View.GONE);
            }
            followButton.setEnabled(true);
            followButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_ffffff));
        }
    }

    private void initViews() {
        moreButton = findViewById(R.id.hn_live_room_author_dialog_more);
        closeButton = findViewById(R.id.hn_ui_visit_card_close);
        userMoreButton = findViewById(R.id.hn_live_room_user_dialog_more);

        nicknameView = findViewById(R.id.hn_ui_visit_card_nickname);
        avatarView = findViewById(R.id.hn_ui_visit_card_avatar);
        loversLabel = findViewById(R.id.hn_ui_visit_card_avatar_label);
        avatarLabelLayout = findViewById(R.id.hn_ui_visit_card_avatar_label_layout);
        contentLayout = findViewById(R.id.hn_ui_visit_card_content_layout);

        // 第一个标签，年龄和性别
        ageView = findViewById(R.id.hn_live_room_dialog_age);

        // 第二个标签，所在地
        locationView = findViewById(R.id.hn_live_room_dialog_location);

        // 签名
        signView = findViewById(R.id.hn_live_room_dialog_sign);

        sendGiftButton = findViewById(R.id.hn_ui_visit_card_send_gift_btn);

        followButton = findViewById(R.id.hn_ui_visit_card_follow_btn);

        authLoversButton = findViewById(R.id.hn_ui_visit_card_auth_lovers_btn);

        followButton.setVisibility(View.VISIBLE);

        moreButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        authLoversButton.setOnClickListener(this);
        userMoreButton.setOnClickListener(this);
    }

    private void showLoversButton() {
        authLoversButton.setVisibility(View.VISIBLE);
        // The cast requires sendGiftButton to sit in a LinearLayout. Its right margin is 10 dp
        // while the couple button is visible and 20 dp while it is gone.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sendGiftButton.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dpToPx(activity, 10f), 0);
        sendGiftButton.setLayoutParams(params);
    }

    private void hideLoversButton() {
        authLoversButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sendGiftButton.getLayoutParams();
        params.setMargins(0, 0, DensityUtils.dpToPx(activity, 20f), 0);
        sendGiftButton.setLayoutParams(params);
    }

    // 展示更多选项弹框
    private void showMoreMenu(){
        contentLayout.setBackgroundResource(R.drawable.live_ui_base_common_dialog_gray_bg);
        MoreMenuItemListener listener = new MoreMenuItemListener(this);
        // The cast throws a ClassCastException if the activity is not a MageActivity.
        MoreMenuPopup popup = new MoreMenuPopup( (MageActivity)activity, listener);
        popup.showAt(moreButton);
        popup.setOnDismissListener(new MoreMenuDismissListener(this));
    }

    public boolean isSelf() {
        // Compares against the SDK's current user id; a null user counts as not self.
        return user != null && user.getUserId().equals(LiveSdkManager.getInstance().getUserId());
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hn_live_room_author_dialog_more) {
            // 更多
            showMoreMenu();

        } else if(v.getId() == R.id.hn_live_room_user_dialog_more) {
            // 用户更多（举报）
            showComplainDialog();
            // The complaint dialog is shown before this card is dismissed, so the user moves
            // straight from one dialog to the other.
            dismiss();

        } else if (v.getId() == R.id.hn_ui_visit_card_close) {
            // 关闭
            this.dismiss();

        } else if (v.getId() == R.id.hn_ui_visit_card_send_gift_btn) {
            // 赠送礼物
            if (activity instanceof HNLiveRoomActivity) {

                // With no user, the gift panel opens without a recipient.
                if (user != null) {
                    ((HNLiveRoomActivity) activity).getRoomFragment().getRoomPresenter().openGiftPanel(user);
                }else {
                    ((HNLiveRoomActivity) activity)
                            .getRoomFragment()
                            .getRoomPresenter()
                            .openGiftPanel();
                }
            }
            dismiss();

        } else if (v.getId() == R.id.hn_ui_visit_card_auth_lovers_btn) {
            // 如果没有登录，则先显示登录
            if (!LiveSdkManager.getInstance().isLogin()) {
                // Returns without dismissing, so the card stays open behind the login flow.
                VisitorLoginHelper.login(activity);
                return;
            }

            if (activity instanceof HNLiveRoomActivity) {
                ((HNLiveRoomActivity) activity).getRoomFragment().getRoomPresenter().getLoversPresenter()
                        .requestLovers(user, 1);
            }
            dismiss();

        } else if (v.getId() == R.id.hn_ui_visit_card_follow_btn) {

            // Only the request is sent here; the button changes when the request's callback
            // reports back.
            if (user == null) {
                return;
            }

            if (isFollowed) {
                requestUnfollow();

            } else {
                requestFollow();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hn_live_ui_room_visit_card_dialog);
        initViews();
        // updateButtons needs the views from initViews. The helper is created after both, so a
        // callback into bindUser finds its views ready.
        updateButtons();

        visitCardHelper = new VisitCardFollowHelper(this);
        requestVisitCard();
    }

    /**
     * Does nothing when activity is null. True shows the grey "已关注" style and makes the next click
     * unfollow; false shows the white "关注" style and makes it follow.
     */
    public void setFollowState(boolean follow) {
        if (activity == null) {
            return;
        }

        isFollowed = follow;
        if (isFollowed) {
            followButton.setText("已关注");
            followButton.setBackgroundResource(R.drawable.live_hn_live_room_followed_btn_bkg);
            followButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_909299));
        } else {
            followButton.setText("关注");
            followButton.setBackgroundResource(R.drawable.live_hn_live_room_follow_btn_bkg);
            followButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_ffffff));
        }
    }

    public void showComplainDialog() {
        if(user == null) {
            return;
        }

        // The complaint carries the card user's id, this dialog's source and the room id (empty
        // outside the room).
        HNUserComplainDialog complainDialog = new HNUserComplainDialog(
                activity, user.getUserId(), source, getRoomId());
        complainDialog.show();
    }

    /**
     * Type 1 sets the text about not entering your room for 24 hours and type 2 the text about not
     * speaking there. Any other type leaves the description unset. The confirm listener receives
     * the same type.
     */
    private void showRestrictionDialog(int type) {
        final HorizontalDialogConfig config = new HorizontalDialogConfig();
        config.setConfirmText("确定").setCancelText("取消");
        if(type == 1) {
            config.setDescText("24小时内无法进入您的房间");
        }else if(type == 2) {
            config.setDescText("24小时内无法在您的房间发言");
        }
        config.setCancelable(true);
        config.setCanceledOnTouchOutside(true)
                .setOnConfirmListener(new RestrictionConfirmListener(this, type));
        LiveHorizontal2BtnDialog dialog = new LiveHorizontal2BtnDialog(activity, config);
        dialog.show();
    }

    /**
     * A positive age shows as the number followed by "岁", so 25 gives "25岁"; zero or less shows
     * "未填写". Both branches put the man or girl icon on the left of the age text.
     */
    public void bindAgeAndGender(LiveUser user){
        if (user.getAge() > 0) {
            ageView.setText(user.getAge() + "岁");
            if (user.isMan()) {
                genderIcon = activity.getResources().getDrawable(R.drawable.hn_live_room_dialog_man_icon);
            } else{
                genderIcon = activity.getResources().getDrawable(R.drawable.hn_live_room_dialog_girl_icon);
            }
            ageView.setCompoundDrawablesWithIntrinsicBounds(genderIcon,null,null,null);
        } else {
            ageView.setText("未填写");
            if (user.isMan()) {
                genderIcon = activity.getResources().getDrawable(R.drawable.hn_live_room_dialog_man_icon);
            } else{
                genderIcon = activity.getResources().getDrawable(R.drawable.hn_live_room_dialog_girl_icon);
            }
            ageView.setCompoundDrawablesWithIntrinsicBounds(genderIcon,null,null,null);
        }
    }

    @Override
    public void bindUser(LiveUser user) {
        if (user == null) {
            return;
        }

        // 保存全局变量
        this.user = user;

        sendGiftButton.setVisibility(View.VISIBLE);
        sendGiftButton.setBackgroundResource(R.drawable.live_hn_live_room_send_gift_btn_bkg);

        if (!StringUtils.isEmpty(user.getNickName())) {
            nicknameView.setText(user.getNickName());
        } else {
            nicknameView.setText("未填写");
        }

        // 性别影响了默认头像的选取
        if (user.isMan()) {
            ((RequestBuilder) Glide.with(activity).load(user.getAvatarUrl()).error(R.drawable.hn_live_normal_man_icon)).into(avatarView);
            bindAgeAndGender(user);
        } else {
            ((RequestBuilder) Glide.with(activity).load(user.getAvatarUrl()).error(R.drawable.hn_live_normal_female_icon)).into(avatarView);
            bindAgeAndGender(user);
        }

        // Missing parts become "", so province "广东" and city "广州" give "广东广州", one part alone
        // shows by itself, and neither gives "未填写".
        String province =  !StringUtils.isEmpty(user.getProvinceName()) ? user.getProvinceName() : "";
        String city = !StringUtils.isEmpty(user.getCityName()) ? user.getCityName() : "";
        if(StringUtils.isEmpty(province) && StringUtils.isEmpty(city)) {
            locationView.setText("未填写");
        }else {
            locationView.setText(province + city);
        }

        // 签名
        if (!StringUtils.isEmpty(user.getLoveTypeDetails())) {
            signView.setText(user.getLoveTypeDetails());
            signView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the signature's space, so the layout does not
            // shift.
            signView.setVisibility(View.INVISIBLE);
        }

        hasFollow = user.isHasFollow();
        final LoveInfoBean loveInfoBean = user.getLoveInfoBean();

        // 更新关注按钮状态
        if (isSelf()) {
            followButton.setTextColor(activity.getResources().getColor(R.color.live_ui_base_color_909299));
            followButton.setBackgroundResource(R.drawable.live_hn_live_room_followed_btn_bkg);
            followButton.setEnabled(false);

            if (loveInfoBean != null) {
                if (!StringUtils.isEmpty(loveInfoBean.getLoversUid())) {
                    avatarLabelLayout.setVisibility(View.VISIBLE);
                    loversLabel.setText(loveInfoBean.getLoversNickName());
                } else {
                    avatarLabelLayout.setVisibility(View.GONE);
                }
                hideLoversButton();
            }

        } else {
            // Other users' cards mirror the server's hasFollow into the button and into
            // isFollowed.
            if (hasFollow) {
                setFollowState(true);
            } else {
                setFollowState(false);
            }

            // 更新情侣配对
            if (loveInfoBean != null) {
                updateLoversState(user, loveInfoBean);
            }
        }
    }

    /**
     * Needs the local user from the cache; on a cache miss it returns and leaves the label and
     * couple button as they were. A paired card user shows the partner label and hides the button.
     * An unpaired one shows the button only when the sexes differ and the local user's isLovers is
     * not 1, so card sex "1", local sex "2" and isLovers 0 shows it.
     */
    private void updateLoversState(LiveUser user, LoveInfoBean loveInfoBean) {
        // 名片所属用户不是自己，是否显示情侣按钮，取决于loveInfoBean和本地的输入条件判断
        LiveUser localUser = LiveUserCacheManager
                .getInstance()
                .getUser(LiveSdkManager.getInstance().getUserId());

        if (localUser == null) {
            return;
        }

        if (!StringUtils.isEmpty(loveInfoBean.getLoversUid())) {
            // 如果已经配对，显示情侣标签
            avatarLabelLayout.setVisibility(View.VISIBLE);
            loversLabel.setText(loveInfoBean.getLoversNickName());
            hideLoversButton();
        } else {
            // 如果没有配对
            avatarLabelLayout.setVisibility(View.GONE);
            if (!user.getSex().equals(localUser.getSex()) && localUser.getIsLovers() != 1) {
                showLoversButton();
            } else {
                hideLoversButton();
            }
        }
    }
}
