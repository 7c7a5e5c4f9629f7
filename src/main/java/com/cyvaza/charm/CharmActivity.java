/*
 * Shows a charm ranking screen: a header with one user's charm figures above three tabbed list
 * fragments for today, this week and all time. The viewed uid and sex from the intent and the
 * cached location id are written into the shared CharmFilterStore. Choosing a sex in the filter
 * popup or a location through the title event updates that store and posts the
 * "refresh.charm.list" event. A loading indicator starts in onCreate and lasts until the
 * "refresh.charm.header" event binds the rank info cached for the current tab. The header shows
 * the signed-in user's own figures or the target user's, chosen by comparing the uid extra with
 * the cached user id.
 */
package com.cyvaza.charm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.PageRouter;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.charm.adapter.CharmFragmentAdapter;
import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.charm.bean.ChooseLocationBean;
import com.cyvaza.charm.cache.CharmAllDataHelper;
import com.cyvaza.charm.cache.CharmFilterStore;
import com.cyvaza.charm.cache.CharmTodayDataHelper;
import com.cyvaza.charm.cache.CharmWeekDataHelper;
import com.cyvaza.charm.fragment.CharmAllListFragment;
import com.cyvaza.charm.fragment.CharmTodayListFragment;
import com.cyvaza.charm.fragment.CharmWeekListFragment;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.gift.GiftSendAction;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：魅力值主页面
 */
public class CharmActivity extends JY_Activity
        implements BannerCallback, View.OnClickListener {

    /**
     * 标题栏
     */
    private JY_BannerPresenter bannerPresenter;
    /**
     * Created anew on each filter click in showSexPopup and dismissed by the sex choices in
     * onClick; it stays null until the first filter click.
     */
    private PopupWindow popupWindow;

    /**
     * 顶部展示栏
     */
    private RelativeLayout headerLayout;
    private JY_RoundedImageView avatarView;
    private TextView nicknameText;
    private TextView gradeText;
    private TextView valueText;
    private TextView beatText;
    private ImageView giftImage;
    private TextView giftText;
    private ProgressBar progressBar;
    private TextView greedXText;
    private TextView greedYText;
    private LinearLayout changeLayout;
    private ImageView changeIcon;
    private TextView changeText;
    TabLayout tabLayout;
    private LinearLayout rankContainer;
    private TextView rankText;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    /**
     * 通知标语栏
     */
    private RelativeLayout noticeLayout;
    private TextView noticeText;

    /**
     * 选择框
     */
    private View popupView;
    private TextView maleText;
    private TextView femaleText;
    private UserInfo userInfo;
    private String uid;
    private String sex;
    private String avatarUrl;

    /**
     * ViewPager Fragment列表
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 当前选中tab
     */
    int currentTab = 0;

    /**
     * 当前城市位置
     */
    private String locationName;
    private String locationId;

    /**
     * 通知标语提示是否显示
     */
    private boolean noticeShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局
        View view = View.inflate(this, R.layout.jy_charm_activity_charmlist, null);
        setContentView(view);

        // 缓存数据存储
        userInfo = UserCache.getUserInfo();
        // The starting location comes from the cached user; refreshTitle later replaces it with
        // the selected location's sortIndex.
        locationId = userInfo.locationId;

        // 获取数据
        uid = getIntent().getStringExtra("uid");
        // The uid and sex extras identify the user whose charm is shown; bindRankInfo, the
        // same-sex gift check and sendGift all read them.
        sex = getIntent().getStringExtra("sex");
        avatarUrl = getIntent().getStringExtra("avatarurl");

        // Seeds the shared filter store; onClick and refreshTitle later overwrite its sex and
        // locationId before posting the list refresh event.
        CharmFilterStore.getInstance().uid = uid;
        CharmFilterStore.getInstance().sex = sex;
        CharmFilterStore.getInstance().locationId = locationId;

        // 初始化标题栏
        bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setRightText(R.string.jy_charm_screen_title);
        bannerPresenter.setTitleText(R.string.jy_charm_title);
        bannerPresenter.setRightIcon(R.drawable.jy_charm_expand_more, false);

        // 根据缓存设置标题
        locationName = PlistManager.getInstance().getName(100, userInfo.locationId);
        // The title is the title string followed by the location name in parentheses, the same
        // format refreshTitle uses after a new location is chosen.
        bannerPresenter.setTitle((CharSequence) (getString(R.string.jy_charm_title) + "(" + locationName + ")"));

        // 初始化选择框
        initPopupView();

        // 初始化顶部栏
        headerLayout = (RelativeLayout) findViewById(R.id.charm_header);
        avatarView = (JY_RoundedImageView) findViewById(R.id.charm_header_avatar);
        nicknameText = (TextView) findViewById(R.id.charm_header_nickname);
        gradeText = (TextView) findViewById(R.id.charm_header_grade);
        valueText = (TextView) findViewById(R.id.charm_header_value);
        beatText = (TextView) findViewById(R.id.charm_header_beat);
        giftImage = (ImageView) findViewById(R.id.charm_header_gift_img);
        giftText = (TextView) findViewById(R.id.charm_header_gift_txt);
        progressBar = (ProgressBar) findViewById(R.id.charm_header_progress);
        greedXText = (TextView) findViewById(R.id.charm_header_greed_x);
        greedYText = (TextView) findViewById(R.id.charm_header_greed_y);
        changeLayout = (LinearLayout) findViewById(R.id.charm_header_change_layout);
        changeIcon = (ImageView) findViewById(R.id.charm_header_change_icon);
        changeText = (TextView) findViewById(R.id.charm_header_change_txt);
        rankContainer = (LinearLayout) findViewById(R.id.charm_header_rank_layout);
        rankText = (TextView) findViewById(R.id.charm_header_rank);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // 初始化通知标语
        noticeLayout = (RelativeLayout) findViewById(R.id.charm_notice);
        noticeText = (TextView) findViewById(R.id.charm_notice_content);

        // Only these two header views use this activity as click listener here; the two sex
        // choices are wired in initPopupView.
        giftImage.setOnClickListener(this);
        changeText.setOnClickListener(this);

        // 生成Fragment
        fragments.add(new CharmTodayListFragment(3));
        fragments.add(new CharmWeekListFragment(2));
        fragments.add(new CharmAllListFragment(1));

        // 设置给ViewPager
        ArrayList<String> tabTitles = new ArrayList<>();
        // Titles are added in the same order as the fragments, so tab index 0 is today, 1 is week
        // and 2 is all, which updateRankInfo relies on to pick the matching data helper.
        tabTitles.add(getString(R.string.jy_charm_tab_today));
        tabTitles.add(getString(R.string.jy_charm_tab_week));
        tabTitles.add(getString(R.string.jy_charm_tab_all));
        CharmFragmentAdapter adapter = new CharmFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // With three pages, an offscreen limit of 3 keeps every page attached, so switching tabs
        // does not recreate a fragment.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        // 为TabLayout设置ViewPager滚动时回调
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));

        // The loading indicator stays until refreshCharmHeader calls dismissLoading on the header
        // refresh event.
        showLoading();
    }

    @Override
    public void onBannerReady() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Chooses the cached rank info by tab index, 0 today, 1 week, 2 all; any other index, or a
     * helper with no rank info yet, leaves the header as it is. currentTab starts at 0, so the
     * first header refresh binds today's data.
     */
    final void updateRankInfo(int currentTab) {

        CharmRankInfoBean rankInfoBean = null;
        if (currentTab == 0) {
            rankInfoBean = CharmTodayDataHelper.getInstance().rankInfo;
        } else if (currentTab == 1) {
            rankInfoBean = CharmWeekDataHelper.getInstance().rankInfo;
        } else if (currentTab == 2) {
            rankInfoBean = CharmAllDataHelper.getInstance().rankInfo;
        }

        if (rankInfoBean != null) {
            bindRankInfo(rankInfoBean);
        }
    }

    /**
     * Subscribed by tag on the EventBus; the string payload is ignored and only signals that the
     * data helpers hold fresh rank info.
     */
    @Subscriber(tag = "com.cyvaza.action.refresh.charm.header")
    private void refreshCharmHeader(String refreshHeader) {
        dismissLoading();
        updateRankInfo(currentTab);
    }

    private void dismissNotice() {
        Logger.log("Coder", "dismissNotice");
        // The dismiss and display animations run on the notice layout without changing its
        // visibility; noticeShown records which one ran last.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.jy_charm_notice_dismiss);
        noticeLayout.startAnimation(animation);
        noticeShown = false;
    }

    private void displayNotice() {
        Logger.log("Coder", "displayNotice");
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.jy_charm_notice_display);
        noticeLayout.startAnimation(animation);
        noticeShown = true;
    }

    /**
     * Hides the notice bar on a positive scroll delta and shows it on zero or a negative one,
     * animating only when the state changes: with noticeShown true, dy = 12 runs dismissNotice
     * once, and further positive deltas do nothing until a dy of 0 or less runs displayNotice.
     */
    public void updateNoticeVisibility(int dy) {
        // 隐藏通知栏
        if (dy > 0) {
            if (noticeShown) {
                dismissNotice();
            }
            return;
        }
        // 显示通知栏
        if (!noticeShown) {
            displayNotice();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles header taps and the two choices in the sex popup; each choice sets the filter
        // sex to "m" or "f", asks the lists to reload, then closes the popup.
        if (v.getId() == R.id.charm_header_change_txt) {
            ActivityLauncher.of(CharmChangeRecordActivity.class)
                    .launch(this);

        } else if (v.getId() == R.id.tv_male) {
            StatUtils.onEvent(this, R.string.stat_charmlist_selected_man_click);
            CharmFilterStore.getInstance().sex = "m";
            // The empty string payload is only a signal; the new sex is already in
            // CharmFilterStore when the event is posted.
            EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.list");
            // These choice views live in popupView, which is only shown through showSexPopup, so
            // popupWindow is set by the time they can be tapped.
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_female) {
            StatUtils.onEvent(this, R.string.stat_charmlist_selected_female_click);
            CharmFilterStore.getInstance().sex = "f";
            EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.list");
            popupWindow.dismiss();
        } else if (v.getId() == R.id.charm_header_gift_img) {
            // 点击礼物
            StatUtils.onEvent(this, R.string.stat_charmlist_send_gift_click);
            // 如果是游客
            if (StringUtils.isEmpty(UserCache.getToken())) {
                // 如果是游客态，跳转至登录界面
                PageRouter.to("LoginVcodeActivity")
                        .go(this);
                // A guest is recognised by an empty token and is sent to the login page instead of
                // sending a gift.
                return;
            }
            // 判断网络
            if (!NetworkUtils.isConnected(this)) {
                // Sending needs a connection, so the click stops here with a toast when offline.
                ToastUtils.show(R.string.jy_network_not_available, false);
                return;
            }

            // 如果是同性
            if (sex.equals(userInfo.sex) && !uid.equals(String.valueOf(userInfo.uid))) {
                showToast(getString(R.string.jy_same_sex_not_send_gift), 0);
                return;
            }

            // Reached only after the login, network and same-sex checks pass.
            sendGift();
        } else if (v.getId() == R.id.charm_header_change_txt) {
            ActivityLauncher.of(CharmChangeRecordActivity.class)
                    .launch(this);
        }
    }

    /**
     * Inflates the sex popup content once; showSexPopup wraps this same view in a new PopupWindow
     * each time.
     */
    private void initPopupView() {
        popupView = getLayoutInflater().inflate(R.layout.jy_charm_popup_choose_sex, null);
        maleText = (TextView) popupView.findViewById(R.id.tv_male);
        femaleText = (TextView) popupView.findViewById(R.id.tv_female);

        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
    }

    /**
     * After a successful gift the lists are asked to reload; the PropBean content is not read.
     */
    @Subscriber(tag = "com.cyvaza.action.send.gift.success")
    public void refreshCharmValue(PropBean bean) {
        // 刷新页面
        EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.list");
    }

    /**
     * uid must hold a decimal number, because Long.parseLong throws NumberFormatException
     * otherwise.
     */
    private void sendGift() {
        //发送礼物
        new GiftSendAction(Long.parseLong(uid), false)
                .execute(this);
    }

    /**
     * Returns how far charm has moved from the current level threshold toward the next, in whole
     * percent with integer division: charm 150 between 100 and 200 gives (50 * 100) / 100 = 50,
     * and 133 gives 3300 / 100 = 33.
     */
    private int calculatePercent(int charm, int charmX, int charmY) {
        Logger.log("Coder", "calculatePersent.charm=" + charm);
        Logger.log("Coder", "calculatePersent.charmX=" + charmX);
        Logger.log("Coder", "calculatePersent.charmY=" + charmY);
        int percent = (charm - charmX) * 100 / (charmY - charmX);
        Logger.log("Coder", "calculatePersent=" + percent);
        return percent;
    }

    /**
     * Receives the chosen location, shows it in the title, stores its sortIndex as the filter
     * location id, then posts the list refresh so the lists reload with the new id.
     */
    @Subscriber(tag = "CharmActivity.location.selected.refresh.title")
    public void refreshTitle(ChooseLocationBean addressBean) {

        locationName = addressBean.name;
        // The id is the location's sortIndex turned into a string, so sortIndex 12 gives "12".
        locationId = "" + addressBean.sortIndex;

        bannerPresenter.setTitle((CharSequence) (getString(R.string.jy_charm_title) + "(" + locationName + ")"));
        //刷新列表
        CharmFilterStore.getInstance().locationId = locationId;
        EventBus.getDefault().post("", "com.cyvaza.action.refresh.charm.list");
    }

    /**
     * Banner id 0 closes the screen, ids 2 and 7 open location selection, and id 6 opens the sex
     * filter popup below banner view 6; other ids do nothing.
     */
    @Override
    public void onBannerClick(View view, int id) {
        if (id == 0) {
            finish();
        }
        // 点击地点
        else if (id == 2 || id == 7) {
            StatUtils.onEvent(this, R.string.stat_charmlist_location_click);
            ActivityLauncher.of(LocationSelectedActivity.class)
                    .launch(this);
        }
        // 点击筛选
        else if (id == 6) {
            StatUtils.onEvent(this, R.string.stat_charmlist_filter_click);
            showSexPopup(bannerPresenter.getBannerView(6));
        }
    }

    private void showSexPopup(View anchor) {
        // 如果已存在，就删除
        if (popupWindow != null && popupWindow.getContentView() != null && popupWindow.getContentView().getParent() != null) {
            ((ViewGroup) popupWindow.getContentView().getParent()).removeAllViews();
            // The shared popupView can have only one parent, so if an earlier popup still holds
            // it, that parent's views are removed and the old window reference is dropped before a
            // new window is made.
            popupWindow = null;
        }

        // The popup is 50dp wide and its height wraps the two choices.
        popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(this, 50.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside touch and focus lets a tap outside close
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        popupView.setPadding(0, 0, 0, 0);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown below the anchor, raised by 2dp so it overlaps the banner slightly.
        popupWindow.showAsDropDown(anchor, 0, DensityUtils.dp2px(this, -2.0F));
        popupWindow.setOnDismissListener(new DismissListener(this, anchor));
    }

    /**
     * 绑定排行榜信息
     */
    private void bindRankInfo(CharmRankInfoBean bean) {
        // Fills the header from one rank info bean, making it visible if it was gone. The own-user
        // branch, chosen when the uid extra equals the cached user id, reads the bean's own fields
        // and shows change and rank; the other branch reads the target fields and hides both.
        // charmValue, targetCharmValue and charmChange are numeric strings parsed with
        // Integer.parseInt.
        if (headerLayout.getVisibility() == View.GONE) {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // 如果类型为自己
        if (uid.equals(String.valueOf(userInfo.uid))) {
            // 绑定用户头像
            com.bumptech.glide.Glide.with(this)
                    .load(userInfo.avatarUrl)
                    .centerCrop()
                    .into(avatarView);
            // 绑定个人信息
            nicknameText.setText("你");
            gradeText.setText(bean.grade + "级");
            valueText.setText(bean.charmValue);
            beatText.setText("超越" + bean.beatPercent + "当地同性");
            giftImage.setImageResource(R.drawable.jy_charm_gift_add);
            giftText.setText("增加魅力");
            // 绑定进度条
            progressBar.setProgress(calculatePercent(Integer.parseInt(bean.charmValue), bean.currentLevelCharm, bean.nextLevelCharm));
            // 绑定等级参考
            greedXText.setText("LV" + bean.currentLevel + "(" + bean.currentLevelCharm + ")");
            greedYText.setText("LV" + bean.nextLevel + "(" + bean.nextLevelCharm + ")");
            // 绑定变化信息
            changeLayout.setVisibility(View.VISIBLE);
            // 根据变化值显示升降图标
            if (Integer.parseInt(bean.charmChange) < 0) {
                changeIcon.setImageResource(R.drawable.jy_charm_change_down);
            } else {
                changeIcon.setImageResource(R.drawable.jy_charm_change_up);
            }
            // The sign is carried by the icon instead of the text: a charmChange of "-15" gives
            // the down icon and "15 >".
            changeText.setText(Math.abs(Integer.parseInt(bean.charmChange)) + " >");
            // 绑定排名信息
            if (bean.rank >= 0) {
                // A negative rank hides the rank block; zero and above are shown as they are.
                rankContainer.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(bean.rank));
            } else {
                rankContainer.setVisibility(View.GONE);
            }
        } else {

            // 绑定用户头像
            if (!StringUtils.isEmpty(avatarUrl)) {
                // Without an avatar URL the image view keeps whatever it showed before.
                com.bumptech.glide.Glide.with(this)
                        .load(avatarUrl)
                        .centerCrop()
                        .into(avatarView);
            }
            // 绑定个人信息
            nicknameText.setText("TA");
            gradeText.setText(bean.targetGrade + "级");
            valueText.setText(bean.targetCharmValue);
            beatText.setText("超越" + bean.targetBeatPercent + "当地同性");
            giftImage.setImageResource(R.drawable.jy_charm_gift_send);
            giftText.setText("送礼");
            // 绑定进度条
            progressBar.setProgress(calculatePercent(Integer.parseInt(bean.targetCharmValue), bean.targetCurrentLevelCharm, bean.targetNextLevelCharm));
            // 绑定等级参考
            greedXText.setText("LV" + bean.targetCurrentLevel + "(" + bean.targetCurrentLevelCharm + ")");
            greedYText.setText("LV" + bean.targetNextLevel + "(" + bean.targetNextLevelCharm + ")");

            // Change history and rank belong only to the user's own view, so both are hidden for
            // another user.
            changeLayout.setVisibility(View.GONE);
            rankContainer.setVisibility(View.GONE);
        }

        // 绑定通知信息
        if (bean.showNotice) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(bean.noticeContent);
            // A new listener holding this bean replaces the previous one on every bind.
            noticeLayout.setOnClickListener(new NoticeClickListener(this, bean));
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }
}
