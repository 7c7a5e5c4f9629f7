/*
 * Shows a card dialog for one user over a host fragment, fills it from a user-info HTTP request,
 * and routes taps on its areas to follow, gift, chat, profile, complaint, guard ranking, login,
 * kick-out or mic-invite actions. A constructor stores the fragment and user and registers a
 * fragment listener. onCreate then binds views, sizes the layout from the screen width and sends
 * the request, in that order, because sizing and loading both need the bound views. Which controls
 * show depends on whether the card shows the viewer themself, whether the viewer is a visitor, and
 * whether an anchor opened it in link-mic mode. dismiss releases the visit tracker and clears
 * fragment and user, so later calls see null.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.common.InterceptorManager;
import com.cyvaza.live.sdk.base.ui.common.ViewStyler;
import com.cyvaza.live.sdk.base.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.common.chat.launcher.ChatStarter;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.data.MedalDataProvider;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.visit.VisitTracker;
import com.cyvaza.live.sdk.base.ui.liveroom.viewholders.LiveVisitCardGuardHolder;
import com.cyvaza.live.sdk.base.ui.widget.JYLinkMicLinearLayout;
import com.cyvaza.live.sdk.base.ui.widget.StartLiveClickListener;

/**
 * 直播间用户名片弹窗
 */

public class LiveRoomVisitCardDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * These values are stored as the invite button's tag in bindViews and read back in onClick;
     * only STATE_CONNECT makes a tap accept the user's apply, and any other tag sends an invite
     * instead.
     */
    private static int STATE_INVITE = 1;
    private static int STATE_CONNECT = 2;
    private static int STATE_LINK = 3;
    /**
     * Supplies the Activity, the resources and the request binding for everything in the dialog;
     * dismiss sets it to null.
     */
    Fragment fragment;                                                      //附着的Fragment

    /**
     * Only the four-argument constructor sets this; when it is null, bindViews hides kick-out and
     * invite, and an invite tap only dismisses.
     */
    private LinkMicPanel linkMicPanel;                                      // 连麦面板

    /**
     * Cleared in dismiss; isSelf then returns false.
     */
    LiveUser user;                                                          //访问的用户

    private RelativeLayout cardContainer;                                              // 名片表层容器

    FrameLayout cardLayout;                                                 //内层容器，放置具体的名片控件

    // 业务控件
    private LinearLayout cardArea;                                                   //名片区域的容器

    private ImageView enterIcon;                                        //进入直播的按钮

    private TextView watchButton;                                           //进入直播的按钮


    private TextView complainButton, watchListHint;                         //举报按钮、观看列表提示

    private RelativeLayout guardArea;                                          //主播守护列表

    private LinearLayout actionLayout;                                 //行为按钮区域的容器

    private LinearLayout watchArea;                                          //行为区域，可以进入直播


    private LinearLayout giftArea;                                         //行为区域，礼物列表

    private LinearLayout sendArea;                                         //行为区域，发消息

    private LinearLayout profileArea;                                      //行为区域，查看个人资料

    private ImageView closeButton;                                                 //关闭按钮

    TextView nickname, realName;                                             //昵称，真实姓名

    TextView city, age, education, work;                                   //基本信息

    private ImageView hintIcon;

    private TextView followButton, guardButton, giftButton, sendButton, profileButton;//关注按钮及各行为按钮

    private TextView visitorTips, loginButton, kickOutButton, inviteButton;               // 游客提示框、登录按钮、踢出按钮、邀请按钮

    /**
     * Only looked up in bindViews; nothing shown in this class writes to it.
     */
    JYLinkMicLinearLayout linkMicLayout;                                       //连麦展示区域

    CircleImageView avatar;                                               //头像

    ImageView avatarFrame;                                                //头像框

    TextView serviceIdentification;

    // 守护令相关
    AdapterForFragment medalAdapter;
    private LinearLayoutManager medalLayoutManager;
    private RecyclerView medalList;

    /**
     * Created in bindViews and released in dismiss, so dismiss relies on onCreate having run
     * first.
     */
    VisitTracker visitTracker;


    // 请求
    private FollowPresenter followRequester;
    /**
     * Mirrors the value last passed to setFollowed and decides whether a follow tap calls follow
     * or unfollow.
     */
    boolean followed;                                                          //关注状态

    /**
     * Only the link-mic constructor sets this; the invite and kick-out controls show only when it
     * is true, the panel is present and the panel reports the viewer as anchor.
     */
    private boolean linkMicMode = false;

    /**
     * Handed to the medal adapter as its data provider, so the adapter and this field share one
     * instance.
     */
    MedalDataProvider medalData;

    /**
     * Uses the fragment's Activity as the dialog context with the dialog style; if the fragment is
     * a MageFragment, a FragmentBindListener holding this dialog is registered on it.
     */
    public LiveRoomVisitCardDialog(@NonNull Fragment fragment, LiveUser user) {
        super(fragment.getActivity(), R.style.live_ui_base_PurchaseGurardDialog);
        this.fragment = fragment;
        this.user = user;

        if (fragment instanceof MageFragment) {
            ((MageFragment) fragment).addFragmentListener(new FragmentBindListener(LiveRoomVisitCardDialog.this));
        }
    }

    /**
     * Same setup as the two-argument constructor, but also keeps the link-mic flag and panel, and
     * registers a LinkMicFragmentListener instead of a FragmentBindListener.
     */
    public LiveRoomVisitCardDialog(@NonNull Fragment fragment, LiveUser user, boolean linkMicMode, LinkMicPanel linkMicPanel) {
        super(fragment.getActivity(), R.style.live_ui_base_PurchaseGurardDialog);
        this.fragment = fragment;
        this.user = user;
        this.linkMicMode = linkMicMode;
        this.linkMicPanel = linkMicPanel;
        if (fragment instanceof MageFragment) {
            ((MageFragment) fragment).addFragmentListener(new LinkMicFragmentListener(LiveRoomVisitCardDialog.this));
        }
    }

    /**
     * The window closes first, then the tracker is released, then fragment and user are cleared;
     * after this, setFollowed returns early and isSelf returns false.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        visitTracker.release();

        // 销毁，释放资源
        fragment = null;
        user = null;
    }

    /**
     * Dispatches on the tapped view's id; most branches open something and then dismiss. The
     * follow tap only toggles, and the avatar tap does nothing, so both leave the dialog open.
     * watchArea is wired to a StartLiveClickListener built with this dialog, not directly to this
     * method.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_visit_card_close) {
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_watch_area) {
            // Starts the chat with the room id and the user's id; outside a live room, getRoomId
            // gives an empty string here.
            ChatStarter chatStarter = new ChatStarter();
            chatStarter.start(fragment, getRoomId(), user.getUserId());
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_gift_area) {
            // The gift panel only exists in a live room: the room presenter's anchor flag picks
            // the anchor or the audience opener. For any other fragment the tap does nothing and
            // the dialog stays open.
            if (fragment instanceof LiveRoomFragment) {
                LiveRoomBaseFragment lrf = (LiveRoomFragment) fragment;
                if (lrf.getRoomPresenter().isAnchor()) {
                    lrf.getRoomPresenter().getGiftController().openForAnchor(user);
                    dismiss();
                } else {
                    lrf.getRoomPresenter().getGiftController().openForAudience(user);
                    dismiss();
                }
            }
        } else if (v.getId() == R.id.live_ui_visit_card_send_area) {
            // A visitor is sent to login instead of the chat page; either way the dialog closes.
            if (LiveSdkManager.getInstance().isVisitor()) {
                LiveSdkManager.getInstance().getRouter().toLogin(fragment.getActivity());
            } else {
                LiveSdkManager.getInstance().getRouter().toChat(getContext(), user);
            }
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_user_profile_area) {
            if (LiveSdkManager.getInstance().isVisitor()) {
                LiveSdkManager.getInstance().getRouter().toLogin(fragment.getActivity());
                dismiss();
            } else {
                LiveSdkManager.getInstance().getRouter().toProfile(getContext(), user);
                dismiss();
            }
        } else if (v.getId() == R.id.live_ui_visit_card_complain) {
            // Inside a live room this opens LiveRoomComplainDialog over the same fragment.
            // Elsewhere the host Activity's simple class name picks the complaint source passed to
            // the router: "2" for the rank list, "3" for the interaction record. Any other
            // Activity opens nothing, and the dialog closes in every case.
            if (fragment instanceof LiveRoomFragment) {
                LiveRoomComplainDialog complainDialog = new LiveRoomComplainDialog(fragment, user);
                complainDialog.show();
            } else {
                if (fragment.getActivity() == null) {
                    dismiss();
                } else {
                    if (fragment.getActivity().getClass().getSimpleName().equals("JYLiveRankListActivity")) {//榜单
                        LiveSdkManager.getInstance().getRouter().toComplain(getContext(), user, "2", getRoomId());
                    } else if (fragment.getActivity().getClass().getSimpleName().equals("JYInteractiveRecordActivity")) {//互动记录
                        LiveSdkManager.getInstance().getRouter().toComplain(getContext(), user, "3", getRoomId());
                    }
                }

            }
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_follow) {
            if (followed) {
                unfollow();
            } else {
                follow();
            }
        } else if (v.getId() == R.id.live_ui_visit_card_guard_area) {
            // The guard ranking opens as its own dialog for the same fragment and user before this
            // card closes.
            LiveRoomGuardRankDialog dialog = new LiveRoomGuardRankDialog(fragment, user);
            dialog.show();
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_avatar) {
            // 点击头像不做处理
        } else if (v.getId() == R.id.live_ui_visit_card_login) {
            LiveSdkManager.getInstance().getRouter().toLogin(fragment.getActivity());
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_kickout) {
            // Passes the link-mic panel along; the button is only visible when that panel is
            // present and the viewer is its anchor.
            InterceptorManager mInterceptorManager = new InterceptorManager();
            mInterceptorManager.kickOut(fragment.getActivity(), linkMicPanel, user);
            dismiss();
        } else if (v.getId() == R.id.live_ui_visit_card_invite) {
            // The tag is set in every link-mic anchor branch of bindViews, which are the only
            // cases where this button is visible. Example: the user is applying, so the tag is
            // STATE_CONNECT and the tap accepts the apply; otherwise invite is called.
            if (linkMicPanel != null && user != null) {
                int state = (int) v.getTag();
                if (STATE_CONNECT == state) {
                    linkMicPanel.getLinkMicManager().acceptApply(user);
                } else {
                    linkMicPanel.getLinkMicManager().invite(user, 0, 0, 0);
                }
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before sizing and loading, because both of those read the fields that
        // bindViews fills in.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_base_room_visit_card_dialog);
        bindViews();
        adjustLayoutSize();
        loadUserInfo();
    }

    /**
     * 获取直播间ID
     */
    private String getRoomId() {
        // Reads the id by treating the live-room fragment as a LiveRoomConfig. Any other host,
        // such as a rank-list page, yields an empty string, which is then passed to chat, follow
        // and complaint calls.
        if (fragment instanceof LiveRoomFragment) {
            return ((LiveRoomConfig) fragment).getLiveRoomId();
        }
        return "";
    }

    /**
     * The request is bound to the fragment, sends the user's id as "uid" together with a fixed
     * field list, and hands the response to a UserInfoCallback that holds this dialog.
     */
    private void loadUserInfo() {
        ((HttpRequest) HttpClient.create("hylive/api/user/userinfo").bind(fragment)
                .setRequestDesc("获取个人名片数据")
                .addParam("uid", user.getUserId())
                .addParam("fields", "[104,107,21,10005,10004,10001,10002,249,266,221,3,100,101,5001,50003,50002]")
        )
                .send(new UserInfoCallback(this));
    }

    /**
     * 绑定控件
     */
    private void bindViews() {

        // Created first so it exists when the medal adapter is built further down.
        medalData = new MedalDataProvider();

        cardContainer = (RelativeLayout) findViewById(R.id.live_ui_visit_card_container);
        cardLayout = (FrameLayout) findViewById(R.id.live_ui_visit_card_layout);

        cardArea = (LinearLayout) findViewById(R.id.live_ui_visit_card_area);

        complainButton = (TextView) findViewById(R.id.live_ui_visit_card_complain);

        watchListHint = (TextView) findViewById(R.id.live_ui_visit_card_watch_list_hint);
        enterIcon = (ImageView) findViewById(R.id.live_ui_visit_card_enter);

        watchButton = (TextView) findViewById(R.id.live_ui_visit_card_watch);

        nickname = (TextView) findViewById(R.id.live_ui_visit_card_nickname);
        realName = (TextView) findViewById(R.id.live_ui_visit_card_realname);

        city = (TextView) findViewById(R.id.live_ui_visit_card_city);
        age = (TextView) findViewById(R.id.live_ui_visit_card_age);
        education = (TextView) findViewById(R.id.live_ui_visit_card_education);
        work = (TextView) findViewById(R.id.live_ui_visit_card_work);

        followButton = (TextView) findViewById(R.id.live_ui_visit_card_follow);
        actionLayout = (LinearLayout) findViewById(R.id.live_ui_visit_card_action_layout);

        watchArea = (LinearLayout) findViewById(R.id.live_ui_visit_card_watch_area);
        giftArea = (LinearLayout) findViewById(R.id.live_ui_visit_card_gift_area);
        sendArea = (LinearLayout) findViewById(R.id.live_ui_visit_card_send_area);
        profileArea = (LinearLayout) findViewById(R.id.live_ui_visit_card_user_profile_area);

        linkMicLayout = (JYLinkMicLinearLayout) findViewById(R.id.live_link_mic_layout);

        avatar = (CircleImageView) findViewById(R.id.live_ui_visit_card_avatar);
        avatarFrame = (ImageView) findViewById(R.id.live_ui_visit_card_avatar_frame);

        closeButton = (ImageView) findViewById(R.id.live_ui_visit_card_close);

        guardArea = (RelativeLayout) findViewById(R.id.live_ui_visit_card_guard_area);
        medalList = (RecyclerView) findViewById(R.id.live_ui_visit_card_medal_recyclerview);

        guardButton = (TextView) findViewById(R.id.live_ui_visit_card_guard);
        giftButton = (TextView) findViewById(R.id.live_ui_visit_card_gift);
        sendButton = (TextView) findViewById(R.id.live_ui_visit_card_send);
        profileButton = (TextView) findViewById(R.id.live_ui_visit_card_profile);

        visitorTips = (TextView) findViewById(R.id.live_ui_visit_card_visitor_tips);
        loginButton = (TextView) findViewById(R.id.live_ui_visit_card_login);
        kickOutButton = (TextView) findViewById(R.id.live_ui_visit_card_kickout);
        inviteButton = (TextView) findViewById(R.id.live_ui_visit_card_invite);

        serviceIdentification = (TextView) findViewById(R.id.live_ui_service_identification);

        // 去观看，监听
        watchArea.setOnClickListener(new StartLiveClickListener(this));

        giftArea.setOnClickListener(this);
        sendArea.setOnClickListener(this);

        profileArea.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        complainButton.setOnClickListener(this);
        guardArea.setOnClickListener(this);

        avatar.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        kickOutButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        // The close icon is a tinted copy, so the shared drawable resource keeps its own color.
        closeButton.setImageDrawable(getTintedDrawable(R.drawable.live_ui_base_red_packet_close, getContext().getResources().getColor(R.color.live_ui_base_color_999999)));

        // In anchor link-mic mode the invite button's text, tag and enabled state follow the
        // user's mic state. On mic: kick-out hidden, invite disabled. Connecting: kick-out shown,
        // invite disabled. Applying: "接通TA" with STATE_CONNECT. Otherwise invite is enabled unless
        // the user is already invited. In every other mode both buttons are hidden.
        if (linkMicMode && linkMicPanel != null && linkMicPanel.isAnchor()) { // 主播操作连麦
            inviteButton.setVisibility(View.VISIBLE);
            if (linkMicPanel.isOnMic(user.getUserId())) { // 该用户已上麦
                kickOutButton.setVisibility(View.GONE);
                inviteButton.setText("邀请TA上麦聊>>");
                inviteButton.setTag(STATE_INVITE);
                inviteButton.setEnabled(false);
            } else {
                kickOutButton.setVisibility(View.VISIBLE);
                if (linkMicPanel.isConnecting(user.getUserId())) {
                    inviteButton.setText("邀请TA上麦聊>>");
                    inviteButton.setTag(STATE_INVITE);
                    inviteButton.setEnabled(false);
                } else if (linkMicPanel.isApplying(user.getUserId())) {
                    inviteButton.setText("接通TA");
                    inviteButton.setTag(STATE_CONNECT);
                } else {
                    inviteButton.setText("邀请TA上麦聊>>");
                    inviteButton.setTag(STATE_INVITE);
                    inviteButton.setEnabled(!linkMicPanel.isInvited(user.getUserId()));
                }
            }
        } else {
            kickOutButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.GONE);
        }

        avatar.setBorderWidth(5);
        avatar.setBorderColor(Color.WHITE);

        // 关注
        followRequester = new FollowPresenter();

        // 访问对象
        visitTracker = new VisitTracker();

        // 处理TA/自己带来的列表差异
        if (isSelf()) {
            complainButton.setVisibility(View.INVISIBLE);
            // 处理按钮的变化，字体颜色
            guardButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
            sendButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
            profileButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());

            // 处理图标
            Drawable watchIcon = getTintedDrawable(R.drawable.live_ui_base_visit_card_watch_icon, LiveSdkManager.getInstance().getThemeColor());
            guardButton.setCompoundDrawablesWithIntrinsicBounds(watchIcon, null, null, null);

            Drawable coolBi = getTintedDrawable(R.drawable.live_ui_base_visit_card_send_icon, LiveSdkManager.getInstance().getThemeColor());
            sendButton.setCompoundDrawablesWithIntrinsicBounds(coolBi, null, null, null);

            Drawable pen = getTintedDrawable(R.drawable.live_ui_base_visit_card_user_icon, LiveSdkManager.getInstance().getThemeColor());
            profileButton.setCompoundDrawablesWithIntrinsicBounds(pen, null, null, null);

            watchArea.setClickable(false);
            sendArea.setClickable(false);
            profileArea.setClickable(false);

            // In a live room the gift entry is themed and clickable. In any other host its text
            // turns gray but keeps the themed icon, and taps are disabled, which matches onClick
            // ignoring gifts outside a live room.
            if (fragment instanceof LiveRoomFragment) {
                giftButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
                Drawable gift = getTintedDrawable(R.drawable.live_ui_base_visit_card_gift_icon, LiveSdkManager.getInstance().getThemeColor());
                giftButton.setCompoundDrawablesWithIntrinsicBounds(gift, null, null, null);
                giftArea.setClickable(true);
            } else {
                giftButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_9b9b9b));
                Drawable gift = getTintedDrawable(R.drawable.live_ui_base_visit_card_gift_icon, LiveSdkManager.getInstance().getThemeColor());
                giftButton.setCompoundDrawablesWithIntrinsicBounds(gift, null, null, null);
                giftArea.setClickable(false);
            }
        } else {
            // 处理按钮的变化，字体颜色
            guardButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
            sendButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
            profileButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());

            // 处理图标
            Drawable watchIcon = getTintedDrawable(R.drawable.live_ui_base_visit_card_watch_icon, LiveSdkManager.getInstance().getThemeColor());
            guardButton.setCompoundDrawablesWithIntrinsicBounds(watchIcon, null, null, null);

            Drawable coolBi = getTintedDrawable(R.drawable.live_ui_base_visit_card_send_icon, LiveSdkManager.getInstance().getThemeColor());
            sendButton.setCompoundDrawablesWithIntrinsicBounds(coolBi, null, null, null);

            Drawable pen = getTintedDrawable(R.drawable.live_ui_base_visit_card_user_icon, LiveSdkManager.getInstance().getThemeColor());
            profileButton.setCompoundDrawablesWithIntrinsicBounds(pen, null, null, null);

            followButton.setClickable(true);
            watchArea.setClickable(true);
            sendArea.setClickable(true);
            profileArea.setClickable(true);

            complainButton.setVisibility(View.VISIBLE);

            if (fragment instanceof LiveRoomFragment) {
                giftButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
                Drawable gift = getTintedDrawable(R.drawable.live_ui_base_visit_card_gift_icon, LiveSdkManager.getInstance().getThemeColor());
                giftButton.setCompoundDrawablesWithIntrinsicBounds(gift, null, null, null);
                giftArea.setClickable(true);
            } else {
                giftButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_9b9b9b));
                Drawable gift = getTintedDrawable(R.drawable.live_ui_base_visit_card_gift_icon, LiveSdkManager.getInstance().getThemeColor());
                giftButton.setCompoundDrawablesWithIntrinsicBounds(gift, null, null, null);
                giftArea.setClickable(false);
            }
        }

        // 守护令Adapter
        medalLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        medalAdapter = AdapterBuilder.create(fragment, new MedalAdapterListener(LiveRoomVisitCardDialog.this))
                .setDataProvider(medalData)
                .registerHolder(0, LiveVisitCardGuardHolder.class)
                .build();
        medalList.setAdapter(medalAdapter);
        medalList.setLayoutManager(medalLayoutManager);

        // This runs after the self/other and link-mic branches, so for a visitor it overrides
        // them: complain, guard area, follow, actions, kick-out and invite are all hidden, and
        // only the visitor tip and the login button remain.
        if (LiveSdkManager.getInstance().isVisitor()) { // 处理游客模式
            complainButton.setVisibility(View.GONE);
            guardArea.setVisibility(View.GONE);

            followButton.setVisibility(View.GONE); // 屏蔽关注
            actionLayout.setVisibility(View.GONE); // 屏蔽发私信、送礼、查看资料

            visitorTips.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);

            kickOutButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.GONE);
        }

        // This must run last, because the invite button's color depends on the enabled state
        // decided above.
        updateButtonColors();
    }

    /**
     * 调整页面的尺寸结构
     */
    private void adjustLayoutSize() {
        // The dialog spans the full display width, and the sizes below derive from it. Example
        // with a width of 1080 px: the card is 972 by 1296; the container is (int)(972*0.894)=868
        // wide, 868*9/7=1116 high, with a bottom margin of (int)(972*0.053)=51; the avatar is
        // (int)(868*0.25)=217 square and its frame is (int)(217*1.15)=249.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();
        layoutParams.width = (int) (params.width * 0.9);
        layoutParams.height = layoutParams.width * 4 / 3;
        cardLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) cardContainer.getLayoutParams();
        containerParams.width = (int) (layoutParams.width * 0.894);
        containerParams.height = containerParams.width * 9 / 7;
        containerParams.setMargins(0, 0, 0, (int) (layoutParams.width * 0.053));
        cardContainer.setLayoutParams(containerParams);

        ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
        avatarParams.width = (int) (containerParams.width * 0.25);
        avatarParams.height = avatarParams.width;
        avatar.setLayoutParams(avatarParams);

        ViewGroup.LayoutParams avatarFrameParams = avatarFrame.getLayoutParams();
        avatarFrameParams.width = (int) (avatarParams.width * 1.15);
        avatarFrameParams.height = avatarFrameParams.width;
        avatarFrame.setLayoutParams(avatarFrameParams);

        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) cardArea.getLayoutParams();
        // The card area starts half an avatar below the top (217/2=108 in the example), so the
        // avatar overlaps its upper edge.
        cardParams.setMargins(0, avatarParams.width / 2, 0, 0);
        cardArea.setLayoutParams(cardParams);
    }

    /**
     * Kick-out always gets the theme color and login gets the theme style. The invite button is
     * themed only while enabled and gray while disabled, so its color reflects its state at the
     * time of the call.
     */
    private void updateButtonColors() {
        kickOutButton.setTextColor(LiveSdkManager.getInstance().getThemeColor());
        ViewStyler.applyThemeStyle(loginButton);
        if (null != inviteButton) {
            inviteButton.setTextColor(inviteButton.isEnabled() ? LiveSdkManager.getInstance().getThemeColor() : Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * 设置是否关注了该用户
     *
     * @param followed 是否关注
     */
    public void setFollowed(boolean followed) {
        // Once dismiss has cleared the fragment, this returns without touching the flag or the
        // button, because the resource lookups below need the fragment.
        if (fragment == null) {
            return;
        }

        this.followed = followed;

        // Followed shows "已关注" in gray on white; not followed shows "关注" in white on the follow
        // background. For the followed state, the theme style is applied afterwards, on top of
        // these settings.
        if (this.followed) {
            followButton.setText("已关注");
            followButton.setBackgroundColor(Color.WHITE);
            followButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_aaaaaa));
        } else {
            followButton.setText("关注");
            followButton.setBackgroundResource(R.drawable.live_ui_base_visit_card_follow_bg);
            followButton.setTextColor(fragment.getResources().getColor(R.color.live_ui_base_color_ffffff));
        }


        // 已关注时套用主题样式
        if (this.followed) {
            ViewStyler.applyThemeStyle(followButton);
        }
    }

    /**
     * 取消关注
     */
    public void unfollow() {
        // Only sends the request; followed is not changed here. The button changes only when
        // setFollowed is called, and the result of this request goes to an UnfollowCallback that
        // holds this dialog.
        UnfollowCallback callback = new UnfollowCallback(LiveRoomVisitCardDialog.this);
        followRequester.requestUnfollow(fragment, user.getUserId(), getRoomId(), callback);
    }

    /**
     * 关注
     */
    public void follow() {
        // Like unfollow, this leaves followed as it is and passes the result to a FollowCallback
        // that holds this dialog.
        FollowCallback callback = new FollowCallback(LiveRoomVisitCardDialog.this);
        followRequester.requestFollow(fragment, user.getUserId(), getRoomId(), callback);
    }


    /**
     * 是否是自己
     */
    public boolean isSelf() {
        // Returns false once dismiss has cleared user. Otherwise it compares by string equality
        // with the SDK's current user id, so the card user's id must not be null.
        return user != null && user.getUserId().equals(LiveSdkManager.getInstance().getCurrentUserId());
    }

    /**
     * The drawable is wrapped and then mutated before tinting, so the tint applies only to this
     * returned copy and not to other users of the same resource.
     */
    public Drawable getTintedDrawable(int id, @ColorInt int tint) {
        Drawable d = getContext().getResources().getDrawable(id);
        d = DrawableCompat.wrap(d);
        d = d.mutate();
        DrawableCompat.setTintList(d, ColorStateList.valueOf(tint));
        return d;
    }

}
