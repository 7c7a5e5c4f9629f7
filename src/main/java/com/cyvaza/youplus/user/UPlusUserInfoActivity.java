/*
 * Shows another user's profile: an app bar with nickname, member badge, swipeable life photos,
 * hotness icons and match percentages, above two tabs for profile details and moments. onCreate
 * reads uid, sex, src and tagView from the intent, builds the views, then starts loaders that
 * report back through the listener interfaces this activity implements. onUserInfoLoaded is the
 * hub: it sets blacklisted, stores and binds userInfo and starts the extra-info load, and the
 * followed and stopped flags it fills decide which request each button sends. Most action clicks
 * pass the same guard chain (blacklist, network, login token) before a request goes out. The
 * more-menu popup and a fresh user-info request share the stopped flag through awaitingStopResult.
 */
package com.cyvaza.youplus.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.share.params.ShareParams;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cyvaza.net.request.RequestBuilder;
import com.cyvaza.net.callback.CallbackInterceptor;
import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.callback.DistanceListener;
import com.cyvaza.framework.callback.FollowStateListener;
import com.cyvaza.framework.callback.GreetListener;
import com.cyvaza.framework.callback.ShareListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenter.LineRequester;
import com.cyvaza.framework.presenter.LoginTimeLoader;
import com.cyvaza.framework.presenter.info.AuthInfoLoader;
import com.cyvaza.framework.presenter.info.LifePhotoLoader;
import com.cyvaza.framework.presenter.info.UserInfoExtraLoader;
import com.cyvaza.framework.action.GiftSendAction;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.gallery.picker.AvatarPicker;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.DistanceFormatter;
import com.cyvaza.libs.framework.util.ReportUrlBuilder;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.TimeFormatter;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.callback.LifePhotoListener;
import com.cyvaza.youplus.callback.ProgressListener;
import com.cyvaza.youplus.callback.StopStateListener;
import com.cyvaza.youplus.adapter.UPlusFragmentPagerAdapter;
import com.cyvaza.youplus.adapter.UPlusTopLifePhotoAdapter;
import com.cyvaza.youplus.manager.LifePhotoManager;
import com.cyvaza.youplus.presenter.FollowRequester;
import com.cyvaza.youplus.presenter.GreetRequester;
import com.cyvaza.youplus.presenter.StopRequester;
import com.cyvaza.youplus.presenter.UnfollowRequester;
import com.cyvaza.youplus.presenter.UnstopRequester;
import com.cyvaza.youplus.moment.fragment.MomentFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * U+版-个人资料页面
 */
public class UPlusUserInfoActivity extends JY_Activity implements DataLoadListener,
        DistanceListener, ShareListener, FollowStateListener, View.OnClickListener,
        GreetListener, LifePhotoListener, ProgressListener, StopStateListener,
        AvatarUploadListener {

    // 相关参数
    public static final String UID_KEY = "uid";

    // 界面控件
    private AppBarLayout appBarLayout;                           // 滑动的AppBar
    private Toolbar toolBar;                                     // 个资的Toolbar
    private CollapsingToolbarLayout collapsingToolbar;           // CollapsingToolbarLayout
    private RelativeLayout nicknameLayout;                       // 昵称Layout
    private TextView nicknameView;                               // 昵称
    private ImageView memberIconView;                            // 会员图标

    //tab

    private TabLayout tabLayout;                                 // Tab
    ViewPager viewPager;                              // 多Tab的ViewPager
    private UPlusFragmentPagerAdapter pagerAdapter;              // 多Tab的适配器

    //基本信息

    private LinearLayout hotLayout;                              // hot layout
    private RecyclerView recyclerView;    // 顶部生活照列表控件
    private UPlusTopLifePhotoAdapter topLifePhotoAdapter; // 生活照列表适配器
    private int hotCount;                                        // 热度值
    private TextView basicInfoView;                              // 基本信息
    private TextView distanceView;                // 距离信息
    private TextView loginTimeView;               // 上次登录时间
    private TextView matchPercentView;                           // 匹配度
    private TextView mateConditionPercentView;                   // 择偶条件成功率
    private TextView reliancePercentView;                        // 依赖
    private TextView faceValuePercentView;                       // 颜值
    private TextView livingHabitPercentView;                     // 生活习惯
    private TextView livingStatusPercentView;                    // 生活状态
    private TextView marriageViewPercentView;                    // 婚恋观

    // 打招呼、送礼物、牵线、关注等按钮
    private TextView greetView;                                  // 打招呼
    private TextView sendGiftView;                // 送礼物
    private TextView lineView;                                   // 牵线
    private TextView followView;                                 // 关注

    // 更多功能
    private PopupWindow morePopupWindow;
    /**
     * Re-inflated on every open of the more menu by showMorePopup; showPopup wraps it in a new
     * PopupWindow each time.
     */
    private View morePopupView;
    private TextView stopView;                                   // 不看TA

    //其他
    public long uid;                                             // 用户UID
    /**
     * Starts as the "sex" intent extra and is overwritten by bindUserInfo; onPrepareOptionsMenu
     * compares it with the logged-in user's sex to decide whether to hide the menu.
     */
    public String sex;                                           // 用户性别
    private int src;                                             // 来源
    /**
     * Read from the "tagView" intent extra and forwarded unchanged to both the info fragment's
     * arguments and the user-info loader.
     */
    private String tagView;          // 个资页面处，TABView 的标识
    /**
     * Null until onUserInfoLoaded receives a result code other than -1, 10, 20, -2 or -3; the
     * greet, gift and share branches of onClick check for null before reading it.
     */
    UserInfo userInfo;                                           // 个人信息
    private Menu menu;
    /**
     * Index 0 holds UPlusUserInfoFragment and index 1 MomentFragment, matching the order of the
     * tab titles built in initTabs.
     */
    private ArrayList<MageFragment> fragments = new ArrayList<>();
    private int tabIndex = 0;                                    // 需要切换的Tab，0：个资 1：动态
    /**
     * Set true by onUserInfoLoaded for result codes -1, 10 and 20 and false when data is accepted;
     * while true, the stop, login-time, greet, gift, line and follow clicks only show a toast.
     */
    public boolean blacklisted = false;                          // 是否为黑名单
    /**
     * Chooses the popup label when the popup is built and decides between requestStop and
     * requestUnstop in onClick; flipped by onStopChanged and overwritten from fresh data while
     * awaitingStopResult is set.
     */
    private boolean stopped = false;                             // 是否不看他
    /**
     * Copied from userInfo in bindUserInfo, then flipped on every onFollowChanged callback;
     * onClick reads it to pick follow or unfollow.
     */
    private boolean followed = false;                            // 是否已经关注过他
    /**
     * Set just before the more-menu refresh request; while true, the next onUserInfoLoaded updates
     * only stopped and the popup label, then clears it, so that response is never bound as a full
     * profile.
     */
    private boolean awaitingStopResult = false;                  // 是否正在等待不看TA的返回

    /**
     * 加载对方的最后一次登录时间
     *
     * @param type 登录时间类型
     */
    private void loadLoginTime(int type) {
        // Nothing in this method closes the dialog; needDismissProgress and dismissProgress are
        // this activity's paths for closing it.
        ProgressDialogUtil.showProgress(this);
        new LoginTimeLoader(this).load(this, uid, type);
    }

    /**
     * 请求关注
     */
    private void requestFollow() {
        // followed is not touched here; it changes only when onFollowChanged is called on this
        // activity.
        new FollowRequester(this).request(this, uid);
    }

    /**
     * 请求不看他
     */
    private void requestStop() {
        // stopped is not touched here; it changes only when onStopChanged is called on this
        // activity.
        new StopRequester(this).request(this, uid);
    }

    /**
     * 请求取消关注
     */
    private void requestUnfollow() {
        new UnfollowRequester(this).request(this, uid);
    }

    /**
     * 请求取消不看他
     */
    private void requestUnstop() {
        new UnstopRequester(this).request(this, uid);
    }

    /**
     * 加载生活照
     */
    private void loadLifePhotos() {
        new LifePhotoLoader(this).load(this, uid);
    }

    /**
     * 请求获取UserInfo的Extra
     */
    private void loadUserInfoExtra() {
        new UserInfoExtraLoader(this).load(this, uid);
    }

    /**
     * 初始化更多按钮弹框的View
     */
    private void showMorePopup() {
        // Inflating with a null parent means the XML root's layout params are not applied;
        // showPopup sets the size through the PopupWindow instead, 130 dp wide and wrap-content
        // high.
        morePopupView = getLayoutInflater().inflate(R.layout.up_popup_window_more, null);
        stopView = morePopupView.findViewById(R.id.tv_stop);
        // The label reflects stopped at the moment the menu opens and is corrected later if the
        // refresh request started alongside it returns a different value.
        stopView.setText(stopped ? R.string.jy_unstop : R.string.jy_stop);
        // All three popup items route to onClick, which tells them apart by view id.
        stopView.setOnClickListener(this);
        morePopupView.findViewById(R.id.tv_report).setOnClickListener(this);
        morePopupView.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Runs in onCreate before any profile data has arrived, so everything here depends only on
        // the intent extras.
        tabLayout = findViewById(R.id.tab_layout);

        // tab标题
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.jy_info));
        titles.add(getString(R.string.u_moment));

        // Tab
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

        // 页面实体
        fragments = new ArrayList<>();

        // 个人信息
        Fragment userInfoFragment = new UPlusUserInfoFragment();
        Bundle userInfoBundle = new Bundle();
        // Arguments use plain string keys the fragments must read under the same names; userInfo
        // is still null here because onCreate calls initTabs before requestUserInfo.
        userInfoBundle.putLong("uid", uid);
        userInfoBundle.putInt("src", src);
        userInfoBundle.putString("tag_view", tagView);
        userInfoBundle.putSerializable("mUserInfo", userInfo);
        userInfoFragment.setArguments(userInfoBundle);
        fragments.add((MageFragment) userInfoFragment);

        // 动态
        Fragment momentFragment = new MomentFragment();
        Bundle momentBundle = new Bundle();
        // The moments fragment receives the same uid and src as the info fragment plus a
        // moment_type of 3.
        momentBundle.putInt("moment_type", 3);
        momentBundle.putLong("uid", uid);
        momentBundle.putInt("src", src);
        momentFragment.setArguments(momentBundle);
        fragments.add((MageFragment) momentFragment);

        // viewPager
        viewPager = findViewById(R.id.view_pager);

        // 设置适配器
        pagerAdapter = new UPlusFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // Links tab selection and page swipes; the listener installed below additionally moves the
        // pager to the position of whichever tab is tapped.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        Logger.debug("ProfileActivity", "tabIndex = " + tabIndex);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // AppBar
        appBarLayout = findViewById(R.id.appBarLayout);

        // CollapsingToolbarLayout
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // With its own title disabled, the collapsing toolbar shows no text, leaving the nickname
        // view inside the toolbar as the only title.
        collapsingToolbar.setTitleEnabled(false);

        toolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);

        ActionBar actionBar = getSupportActionBar();

        // The up arrow enabled here is handled in onOptionsItemSelected under android.R.id.home,
        // which finishes the activity.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 头部控件
        nicknameLayout = findViewById(R.id.nickname_layout);
        nicknameView = findViewById(R.id.tv_nickname);
        memberIconView = findViewById(R.id.iv_member);
    }

    /**
     * 初始化基本信息View
     */
    private void initInfoViews() {
        // hot layout
        hotLayout = findViewById(R.id.hot_layout);
        recyclerView = findViewById(R.id.recycler_view);
        topLifePhotoAdapter = new UPlusTopLifePhotoAdapter(UPlusUserInfoActivity.this);
        LinearLayoutManager topLifePhotoManager = new LinearLayoutManager(UPlusUserInfoActivity.this);
        topLifePhotoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(topLifePhotoManager);
        // Horizontal layout plus PagerSnapHelper makes each fling settle on a single photo centred
        // in the strip.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // The adapter holds no list passed in here; each life-photo callback changes the shared
        // LifePhotoManager and then calls notifyDataSetChanged on it.
        recyclerView.setAdapter(topLifePhotoAdapter);
        // Stops the photo strip from dispatching nested scroll events to its scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);

        // 基本信息
        basicInfoView = findViewById(R.id.tv_basic_info);
        distanceView = findViewById(R.id.tv_distance);
        loginTimeView = findViewById(R.id.tv_login_time);

        // 匹配度等
        matchPercentView = findViewById(R.id.tv_match_percent);
        mateConditionPercentView = findViewById(R.id.tv_mate_condition_percent);
        reliancePercentView = findViewById(R.id.tv_reliance_percent);
        faceValuePercentView = findViewById(R.id.tv_face_value_percent);
        livingHabitPercentView = findViewById(R.id.tv_living_habit_percent);
        livingStatusPercentView = findViewById(R.id.tv_living_status_percent);
        marriageViewPercentView = findViewById(R.id.tv_marriage_view_percent);

        // 操作按钮
        greetView = findViewById(R.id.tv_greet);
        sendGiftView = findViewById(R.id.tv_send_gift);
        lineView = findViewById(R.id.tv_line);
        followView = findViewById(R.id.tv_follow);

        // 监听
        greetView.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        lineView.setOnClickListener(this);
        followView.setOnClickListener(this);

        // Both the time text and its container open the same login-time flow; updateLastLogin sets
        // the same listener on them again.
        findViewById(R.id.tv_login_time).setOnClickListener(this);
        findViewById(R.id.login_time_view).setOnClickListener(this);
    }

    /**
     * 请求送礼
     */
    private void requestSendGift() {
        new GiftSendAction(uid, 1).send(UPlusUserInfoActivity.this);
    }

    /**
     * 请求牵线
     */
    private void requestLine() {
        new LineRequester(this, true).request(String.valueOf(uid));
    }

    /**
     * 绑定个人信息
     */
    private void bindUserInfo() {
        // When both users share a sex, all four action buttons are disabled; nothing in this class
        // enables them again, so the state lasts for the activity's lifetime.
        if (UserCache.getCurrentUser().sex.equals(userInfo.sex)) {
            greetView.setEnabled(false);
            sendGiftView.setEnabled(false);
            lineView.setEnabled(false);
            followView.setEnabled(false);
        }
        // 昵称
        nicknameView.setText(userInfo.nickname);

        // Updated before the menu call below so onPrepareOptionsMenu compares against the loaded
        // sex rather than the intent extra.
        sex = userInfo.sex;

        // Called directly with the menu saved in onCreateOptionsMenu; that field can still be
        // null, which onPrepareOptionsMenu checks before touching items.
        onPrepareOptionsMenu(menu);

        // 会员标志
        if (userInfo.member) {
            memberIconView.setVisibility(View.VISIBLE);
        } else {
            memberIconView.setVisibility(View.GONE);
        }

        // 基本信息
        String firstEdu = PlistManager.getInstance().getValue(100, userInfo.firstCode);
        String secondEdu = PlistManager.getInstance().getValue(101, userInfo.secondCode);
        // When both education lookups return the "not written" text, that text is shown once
        // rather than twice.
        if (getString(R.string.jy_not_write).equals(firstEdu) && getString(R.string.jy_not_write).equals(secondEdu)) {
            firstEdu = getString(R.string.jy_not_write);
        } else if (getString(R.string.jy_not_write).equals(firstEdu) || getString(R.string.jy_not_write).equals(secondEdu) == false) {
            firstEdu = firstEdu + secondEdu;
        }
        // Joins age, education and height with " I " separators; for age 28 and height 170 the
        // text is "28" plus the age label, " I ", the education text, " I 170" plus the cm label.
        basicInfoView.setText(userInfo.age + getString(R.string.jy_age) + " I "
                + firstEdu + " I " + userInfo.height
                + getString(R.string.jy_height_unit_cm));

        // 最后一次登录时间
        updateLastLogin(userInfo.lastLoginTime);

        // 热度
        hotLayout.removeAllViews();
        // removeAllViews above drops icons from an earlier bind so a rebind does not stack them;
        // every icon shares these 11 by 13 dp params and the right margin from resources.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(UPlusUserInfoActivity.this, 11), DensityUtils.dp2px(UPlusUserInfoActivity.this, 13));
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.up_icon_margin_right);
        List<Integer> hotList = new ArrayList<>();
        // Grade 1 gives three off icons, 2 one on and two off, 3 two on and one off, 4 three on;
        // any other grade leaves the list empty and the row blank. Example: grade 3 adds on, on,
        // off.
        switch (userInfo.hotGrade) {
            case 1:
                hotList.add(R.drawable.up_icon_hot_grade_off);
                hotList.add(R.drawable.up_icon_hot_grade_off);
                hotList.add(R.drawable.up_icon_hot_grade_off);
                break;
            case 2:
                hotList.add(R.drawable.up_icon_hot_grade_on);
                hotList.add(R.drawable.up_icon_hot_grade_off);
                hotList.add(R.drawable.up_icon_hot_grade_off);
                break;
            case 3:
                hotList.add(R.drawable.up_icon_hot_grade_on);
                hotList.add(R.drawable.up_icon_hot_grade_on);
                hotList.add(R.drawable.up_icon_hot_grade_off);
                break;
            case 4:
                hotList.add(R.drawable.up_icon_hot_grade_on);
                hotList.add(R.drawable.up_icon_hot_grade_on);
                hotList.add(R.drawable.up_icon_hot_grade_on);
                break;
            default:
                break;

        }
        if (hotList.size() > 0) {
            for (int hot : hotList) {
                // One new ImageView per entry, added left to right in list order.
                ImageView hotView = new ImageView(getActivity());
                hotView.setImageResource(hot);
                hotLayout.addView(hotView, layoutParams);
            }
        }

        // 匹配度
        mateConditionPercentView.setText(userInfo.percents.getMateConditionPercent() + "%");
        reliancePercentView.setText(userInfo.percents.getReliancePercent() + "%");
        // The face-value row is made INVISIBLE, so it keeps its space, when the value is empty or
        // "0"; a value of "85" shows "85%".
        if (!StringUtils.isEmpty(userInfo.percents.getFaceValuePercent()) && !"0".equals(userInfo.percents.getFaceValuePercent())) {
            findViewById(R.id.face_value_layout).setVisibility(View.VISIBLE);
            faceValuePercentView.setText(userInfo.percents.getFaceValuePercent() + "%");
        } else {
            findViewById(R.id.face_value_layout).setVisibility(View.INVISIBLE);
        }
        livingHabitPercentView.setText(userInfo.percents.getLivingHabitPercent() + "%");
        livingStatusPercentView.setText(userInfo.percents.getLivingStatusPercent() + "%");
        marriageViewPercentView.setText(userInfo.percents.getMarriageViewPercent() + "%");
        // The match value is placed into a format string and parsed as HTML, so the resource can
        // style the number; 76 becomes "76%" inside the template.
        matchPercentView.setText(Html.fromHtml(String.format(getString(R.string.u_other_info_mate_percent_prompt), userInfo.percents.getMatchPercent() + "%")));

        // 是否被关注
        followed = userInfo.followed;
        if (followed) {
            // 已关注
            followView.setText(R.string.jy_unfollow);
        } else {
            // 未关注
            followView.setText(R.string.jy_follow);
        }

        // Only stored here; the stop label lives in the popup, which reads this value when it is
        // next built.
        stopped = userInfo.stopped;
    }

    /**
     * 请求打招呼
     */
    private void requestGreet() {
        // 判断是否可以打招呼
        new GreetRequester(this).request(this, uid);
    }

    /**
     * 请求个人信息
     */
    private void requestUserInfo(String sex) {
        // The result arrives in onUserInfoLoaded, where awaitingStopResult decides between a full
        // bind and a stop-label refresh.
        new AuthInfoLoader(this).load(this, uid, src, tagView, sex);
    }

    @Override
    public void onFollowChanged() {
        // Toggles instead of reading a server value, so two callbacks with no request between them
        // cancel out; the userInfo copy is updated too, keeping both in the same state.
        followed = !followed;
        if (userInfo != null) {
            userInfo.followed = followed;
        }
        followView.setText(followed ? R.string.jy_unfollow : R.string.jy_follow);
    }

    @Override
    public void onStopChanged() {
        stopped = !stopped;
        // stopView is assigned only in showMorePopup, so this expects the popup to have been built
        // at least once.
        stopView.setText(stopped ? R.string.jy_unstop : R.string.jy_stop);
    }

    @Override
    public void onDistanceUnknown() {
        distanceView.setText(R.string.jy_unknown);
    }

    public void openGallery() {
        // This activity is passed as the AvatarUploadListener, so upload outcomes surface through
        // onUploadAvatarSuccess and onUploadAvatarFail as toasts.
        new AvatarPicker().open((MageActivity) getActivity(), this);
    }

    @Override
    public void onDistanceLoaded(String distance) {
        // Made visible here on success; onDistanceUnknown sets the text but leaves visibility as
        // it was.
        distanceView.setVisibility(View.VISIBLE);
        distance = DistanceFormatter.format(distance);
        // A null or empty formatted distance falls back to the "unknown" string.
        distance = (distance == null || "".equals(distance)) ? getString(R.string.jy_unknown) : distance;
        distanceView.setText(distance);
    }

    @Override
    public void onLifePhotosCleared() {
        // LifePhotoManager is a shared singleton; after clearing it, a single bean of type 0 is
        // added so the list is never empty, and the adapter is notified last.
        LifePhotoManager.getInstance().clear();
        LifePhotoBean addLifePhotoBean = new LifePhotoBean();
        addLifePhotoBean.type = 0;
        LifePhotoManager.getInstance().add(addLifePhotoBean);
        topLifePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLifePhotosLoaded(ArrayList<LifePhotoBean> lifePhotoBeanList) {
        LifePhotoManager.getInstance().clear();
        // A null or empty list gets the same type-0 placeholder as onLifePhotosCleared; otherwise
        // all beans are added in order, so three photos give three entries and no placeholder.
        if (null == lifePhotoBeanList || lifePhotoBeanList.size() == 0) {
            LifePhotoBean addLifePhotoBean = new LifePhotoBean();
            addLifePhotoBean.type = 0;
            LifePhotoManager.getInstance().add(addLifePhotoBean);
        } else {
            LifePhotoManager.getInstance().addAll(lifePhotoBeanList);
        }
        topLifePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        // The boolean passed to ToastUtils is false for errors here and true for successes below.
        ToastUtils.showToast(errorMsg, false);
    }

    @Override
    public void showSuccessToast(String successMsg) {
        ToastUtils.showToast(successMsg, true);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.showProgress(this);
    }

    @Override
    public void onCanGreet() {
        // 可以打招呼时打开聊天页面

        // 创建一个虚拟对话
        CIM_Conversation conversation = new CIM_Conversation();
        // The conversation is built locally, given an id the category computes from the uid
        // string, and registered in the category before the chat screen opens.
        conversation.setChatCategory("com.cyvaza.im.uplus");
        conversation.setOtherSidePushId(String.valueOf(uid));
        conversation.setConversationId(ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").getConversationId(String.valueOf(uid)));

        ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").addConversation(conversation);

        // Opens the chat screen with uid, src, the same category key and the same conversation id
        // registered above.
        ActivityLauncher.create(330001)
                .put("uid", uid)
                .put("src", src)
                .put("chat_category", "com.cyvaza.im.uplus")
                .put("conversationId", ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").getConversationId(String.valueOf(uid)))
                .go(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Popup clicks dismiss the popup first, so it closes even when a guard below stops the
        // action.
        if (id == R.id.tv_stop) {// 更多功能中 不看TA
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_stop_click);
            morePopupWindow.dismiss();
            // Guard order matters: blacklist is checked before network, so a blacklisted profile
            // shows the blacklist toast even offline; an empty token then opens the login screen
            // instead of sending a request.
            if (blacklisted) {
                // 该用户为黑名单用户
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
            } else if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                // 当前无网络连接
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                // 当前还没有登录
                EventTrackerSimple.create("LoginVcodeActivity").go(UPlusUserInfoActivity.this);
            } else {
                // stopped chooses direction: true sends the undo request, false the stop request.
                if (stopped) {
                    // 已经不看他了，需要取消发起request
                    requestUnstop();
                } else {
                    // 没有不看他，需要发起request
                    requestStop();
                }
            }
        } else if (id == R.id.tv_report) {// 更多功能中 举报
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_report_click);
            morePopupWindow.dismiss();
            // Opens the report page with a URL built from the uid string.
            ActivityLauncher.create(289000).put("url", ReportUrlBuilder.build(String.valueOf(uid), "cyvaza")).go(UPlusUserInfoActivity.this);
        } else if (id == R.id.tv_share) {// 更多功能中“分享”
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_share_click);
            morePopupWindow.dismiss();
            // Without loaded userInfo, share only shows a toast when offline; when online it does
            // nothing further.
            if (null == userInfo) {
                if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                    ToastUtils.showToast(R.string.jy_network_not_available, false);
                }
            } else {
                // 分享显示的标题
                ShareParams.Builder builder = new ShareParams.Builder();
                builder.setTitle(userInfo.nickname);
                // 分享显示的内容
                builder.setContent(this.getResources().getString(R.string.jy_share_content));
                ShareParams shareParam = builder.build();
                // An empty avatar URL falls back to the app icon resource; otherwise the avatar
                // URL is used as the share image.
                if (StringUtils.isEmpty(userInfo.avatarUrl)) {
                    shareParam.imageResId = R.drawable.app_icon;
                } else {
                    shareParam.imageUrl = userInfo.avatarUrl;
                }
                // Results come back through ShareResultCallback, and only the two listed platforms
                // are offered.
                shareParam.share(UPlusUserInfoActivity.this, new ShareResultCallback(UPlusUserInfoActivity.this), new MageSharePlatform[]{MageSharePlatform.WECHAT, MageSharePlatform.WECHAT_CIRCLE});
            }
        } else if (id == R.id.login_time_view || id == R.id.tv_login_time) {
            //最后登录时间
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_last_login_date_click);
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
            } else if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                EventTrackerSimple.create("LoginVcodeActivity").go(UPlusUserInfoActivity.this);
            } else {
                // Reaches here only after the blacklist, network and token guards pass;
                // loadLoginTime shows a progress dialog before starting the load.
                loadLoginTime(4);
            }
        } else if (id == R.id.tv_greet) {//打招呼
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_send_chat_click);
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
            } else if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                EventTrackerSimple.create("LoginVcodeActivity").go(UPlusUserInfoActivity.this);
            } else {
                // Returns silently when the profile has not loaded yet, after the guards have
                // already passed.
                if (userInfo == null) {
                    return;
                }
                // A same-sex greet is refused with its own toast before any request goes out.
                if (userInfo.sex.equals(UserCache.getCurrentUser().sex)) {
                    ToastUtils.showToast(R.string.jy_same_sex_not_chat, false);
                    return;
                }
                requestGreet();
            }
        } else if (id == R.id.tv_send_gift) {// 送礼物
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_send_gift_click);
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
            } else if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                EventTrackerSimple.create("LoginVcodeActivity").go(UPlusUserInfoActivity.this);
            } else {
                if (userInfo == null) {
                    return;
                }
                if (userInfo.sex.equals(UserCache.getCurrentUser().sex)) {
                    ToastUtils.showToast(R.string.jy_same_sex_not_send_gift, false);
                    return;
                }
                // Network is checked again just before sending; the gift is sent only if it is
                // still available.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    requestSendGift();
                } else {
                    ToastUtils.showToast(R.string.jy_network_not_available, false);
                }
            }
        } else if (id == R.id.tv_line) {//牵线
            // Line requests need only the three guards; unlike greet and gift there is no userInfo
            // or same-sex check.
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_line_click);
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
            } else if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                EventTrackerSimple.create("LoginVcodeActivity").go(UPlusUserInfoActivity.this);
            } else {
                // 发起牵线request
                requestLine();
            }
        } else if (id == R.id.tv_follow) {// 关注
            // The follow direction comes from followed, which bindUserInfo sets and
            // onFollowChanged flips.
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_send_attention_click);
            if (blacklisted) {
                ToastUtils.showToast(R.string.jy_is_blacklist_user, false);
            } else if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                EventTrackerSimple.create("LoginVcodeActivity").go(UPlusUserInfoActivity.this);
            } else {
                // 发起撤销关注或关注request
                if (followed) {
                    // 已关注，需要发起撤销关注request
                    requestUnfollow();
                } else {
                    // 未关注，需要发起关注request
                    requestFollow();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_activity_u_plus_user_info);

        // An empty uid string leaves uid at 0.
        String uidString = IntentHelper.getString(UID_KEY, getIntent());
        if (!StringUtils.isEmpty(uidString)) {
            uid = Long.parseLong(uidString);
        }
        sex = getIntent().getStringExtra("sex");
        // src defaults to 330005 when the intent has no "src" extra.
        src = getIntent().getIntExtra("src", 330005);
        tagView = getIntent().getStringExtra("tagView");

        // Views are looked up before the loads below start, because the loader callbacks write
        // straight into them.
        initToolbar();
        initTabs();
        initInfoViews();

        requestUserInfo(SessionHelper.getUid());
        loadLifePhotos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saved so bindUserInfo can rerun onPrepareOptionsMenu once the profile's sex is known.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.jy_profile_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared life-photo singleton that the load callbacks filled while this
        // screen was open.
        LifePhotoManager.getInstance().release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Besides showing the popup, this issues a fresh user-info request whose response only
        // corrects the stop label.
        if (R.id.action_settings == id) {
            StatUtils.trackEvent(UPlusUserInfoActivity.this, R.string.jy_stat_up_info_more_click);
            if (!NetworkUtils.isNetworkAvailable(UPlusUserInfoActivity.this)) {
                ToastUtils.showToast(R.string.jy_network_not_available, false);
            } else if (StringUtils.isEmpty(UserCache.getToken())) {
                EventTrackerSimple.create("LoginVcodeActivity").go(this);
            } else {
                showMorePopup();
                // Offsets the popup by screen width minus its 130 dp width; on a 1080 px screen at
                // density 3 the offset is 1080 - 390 = 690 px.
                showPopup(toolBar, ScreenUtils.getScreenWidth(UPlusUserInfoActivity.this) - DensityUtils.dp2px(UPlusUserInfoActivity.this, 130), 0);
                // Set before the request is issued, so the response is routed to the stop-label
                // branch of onUserInfoLoaded.
                awaitingStopResult = true;
                requestUserInfo(SessionHelper.getSex());
            }
            return true;
        }

        if (android.R.id.home == id) {
            //back to previous page
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When the viewer and the profile share a sex, every menu item is hidden and disabled, and
        // the nickname layout gets a 54 dp right margin.
        if (UserCache.getCurrentUser() != null && UserCache.getCurrentUser().sex.equals(sex)) {
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    menu.getItem(i).setVisible(false);
                    menu.getItem(i).setEnabled(false);
                }
                Toolbar.LayoutParams nicknameLayoutParams = (Toolbar.LayoutParams) nicknameLayout.getLayoutParams();
                nicknameLayoutParams.rightMargin = DensityUtils.dp2px(UPlusUserInfoActivity.this, 54f);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onUploadAvatarFail(String msg) {
        ToastUtils.showToast(msg, false);
    }

    @Override
    public void onUploadAvatarSuccess(String msg) {
        ToastUtils.showToast(msg, true);
    }

    /**
     * 关闭进度框
     */
    @Override
    public void dismissProgress() {
        ProgressDialogUtil.dismissProgress();
    }

    /**
     * 显示打开更多时的PopupWindow
     */
    private void showPopup(View v, int x, int y) {
        // Width matches the 130 dp subtracted in onOptionsItemSelected's x offset, so the two
        // numbers must change together.
        morePopupWindow = new PopupWindow(morePopupView, DensityUtils.dp2px(UPlusUserInfoActivity.this, 130), WindowManager.LayoutParams.WRAP_CONTENT);
        // A fully transparent background lets only the inflated layout show.
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x00, 0x00, 0x00, 0x00)));
        morePopupView.setPadding(0, 0, 0, 0);
        morePopupWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets taps outside the popup and the back key
        // close it.
        morePopupWindow.setFocusable(true);

        morePopupWindow.showAsDropDown(v, x, y);

        //添加pop窗口关闭事件
        morePopupWindow.setOnDismissListener(new MorePopupDismissListener(this, v));
    }

    /**
     * 分享结果
     */
    @Override
    public void onShareResult(String iid, String url) {
        // The progress dialog is closed first, then the URL is wrapped as {"url": url} and passed
        // with iid to ActionDispatcher.
        ProgressDialogUtil.dismissProgress();
        try {
            JSONObject params = new JSONObject();
            params.put("url", url);
            ActionDispatcher.dispatch(this, iid, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // A pending more-menu refresh consumes this response: only stopped and its label change,
        // and the flag is cleared so the next response binds normally.
        if (awaitingStopResult) {
            stopped = userInfo.stopped;
            stopView.setText(stopped ? R.string.jy_unstop : R.string.jy_stop);
            awaitingStopResult = false;
            return;
        }

        // Codes -1, 10 and 20 mark the profile blacklisted; -2 and -3 leave all state unchanged;
        // any other code stores the data, starts the extra-info load and binds the views.
        switch (userInfo.resultCode) {
            case -1:
            case 10:
            case 20:
                // 该用户为黑名单用户
                blacklisted = true;
                break;
            case -2:
            case -3:
                break;
            default:
                blacklisted = false;
                this.userInfo = userInfo;

                // 获取个人信息Extra
                loadUserInfoExtra();
                // 绑定个人信息
                bindUserInfo();
                break;
        }

    }

    /**
     * 更新最后一次登录时间
     *
     * @param lastLoginTime 最后一次登录时间（秒），-1表示无
     */
    public void updateLastLogin(long lastLoginTime) {
        // Without a login token a placeholder is shown and the click listeners stay set, so a tap
        // leads through onClick to the login screen.
        if (StringUtils.isEmpty(UserCache.getToken())) {
            loginTimeView.setText(R.string.jy_profile_info_0_0);
            loginTimeView.setOnClickListener(this);
            findViewById(R.id.login_time_view).setOnClickListener(this);
        } else {
            // -1 means no login time; any other value is seconds, multiplied by 1000 for the
            // formatter, so 90 becomes 90000 ms.
            if (-1 != lastLoginTime) {
                String time = TimeFormatter.formatTime(lastLoginTime * 1000);
                loginTimeView.setText(time);
            } else {
                String loginTime;
                // "f" picks the female label; any other value picks the male label. userInfo must
                // be set, as it is when bindUserInfo calls this.
                if (userInfo.sex.equals("f")) {
                    // 女性用户
                    loginTime = String.format(getString(R.string.jy_profile_last_login_no_service), getString(R.string.jy_sex_female));
                } else {
                    // 男性用户
                    loginTime = String.format(getString(R.string.jy_profile_last_login_no_service), getString(R.string.jy_sex_male));
                }
                loginTimeView.setText(loginTime);
                loginTimeView.setOnClickListener(this);
                findViewById(R.id.login_time_view).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onRequestResult(String url, JSONObject params) {
        // Sends the request to the given URL with the params; the response is handled by
        // UserInfoResponseCallback built with this activity.
        new RequestBuilder<CallbackInterceptor>(url)
                .params(params)
                .callback(new UserInfoResponseCallback(this))
                .execute(this);
    }

    @Override
    public void onLoadFailed(String cause) {

    }

    @Override
    public void setStatusBarColor2() {
        //不设置颜色的修改
    }
}
