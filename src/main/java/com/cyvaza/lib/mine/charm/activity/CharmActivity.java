/*
 * Shows one user's charm standing above three ranked-list tabs. The user is the uid and sex passed
 * in the launching intent, and the city code is resolved from the current location. onCreate
 * resolves these values, binds the views, builds the pager and its tab indicator, and sends one
 * request. The request's result comes back through onCharmSelected, which fills the header. One
 * shared click listener handles the back arrow, title, filter, gift button, intro and
 * change-record taps and the sex popup. Picking a sex rewrites the sex field and sends a local
 * refresh broadcast, while a title-refresh broadcast replaces locationCode and the title.
 */
package com.cyvaza.lib.mine.charm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.giftmall.layer.GiftSendLayer;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.bean.MyCharmInfo;
import com.cyvaza.lib.mine.charm.callback.CharmItemCallback;
import com.cyvaza.lib.mine.charm.fragment.CharmTodayListFragment;
import com.cyvaza.lib.mine.charm.request.CharmMyRequest;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CharmActivity extends JYFActivityTemplate implements CharmItemCallback {

    /**
     * Tab order must match the pager items built in initViewPager: the first tab gets type 3, the
     * second type 2 and the third type 1.
     */
    private static final String[] tabTitles = {"\u4eca\u65e5\u4e0a\u5347", "\u672c\u5468\u4e0a\u5347", "\u5168\u90e8"};
    /**
     * Arrays.asList gives a fixed-size list backed by tabTitles; the navigator adapter reads both
     * its size and its entries from here.
     */
    private List<String> tabTitleList = Arrays.asList(tabTitles);

    /**
     * uid, sex and locationCode are set in onCreate, but the click listener and
     * onBroadcastReceived can change sex and locationCode later, so the getters below return the
     * current values, not the launch values.
     */
    private String uid;
    private String sex; // m=男性榜, f=女性榜
    private String locationCode; //城市编码
    /**
     * Stays null until onCharmSelected runs, which is why the intro click checks it before reading
     * noticeJson.
     */
    private MyCharmInfo charmInfo;

    public String getUid() {
        return uid;
    }

    public String getSex() {
        return sex;
    }

    public String getLocationCode() {
        return locationCode;
    }

    private ArrayList<PagerItem> pagerItems;

    // Views变量
    private TextView titleText;
    private TextView filterText;

    private CircleImageView avatarView;
    private ConstraintLayout charmLevelLayout;
    private TextView charmLevelText;

    private TextView charmValueText;
    private TextView charmRankingText;
    private TextView sendGiftText;

    private ProgressBar progressBar;
    private TextView previousLevelText;
    private TextView nextLevelText;

    private ConstraintLayout todayChangeLayout;
    private ImageView todayChangeIcon;
    private TextView todayChangeText;

    private TextView charmIntroText;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private ABTFragmentPagerAdapter pagerAdapter;

    /**
     * A new window is built on every filter tap; showSexPopup replaces any earlier one.
     */
    private PopupWindow sexPopup;

    private View popupView;
    private TextView maleText;
    private TextView femaleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When shouldFinish reports true, the activity closes before any field, view or broadcast
        // registration is set up.
        if (shouldFinish()) {
            finish();
            return;
        }

        // Both values come from the intent extras. sex is later compared with equals in the
        // gift-button branch.
        uid = JumpParams.getString("uid", getIntent());
        sex = JumpParams.getString("sex", getIntent());

        UserLocation userLocation = LocationStore.loadLocation();

        // 按当前定位的城市名查找城市编码，找不到时用资料里的编码
        locationCode = PListManager.getInstance().findKey(100, userLocation.address.cityName);
        // An empty result or "0" means the city lookup found no code, so the code from the
        // logged-in user's profile is used instead.
        if (StringUtil2.isEmpty(locationCode) || "0".equals(locationCode)) {
            locationCode = LoginCache.getUser().locationCode;
        }

        // The layout must be set before bindViews, because every findViewById there depends on it.
        setContentView(R.layout.jy_mine_charm_activity_charm);
        applyTransparentStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));


        // Views are bound before requestData so that onCharmSelected always finds its views set
        // when the reply comes in.
        bindViews();

        requestData();

        // onBroadcastReceived handles this action by replacing locationCode and the title text.
        registerBroadcast("com.cyvaza.action.charm.list.refresh.title");
    }

    /**
     * Looks up the header views, attaches the shared clickListener and sets the title from the
     * resolved locationCode. The pager is set up before the indicator because the indicator is
     * then bound to a pager that already has an adapter.
     */
    private void bindViews() {
        ImageView arrowIcon = (ImageView) findViewById(R.id.banner_title_left_arrow);
        arrowIcon.setOnClickListener(clickListener);

        titleText = findViewById(R.id.banner_title);
        // The city name is looked up again from locationCode, so when the profile fallback was
        // used the title shows the profile city rather than the current one.
        String cityName = PListManager.getInstance().getValue2(100, locationCode);
        titleText.setText(getString(R.string.jy_mine_charm_title)+"("+cityName+")");
        titleText.setOnClickListener(clickListener);

        filterText = findViewById(R.id.banner_right_txt);
        filterText.setText("\u7b5b\u9009");
        filterText.setOnClickListener(clickListener);

        avatarView = findViewById(R.id.iv_avatar);
        charmValueText = findViewById(R.id.tv_charm_value);
        charmLevelLayout = findViewById(R.id.charm_level_layout);
        charmLevelText = findViewById(R.id.tv_charm_level);
        charmRankingText = findViewById(R.id.tv_charm_ranking);
        sendGiftText = findViewById(R.id.tv_send_gift);
        sendGiftText.setOnClickListener(clickListener);

        progressBar = findViewById(R.id.progress_bar);
        previousLevelText = findViewById(R.id.tv_previous_level);
        nextLevelText = findViewById(R.id.tv_next_level);

        todayChangeLayout = findViewById(R.id.today_change_layout);
        todayChangeIcon = findViewById(R.id.iv_today_change);
        todayChangeText = findViewById(R.id.tv_today_change);
        todayChangeLayout.setOnClickListener(clickListener);

        charmIntroText = findViewById(R.id.tv_charm_intro);
        charmIntroText.setOnClickListener(clickListener);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        initViewPager();

        initMagicIndicator();
    }


    public void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setText(tabTitleList.get(index));
                title.setTextSize(24);
                // With a text size of 24, a minimum scale of 0.625 shrinks unselected titles to 24
                // × 0.625 = 15.
                title.setMinScale(0.625f);//设置缩放比例
                title.setGravity(2);
                title.setNormalColor(getResColor(R.color.cr_secondary_text));
                title.setSelectedColor(getResColor(R.color.cr_primary_text));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));//设置标题线的高度
                indicator.setLineWidth(UIUtil.dip2px(context, 6.0));//设置线的长度
                indicator.setColors(getResColor(R.color.cr_primary_text));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));//设置线的圆角 系数
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // ViewPagerHelper forwards the pager's scroll and selection events to the indicator so the
        // tab line and title scaling follow the swipe.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // A limit of 2 on each side of the current page covers all three pages, so once each
        // fragment has been created it stays alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Builds three pages that all use the same fragment class. They differ only in the "type"
     * argument: 3, 2 and 1 in tab order.
     */
    private void initViewPager() {
        // The list is created only when missing; calling this method a second time would append
        // three more pages to the existing list.
        if (pagerItems == null)
            pagerItems = new ArrayList<>();

        PagerItem pagerItem = new PagerItem(CharmTodayListFragment.class.getName());
        pagerItem.putInt("type", 3);
        pagerItems.add(pagerItem);

        PagerItem pagerItem1 = new PagerItem(CharmTodayListFragment.class.getName());
        pagerItem1.putInt("type", 2);
        pagerItems.add(pagerItem1);

        PagerItem pagerItem2 = new PagerItem(CharmTodayListFragment.class.getName());
        pagerItem2.putInt("type", 1);
        pagerItems.add(pagerItem2);

        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), pagerItems);

        viewPager.setAdapter(pagerAdapter);
        // Every callback is empty, so this listener has no effect on paging.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }


    /**
     * Only uid is restored. It is read back from CacheStore under the name saved by saveState, and
     * sex and locationCode are not restored here.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        String cacheName = savedInstanceState.getString("cacheName");
        if (!StringUtil2.isEmpty(cacheName)) {
            uid = CacheStore.getInstance().getString(cacheName, "uid");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // The cache name is the class name followed by uid; for example, uid "123" gives
        // "com.cyvaza.lib.mine.charm.activity.CharmActivity123".
        String cacheName = getClass().getName() + uid;
        outState.putString("cacheName", cacheName);
        CacheStore.getInstance().putString(cacheName, "uid", uid);
    }

    // -------------------------------------------- 网络相关 --------------------------------------------
    private void requestData() {
        // The request takes uid, sex and locationCode as they are at call time; its result reaches
        // this activity through onCharmSelected.
        new CharmMyRequest(this).requestMyCharm(this, uid, sex, locationCode);
    }

    // -------------------------------------------- 请求回调 --------------------------------------------
    @Override
    public void onCharmSelected(MyCharmInfo charmInfo) {
        // Stores the reply so the intro click can use noticeJson, then reveals the header that was
        // hidden until data arrived.
        this.charmInfo = charmInfo;
        findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        Glide.with(this).load(charmInfo.user.avatarUrl).into(avatarView);

        charmValueText.setText("\u9b45\u529b\u503c\uff1a" + charmInfo.user.charmValue);

        charmLevelLayout.setVisibility(View.VISIBLE);
        charmLevelText.setText(charmInfo.user.charmLevel + "\u7ea7");

        charmRankingText.setText(String.format(getString(R.string.jy_mine_charm_value_ranking), charmInfo.user.charmRanking));

        // A charm value of zero or below shows an empty bar. Otherwise the bar shows how far the
        // value has moved between the previous and next level thresholds.
        if (charmInfo.user.charmValue > 0) {
            // For example, a charm of 150 between thresholds 100 and 300 sets the progress to 25.
            // Results outside 0 to 100 are clamped by ProgressBar to its range.
            progressBar.setProgress(calculatePercent(charmInfo.user.charmValue, charmInfo.user.previousLevelCharm, charmInfo.user.nextLevelCharm));
        } else {
            progressBar.setProgress(0);
        }

        // Viewing one's own profile shows the add-charm button and the today-change row. Viewing
        // anyone else shows the send-gift button and hides that row.
        if (LoginCache.getUid().equals(uid)) {
            Drawable addCharmIcon = getDrawable(R.drawable.jy_mine_charm_icon_add_charm);
            // setCompoundDrawables draws the drawable with the bounds it already has, so the
            // bounds are set to the intrinsic size first; without them the icon would have no
            // size.
            addCharmIcon.setBounds(0, 0, addCharmIcon.getIntrinsicWidth(), addCharmIcon.getIntrinsicHeight());
            sendGiftText.setCompoundDrawables(null, addCharmIcon, null, null);
            sendGiftText.setText(R.string.jy_mine_charm_add_charm);

            todayChangeLayout.setVisibility(View.VISIBLE);
            // A negative change shows the down icon, and zero or a positive change shows the up
            // icon.
            if (charmInfo.user.todayChange < 0) {
                todayChangeIcon.setImageResource(R.drawable.jy_mine_charm_icon_rank_down);
            } else {
                todayChangeIcon.setImageResource(R.drawable.jy_mine_charm_icon_rank_up);
            }
            // Only the magnitude is shown because the icon carries the sign; for example, -5 shows
            // the down icon with "5".
            todayChangeText.setText("" + Math.abs(charmInfo.user.todayChange));

        } else {
            Drawable sendGiftIcon = getDrawable(R.drawable.jy_mine_charm_icon_send_gift);
            sendGiftIcon.setBounds(0, 0, sendGiftIcon.getIntrinsicWidth(), sendGiftIcon.getIntrinsicHeight());
            sendGiftText.setCompoundDrawables(null, sendGiftIcon, null, null);
            sendGiftText.setText(R.string.cr_send_gift);

            todayChangeLayout.setVisibility(View.GONE);
        }

        // Both labels use the same format string, filled with a level number and its charm
        // threshold converted to strings.
        previousLevelText.setText(String.format(getString(R.string.jy_mine_charm_level_value), charmInfo.user.previousLevel + "", charmInfo.user.previousLevelCharm + ""));
        nextLevelText.setText(String.format(getString(R.string.jy_mine_charm_level_value), charmInfo.user.nextLevel + "", charmInfo.user.nextLevelCharm + ""));
    }

    /**
     * Returns how far charm has moved from charmX toward charmY, as a whole percent rounded down.
     * Example: 150, 100, 300 gives 50 * 100 / 200 = 25. Multiplying before dividing keeps small
     * steps from truncating to 0. Equal charmX and charmY give 100 without dividing.
     * Otherwise a charm outside [charmX, charmY] gives a value below 0 or above 100.
     */
    private int calculatePercent(int charm, int charmX, int charmY) {
        Logger.debug("Coder", "calculatePersent.charm=" + charm);
        Logger.debug("Coder", "calculatePersent.charmX=" + charmX);
        Logger.debug("Coder", "calculatePersent.charmY=" + charmY);
        if (charmY == charmX) {
            return 100;
        }
        int percent = (charm - charmX) * 100 / (charmY - charmX);
        Logger.debug("Coder", "calculatePersent=" + percent);
        return percent;
    }


    /**
     * Inflates a fresh popup layout on each call, so maleText and femaleText point to the newest
     * views, which both route to clickListener.
     */
    private void initPopupView() {
        popupView = getLayoutInflater().inflate(R.layout.jy_mine_charm_popup_choose_sex, null);
        maleText = popupView.findViewById(R.id.tv_male);
        femaleText = popupView.findViewById(R.id.tv_female);
        maleText.setOnClickListener(clickListener);
        femaleText.setOnClickListener(clickListener);
    }

    private void showSexPopup(final View anchor) {
        // If an earlier popup's content view is still attached to a parent, that parent's children
        // are removed and the old window reference is dropped before the new window is built.
        if (sexPopup != null && sexPopup.getContentView() != null && sexPopup.getContentView().getParent() != null) {
            ViewGroup parent = (ViewGroup) (sexPopup.getContentView().getParent());
            parent.removeAllViews();
            sexPopup = null;
        }

        // The popup is 60dp wide and as tall as its content.
        sexPopup = new PopupWindow(popupView, DensityUtil.dp2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null, fully transparent background lets touches outside the popup dismiss it
        // without drawing anything.
        sexPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        popupView.setPadding(0, 0, 0, 0);
        sexPopup.setOutsideTouchable(true);
        // Being focusable lets the back key dismiss the popup instead of closing the activity.
        sexPopup.setFocusable(true);

        // The popup drops 2dp below the filter text.
        sexPopup.showAsDropDown(anchor, 0, DensityUtil.dp2px(this, 2f));
        // Dismissal clears the anchor's selected state, whether the popup was closed by a choice,
        // an outside touch or the back key.
        sexPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.setSelected(false);
            }
        });
    }


    // -------------------------------------------- 点击事件 --------------------------------------------

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {   // 返回
                finish();

            }  else if (id == R.id.banner_title) {  // 标题，选择地区
                ActivityJumper2.create(SelectLocationActivity.class).jump(CharmActivity.this);
            } else if (id == R.id.tv_send_gift) {   // 魅力值按钮
                // The gift button checks, in order: not logged in goes to login, no network shows
                // a toast, and the same sex while viewing someone else shows a message. Only after
                // all three checks pass is the gift layer opened.
                if (StringUtil2.isEmpty(LoginCache.getToken())) {
                    LoginJumper.toLogin(CharmActivity.this);
                    return;
                }

                // 如果没有打开网络，就报错
                if (!NetworkUtil.isNetworkAvailable((Context) CharmActivity.this)) {
                    showToast(R.string.cr_network_not_available, 0);
                    return;
                }
                // 禁止同性送礼
                if (sex.equals(LoginCache.getUser().sex) && !LoginCache.getUid().equals(uid)) {
                    showMessage("\u540c\u6027\u4e4b\u95f4\u662f\u4e0d\u53ef\u4ee5\u9001\u793c\u7269\u7684\u54e6", 0);
                    return;
                }

                // Viewing one's own profile and viewing someone else each send a different source
                // code. The code after "|" in each report label matches the one passed to send.
                if (uid.equals(LoginCache.getUid())) {
                    SpmReporter.reportClickFromPipe(CharmActivity.this,"\u9b45\u529b\u699c-\u4e3b\u6001\u70b9\u51fb\u589e\u52a0\u9b45\u529b|53.192");
                    new GiftSendLayer(CharmActivity.this).send(uid, "53.192");
                } else {
                    SpmReporter.reportClickFromPipe(CharmActivity.this,"\u9b45\u529b\u699c-\u5ba2\u6001\u70b9\u51fb\u9001\u793c|53.188");
                    new GiftSendLayer(CharmActivity.this).send(uid, "53.188");
                }

            } else if (id == R.id.tv_charm_intro) {     // 魅力值榜说明
                // Taps are ignored until onCharmSelected has stored the first reply.
                if (charmInfo != null) {

                    if (uid.equals(LoginCache.getUid())) {
                        SpmReporter.reportClickFromPipe(CharmActivity.this,"\u9b45\u529b\u699c-\u4e3b\u6001\u70b9\u51fb\u8bf4\u660e|53.195");
                    } else {
                        SpmReporter.reportClickFromPipe(CharmActivity.this,"\u9b45\u529b\u699c-\u5ba2\u6001\u70b9\u51fb\u8bf4\u660e|53.191");
                    }

                    jumpByJson(charmInfo.noticeJson);
                }
            } else if (id == R.id.banner_right_txt) {   // 筛选
                // The popup view and window are rebuilt on every tap, so choices always go through
                // fresh views.
                initPopupView();
                showSexPopup(filterText);

            } else if (id == R.id.tv_male) {    // 男生榜

                // Only the sex field and the broadcast change; the header is not requested again,
                // so it keeps the earlier reply.
                sex = "m";

                sendLocalBroadcast(new Intent("com.cyvaza.action.refresh.charm.list"));

                // sexPopup is set here because this view exists only inside the popup that
                // showSexPopup displayed.
                sexPopup.dismiss();

            } else if (id == R.id.tv_female) {  // 女生榜
                sex = "f";

                sendLocalBroadcast(new Intent("com.cyvaza.action.refresh.charm.list"));

                sexPopup.dismiss();
            } else if (id == R.id.today_change_layout) {

                // This row is visible only on one's own profile, so this branch runs only in that
                // case.
                SpmReporter.reportClickFromPipe(CharmActivity.this,"\u9b45\u529b\u699c-\u4e3b\u6001\u70b9\u51fb\u4eca\u65e5\u53d8\u52a8|53.196");
                //  今日魅力值变动记录
                ActivityJumper2.create(CharmChangeRecordActivity.class).jump(CharmActivity.this);
            }
        }
    };

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        // The title uses the name carried in the broadcast rather than a lookup from the new code.
        // The header data is not requested again here.
        if ("com.cyvaza.action.charm.list.refresh.title".equals(action)) {
            String locationName = intent.getStringExtra("locationName");
            locationCode = intent.getStringExtra("locationCode");
            titleText.setText(getString(R.string.jy_mine_charm_title)+"("+locationName+")");
        }
    }

}
