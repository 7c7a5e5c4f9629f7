/*
 * Shows a user's profile page, either someone else's or the signed-in user's own, and the actions
 * that go with it. onCreate reads the target from the launch intent, then builds the toolbar, a
 * two-page tab pager, the header views, click wiring and a reply input, in that order. Each
 * onResume asks for the profile and follow state again. The profile answer comes back through
 * dispatchUserInfo into onUserInfoLoaded, which fills the header and may request relation data and
 * an advert. Follow, favorite, block, gift, coin, payment and comment actions each start a request
 * with a callback class built around this activity. Those callbacks and ProfileClickListener reach
 * its package-visible fields, and the ad-update receiver and layout listener are added in onCreate
 * and removed in onDestroy.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.http.PageRouter;
import com.cyvaza.j_libs.http.RequestManager;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.j_libs.util.NetworkUtils;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.user.PartnerProfile;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenInfo;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.BlacklistRequest;
import com.cyvaza.re.net.request.CommentRequest;
import com.cyvaza.re.net.request.FollowRequest;
import com.cyvaza.re.net.request.GiftRequest;
import com.cyvaza.re.net.request.ProfileRequest;
import com.cyvaza.re.net.request.RequestTask;
import com.cyvaza.re.net.request.SendGiftRequest;
import com.cyvaza.re.net.response.PayInfo;
import com.cyvaza.re.net.response.ProfileResponse;
import com.cyvaza.re.share.ErrorListener;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.activity.profile.adapter.ProfileFragmentAdapter;
import com.cyvaza.re.ui.activity.profile.fragment.ProfileInfoFragment;
import com.cyvaza.re.ui.fragment.dynamic.ProfileDynamicFragment;
import com.cyvaza.re.ui.views.AvoidRepeatClickLinearLayout;
import com.cyvaza.re.ui.views.CircularImage;
import com.cyvaza.re.util.ActivityUtil;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DraftCache;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.PayTask;
import com.cyvaza.re.util.ProfileFormatter;
import com.cyvaza.re.util.TimeFormatter;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.widget.CommentPanel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProfileNewActivity extends BaseActivity implements ErrorListener {

    /**
     * Set in onCreate and used to show and hide the soft keyboard for the reply input.
     */
    InputMethodManager inputMethodManager;

    /**
     * Chooses unfollow or follow in switchFollow, and picks the popup menu label in showPopupMenu.
     */
    boolean isFollowing = false;
    /**
     * Copied from userInfo.favorited in bindUserInfo; followUser reads it to choose between
     * removing and adding the target.
     */
    boolean isFavorite = false;
    /**
     * Status bar height in pixels, used in bindViews to push the info container and header below
     * the status bar.
     */
    int statusBarHeight;

    /**
     * Signed-in user, which may be null; onResume fetches it again if so, but startReply and
     * startReplyTo dereference it without a check.
     */
    UserInfo currentUser;

    /**
     * When neither extra source supplies it, onCreate sets it to the opposite of the current
     * user's sex: "m" gives "f", and anything else, including no user, gives "m".
     */
    private String targetSex;
    /**
     * Defaults to 0 when the extra is absent, and so do source and tagView's numeric siblings.
     */
    long targetUid;
    int source;
    private String tagView;
    /**
     * For the user's own profile this comes from the intent's "userInfo" extra; otherwise it stays
     * null until onUserInfoLoaded stores a successful response, and blockUser, unblockUser and
     * requestAdvert dereference it.
     */
    PartnerProfile userInfo;
    /**
     * Added to the coordinator layout's tree observer in initToolbar and removed in onDestroy, so
     * the same instance must be kept for removal.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ProfileLayoutListener(this);
    /**
     * Receives the profile answer; a null result or any code other than 1 leaves every field as it
     * was.
     */
    private void onUserInfoLoaded(Object result) {
        if (result != null) {
            ProfileResponse response = (ProfileResponse) result;
            if (response.code == 1) {
                this.userInfo = response.profile;
                // these statuses mark the profile as blocked
                if (this.userInfo.status == -1 || this.userInfo.status == 10 || this.userInfo.status == 20) {
                    // A blocked profile is not bound and no advert is requested, so the header
                    // keeps its layout defaults.
                    this.isBlocked = true;
                } else {
                    // Statuses -2 and -3 return before isBlocked is touched, so it keeps whatever
                    // value an earlier response set.
                    if (this.userInfo.status == -2 || this.userInfo.status == -3) return;
                    this.isBlocked = false;
                    bindUserInfo();
                    // Relation data and the advert are requested only for a signed-in session with
                    // a non-empty token.
                    if (!TextUtils.isEmpty(UserManager.getToken())) {
                        loadAdvert();
                        // loadAdvertView still checks isAdvertHidden before requestAdvert runs.
                        loadAdvertView(this.advertLayout, "106000_3", "ProfileActivity_advert_3", "profile_advert_3");
                    }
                }
            }
        }
    }
    private View popupView;
    PopupWindow popupMenu;
    private Toolbar toolbar;
    ViewPager viewPager;
    private TabLayout tabLayout;
    CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TextView nicknameText;
    private TextView basicInfoText;
    TextView distanceText;
    private TextView lastOnlineText;
    private View lastOnlineRow;
    private RelativeLayout headerContainer;
    ImageView backgroundImage;
    CircularImage avatarImage;
    ImageView coverImage;
    TextView followButtonText;
    private TextView idText;
    private TextView coinsText;
    private TextView giftCountText;
    TextView followCountText;
    private AvoidRepeatClickLinearLayout avatarLayoutA;
    private AvoidRepeatClickLinearLayout avatarLayoutB;
    private AvoidRepeatClickLinearLayout avatarLayoutC;
    private View divider;
    TextView menuItemLabel;
    private RelativeLayout menuItemReport;
    private RelativeLayout menuItemShare;
    private LinearLayout commentBar;
    private LinearLayout infoContainer;
    LinearLayout commentContainer;
    LinearLayout replyLayout;
    ImageView replySendButton;
    ImageView replyEmojiButton;
    EditText replyInput;
    private TextView replyHintText;
    CommentPanel commentPanel;
    /**
     * -1 means no reply target has been chosen; startReply and startReplyTo store the list
     * position here.
     */
    int replyPosition = -1;
    String replyCommentId;
    CommentBean replyComment;
    /**
     * Key under which the current reply's draft is read from DraftCache; it is built by string
     * concatenation. For example, uid 42 replying to comment "7" gives "427", and replying to that
     * comment's author with uid 9 gives "4279".
     */
    String replyText = "";
    int reserved;
    boolean isReplyToUser = false;
    String replyReserved = "";
    LinearLayout advertLayout;
    RelativeLayout advertContainer;
    /**
     * Set true in bindViews' caller chain only by outside callbacks; loadAdvertView is gated by
     * isAdvertHidden, not by this flag.
     */
    boolean hasAdvert = false;
    private boolean isSelf = false;
    /**
     * Set true by onUserInfoLoaded for statuses -1, 10 and 20, and false for ordinary statuses.
     */
    boolean isBlocked = false;
    boolean isLoaded = false;
    boolean isAdvertHidden = false;
    private AdUpdateReceiver adUpdateReceiver;

    /**
     * The target fields, isSelf and the self userInfo are set before super.onCreate and before
     * initTabs, because the info fragment's arguments copy them and bindClickListeners reads
     * isSelf. The content view must be set before the init methods, since all of them call
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.currentUser = UserManager.getUser();
        Intent intent = getIntent();
        // A "bundle" extra takes precedence, and all four values then come from it alone, never
        // mixed with direct extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            this.targetUid = bundle.getLong("uid", 0);
            this.targetSex = bundle.getString("sex");
            this.source = bundle.getInt("src", 0);
            this.tagView = bundle.getString("tag_view");
        } else {
            this.targetUid = intent.getLongExtra("uid", 0);
            this.targetSex = intent.getStringExtra("sex");
            this.source = intent.getIntExtra("src", 0);
            this.tagView = intent.getStringExtra("tag_view");
        }
        // With no signed-in user, isSelf stays false and the page is treated as someone else's.
        if (this.currentUser != null && this.targetUid == this.currentUser.uid) {
            this.isSelf = true;
            this.userInfo = (PartnerProfile) intent.getSerializableExtra("userInfo");
        }
        if (TextUtils.isEmpty(this.targetSex)) {
            this.targetSex = this.currentUser != null && "m".equals(this.currentUser.sex) ? "f" : "m";
        }
        super.onCreate(savedInstanceState);
        setContentView(2130968679);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.statusBarHeight = ClientInfo.getStatusBarHeight(this);
        LogUtil.d("statusBarHeight=========", "" + this.statusBarHeight);
        initToolbar();
        initTabs();
        bindViews();
        bindClickListeners();
        initCommentInput();
        // Listens for the "com.cyvaza.re.action.ad.update" broadcast until onDestroy unregisters
        // it.
        this.adUpdateReceiver = new AdUpdateReceiver(this);
        IntentFilter filter = new IntentFilter("com.cyvaza.re.action.ad.update");
        registerReceiver(this.adUpdateReceiver, filter);
    }

    /**
     * Looks up the header views and adjusts two top margins on their existing layout params.
     */
    private void bindViews() {
        this.backgroundImage = (ImageView) findViewById(2131690048);
        this.infoContainer = (LinearLayout) findViewById(2131690190);
        // Reads the theme's actionBarSize, so the info container sits below toolbar plus status
        // bar; for example, 168 px plus 72 px gives a top margin of 240 px.
        TypedArray mActionbarsize = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float mActionbarSize = mActionbarsize.getDimension(0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.infoContainer.getLayoutParams();
        params.topMargin = (int) (mActionbarSize + this.statusBarHeight);
        this.nicknameText = (TextView) findViewById(2131689838);
        this.basicInfoText = (TextView) findViewById(2131690112);
        this.distanceText = (TextView) findViewById(2131689842);
        this.lastOnlineText = (TextView) findViewById(2131690113);
        this.lastOnlineRow = findViewById(2131690191);
        this.headerContainer = (RelativeLayout) findViewById(2131690056);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.headerContainer.getLayoutParams();
        // The header gets a fixed 15 px extra below the status bar; for example, 72 becomes 87.
        layoutParams.topMargin = this.statusBarHeight + 15;
        this.coverImage = (ImageView) findViewById(2131690057);
        this.avatarImage = (CircularImage) findViewById(2131690001);
        this.avatarImage.setBorderWidth(5);
        this.followButtonText = (TextView) findViewById(2131690115);
        this.idText = (TextView) findViewById(2131690051);
        this.coinsText = (TextView) findViewById(2131690053);
        this.giftCountText = (TextView) findViewById(2131690055);
        this.followCountText = (TextView) findViewById(2131690126);
        this.avatarLayoutA = (AvoidRepeatClickLinearLayout) findViewById(2131690124);
        this.avatarLayoutB = (AvoidRepeatClickLinearLayout) findViewById(2131690122);
        this.avatarLayoutC = (AvoidRepeatClickLinearLayout) findViewById(2131690125);
        this.commentBar = (LinearLayout) findViewById(2131690194);
        this.advertLayout = (LinearLayout) findViewById(2131689703);
        this.advertContainer = (RelativeLayout) findViewById(2131690192);
        this.divider = findViewById(2131690193);
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which can still return null, hence
     * the check.
     */
    private void initToolbar() {
        this.coordinatorLayout = (CoordinatorLayout) findViewById(2131690046);
        this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(2131690047);
        // Turns the collapsing layout's own title off.
        this.collapsingToolbar.setTitleEnabled(false);
        this.toolbar = (Toolbar) findViewById(2131689945);
        setSupportActionBar(this.toolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    /**
     * Runs before bindViews, so it relies only on the fields onCreate already set.
     */
    private void initTabs() {
        this.tabLayout = (TabLayout) findViewById(2131690060);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(2131231299));
        titles.add(getString(2131231762));
        // Mode 1 is TabLayout's fixed mode, in which the two tabs share the width.
        this.tabLayout.setTabMode(1);
        this.tabLayout.addTab(this.tabLayout.newTab().setText(titles.get(0)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(titles.get(1)));
        this.viewPager = (ViewPager) findViewById(2131689831);
        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment profileInfoFragment = new ProfileInfoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putLong("toUid", this.targetUid);
        bundle1.putString("sex", this.targetSex);
        bundle1.putInt("src", this.source);
        bundle1.putString("tag_view", this.tagView);
        // For other users userInfo is still null here, so the info fragment receives a null
        // "userInfo" argument.
        bundle1.putSerializable("userInfo", this.userInfo);
        profileInfoFragment.setArguments(bundle1);
        fragments.add(profileInfoFragment);
        Fragment profileDynamicFragment = new ProfileDynamicFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putLong("toUid", this.targetUid);
        // The dynamic page is given only the target uid.
        profileDynamicFragment.setArguments(bundle2);
        fragments.add(profileDynamicFragment);
        ProfileFragmentAdapter adapter = new ProfileFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        this.viewPager.setAdapter(adapter);
        // setupWithViewPager clears the tabs added above and rebuilds them from the adapter's
        // pages.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * All four input views share clickListener; focus and text changes go to their own listener
     * classes.
     */
    private void initCommentInput() {
        this.commentContainer = (LinearLayout) findViewById(2131689503);
        this.replyLayout = (LinearLayout) findViewById(2131689853);
        this.replyInput = (EditText) findViewById(2131690244);
        this.replySendButton = (ImageView) findViewById(2131690555);
        this.replyEmojiButton = (ImageView) findViewById(2131690975);
        this.replyHintText = (TextView) findViewById(2131690204);
        this.commentPanel = new CommentPanel(this);
        this.replyHintText.setOnClickListener(this.clickListener);
        this.replySendButton.setOnClickListener(this.clickListener);
        this.replyEmojiButton.setOnClickListener(this.clickListener);
        this.replyInput.setOnClickListener(this.clickListener);
        this.replyInput.setOnFocusChangeListener(new ReplyFocusListener(this));
        this.replyInput.addTextChangedListener(new ReplyTextWatcher(this));
    }

    /**
     * On one's own profile the follow button and the three avatar layouts get no click listener.
     */
    private void bindClickListeners() {
        if (!this.isSelf) {
            this.followButtonText.setOnClickListener(this.clickListener);
            this.avatarLayoutA.setOnClickListener(this.clickListener);
            this.avatarLayoutB.setOnClickListener(this.clickListener);
            this.avatarLayoutC.setOnClickListener(this.clickListener);
        }
        this.idText.setOnClickListener(this.clickListener);
        this.coinsText.setOnClickListener(this.clickListener);
        this.giftCountText.setOnClickListener(this.clickListener);
        this.divider.setOnClickListener(this.clickListener);
        this.avatarImage.setOnClickListener(this.clickListener);
    }

    /**
     * Fills the header from userInfo, which must be non-null.
     */
    private void bindUserInfo() {
        String age;
        this.nicknameText.setText(this.userInfo.nickname);
        // year, month and day hold the region code, its name, the sub-region code and the
        // sub-region name from ProfileFormatter.
        int year = ProfileFormatter.toCode(this.userInfo.province);
        String yearText = ProfileFormatter.getName(year);
        int month = ProfileFormatter.toSubCode(year, this.userInfo.city);
        String day = ProfileFormatter.getSubName(year, month, false);
        // The sub-region name is shown unless it equals "不限", in which case the province name is
        // used.
        if (!"不限".equals(day)) {
            age = day;
        } else age = yearText;
        // Builds "age+unit|place|height+unit"; for example, age 25 and height 170 give
        // "25<unit>|place|170<unit>", with the units taken from string resources.
        String basicInfo = this.userInfo.age + this.getString(2131230840) + "|" + age + "|" + this.userInfo.height + this.getString(2131231291);
        this.basicInfoText.setText(basicInfo);
        showLastOnline(this.userInfo.lastLoginTime);
        // Only vipFlag 1 changes the nickname colour; other values leave the current colour.
        if (this.userInfo.vipFlag == 1) {
            this.nicknameText.setTextColor(this.getResources().getColor(2131624312));
        }

        // Each image request is skipped when the URL is empty or the literal text "null", so the
        // view keeps its current image.
        if (!TextUtils.isEmpty(this.userInfo.avatarUrl) && !this.userInfo.avatarUrl.equals("null")) {
            h_2.a(this).a(this.userInfo.avatarUrl).h().a(new AvatarLoadListener(this)).a(2130838111).b(2130838111).a(this.avatarImage);
        }

        if (!TextUtils.isEmpty(this.userInfo.coverUrl) && !this.userInfo.coverUrl.equals("null")) {
            h_2.a(this).a(this.userInfo.coverUrl).h().a(new CoverLoadListener(this)).a(2130838374).b(2130838374).a(this.coverImage);
        }

        if (!TextUtils.isEmpty(this.userInfo.backgroundUrl) && !this.userInfo.backgroundUrl.equals("null")) {
            h_2.a(this).a(this.userInfo.backgroundUrl).a(200, 100).a().a(new BackgroundLoadListener(this)).a(2130838407).b(2130838407).a(this.backgroundImage);
        }

        // The follow button reflects userInfo.followed, while followCountText reflects favorited.
        if (this.userInfo.followed) {
            this.followButtonText.setText(2131230928);
        } else this.followButtonText.setText(2131232068);

        this.idText.setText(this.getString(2131231862) + this.userInfo.displayId);
        String text;
        // counts from 10000 upwards are shown in units of 万
        if (this.userInfo.coins >= 10000) {
            // For example, 30000 coins divides evenly and gives "3万" by integer division, while
            // 25000 gives 2.5 and "2.5万", and 12345 gives "1.2万" through the one-decimal format.
            // Anything below 10000, such as 9999, is shown as is.
            if (this.userInfo.coins % 10000 == 0) {
                text = this.getString(2131231752) + this.userInfo.coins / 10000 + "万";
                this.coinsText.setText(text);
            } else {
                DecimalFormat format = new DecimalFormat("0.0");
                double value = Double.parseDouble(this.userInfo.coins + "") / 10000.0D;
                text = this.getString(2131231752) + format.format(value) + "万";
                this.coinsText.setText(text);
            }
        } else {
            text = this.getString(2131231752) + this.userInfo.coins;
            this.coinsText.setText(text);
        }

        text = this.getString(2131231783) + this.userInfo.giftCount;
        this.giftCountText.setText(text);
        // Keeps followUser's add or remove choice in step with the server's favorited flag.
        this.isFavorite = this.userInfo.favorited;
        if (this.userInfo.favorited) {
            this.followCountText.setText(2131231749);
        } else this.followCountText.setText(2131231735);

    }

    /**
     * Field initialisers run when the activity is constructed, so this listener already exists
     * when onCreate wires the views.
     */
    private ClickListener clickListener = new ProfileClickListener(this);

    /**
     * Shows the loading indicator, then sends a RequestTask remove or add for the target depending
     * on isFavorite; the answer goes to FavoriteCallback.
     */
    final void followUser() {
        ActivityUtil.showLoading(this);
        RequestTask requestTask = new RequestTask(this, new FavoriteCallback(this));
        if (this.isFavorite) {
            requestTask.remove(this.targetUid);
        } else requestTask.add(this.targetUid);
    }

    /**
     * Uses a FollowRequest and sends unfollow when isFollowing is true, else follow; the result
     * goes to FollowCallback.
     */
    final void switchFollow() {
        ActivityUtil.showLoading(this);
        FollowRequest followRequest = new FollowRequest(this, new FollowCallback(this));
        if (this.isFollowing) {
            followRequest.unfollow(this.targetUid);
        } else followRequest.follow(this.targetUid);
    }

    /**
     * Sends the chosen gift id to the target user and hands the caller's Intent to
     * SendGiftCallback along with the answer.
     */
    private void handleGiftResult(int giftId, Intent data) {
        ActivityUtil.showLoading(this);
        SendGiftRequest sendGiftRequest = new SendGiftRequest(this, new SendGiftCallback(this, data));
        sendGiftRequest.send(this.targetUid, giftId);
    }

    /**
     * Inflates a fresh menu view on every call; showPopupAt uses popupView, so this must run
     * first.
     */
    private void showPopupMenu() {
        this.popupView = this.getLayoutInflater().inflate(2130969056, (ViewGroup) null);
        this.menuItemReport = (RelativeLayout) this.popupView.findViewById(2131691267);
        this.menuItemShare = (RelativeLayout) this.popupView.findViewById(2131691256);
        this.menuItemLabel = (TextView) this.popupView.findViewById(2131691268);
        this.menuItemLabel.setText(this.isFollowing ? 2131232591 : 2131232482);
        RelativeLayout layout = (RelativeLayout) this.popupView.findViewById(2131691269);
        // On one's own profile the share and report rows get no listener, while the row found just
        // before always gets one.
        if (!this.isSelf) {
            this.menuItemShare.setOnClickListener(this.clickListener);
            this.menuItemReport.setOnClickListener(this.clickListener);
        }

        layout.setOnClickListener(this.clickListener);
    }

    /**
     * Width is 130 dp and height is -2, WRAP_CONTENT; the offsets are given in dp and converted to
     * pixels here.
     */
    private void showPopupAt(View window, int xOffset, int yOffset) {
        this.popupMenu = new PopupWindow(this.popupView, DensityUtil.dpToPx(130.0F), -2);
        // The transparent background drawable, together with outside-touchable and focusable, lets
        // taps outside the popup dismiss it.
        this.popupMenu.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        this.popupView.setPadding(0, 0, 0, 0);
        this.popupMenu.setOutsideTouchable(true);
        this.popupMenu.setFocusable(true);
        this.popupMenu.showAsDropDown(window, DensityUtil.dpToPx((float) xOffset), DensityUtil.dpToPx((float) yOffset));
        this.popupMenu.setOnDismissListener(new PopupDismissListener(this, window));
    }

    /**
     * Starts a FollowRequest load whose answer goes to RelationCallback.
     */
    private void loadAdvert() {
        FollowRequest followRequest = new FollowRequest(this, new RelationCallback(this));
        followRequest.load();
    }

    /**
     * Does nothing once isAdvertHidden is set, and passes the arguments to requestAdvert in a
     * different order.
     */
    private void loadAdvertView(ViewGroup container, String location, String eventId, String fromId) {
        if (!this.isAdvertHidden) requestAdvert(location, eventId, fromId, container);
    }

    /**
     * The answer goes to ProfileCallback, which feeds dispatchUserInfo.
     */
    private void loadFriendInfo() {
        ProfileRequest request = new ProfileRequest(this);
        request.loadProfile(new ProfileCallback(this), this.source, this.targetUid, this.tagView);
    }

    /**
     * Queries gifts owned by the signed-in user rather than the target, and needs
     * UserManager.getUser() to be non-null. "canuse" is "0" when StringUtil.check accepts the
     * target uid's text and "1" otherwise.
     */
    final void loadGiftList() {
        ActivityUtil.showLoading(this);
        GiftRequest giftRequest = new GiftRequest(this, new GiftListCallback(this));
        giftRequest.addParam("action", "giftsystemnew");
        giftRequest.addParam("fun", "listowngift");
        giftRequest.addParam("uid", "" + UserManager.getUser().uid);
        giftRequest.addParam("findall", "1");
        giftRequest.addParam("isdisplay", "1");
        if (StringUtil.check("" + this.targetUid)) giftRequest.addParam("canuse", "0");
        else giftRequest.addParam("canuse", "1");
        giftRequest.addParam("clientid", ClientInfo.getClientId());
        RequestManager.getInstance().add(giftRequest);
    }

    /**
     * 106000 is the same value this activity passes to FrameLockTimer and PayTask.
     */
    final void loadCoins() {
        new RequestTask(this, new CoinsCallback(this)).query("6", 106000);
    }

    private void requestPayment(PayInfo payRequest) {
        new PayTask(106000, payRequest, new PayCallback(this)).start(this);
    }

    /**
     * Asks for the relation state with the target; the answer goes to FollowStateCallback.
     */
    private void loadFollowState() {
        ProfileRequest profileRequest = new ProfileRequest(this);
        profileRequest.loadState(new FollowStateCallback(this), this.targetUid);
    }

    /**
     * Uses userInfo.uid, not targetUid, so the profile must have loaded first.
     */
    final void blockUser() {
        ActivityUtil.showLoading(this);
        new BlacklistRequest(this, new BlockCallback(this)).add(this.userInfo.uid);
    }

    final void unblockUser() {
        ActivityUtil.showLoading(this);
        new BlacklistRequest(this, new UnblockCallback(this)).remove(this.userInfo.uid);
    }

    /**
     * Forwards all six values unchanged to CommentRequest; the answer goes to CommentCallback.
     */
    final void sendComment(String commentText, int userInfoId, String commentSource, long queueId, long commentCount, int commentId) {
        CommentRequest commentRequest = new CommentRequest(this, new CommentCallback(this));
        commentRequest.send(commentText, userInfoId, commentSource, queueId, commentCount, commentId);
    }

    /**
     * Needs a signed-in user and a loaded userInfo; onUserInfoLoaded only reaches here after
     * storing userInfo with a non-empty token.
     */
    private void requestAdvert(String location, String eventId, String fromId, ViewGroup container) {
        AdvertRequest request = new AdvertRequest(this, new AdvertCallback(this, container, eventId, fromId));
        request.addParam("funType", "2");
        request.addParam("platform", "0");
        request.addParam("location", location);
        request.addParam("screenWidth", ScreenInfo.screenWidth + "");
        request.addParam("screenHeight", ScreenInfo.screenHeight + "");
        request.addParam("uid", UserManager.getUser().uid + "");
        request.addParam("product", "2");
        request.addParam("token", UserManager.getToken());
        request.addParam("clientVer", ClientInfo.getVersion());
        request.addParam("clientID", ClientInfo.getClientId());
        request.addParam("channelID", ClientInfo.getChannelId());
        // Embeds the target as JSON text; for example, uid 123 gives {"touid":123}.
        request.addParam("otherParams", "{\"touid\":" + this.userInfo.uid + "}");
        RequestManager.getInstance().add(request);
    }

    /**
     * Only request id 2 is surfaced, as a long toast of the result text; all other ids are
     * ignored.
     */
    @Override
    public void onResult(int requestId, int errorCode, int statusCode, String result) {
        switch (requestId) {
            case 2:
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Replies to a comment as a whole. The bottom bar is hidden, the reply bar shown, any saved
     * draft restored, and the keyboard raised on the input.
     */
    public void startReply(int position, String cid) {
        this.replyPosition = position;
        this.replyCommentId = cid;
        this.isReplyToUser = false;
        this.replyReserved = this.currentUser.uid + cid;
        this.commentBar.setVisibility(View.GONE);
        this.replyLayout.setVisibility(View.VISIBLE);
        this.replySendButton.setVisibility(View.VISIBLE);
        this.replyEmojiButton.setVisibility(View.GONE);
        this.replyInput.setHint("评论");
        this.replyInput.setText(DraftCache.get(this.replyReserved));
        this.replyInput.requestFocus();
        this.inputMethodManager.showSoftInput(this.replyInput, 0);
    }

    public void startReplyTo(int position, String cid, CommentBean comment) {
        this.replyPosition = position;
        this.replyCommentId = cid;
        this.replyComment = comment;
        this.isReplyToUser = true;
        this.replyReserved = this.currentUser.uid + cid + comment.uid;
        this.commentBar.setVisibility(View.GONE);
        this.replyLayout.setVisibility(View.VISIBLE);
        this.replySendButton.setVisibility(View.VISIBLE);
        this.replyEmojiButton.setVisibility(View.GONE);
        this.replyInput.setHint("@" + comment.nickname);
        this.replyInput.setText(DraftCache.get(this.replyReserved));
        this.replyInput.requestFocus();
        this.inputMethodManager.showSoftInput(this.replyInput, 0);
    }

    /**
     * Hides the keyboard only when the input method is active, using the reply input's window
     * token.
     */
    public void hideKeyboard() {
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.replyInput.getWindowToken(), 0);
        }

    }

    /**
     * Reverses startReply: the bottom bar returns, the reply and comment areas are hidden, and the
     * keyboard and CommentPanel close.
     */
    public void hideCommentInput() {
        this.commentBar.setVisibility(View.VISIBLE);
        this.commentContainer.setVisibility(View.GONE);
        this.replyLayout.setVisibility(View.GONE);
        this.hideKeyboard();
        this.commentPanel.hide();
    }

    /**
     * Has three cases. With no token, it shows a sign-in prompt and makes the row clickable. With
     * a real time, it shows the formatted time. With -1, it fills a resource template with a
     * gendered word.
     */
    public void showLastOnline(long loginTime) {
        String text;
        if (TextUtils.isEmpty(UserManager.getToken())) {
            this.lastOnlineText.setText(2131231794);
            this.lastOnlineText.setOnClickListener(this.clickListener);
            this.lastOnlineRow.setOnClickListener(this.clickListener);
        } else if (loginTime != -1L) {
            // The value is in seconds and converted to milliseconds; for example, 60 becomes
            // 60000.
            String timeText = TimeFormatter.format(loginTime * 1000L);
            this.lastOnlineText.setText(timeText);
        } else {
            text = this.getString(2131231811);
            // Any sex other than "f" takes the second word, and userInfo.sex must be non-null.
            if (this.userInfo.sex.equals("f")) {
                text = String.format(text, new Object[] {this.getString(2131231866)});
            } else text = String.format(text, new Object[] {this.getString(2131231867)});

            this.lastOnlineText.setText(text);
            this.lastOnlineText.setOnClickListener(this.clickListener);
            this.lastOnlineRow.setOnClickListener(this.clickListener);
        }

    }

    public long getTargetUid() {
        return this.targetUid;
    }

    public String getNickname() {
        // Returns an empty string until a profile is available.
        return this.userInfo != null ? this.userInfo.nickname : "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(2131755013, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adUpdateReceiver != null) this.unregisterReceiver(this.adUpdateReceiver);
        // Below API 16 only the older removeGlobalOnLayoutListener method exists, so the version
        // check picks the method.
        if (Build.VERSION.SDK_INT < 16) this.coordinatorLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this.globalLayoutListener);
        else this.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        // Logs the event first, then refuses without a network, sends signed-out users to page
        // 101000, and otherwise builds the menu and anchors it to the toolbar.
        if (id == 2131691343) {
            FrameLockTimer.onEvent(106000, 2131232363);
            if (!NetworkUtils.isAvailable(this)) {
                ToastUtils.show(2131231481, false);
            } else if (TextUtils.isEmpty(UserManager.getToken())) {
                PageRouter.getInstance().open(this, Integer.valueOf(101000), null);
            } else {
                this.showPopupMenu();
                this.showPopupAt(this.toolbar, ScreenInfo.screenWidth - DensityUtil.dpToPx(130.0F), 0);
            }
        } else if (id == android.R.id.home) this.finish();
        else result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any keyboard left open, using the decor view's token, since the reply input may
        // not hold focus.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        LogUtil.d("ProfileNewActivity", "onResume");
        if (this.currentUser == null) {
            this.currentUser = UserManager.getUser();
        }

        // For others, the profile and follow state are fetched on every resume, so changes made on
        // other screens show up; a cached userInfo is shown at once meanwhile.
        if (!this.isSelf) {
            this.loadFriendInfo();
            this.loadFollowState();
            if (userInfo != null) {
                showLastOnline(userInfo.lastLoginTime);
            }
        } else {
            // On one's own profile the header is bound from the intent's userInfo, which must
            // therefore be supplied.
            this.bindUserInfo();
            this.loadFollowState();
            if (userInfo != null) {
                showLastOnline(userInfo.lastLoginTime);
            }
        }

        FrameLockTimer.onPage(getString(2131231621), 106000, false);
    }

    /** The profile's answer handed from its request's listener (ProfileCallback). */
    static void dispatchUserInfo(ProfileNewActivity activity, Object result) {
        // Being static and package-visible, this gives other classes in the package a route to the
        // private onUserInfoLoaded.
        activity.onUserInfoLoaded(result);
    }
}
