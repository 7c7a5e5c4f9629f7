/*
 * Shows the signed-in user's own profile page: a collapsing header with avatar, nickname and a
 * completion bar above a four-tab pager (info, moment feed, album, video). The template's hooks
 * build the title bar, header, indicator, bottom view and pager items. onCreate then uses
 * viewPager and pagerList, so those hooks must have run inside super.onCreate. onCreate picks the
 * starting tab, binds the cached user and starts a reload whose result goes through showUserInfo
 * into onUserInfoLoaded, which merges fields into LoginCache and rebinds the header. Update
 * broadcasts trigger the same reload, and one click listener reads currentTab to decide what
 * upload does.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.MagicUtils;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.base.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.media.MediaManager;
import syvelio.mage.media.beans.MediaInfo;
import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.fragment.MyAlbumFragment;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.MyVideoFragment;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.MyMomentFragment;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.AvatarUploadHelper;
import com.cyvaza.libs.framework.template.activity.JYFActivityCollapsingTitlePager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心页面
 */
public class MyInfoActivity extends JYFActivityCollapsingTitlePager implements UserInfoView {

    /**
     * The order must match the order of items in createPagerItems, because title index i switches
     * the pager to position i.
     */
    private static final String[] tabTitles = {"资料", "缘分圈", "相册", "视频"};

    /**
     * A fixed-size view over the array; getCount reads its size, 4.
     */
    private List<String> tabTitleList = Arrays.asList(tabTitles);

    /**
     * Inflated in onCreateTitleBar; hideTitle and showTitle change its background and title text.
     */
    private View topBannerView;
    private TextView titleView;
    private ImageView backArrow;

    // 用户头像
    private CircleImageView avatarView;
    // 用户昵称
    private TextView nicknameView;
    // 用户信息完整度
    private TextView integrityView;
    // 进度条
    private ProgressBar completeProgress;
    /**
     * The template's content pager, captured in onCreateIndicator; it is null until that hook
     * runs.
     */
    private ViewPager viewPager;

    /**
     * Holds the bottom bar view returned by the strategy in onCreateBottomView, and stays null
     * when there is no strategy.
     */
    private View headerView;

    // 当前用户
    private JYFUser currentUser = new JYFUser();

    // 默认选中相册页
    private int currentTab = 2;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private MediaManager mediaManager;
    private TextView subtitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果要求已登录，但是SessionKey为空
        if (needLogin() && StringUtil2.isEmpty(LoginCache.getSessionKey())) {
            // Finishing before any view setup and returning keeps the rest of onCreate from
            // running without a session.
            finish();
            return;
        }

        initStatusBar();
        // 设置折叠内容布局的背景是白色
        getCollapsingToolbar().setContentScrimColor(-1);

        // 注册更新广播
        registerActions("com.cyvaza.action.update.avatar",
                "com.cyvaza.action.update.user.info",
                "com.cyvaza.action.update.photo",
                "com.cyvaza.action.clear.photo",
                "com.cyvaza.action.update.video");

        // 页面背景加载成白色
        getRootLayout().setBackgroundColor(getResColor(R.color.whiteColor));
        // 加载用户信息数据
        loadUserInfo();

        // The sub page's target class name is compared with each pager item's fragment name. If it
        // names MyVideoFragment, the loop stops at i = 3; with no match, currentTab keeps its
        // default of 2.
        String subPage = JumpParams.getString("subPage", getIntent());

        if (!StringUtil2.isEmpty(subPage)) {
            // 获取页面
            Page spmPage = PageManager.getInstance().getPage(subPage);
            if (spmPage != null) {

                String subPageId = spmPage.getTargetClassName();

                for (int i = 0; i < pagerList.size(); i++) {

                    if (subPageId.equals(pagerList.get(i).getFragmentName())) {

                        currentTab = i;

                        break;

                    }

                }

            }

        }
        // Overrides getInitialPosition, which returns 0, with the tab chosen above.
        viewPager.setCurrentItem(currentTab);

        // 刷新头部信息
        bindUserInfo(LoginCache.getCurrentUser());

        // 点击事件的间隔时间
        tabClickListener.setInterval(1000L);

        mediaManager = MediaManager.with(this);
        // Each time media is added, a "screen_keep" event is reported, but only when page info is
        // available.
        mediaManager.setListener(new MediaManager.MediaListener() {
            @Override
            public void onMediaAdded(MediaInfo mediaInfo) {
                if(getPageInfo()!=null){
                    if (MyInfoActivity.this != null) {
                        SpmReporter.reportEvent(MyInfoActivity.this, "screen_keep", getPageInfo().getPageId(),"",  "");
                    }
                }
            }
        });

    }

    @Override
    public void onTabChanged(int tag) {
        // Keeps currentTab in step with the pager; the upload click and onActivityResult both read
        // it.
        currentTab = tag;
        if (currentTab == 1) {
            SpmReporter.reportClick(this, "39.73.843", "我.我的资料页.缘分圈tab");
        }

        switchBottomBar(currentTab);
    }

    /**
     * 根据当前的TAB 来展示不同的底部bar
     */
    private void switchBottomBar(int currentTab) {
        // The strategy is looked up again on each call. A null result leaves the bottom bar as it
        // is.
        DynamicStrategy dynamicStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        if (dynamicStrategy != null) {
            dynamicStrategy.setupBottomBar(this, headerView, currentTab, tabClickListener);
        }
    }

    @Override
    protected boolean configCollapsingLayout() {
        enableCollapsingTitle();
        return true;
    }

    @Override
    public void onCreateTitleBar(FrameLayout topBarContainer) {

        // Inflating with attachToRoot false and then adding the view gives it layout params taken
        // from the container.
        topBannerView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right, topBarContainer, false);

        topBarContainer.addView(topBannerView);

        titleView = topBannerView.findViewById(R.id.banner_title);
        backArrow = topBannerView.findViewById(R.id.banner_title_left_arrow);
        // The back arrow goes through the shared listener, which finishes the activity.
        backArrow.setOnClickListener(tabClickListener);

    }


    @Override
    public void onCreateBottomView(CoordinatorLayout bodyLayout) {
        DynamicStrategy dynamicStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        if (dynamicStrategy != null) {
            // May return null; the view is added to the body only when it exists.
            headerView = dynamicStrategy.createBottomView(this, bodyLayout);
        }

        if (headerView != null) {
            bodyLayout.addView(headerView);
        }

    }

    @Override
    public void onCreateCollapsingView(FrameLayout collapsingScrollView) {
        View collapsingHeaderView = LayoutInflater.from(this).inflate(R.layout.lib_profile_activity_my_info_collapsing_view, collapsingScrollView, false);
        collapsingScrollView.addView(collapsingHeaderView);

        avatarView = collapsingHeaderView.findViewById(R.id.iv_avatar);
        nicknameView = collapsingHeaderView.findViewById(R.id.tv_nickname);
        completeProgress = collapsingHeaderView.findViewById(R.id.complete_info_percentage);
        integrityView = collapsingHeaderView.findViewById(R.id.tv_info_integrity);

        // The avatar and both completion texts share tabClickListener, so the 1000 ms click
        // interval set in onCreate applies to them too.
        avatarView.setOnClickListener(tabClickListener);
        // 完善信息
        collapsingHeaderView.findViewById(R.id.tv_complete_info).setOnClickListener(tabClickListener);
        collapsingHeaderView.findViewById(R.id.tv_info_integrity).setOnClickListener(tabClickListener);

    }

    @Override
    public void onCreateIndicator(FrameLayout topIndicatorContainer, ViewPager contentPager, ArrayList<PagerItem> pagerItems) {
        // 创建标题分类控件
        View topIndicatorView = LayoutInflater.from(this).inflate(R.layout.lib_profile_activity_my_info_indicator, topIndicatorContainer, false);
        topIndicatorContainer.addView(topIndicatorView);

        // onCreate later calls setCurrentItem on this reference.
        viewPager = contentPager;

        // 创建顶部导航栏
        MagicIndicator mMagicIndicator = topIndicatorView.findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator mCommonNavigator = new CommonNavigator(this);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitleList.get(index));
                // With a minimum scale of 0.625, unselected titles shrink toward 24 × 0.625 = 15
                // while the selected one stays at 24.
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setMinScale(0.625f);
                simplePagerTitleView.setGravity(2);
                simplePagerTitleView.setNormalColor(getResColor(R.color.cr_secondary_text));
                simplePagerTitleView.setSelectedColor(getResColor(R.color.cr_primary_text));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager is enough, because ViewPagerHelper.bind makes the
                        // indicator follow it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is a 6 dp by 4 dp bar with 3 dp rounded corners. It accelerates
                // out of the old tab and decelerates into the new one.
                indicator.setLineHeight(MagicUtils.dip2px(context, 4.0));
                indicator.setLineWidth(MagicUtils.dip2px(context, 6.0));
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(MagicUtils.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
        // Keeps up to two pages alive on each side of the current page, so from the album tab all
        // four fragments can stay alive. The upload click only reaches a fragment that currently
        // exists.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public int getInitialPosition() {
        // This is only the template's first position; onCreate moves the pager to currentTab
        // afterwards.
        return 0;
    }

    /**
     * Filled by createPagerItems. onCreate reads it to match the sub page, and the A/B observer
     * replaces entry 1.
     */
    private ArrayList<PagerItem> pagerList;

    /**
     * 页面配置，用PagerItem来管理
     */
    @Override
    public ArrayList<PagerItem> createPagerItems() {
        // The add order here fixes the tab indices (0 info, 1 moments, 2 album, 3 video) that the
        // currentTab checks rely on.
        pagerList = new ArrayList<>();
        //资料
        PagerItem infoItem = new PagerItem(MyInfoFragment.class.getName());
        pagerList.add(infoItem);
        //缘分圈
        AbTestManager.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                DynamicStrategy dynamicStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                // With no strategy the fragment name is null, and the PagerItem is still created
                // with it.
                String fragment = dynamicStrategy != null
                        ? dynamicStrategy.getFragmentName()
                        : null;
                PagerItem spicePagerItem = new PagerItem(fragment);
                // The embedded feed is told not to show its quick-return button on this page.
                spicePagerItem.putArgument("isShowQuickReturnBtn", false);
                if (pagerList.size() > 1) {
                    pagerList.set(1, spicePagerItem);
                }
            }
        });
        // Builds the initial moment item the same way the observer does, so both paths produce
        // identical items.
        DynamicStrategy dynamicStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        String fragment = dynamicStrategy != null
                ? dynamicStrategy.getFragmentName()
                : null;
        PagerItem spicePagerItem = new PagerItem(fragment);
        spicePagerItem.putArgument("isShowQuickReturnBtn", false);
        pagerList.add(spicePagerItem);
        //相册
        PagerItem photoPagerItem = new PagerItem(MyAlbumFragment.class.getName());
        pagerList.add(photoPagerItem);
        //视频
        PagerItem videoItem = new PagerItem(MyVideoFragment.class.getName());
        pagerList.add(videoItem);
        return pagerList;
    }

    @Override
    public void hideTitle() {
        // 隐藏标题
        topBannerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleView.setText("");
    }

    @Override
    public void showTitle() {
        // 显示标题
        if (!StringUtil2.isEmpty(currentUser.nickname)) {
            // 昵称最多只取10个字符
            if (currentUser.nickname.length() > 10) {
                // A 12-character nickname shows its first 10 characters plus "..."; one of exactly
                // 10 characters is shown unchanged. An empty or null nickname leaves the title as
                // it was.
                String shortTitle = currentUser.nickname.substring(0, 10);
                titleView.setText(shortTitle + "...");
            } else {
                titleView.setText(currentUser.nickname);
            }
        }
    }

    private void loadUserInfo() {
        // Uses the cached session key and user id. The result comes back through showUserInfo or
        // showUserError on this activity.
        new UserInfoRequest(this)
                .load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().userId);
    }

    @Override
    public void showUserError(String error) {
    }

    @Override
    public void showUserInfo(JYFUser user, JSONObject object) {
        onUserInfoLoaded(user, object);
    }

    @Override
    public void onUserInfoLoaded(JYFUser user, JSONObject object) {

        if (LoginCache.getCurrentUser() != null) {
            // This local shadows the currentUser field. The field only changes when bindUserInfo
            // runs.
            JYFUser currentUser = LoginCache.getCurrentUser();

            // 更新资料完成度比例
            currentUser.completePercent = user.completePercent;
            currentUser.income = user.income;
            // 更新头像
            currentUser.avatarUrl = user.avatarUrl;
            currentUser.aliasName = user.aliasName;
            currentUser.publicFlag = user.publicFlag;

            try {
                // The profile JSON uses numeric keys written as strings; the values written below
                // go under those same keys.
                JSONObject json = new JSONObject(currentUser.profileJson);

                JSONObject fields = JsonUtil.getJsonObject(json, String.valueOf(296));

                JSONObject profileObject = JsonUtil.getJsonObject(fields, "profile");

                // 对响应数据对象进行补充数据
                // 资料填写完整度
                profileObject.put("complete", user.completePercent);

                fields.put("profile", profileObject);
                json.put(String.valueOf(296), fields);
                json.put(String.valueOf(115), user.income);
                json.put(String.valueOf(260), user.aliasName);
                json.put(String.valueOf(302), user.publicFlag);
                json.put(String.valueOf(292), user.auditStatus);

                // Re-parsing replaces the local user with an object built from the patched JSON.
                currentUser = UserJsonUtils.parseUserJson(currentUser, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a JSONException, in which case only the direct field copies above
            // are kept.
            LoginCache.setCurrentUser(currentUser);
        }
        // 刷新
        bindUserInfo(user);
    }

    /**
     * 将用户信息绑定到上层视图
     *
     * @param user 用户实体类
     */
    private void bindUserInfo(JYFUser user) {
        // The field also supplies the nickname that showTitle truncates.
        currentUser = user;
        // 1.加载头像
        com.bumptech.glide.Glide.with(this).load(user.avatarUrl).into(avatarView);
        // 2.昵称
        nicknameView.setText(user.nickname);
        // 3.资料完成度
        if (!StringUtil2.isEmpty(user.completePercent)) {
            // completePercent must be a plain integer string; "80" sets the bar to 80. An empty or
            // null value leaves the bar unchanged.
            completeProgress.setProgress(Integer.parseInt(user.completePercent));
        }
        // 显示进度条数字
        integrityView.setText(Html.fromHtml(String.format(getString(R.string.lib_profile_info_complete_percent), user.completePercent + "%")));

    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    /**
     * 监听广播
     */
    @Override
    public void onReceiveAction(String action, Intent intent) {
        // The superclass handles the action first; this method then adds its own handling.
        super.onReceiveAction(action, intent);

        if ("com.cyvaza.action.update.avatar".equals(action)) {
            // 拿到头像，赋予圆形头像控件
            String avatarUrl = intent.getStringExtra("avatarUrl");
            // 1.刷新头像
            com.bumptech.glide.Glide.with(this).load(avatarUrl).into(avatarView);
            // 2.重新拉一次数据
            loadUserInfo();
        } else if ("com.cyvaza.action.update.user.info".equals(action)
                || "com.cyvaza.action.update.video".equals(action)
                || "com.cyvaza.action.update.photo".equals(action)
                || "com.cyvaza.action.clear.photo".equals(action)) {
            // 重新拉一次数据
            loadUserInfo();
        }
    }

    // 点击事件监听器
    private ActivityListener tabClickListener = new ActivityListener() {
        @Override
        public void onSingleClick(View v) {

            // Routes each click by view id; an id that matches none of the branches does nothing.
            if (v.getId() == R.id.iv_avatar) {
                // 埋点
                SpmReporter.reportClick(getActivity(), "39.73.201", "我.我的资料页.头像");
                // 头像
                AvatarUploadHelper.showAvatarUploadDialogFromActivity(MyInfoActivity.this);

            } else if (v.getId() == R.id.tv_info_integrity || v.getId() == R.id.tv_complete_info) {
                // 完善信息
                ActivityJumper.create("CompleteInfoPercentActivity").jump(MyInfoActivity.this);
            } else if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            } else if (v.getId() == R.id.tv_upload) {
                // 上传内容
                if (currentTab == 1) {

                    // Tab 1 opens the publish screen with request code 202, and onActivityResult
                    // refreshes the feed when it returns OK.
                    SpmReporter.reportClickFromPipe(getActivity(), "主态页-点击动态发布|27.111");

                    ActivityJumper.create("ReleaseDynamic")
                            .putExtra("link_path", "userinfo_1200")
                            .jumpForResult(getActivity(), 202);
                } else if (currentTab == 2) {
                    // 相册
                    String fragmentTag = buildSwitcherTag(viewPager.getId(), currentTab);
                    // The tag matches the form the pager's adapter gives its fragments. If the
                    // fragment has not been created, nothing happens.
                    Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                    if (fragmentByTag != null) {
                        // The cast relies on tab 2 holding MyAlbumFragment, as createPagerItems
                        // sets it up.
                        MyAlbumFragment albumFragment = (MyAlbumFragment) fragmentByTag;
                        albumFragment.uploadPhoto();
                    }
                } else if (currentTab == 3) {
                    // 视频
                    String fragmentTag = buildSwitcherTag(viewPager.getId(), currentTab);
                    Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                    if (fragmentByTag != null) {
                        // The cast relies on tab 3 holding MyVideoFragment, as createPagerItems
                        // sets it up.
                        MyVideoFragment videoFragment = (MyVideoFragment) fragmentByTag;
                        videoFragment.onUploadClick();
                    }
                }
            }
        }
    };

    // 标记页面加载完整状态
    private boolean isLoaded = false;

    /**
     * For pager id 123 and index 2, this gives "android:switcher:123:2".
     */
    private static String buildSwitcherTag(int viewPageId, long index) {
        return "android:switcher:" + viewPageId + ":" + index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only while the activity is resumed; onPause undoes it.
        mediaManager.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaManager.unregister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布帖子
        if (requestCode == 202 && resultCode == RESULT_OK) {
            // 当前为缘分圈界面
            if (currentTab == 1) {
                // 202 is the request code of the publish jump from the upload click.
                String fragmentTag = buildSwitcherTag(viewPager.getId(), currentTab);
                Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragmentByTag != null) {
                    // Tab 1 holds the fragment named by the strategy, and this cast requires it to
                    // be a MyMomentFragment.
                    MyMomentFragment dynamicFragment = (MyMomentFragment) fragmentByTag;
                    dynamicFragment.autoRefresh();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the audio player tied to this activity.
        AudioPlayer.with(this).release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCollapsingOffsetChanged(float rate) {}

    @Override
    public void onTitleChanged(String title) {}
}
