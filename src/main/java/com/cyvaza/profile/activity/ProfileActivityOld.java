/*
 * Drives a user profile page: onCreate only reads the uid, hands the profile to ProfileJumpUtil
 * and finishes, while the other methods build and update a screen with a photo carousel, a
 * nickname block, an info tab, a dynamics tab and a bottom bar of chat, gift, line and follow
 * actions. Requests go out through short-lived presenters keyed by uid. Results come back through
 * the overridden callbacks, which write into userInfo, the shared LifePhotoCache instance and the
 * views. onNewIntent reloads only when the uid differs from lastUid, either binding a preview
 * UserInfo from the intent or fetching one, and onUserInfoLoaded then fills the views and chains
 * the extra-info, photo and advert loads. initTabs must run before initFromIntent, which writes
 * into the fragments' argument bundles.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.DialogBuilder;
import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.jump.DataUtils;
import syvelio.mage.jump.builder.ClassJumpBuilder;
import syvelio.mage.jump.builder.NameJumpBuilder;
import syvelio.mage.log.MageLog;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil;

import com.syvelio.ui.utils.UiDensityUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.command.builder.CommandBuilder;
import com.cyvaza.command.task.CallTask;
import com.cyvaza.command.task.HttpTask;
import com.cyvaza.config.AppConfig;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.CharmGradeCallback;
import com.cyvaza.framework.callback.ChatSceneCallback;
import com.cyvaza.framework.callback.LifePhotoCallback;
import com.cyvaza.framework.callback.LiveRecommendCallback;
import com.cyvaza.framework.callback.LocationCallback;
import com.cyvaza.framework.callback.OnlineRemindCallback;
import com.cyvaza.framework.callback.PhotoBrowseCallback;
import com.cyvaza.framework.callback.ServiceCallback;
import com.cyvaza.framework.callback.StopListCallback;
import com.cyvaza.framework.callback.UploadAvatarCallback;
import com.cyvaza.framework.callback.VipInfoCallback;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.jump.UserPageJump;
import com.cyvaza.framework.presenter.ChatStatePresenter;
import com.cyvaza.framework.presenter.DetailPresenter;
import com.cyvaza.framework.presenter.FollowPresenter;
import com.cyvaza.framework.presenter.ReportPresenter;
import com.cyvaza.framework.presenter.black.BlockPresenter;
import com.cyvaza.framework.presenter.comment.CommentCallback;
import com.cyvaza.framework.presenter.comment.CommentPresenter;
import com.cyvaza.framework.presenter.comment.CommentScrollPresenter;
import com.cyvaza.framework.presenter.info.DistancePresenter;
import com.cyvaza.framework.presenter.info.ExtraInfoPresenter;
import com.cyvaza.framework.presenter.info.UserInfoPresenter;
import com.cyvaza.framework.view.ViewClickListener;
import com.cyvaza.gallery.picker.GalleryPicker;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationDistanceUtil;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.TopLifePhotoAdapter;
import com.cyvaza.profile.bean.GetCardBean;
import com.cyvaza.profile.behavior.DynamicBehavior;
import com.cyvaza.profile.behavior.LifePhotoBehavior;
import com.cyvaza.profile.behavior.ProfileActionBehavior;
import com.cyvaza.profile.data.LifePhotoCache;
import com.cyvaza.profile.fragment.ProfileDynamicFragment;
import com.cyvaza.profile.fragment.ProfileInfoFragment;
import com.cyvaza.profile.layout.CenterScrollListener;
import com.cyvaza.profile.layout.OverFlyingLayoutManager;
import com.cyvaza.profile.presenter.PhotoCountPresenter;
import com.cyvaza.profile.presenter.PhotoInfoPresenter;
import com.cyvaza.profile.presenter.ProfileStayPresenter;
import com.cyvaza.utils.ActionJumpUtil;
import com.cyvaza.utils.LoadingUtil;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.TimeUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.UserUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the callback and behavior interfaces itself, so each presenter created below is
 * handed this activity and reports straight back into its methods.
 */
public class ProfileActivityOld extends JY_Activity
        implements LifePhotoCallback,
        LifePhotoBehavior,
        StopListCallback,
        PhotoBrowseCallback,
        CharmGradeCallback,
        ServiceCallback,
        VipInfoCallback,
        UploadAvatarCallback,
        LocationCallback,
        ProfileActionBehavior,
        CommentCallback,
        LiveRecommendCallback,
        OnlineRemindCallback,
        DynamicBehavior,
        ChatSceneCallback
{
    private BillBoardLayout billBoardLayout;

    /**
     * Id of the profile owner, parsed from the intent's "uid" string by readUid and passed to
     * every presenter request; it keeps its previous value (0 at first) when that extra is empty.
     */
    public long uid;
    private String sex;
    private String tagView;
    private int src;

    // 是否有视频
    public boolean hasVideo = false;
    // 是否屏蔽该人
    private boolean isStopped = false;
    // 是否已关注
    private boolean isFollowed = false;
    // 是否是黑名单人
    boolean isBlacklistUser = false;
    // 是否是预览
    private boolean isPreview = false;

    // 是否是从搜索页面进入
    private boolean fromSearch = false;

    /**
     * Logged-in viewer from UserCache; it can be null, which initFromIntent handles when it picks
     * a default sex.
     */
    UserInfo currentUser;
    public UserInfo userInfo;
    /**
     * Uid already loaded; onNewIntent compares against it so a repeated intent for the same uid
     * does not fetch again.
     */
    private long lastUid;
    private TimeBean stayTime;

    //顶部生活照布局
    private RecyclerView photoRecycler;

    /**
     * Set from outside through setPhotoPresenter; the comment scroll methods and onDestroy use it.
     */
    private CommentScrollPresenter photoPresenter;
    private TopLifePhotoAdapter topPhotoAdapter;
    //当前点击生活照索引
    private int selectedIndex;
    //详情Fragment、动态Fragment
    private ProfileInfoFragment infoFragment;
    private ProfileDynamicFragment dynamicFragment;

    private CommentPresenter commentPresenter;
    private View rootView;

    private Menu menu;
    private int statusBarHeight;

    //标题栏部分
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    //Tablayout、ViewPager相关,Fragment顺序
    private TabLayout tabLayout;
    ViewPager viewPager;
    private JY_FragmentPagerAdapter pagerAdapter;
    private ArrayList<String> tabTitles;
    /**
     * Filled in initTabs in tab order, so index 0 is the info fragment and index 1 the dynamic
     * fragment.
     */
    ArrayList<JY_Fragment> fragments = new ArrayList<>();
    /**
     * Base title of tab 1, kept so setDynamicCount can add or drop the count suffix without
     * parsing the tab text.
     */
    private String fateCircleTitle = "";
    /**
     * Private and never reassigned in this class, so onNewIntent always selects page 0, the info
     * tab.
     */
    private int tabIndex = 0;

    //昵称部分
    private RelativeLayout nicknameLayout;
    private TextView nickNameView;
    private TextView charmGradeView;
    private TextView basicInfoView;
    private TextView distanceView;
    private TextView loginTimeView;
    private View loginTimeLayout;
    private TextView onlineRemindView;

    //昵称下方资料
    private TextView reliabilityView;
    private TextView charmView;
    private TextView receivedGiftView;

    //底部选择框
    private LinearLayout chatLayout;
    private LinearLayout sendGiftLayout;
    private LinearLayout lineLayout;
    private LinearLayout attentionLayout;

    //底部选择框具体项目
    private TextView startChatView;
    private TextView sendGiftView;
    private TextView lineView;
    private TextView attentionView;

    RelativeLayout advertLayout;

    private final int CODE_ONE = 1;
    private final int CODE_TWO = 2;
    private final int CODE_THREE = 3;
    private final int CODE_FOUR = 4;

    private View closeView;

    /**
     * Collapses the app bar, scrolls the presenter to the item and opens the comment input. The
     * draft key joins the viewer's uid and the target uid as text (for example 12 and "34" give
     * "1234"), so each pair keeps its own unsent draft. currentUser, photoPresenter and
     * commentPresenter must already be set.
     */
    public void scrollToComment(int position, String uid) {
        appBarLayout.setExpanded(false);
        photoPresenter.scrollTo(position);
        commentPresenter.setDraftKey(currentUser.uid + uid);
        commentPresenter.showInput(position);
    }

    /**
     * Same flow as scrollToComment, but the draft key also appends the comment id, so a reply
     * draft is kept apart from a top-level draft on the same item.
     */
    public void replyToComment(int position, String uid, DynamicCommentBean comment) {
        appBarLayout.setExpanded(false);
        photoPresenter.scrollTo(position);
        commentPresenter.setDraftKey(currentUser.uid + uid + comment.id);
        commentPresenter.showReplyInput(position, comment);
    }

    @Override
    public void onActionBroadcast(String actionId, Intent intent) {
        super.onActionBroadcast(actionId, intent);
        // Only the stay-timer action is handled: ProfileStayPresenter is asked to act when the
        // carried TimeBean has a count below 1 and the viewer is not VIP, so a count of 0 triggers
        // the request and a count of 1 does not.
        if ("com.cyvaza.action.profileStop5s".equals(actionId)){
            TimeBean timeBean=(TimeBean) intent.getSerializableExtra("bean");
            if (timeBean.getCount()<1&&!UserUtil.isVip()){
                new ProfileStayPresenter(this).request(uid);
            }
        }
    }

    /**
     * Empty override, so the base class version does not run for this activity.
     */
    @Override
    public void setStatusBarColor2() {
    }

    /**
     * Broadcast action read from the intent's followStatusAction extra; when it is set,
     * onFollowBackSuccess sends the new follow state to it.
     */
    private String fromSearchAction;

    /**
     * An empty extra leaves uid unchanged; a non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private void readUid() {
        String p = DataUtils.getString("uid", getIntent());
        if (!StringUtil.isEmpty(p)) {
            uid = Long.parseLong(p);
        }
    }

    /**
     * Reads every launch parameter and pushes the new values into the fragments' existing argument
     * bundles. userInfo is replaced only in preview mode; otherwise the previous object stays
     * until onNewIntent replaces it.
     */
    private void initFromIntent() {
        fromSearchAction = DataUtils.getString("followStatusAction", getIntent());
        readUid();
        sex = getIntent().getStringExtra("sex");
        src = getIntent().getIntExtra("src", 0);
        tagView = getIntent().getStringExtra("tagView");
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        fromSearch = getIntent().getBooleanExtra("fromSearchToProfileOrChatDetail", false);
        currentUser = UserCache.getUser();
        if (isPreview) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        }

        if (StringUtil.isEmpty(sex)) {
            // Defaults to the opposite sex of the viewer: a male viewer or no logged-in user gives
            // "f", and any other viewer sex gives "m".
            sex = (currentUser == null || "m".equals(currentUser.sex)) ? "f" : "m";
        }
        statusBarHeight = StatusBarUtil.getStatusBarHeight((Context) this);
        MageLog.debug("statusBarHeight=========", statusBarHeight + "");
        // Writes into the bundles attached in initTabs; getArguments() returns null on a fragment
        // whose setArguments was never called, so this depends on initTabs having run.
        infoFragment.getArguments().putLong("toUid", uid);
        infoFragment.getArguments().putString("sex", sex);
        infoFragment.getArguments().putInt("src", src);
        infoFragment.getArguments().putString("tag_view", tagView);
        infoFragment.getArguments().putSerializable("userInfo", userInfo);
        dynamicFragment.getArguments().putLong("toUid", uid);

        // A new CommentPresenter bound to rootView is built on every call.
        commentPresenter = new CommentPresenter(this, this, rootView);
    }

    //TabLayout设置一杠一杠的分割线
    private void setupTabDividers() {
        // The first child of a TabLayout is its internal strip holding the tab views, so these
        // dividers appear between tabs, and the 10dp padding insets each divider at both ends.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.jy_list_divider));
        linearLayout.setDividerPadding(UiDensityUtil.dp2px(this, 10f));
    }

    /**
     * 初始化Tablayout部分
     */
    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        setupTabDividers();
        
        // This order fixes the indices used elsewhere: 0 is the info page and 1 is the dynamic
        // page that setDynamicCount and onDynamicRefresh reach by index.
        tabTitles = new ArrayList<>();
        fateCircleTitle = getString(R.string.jy_fate_circle_title);
        tabTitles.add(getString(R.string.jy_info));
        tabTitles.add(fateCircleTitle);

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        fragments = new ArrayList<>();
        infoFragment = new ProfileInfoFragment();
        Bundle bundle1 = new Bundle();
        // The info fragment gets the full launch context; the dynamic fragment below only gets the
        // target uid.
        bundle1.putLong("toUid", uid);
        bundle1.putString("sex", sex);
        bundle1.putInt("src", src);
        bundle1.putString("tag_view", tagView);
        bundle1.putSerializable("userInfo", userInfo);
        infoFragment.setArguments(bundle1);
        fragments.add(infoFragment);
        dynamicFragment = new ProfileDynamicFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putLong("toUid", uid);
        dynamicFragment.setArguments(bundle2);
        fragments.add(dynamicFragment);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        
        // Links tab selection and paging both ways; the tabs are rebuilt from the adapter's
        // titles, which match the two titles added above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        MageLog.debug("ProfileActivity", "tabIndex = " + tabIndex);

        tabLayout.setOnTabSelectedListener(new ProfileOldTabSelectedListener(this));
    }

    /**
     * 加载完个人信息后，更新动态页面tab的显示
     */
    public void setDynamicCount(int dynamicCount) {
        // For example, a count of 7 gives "<title>(7)", while zero or a negative count restores
        // the bare title; tab 1 must exist.
        if (dynamicCount > 0) {
            tabLayout.getTabAt(1).setText(fateCircleTitle + "(" + dynamicCount + ")");
        } else {
            tabLayout.getTabAt(1).setText(fateCircleTitle);
        }
    }

    /**
     * 初始化标题部分
     */
    private void initToolbar() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitleEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 加载生活照、昵称、底部选择框等View
     */
    private void initViews() {
        photoRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        topPhotoAdapter = new TopLifePhotoAdapter(this);

        // The carousel uses a custom layout manager with fixed construction values and has
        // CenterScrollListener attached. Nested scrolling is off, so its scrolls are not
        // dispatched to nesting parents such as the coordinator layout.
        OverFlyingLayoutManager mOverFlyingLayoutManager = new OverFlyingLayoutManager(0.75f, -20, 0);
        photoRecycler.setAdapter(topPhotoAdapter);
        photoRecycler.setLayoutManager(mOverFlyingLayoutManager);
        photoRecycler.addOnScrollListener(new CenterScrollListener());
        photoRecycler.setNestedScrollingEnabled(false);

        RelativeLayout nickName_layout = (RelativeLayout) findViewById(R.id.top_layout);
        // Reads the theme's actionBarSize so the top block sits below the toolbar and status bar,
        // for example 168px + 72px gives a 240px top margin; statusBarHeight is set only in
        // initFromIntent and is 0 if this runs first.
        TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        float actionBarSize = actionbarSizeTypedArray.getDimension(0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nickName_layout.getLayoutParams();
        params.topMargin = (int) (actionBarSize + statusBarHeight);

        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nickNameView = (TextView) findViewById(R.id.tv_nick_name);
        charmGradeView = (TextView) findViewById(R.id.tv_charm_grade);

        basicInfoView = (TextView) findViewById(R.id.tv_profile_basic);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        loginTimeView = (TextView) findViewById(R.id.tv_login_time);
        loginTimeLayout = findViewById(R.id.login_time_view);
        onlineRemindView = (TextView) findViewById(R.id.tv_online_remind);

        reliabilityView = (TextView) findViewById(R.id.tv_reliability);
        charmView = (TextView) findViewById(R.id.tv_charm);
        receivedGiftView = (TextView) findViewById(R.id.tv_received_gift);

        //底部选择框具体项目
        chatLayout = (LinearLayout) findViewById(R.id.chat_layout);
        sendGiftLayout = (LinearLayout) findViewById(R.id.send_gift_layout);
        lineLayout = (LinearLayout) findViewById(R.id.line_layout);
        attentionLayout = (LinearLayout) findViewById(R.id.attention_layout);

        startChatView = (TextView) findViewById(R.id.tv_start_chat);
        sendGiftView = (TextView) findViewById(R.id.tv_send_gift);
        lineView = (TextView) findViewById(R.id.tv_line);
        attentionView = (TextView) findViewById(R.id.tv_attention);

        billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard_layout);
        advertLayout = (RelativeLayout) findViewById(R.id.advert_layout);

        closeView = findViewById(R.id.close_view);

        // The advert area starts hidden before any advert has loaded.
        advertLayout.setVisibility(View.GONE);

        billBoardLayout.setAdvertShowStatusListener(new ProfileOldAdvertStatusListener(this));
    }

    /**
     * Copies a loaded or preview UserInfo into the header, the stats and the bottom bar. It
     * returns at once for null, replaces sex with the profile's value and re-runs
     * onPrepareOptionsMenu on the stored menu, so the same-sex menu rule uses the new sex.
     */
    private void bindUserInfo() {
        if (userInfo == null) {
            return;
        }
        sex = userInfo.sex;
        onPrepareOptionsMenu(menu);

        // 如果当前登录用户 和 userInfo是同性时 禁用所有的且可用点击效果
        if (UserCache.hasUserInfo()) {
            // When viewer and profile share a sex, all four bottom actions, both the labels and
            // their containers, are disabled.
            if (currentUser.sex.equals(userInfo.sex)) {
                startChatView.setEnabled(false);
                sendGiftView.setEnabled(false);
                lineView.setEnabled(false);
                attentionView.setEnabled(false);

                chatLayout.setEnabled(false);
                sendGiftLayout.setEnabled(false);
                lineLayout.setEnabled(false);
                attentionLayout.setEnabled(false);
            }
        }

        // 昵称
        nickNameView.setText(userInfo.nickName);

        // 魅力等级
        if (userInfo.charmGrade > 0) {
            charmGradeView.setVisibility(View.VISIBLE);
            charmGradeView.setText(String.format(getString(R.string.jy_profile_charm_grade_unit), String.valueOf(userInfo.charmGrade)));
        }

        //基本信息
        String marriage = PlistManager.getInstance().getName(100, userInfo.marriage);
        String salary = PlistManager.getInstance().getName(101, userInfo.income);
        if (getString(R.string.jy_not_write).equals(marriage) && getString(R.string.jy_not_write).equals(salary)) {
            marriage = getString(R.string.jy_not_write);
        } else if (!getString(R.string.jy_not_write).equals(marriage) && getString(R.string.jy_not_write).equals(salary)) {
            marriage = marriage;
        } else {
            marriage += salary;
        }
        // Joined with "|": for example, age 28, marriage text M and height 170 give "28<age
        // unit>|M|170<cm unit>".
        basicInfoView.setText(userInfo.age + getString(R.string.jy_age) + "|" +
                marriage + "|" +
                userInfo.height + getString(R.string.jy_height_unit_cm));

        setLastLoginTime(userInfo.lastLoginTime);

        //VIP用户标识
        if (userInfo.vipType == 1) {
            nickNameView.setTextColor(getResources().getColor(R.color.jy_profile_nick_name_vip_color));
        }

        //如果开启了在线提醒，显示“关闭在线提醒”
        if (userInfo.onlineRemind) {
            onlineRemindView.setText(R.string.jy_profile_close_online_remind);
        } else {
            onlineRemindView.setText(R.string.jy_online_remind);
        }

        //真心值
        reliabilityView.setText(getString(R.string.jy_reliability) + userInfo.reliability);

        //魅力值
        if (userInfo.charm >= 10000) {
            if (userInfo.charm % 10000 == 0) {
                charmView.setText(getString(R.string.jy_charm) + userInfo.charm / 10000 + getString(R.string.jy_ten_thousand));
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                double charm = Double.parseDouble(userInfo.charm + "") / 10000;
                charmView.setText(getString(R.string.jy_charm) + df.format(charm) + getString(R.string.jy_ten_thousand));
            }
        } else {
            charmView.setText(getString(R.string.jy_charm) + userInfo.charm);
        }

        //礼物数
        receivedGiftView.setText(getString(R.string.jy_gift) + userInfo.giftCount);

        //关注状态
        isFollowed = userInfo.followed;
        if (isFollowed) {
            attentionView.setText(R.string.jy_unfollow);
        } else {
            attentionView.setText(R.string.jy_follow);
        }

        //动态数量更新到tab
        setDynamicCount(userInfo.dynamicCount);
    }

    //页面各入口的点击事件
    private ViewClickListener clickListener = new ProfileOldClickListener(this);

    //举报请求
    final void sendReport(int reason) {
        LoadingUtil.show(this);
        new ReportPresenter(this).report(this, uid, reason);
    }

    final void requestDetail(){
        new DetailPresenter(this).request(this , uid);
    }

    //黑名单入口点击后请求接口
    final void requestBlock(){
        new BlockPresenter(this).doBlack(this , uid , isStopped);
    }

    private void requestDistance() {
        new DistancePresenter(this).request(this, uid);
    }

    private void refreshExtraInfo() {
        requestExtraInfo();
    }

    private void requestExtraInfo() {
        new ExtraInfoPresenter(this).request(this, uid);
    }

    //关注入口点击后请求接口
    final void requestFollow(){
        new FollowPresenter(this).follow(this , uid , isFollowed);
    }

    final void requestChatState(){
        new ChatStatePresenter(this).request(this , uid);
    }

    final void openUserPage() {
        new UserPageJump(uid).start(this);
    }

    /**
     * The picker is opened on this activity and gets it back as its callback target.
     */
    final void openGallery() {
        new GalleryPicker().open((MageActivity) getActivity(), this);
    }

    private void loadPhotoInfo() {
        new PhotoInfoPresenter(this).request(this);
    }

    //绑定各入口的点击事件，预览时禁用底部入口
    private void initListeners() {
        // In preview the listeners are still attached below, but a disabled view does not deliver
        // touch clicks to them.
        if (isPreview) {
            startChatView.setEnabled(false);
            sendGiftView.setEnabled(false);
            lineView.setEnabled(false);
            attentionView.setEnabled(false);
            chatLayout.setEnabled(false);
            sendGiftLayout.setEnabled(false);
            lineLayout.setEnabled(false);
            attentionLayout.setEnabled(false);
        }
        onlineRemindView.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);
        sendGiftLayout.setOnClickListener(clickListener);
        lineLayout.setOnClickListener(clickListener);
        attentionLayout.setOnClickListener(clickListener);
        reliabilityView.setOnClickListener(clickListener);
        charmView.setOnClickListener(clickListener);
        receivedGiftView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
    }

    //初始化更多弹窗
    private void initMorePopup() {
        popupView = getLayoutInflater().inflate(R.layout.jy_profile_popup_window_more, null);
        stopLayout = (RelativeLayout) popupView.findViewById(R.id.stop_layout);
        reportLayout = (RelativeLayout) popupView.findViewById(R.id.report_layout);
        stopText = (TextView) popupView.findViewById(R.id.tv_stop);
        stopText.setText(isStopped ? R.string.jy_unstop : R.string.jy_stop);
        RelativeLayout share_layout = (RelativeLayout) popupView.findViewById(R.id.share_layout);
        if (!isPreview) {
            reportLayout.setOnClickListener(clickListener);
            stopLayout.setOnClickListener(clickListener);

        }
        share_layout.setOnClickListener(clickListener);
        badRecordLayout = (RelativeLayout) popupView.findViewById(R.id.bad_record_layout);
        badRecordLayout.setOnClickListener(clickListener);
    }

    /**
     * Filled by initMorePopup and showMorePopup; stopText is later updated by
     * onDoBlackBackSuccess.
     */
    PopupWindow popupWindow;
    private View popupView;
    private TextView stopText;
    private RelativeLayout stopLayout, reportLayout, badRecordLayout;

    //展示popupWindow
    private void showMorePopup(View parentView, int offsetX, int offsetY) {
        // Fixed 130dp width with wrapped height. The transparent background, together with
        // outside-touchable and focusable, lets a tap outside or the back key dismiss the window;
        // both offsets go through dp2px before showAsDropDown.
        popupWindow = new PopupWindow(popupView, DensityUtil.dp2px(this, 130f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        popupWindow.setBackgroundDrawable(dw);
        popupView.setPadding(0, 0, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(parentView,
                DensityUtil.dp2px(this, offsetX),
                DensityUtil.dp2px(this, offsetY));

        // The dismiss listener receives the anchor view.
        popupWindow.setOnDismissListener(new ProfileOldPopupDismissListener(this, parentView));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing; finishWithResult then posts the search event when
        // needed, and its finish() call lands on an activity that is already finishing.
        super.onBackPressed();
        finishWithResult();
    }

    final void finishWithResult(){
        if (fromSearch) {
            // Posts the uid as a String under the from-search tag, so subscribers of that tag
            // receive it.
            EventBus.getDefault().post(String.valueOf(uid), "com.cyvaza.action.fromSearchToProfileOrChatDetail");
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity only forwards: it opens the profile through ProfileJumpUtil and finishes
        // at once, so only the uid is read from the intent and none of the view or tab setup in
        // this class runs from onCreate.
        readUid();
        ProfileJumpUtil.openProfile(this, uid, "cyvaza");
        finish();
    }

    @Override
    protected void onDestroy() {
        // The view and presenter releases are null-guarded because onCreate finishes before either
        // is built; LifePhotoCache is released through its shared instance.
        super.onDestroy();

        if (billBoardLayout != null) {
            billBoardLayout.release();
        }

        if (photoPresenter != null) {
            photoPresenter.release();
        }
        LoadingUtil.dismiss();
        LifePhotoCache.getInstance().release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu otherMenu) {
        // Kept so bindUserInfo can re-run onPrepareOptionsMenu later; it is null until the menu is
        // created.
        menu = otherMenu;
        getMenuInflater().inflate(R.menu.jy_profile_menu, otherMenu);
        return super.onCreateOptionsMenu(otherMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            StatUtil.onEvent(this, R.string.jy_stat_profile_more_click);
            if (!NetworkUtil.isConnected(this)) {
                ToastUtil.show(R.string.jy_network_not_available, false);
                return true;
            }
            if (StringUtil.isEmpty(UserCache.getToken())) {
                NameJumpBuilder.create("LoginVcodeActivity").go(this);
            } else {
                initMorePopup();
                showMorePopup(toolbar, ScreenUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 130f), 0);
            }
            return true;
        } else if (id == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu otherMenu) {
        // When the viewer's sex matches the profile's sex, every menu item is hidden and disabled
        // and the nickname layout gets a 54dp right margin; a null menu, as bindUserInfo can pass
        // before creation, skips this work.
        if (UserCache.getUser() != null) {
            if (UserCache.getUser().sex.equals(sex)) {
                if (otherMenu != null) {
                    int count = otherMenu.size();
                    for (int i = 0; i < count; i++) {
                        MenuItem item = otherMenu.getItem(i);
                        item.setVisible(false);
                        item.setEnabled(false);
                    }
                    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) nicknameLayout.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dp2px(this, 54f);
                }
            }
        }
        return super.onPrepareOptionsMenu(otherMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MageLog.debug("ProfileActivity", "onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MageLog.info("生命周期======ProfileActivity======" + "onNewIntent");
        // setIntent must come first so that getIntent() in initFromIntent reads the new extras.
        setIntent(intent);
        initFromIntent();
        if (currentUser == null) {
            currentUser = UserCache.getUser();
        }
        // Clears the info fragment's old data before any reload.
        if (infoFragment != null) {
            infoFragment.resetData();
        }
        viewPager.setCurrentItem(tabIndex);
        // Reloads only when the uid changed; lastUid is updated at the end, so a second intent for
        // the same uid only resets the tab and fragment state.
        if (lastUid != uid) {
            if (isPreview) {
                // Preview binds the UserInfo passed in the intent and fetches only the extra info
                // and distance, with no full profile request.
                bindUserInfo();
                refreshExtraInfo();
                requestDistance();
                if (userInfo != null) {
                    setLastLoginTime(userInfo.lastLoginTime);
                }
            } else {
                // A blank UserInfo is bound first so the header shows empty values while
                // requestReport fetches the real profile with the app identity; onUserInfoLoaded
                // later binds the result.
                userInfo = new UserInfo();
                bindUserInfo();
                requestReport(AppConfig.getIdentity());
                requestDistance();
                if (userInfo != null) {
                    setLastLoginTime(userInfo.lastLoginTime);
                }
            }
            lastUid = uid;
        }
    }

    /**
     * Runs for the login event tag and refreshes the extra info once the viewer has logged in.
     */
    @Subscriber(tag = "com.cyvaza.re.action.login")
    public void callGetProfilePhoto(String action) {
        refreshExtraInfo();
    }


    @Override
    public void onLifePhotoList(ArrayList<LifePhotoBean> list) {
        // Replaces the cached list as a whole, then asks for the photo count.
        LifePhotoCache.getInstance().clear();
        LifePhotoCache.getInstance().addPhotos(list);
        requestPhotoCount();
    }

    @Override
    public void onLifePhotoUploaded(LifePhotoBean newPhotoBean, boolean hasVideo) {
        this.hasVideo = hasVideo;
        //列表为空且没有视频时放入一个占位项，有视频时插到最前面
        if (LifePhotoCache.getInstance().getPhotoList().isEmpty() && !hasVideo) {
            LifePhotoBean bean = new LifePhotoBean();
            bean.type = 0;
            LifePhotoCache.getInstance().addPhoto(bean);
        } else if (hasVideo) {
            LifePhotoCache.getInstance().addPhoto(0, newPhotoBean);
        }
        topPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLifePhotoEmpty() {
        this.hasVideo = false;
        //列表为空且没有视频时放入一个占位项
        if (LifePhotoCache.getInstance().getPhotoList().isEmpty() && !hasVideo) {
            LifePhotoBean bean = new LifePhotoBean();
            bean.type = 0;
            LifePhotoCache.getInstance().addPhoto(bean);
        }
        topPhotoAdapter.notifyDataSetChanged();
    }

    public void onLifePhotoClick(int position) {

        StatUtil.onEvent(this, R.string.jy_stat_profile_photo_image_click);

        // 判断是否是屏蔽人
        if (isBlacklistUser) {
            ToastUtil.show(R.string.jy_is_blacklist_user, false);
            return;
        }

        if (!NetworkUtil.isConnected(getActivity())) {
            ToastUtil.show(R.string.jy_network_not_available, false);
            return;
        }

        // 未登录时跳转登录
        if (StringUtil.isEmpty(UserCache.getToken())) {
            NameJumpBuilder.create("LoginVcodeActivity").go(this);
            return;
        }

        selectedIndex = position;

        if (LifePhotoCache.getInstance().getPhotoList() == null || selectedIndex > LifePhotoCache.getInstance().getPhotoCount()) {
            return;
        }

        // Reloads the viewer before the avatar check; avatarStatus 0 shows the upload-avatar
        // dialog instead of opening the photos.
        currentUser = UserUtil.getUserInfo();

        if (currentUser.avatarStatus == 0) {
            DialogBuilder.with(getActivity()).setTitle(getResString(R.string.jy_upload_avatar))
                    .setMessage(getResString(R.string.jy_framework_remind_upload_avatar_subtitle_other))
                    .setCancelable(true)
                    .setPositiveButton(getResString(R.string.jy_framework_remind_upload_avatar_sure), new ProfileOldUploadAvatarConfirmListener(this))
                    .setNegativeButton(getResString(R.string.jy_framework_remind_upload_avatar_cancel), new ProfileOldUploadAvatarCancelListener(this)).show(350);
        } else {
            ArrayList<LifePhotoBean> selectedLifePhotoList = new ArrayList<>();
            // The cached photos are copied into a new ArrayList, so the serializable extra is a
            // separate list object from the cache's own list.
            selectedLifePhotoList.addAll(LifePhotoCache.getInstance().getPhotoList());

            ClassJumpBuilder.create(ProfilePhotoActivity.class)
                    .putSerializable("lifePhotoList", selectedLifePhotoList)
                    .putExtra("uid", Long.valueOf(userInfo.uid))
                    .putExtra("nick_name", userInfo.nickName)
                    .putExtra("selected_index", Integer.valueOf(selectedIndex))
                    .putExtra("sex", userInfo.sex).putExtra("tag_view", tagView).putExtra("src", Integer.valueOf(src)).putExtra("hasVideo", Boolean.valueOf(hasVideo))
                    .go(this);
        }
    }

    @Override
    public void sendActionRequest(String url, JSONObject jsonObjects) {
        ((HttpTask) new CommandBuilder<>(url).build(jsonObjects)).setCallback(new ProfileOldCommandCallback(this)).send(this);
    }

    @Override
    public void onActionRequest(String action, JSONObject data) {
        // Action "999013" is sent as a call task; every other action goes through ActionJumpUtil
        // with the data as its only argument.
        if (action.equals("999013")) {
            ((CallTask) new CommandBuilder<>(action).build(data)).send(this);
        } else {
            ActionJumpUtil.jump(this, action, new JSONObject[]{data});
        }
    }

    @Override
    public void onSetOnlineRemindSuccess(String rid) {
        // The remind flag and label change only after the server confirms.
        userInfo.onlineRemind = true;
        onlineRemindView.setText(R.string.jy_close_online_remind);
    }

    @Override
    public void onSetOnlineRemindFail(String errorStr) {
        ToastUtil.show(errorStr, false);
    }

    @Override
    public void onSetOnlineRemindBackNoService(String action, String url) {
        // Wraps the url as {"url": url}; a JSONException is only printed, and the jump then gets
        // an empty object.
        JSONObject urlJson = new JSONObject();
        try {
            urlJson.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionJumpUtil.jump(ProfileActivityOld.this, action, new JSONObject[]{urlJson});
    }

    @Override
    public void onUnblockSuccess() {
        isStopped = false;
    }

    @Override
    public void onStopListLoaded(ArrayList<Long> stopList) {
        // uid autoboxes to Long, so contains compares it by Long.equals against the list's ids.
        isStopped = stopList.contains(uid);
    }

    @Override
    public void needDismissProgress() {
        LoadingUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        LoadingUtil.show(this);
    }

    public CommentScrollPresenter getPhotoPresenter() {
        return photoPresenter;
    }

    public void setPhotoPresenter(CommentScrollPresenter photoPresenter) {
        this.photoPresenter = photoPresenter;
    }

    @Override
    public void onFollowBackSuccess(String url) {
        // Inverts the local follow state after the server confirms and keeps userInfo in step.
        // When a followStatusAction came with the intent, the new state is broadcast locally under
        // that action with the boolean extra "follow".
        isFollowed = !isFollowed;
        userInfo.followed = isFollowed;
        attentionView.setText(isFollowed ? R.string.jy_unfollow : R.string.jy_follow);
        if (!StringUtil.isEmpty(fromSearchAction)) {
            Intent intent = new Intent(fromSearchAction);
            intent.putExtra("follow", isFollowed);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onFollowBackSameSex() {
        ToastUtil.show(R.string.jy_follow_tip1, false);
    }

    @Override
    public void onLocationResult(String jsonResult) {
        distanceView.setVisibility(View.VISIBLE);
        // A null or empty parsed distance falls back to the unknown text; the view is made visible
        // in either case.
        String distance = LocationDistanceUtil.parseDistance(jsonResult);
        if (distance == null || "".equals(distance)) {
            distance = getString(R.string.jy_unknown);
        }
        distanceView.setText(distance);
    }

    @Override
    public void onDistanceUnknown() {
        distanceView.setText(R.string.jy_unknown);
    }

    @Override
    public void onUploadAvatarSuccess(String errorStr) {
        ToastUtil.show(errorStr, true);

        // Refreshes the info fragment's avatar only if that fragment exists.
        if (infoFragment != null) {
            infoFragment.refreshAvatar();
        }
    }

    @Override
    public void needLogin() {
        goLogin();
    }

    @Override
    public void onUploadAvatarFail(String errorStr) {
        ToastUtil.show(errorStr, false);
    }

    @Override
    public void onCancelRemindSuccess(String rid) {
        userInfo.onlineRemind = false;
        onlineRemindView.setText(R.string.jy_online_remind);
    }

    @Override
    public void onDoBlackBackSuccess() {
        // Flips the block state and the popup label together; stopText exists only after
        // initMorePopup has run.
        isStopped = !isStopped;
        stopText.setText(isStopped ? R.string.jy_unstop : R.string.jy_stop);
    }

    /**
     * Three cases. Without a login token, the placeholder text is shown and the row becomes
     * clickable. A time other than -1 is taken as seconds and multiplied by 1000 for TimeUtil, so
     * 60 becomes 60000 ms. A value of -1 shows the no-service text filled with the profile's sex
     * word and also makes the row clickable.
     */
    public void setLastLoginTime(long time) {

        if (StringUtil.isEmpty(UserCache.getToken())) {
            loginTimeView.setText(R.string.jy_profile_info_0_0);
            loginTimeView.setOnClickListener(clickListener);
            loginTimeLayout.setOnClickListener(clickListener);
        } else if (time != -1) {

            String timeStr = TimeUtil.formatTime(time * 1000);

            loginTimeView.setText(timeStr);
        } else {
            String format = getString(R.string.jy_profile_last_login_no_service);
            String timeStr;
            // Any sex other than "f" gets the male word.
            if (userInfo.sex.equals("f")) {
                timeStr = String.format(format, getString(R.string.jy_sex_female));
            } else {
                timeStr = String.format(format, getString(R.string.jy_sex_male));
            }
            loginTimeView.setText(timeStr);
            loginTimeView.setOnClickListener(clickListener);
            loginTimeLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onSuccessToast(String toastTip) {
        ToastUtil.show(toastTip, true);
    }

    @Override
    public void onErrorToast(String toastTip) {
        ToastUtil.show(toastTip, false);
    }

    @Override
    public void onEmptyText(String event) {
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        LoadingUtil.dismiss();
        // Status -1, 10 or 20 marks the profile as blacklisted without binding it. Status -2 and
        // -3 change nothing, keeping the previous flag and data. Any other status clears the flag,
        // binds the profile and loads the extra info.
        if (info.status == -1 || info.status == 10 || info.status == 20) {
            isBlacklistUser = true;
        } else if (info.status == -2 || info.status == -3) {
        } else {
            isBlacklistUser = false;
            userInfo = info;
            bindUserInfo();
            refreshExtraInfo();
            // Photo info and the advert are loaded only for a logged-in viewer.
            if (!StringUtil.isEmpty(UserCache.getToken())) {
                loadPhotoInfo();

                billBoardLayout.loadAdvert(this, "106000_3", info.uid);
            }
        }
    }

    @Override
    public void onErrorDismiss(String errStr) {
        LoadingUtil.dismiss();
    }

    @Override
    public void onRequestService(String serviceNo, String url) {
        // Builds the jump payload by service number: 224000 gets the nickname and target uid;
        // 234000 gets the profile's uid, sex and avatar with isFromMyHome false; 286000 gets the
        // url, uid and nickname; any other number gets only the url. uid values are sent as
        // strings.
        LoadingUtil.dismiss();
        JSONObject json = new JSONObject();
        try {
            if (serviceNo.equals("224000")) {
                json.put("nickname", userInfo.nickName);
                json.put("touid", userInfo.uid + "");
            } else if (serviceNo.equals("234000")) {
                json.put("isFromMyHome", false);
                json.put("uid", userInfo.uid + "");
                json.put("sex", userInfo.sex);
                json.put("avatarurl", userInfo.avatarUrl);
            } else if (serviceNo.equals("286000")) {
                json.put("url", url);
                json.put("uid", userInfo.uid + "");
                json.put("nickName", userInfo.nickName);
            } else {
                json.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionJumpUtil.jump(this, serviceNo, new JSONObject[]{json});
    }

    /**
     * Shows loading and requests the full profile with src, tagView and the given identity; the
     * onUserInfoLoaded and onErrorDismiss callbacks both dismiss the loading.
     */
    private void requestReport(String identity) {
        LoadingUtil.show(this);

        new UserInfoPresenter(this).request(this, uid, src, tagView, identity);
    }

    private void requestPhotoCount() {
        new PhotoCountPresenter(this).request(uid);
    }

    @Override
    public void onPhotosUpdated() {
        // Drops the cached photos, then asks for the count again.
        LifePhotoCache.getInstance().clear();
        requestPhotoCount();
    }

    @Override
    public void openGetCard(GetCardBean bean) {
        ClassJumpBuilder.create(GetCardActivity.class).putSerializable("couponbean", bean).go(this);
    }

    /**
     * Returns the declared layout height, not the measured one, so a layout using MATCH_PARENT or
     * WRAP_CONTENT yields -1 or -2.
     */
    public int getBottomHeight() {
        View bottomLayout = findViewById(R.id.rl_bottom);
        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        return params.height;
    }

    public CommentPresenter getCommentPresenter() {
        return commentPresenter;
    }

    public String getNickName() {
        // Returns an empty string before any profile is set.
        if (userInfo != null) {
            return userInfo.nickName;
        } else {
            return "";
        }
    }

    public boolean isBlacklistUser() {
        return isBlacklistUser;
    }

    public long getLastUid() {
        return lastUid;
    }

    public boolean isPreview() {
        return isPreview;
    }

    @Override
    public void onDynamicRefresh() {
        // Index 1 is the dynamic fragment because of the order set in initTabs, so the cast
        // matches.
        if (fragments.get(1) != null) {
            ((ProfileDynamicFragment) fragments.get(1)).getAdapter().notifyDataSetChanged();
        }
    }
}
