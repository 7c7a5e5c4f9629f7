/*
 * Shows the logged-in user's profile header (avatar, frame, blurred background, nickname, ID,
 * register date, charm, reliability and gift entry) above three tabbed fragment pages. onCreate
 * builds the fragment list, picks the starting page from the intent's "subPage" route key, and
 * then wires the toolbar, tabs, header views and click handlers in that order; onNewIntent repeats
 * the page lookup. Header data is read again from UserCache on every onResume, so changes saved to
 * the cache elsewhere appear when the screen returns. Avatar changes go through AvatarPicker,
 * which reports back through the update and progress callbacks, and back and home presses are
 * routed to the info fragment's confirmExit.
 */
package com.cyvaza.myhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.jump.launcher.JumpRouter;
import syvelio.mage.jump.launcher.ActivityStarter;
import syvelio.mage.jump.IntentUtil;
import syvelio.mage.route.RouteManager;
import syvelio.mage.route.beans.RouteInfo;
import syvelio.mage.utils.NetUtil;
import syvelio.mage.utils.StringUtil;
import syvelio.mage.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.utils.ProgressUtil;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.framework.listeners.UserInfoListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.gallery.avatar.AvatarPicker;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.fragment.MyAuthFragment;
import com.cyvaza.myhome.fragment.MyInfoFragment;
import com.cyvaza.myhome.fragment.MyPhotoFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyHomeActivity extends JY_Activity implements View.OnClickListener, UserInfoListener
{

    private UserInfo userInfo;// 登录用户信息
    /**
     * Placeholder image for the avatar reload in onUpdateSuccess; onResume picks it from
     * userInfo.sex.
     */
    private int avatarRes;// 默认头像
    //定义顶部控件
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    //定义标题头控件
    private ImageView avatarBg;// 头像背景
    private ImageView avatarFrame;// 头像框
    private JY_CircularImage avatarImage;// 头像
    private TextView nickName;// 昵称
    private TextView uidText;// ID
    private TextView registerTime;// 注册时间
    private TextView reliabilityText;// 可信度
    private TextView charmText;// 魅力值
    private TextView receivedGift;// 收到的礼物

    //定义页面的Fragment
    private JY_Fragment infoFragment;// 基本信息
    private JY_Fragment photoFragment;// 相册
    private JY_Fragment authFragment;// 认证信息

    /**
     * Pager pages in tab order: index 0 info, 1 album, 2 auth. findSubPageIndex returns positions
     * in this list, so the titles in initTabs must keep the same order.
     */
    private ArrayList<JY_Fragment> fragments;

    /**
     * Set before initTabs so the pager opens on the requested page; stays 0 when no subPage
     * matches.
     */
    private int currentIndex = 0;// 当前页面所处的下标

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_my_home_activity_my_home);

        // Must be filled before findSubPageIndex, which scans it by class name.
        fragments = new ArrayList<>();

        infoFragment = new MyInfoFragment();
        fragments.add(infoFragment);

        photoFragment = new MyPhotoFragment();
        fragments.add(photoFragment);

        authFragment = new MyAuthFragment();
        fragments.add(authFragment);

        // 初始化当前页面index
        currentIndex = findSubPageIndex(getIntent());

        // Order matters: initTabs needs fragments and currentIndex, and bindClicks needs the views
        // found by initViews.
        initToolbar();
        initTabs();
        initViews();
        bindClicks();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // 每次打开该页面，手动更新下标
        currentIndex = findSubPageIndex(intent);

        // 页面已经初始化，直接切换到对应的子页面
        if (viewPager != null)
        {
            // Only the pager moves; onCreate does not run again, so the existing fragments are
            // kept.
            viewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * 查询子页面的下标，如果Intent没有值，或者找不到，默认用第一个页面
     */
    private int findSubPageIndex(Intent intent)
    {
        // 判断有没有目标页面值
        if (intent != null)
        {
            // The extra holds a route key, not a class name; the route table maps it to the
            // fragment's full class name.
            String clazz = IntentUtil.getString("subPage", intent);

            if (StringUtil.isEmpty(clazz) == false)
            {
                // 在路由表中获得子页面的全路径名
                RouteInfo info = RouteManager.getInstance().getRoute(clazz);

                // An unknown route key falls through to page 0.
                if (info != null)

                {
                    // 获得目标页面的全路径
                    clazz = info.getClassName();

                    // 在子页面队列中找到该Class实例
                    for (int i = 0; i < fragments.size(); i++)
                    {
                        // Compares exact runtime class names. For example, a key routed to
                        // MyPhotoFragment's class name returns 1.
                        if (clazz.equals(fragments.get(i).getClass().getName()))
                        {
                            return i;
                        }
                    }
                }
            }

        }

        // Also reached for a null intent, a missing or empty extra, or a class that is not in
        // fragments.
        return 0;
    }

    @Override
    public void onUserInfoChanged()
    {
    }

    @Override
    protected void onResume()
    {
        // Runs after onCreate, so the header views exist before refreshUserInfo. Any sex value
        // other than "m", including null, picks the female default avatar.
        super.onResume();
        // 每次都加载本地UserInfo数据
        userInfo = UserCache.getUserInfo();
        // 获取默认头像资源文件
        avatarRes = "m".equals(userInfo.sex) ? R.drawable.jy_default_avatar_circle_m : R.drawable.jy_default_avatar_circle_f;

        // 更新界面数据
        refreshUserInfo();
    }

    private void initToolbar()
    {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Turned off so the collapsing layout draws no title of its own over the header.
        collapsingToolbar.setTitleEnabled(false);

        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        // Guarded before the up arrow is enabled; a press on that arrow arrives in
        // onOptionsItemSelected as android.R.id.home.
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * 初始化Tab栏
     */
    private void initTabs()
    {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // 添加选项卡标题
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.jy_profile_base_data));
        titles.add(getString(R.string.jy_profile_album));
        titles.add(getString(R.string.jy_auth_info));

        // MODE_FIXED spreads the three tabs across the full width instead of making them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : titles)
        {
            tabLayout.addTab(tabLayout.newTab().a(title));
        }

        // 初始化视图
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate a fragment's view.
        viewPager.setOffscreenPageLimit(2);

        // 添加适配器
        JY_FragmentPagerAdapter pagerAdapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The adapter receives the same titles list, so titles and fragments must match in length
        // and order.
        viewPager.setAdapter(pagerAdapter);
        // Links tab taps and pager swipes in both directions. The current item is set after the
        // adapter because a pager without an adapter cannot move to a page.
        tabLayout.setupWithViewPager(viewPager);

        // 因为下标可能改变了，所以在这里要把viewpager的index也更新一下
        viewPager.setCurrentItem(currentIndex);
    }

    private void initViews()
    {
        // Only looks up the header views; refreshUserInfo fills them later from onResume.
        avatarBg = (ImageView) findViewById(R.id.iv_avatar_bg);

        avatarFrame = (ImageView) findViewById(R.id.iv_avatar_frame);

        avatarImage = (JY_CircularImage) findViewById(R.id.avatar_image);

        nickName = (TextView) findViewById(R.id.tv_nick_name);

        uidText = (TextView) findViewById(R.id.tv_uid);

        registerTime = (TextView) findViewById(R.id.tv_register_time);

        reliabilityText = (TextView) findViewById(R.id.tv_reliability);

        charmText = (TextView) findViewById(R.id.tv_charm);

        receivedGift = (TextView) findViewById(R.id.tv_received_gift);
    }

    private void bindClicks()
    {
        // All four views share onClick, which dispatches on the view id.
        avatarImage.setOnClickListener(this);
        charmText.setOnClickListener(this);
        reliabilityText.setOnClickListener(this);
        receivedGift.setOnClickListener(this);
    }

    /**
     * Fills the header from userInfo, which onResume must already have loaded. Each image is
     * requested only when its URL is non-empty; otherwise the layout's own image stays.
     */
    private void refreshUserInfo()
    {
        // 昵称
        nickName.setText(userInfo.nickname);

        // ID
        uidText.setText(getString(R.string.jy_profile_id_colon) + userInfo.getDisplayUid());

        // 日期格式化
        registerTime.setText(getString(R.string.jy_register_time_colon) + " " + DateUtil.format(userInfo.registerTime, "yyyy.MM.dd"));

        // 设置VIP成员的文本样式
        if (userInfo.vipStatus == 1)
        {
            // Only vipStatus 1 gets the VIP nickname color; any other value leaves the current
            // color unchanged.
            nickName.setTextColor(getResources().getColor(R.color.jy_profile_nick_name_vip_color));
        }

        // 头像
        if (StringUtil.isEmpty(userInfo.avatarUrl) == false)
        {
            // 显示头像
            Glide.with(this).load(userInfo.avatarUrl).h().listener(new RequestListener<String, Bitmap>()
            {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                {
                    // Returning false leaves the failure to Glide's own error handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                {
                    avatarImage.setImageBitmap(resource);

                    // Returning true tells Glide the bitmap was consumed here, so Glide does not
                    // set the target itself.
                    return true;
                }
            }).a(R.drawable.jy_default_text_logo).b(R.drawable.jy_default_text_logo).into(avatarImage);
        }

        // 头像框
        if(StringUtil.isEmpty(userInfo.avatarFrameUrl)==false){
            // 显示头像框
            Glide.with(this).load(userInfo.avatarFrameUrl).h().listener(new RequestListener<String, Bitmap>()
            {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
                {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                {
                    avatarFrame.setImageBitmap(resource);

                    // Same pattern as the avatar: the frame bitmap is set by hand and consumed.
                    return true;
                }
            }).a(R.drawable.jy_photo_frame_00).b(R.drawable.jy_photo_frame_00).into(avatarFrame);
        }

        // 显示头像背景
        if(StringUtil.isEmpty(userInfo.backgroundUrl)==false){
            // Requested as a drawable rather than a bitmap, so the listener below unwraps it.
            Glide.with(this).load(userInfo.backgroundUrl).a(200, 100).a().listener(new RequestListener<String, GlideDrawable>()
            {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                {

                    // Only bitmap-backed drawables can be unwrapped for blurring.
                    if (resource instanceof GlideBitmapDrawable)
                    {
                        // 模糊化处理
                        Bitmap bitmap = ((GlideBitmapDrawable) resource).getBitmap();//Drawable转Bitmap
                        // The view shows the blurred result, not the loaded image.
                        avatarBg.setImageBitmap(net.qiujuer.imageblurring.util.FastBlur.doBlur(bitmap, 2, false));
                    }
                    return true;
                }
            }).b(R.drawable.jy_header_bg_blur).e(R.drawable.jy_header_bg_blur).into(avatarBg);
        }


        // 显示魅力符号和可信度
        refreshCharm();

        // 显示礼物
        receivedGift.setText(getString(R.string.jy_gift));
    }

    /**
     * 刷新魅力值显示
     */
    private void refreshCharm()
    {
        // 可信度
        reliabilityText.setText(getString(R.string.jy_reliability) + userInfo.reliability);
        // 魅力
        if (userInfo.charm >= 10000)
        {
            // Values of 10000 or more are shown in units of 万 (ten thousand). An exact multiple
            // uses integer division, e.g. 30000 gives "3万".
            if (userInfo.charm % 10000 == 0)
            {
                charmText.setText(getString(R.string.jy_charm) + userInfo.charm / 10000 + "万");
            }
            else
            {
                // Otherwise one decimal place is kept: 25000 gives 2.5, shown as "2.5万", and 12345
                // gives 1.2345, formatted as "1.2".
                DecimalFormat df = new DecimalFormat("0.0");
                double temp = Double.parseDouble(userInfo.charm + "") / 10000;
                charmText.setText(getString(R.string.jy_charm) + df.format(temp) + "万");
            }
        }
        else
        {
            // Below 10000 the raw number is shown, e.g. 9999.
            charmText.setText(getString(R.string.jy_charm) + userInfo.charm);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.jy_my_home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // infoFragment is always a MyInfoFragment (assigned in onCreate), so the casts below hold.
        // Every item, handled or not, still goes on to super.
        int id = item.getItemId();

        // 确认退出
        if (id == android.R.id.home)
        {
            ((MyInfoFragment) infoFragment).confirmExit();
        }
        // 打开详情页
        else if (id == R.id.action_preview)
        {
            ((MyInfoFragment) infoFragment).openPreview();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        // 头像
        if (id == R.id.avatar_image)
        {
            // Each tap is logged through StatUtil before it acts.
            StatUtil.onEvent(this, R.string.jy_stat_my_home_avatar);

            // 更换头像
            new AvatarPicker().start(this, this);
        }
        // 魅力值
        else if (id == R.id.tv_charm)
        {
            // Opens the "JY_Charm" route with the user's own uid, sex and avatar URL as extras.
            StatUtil.onEvent(this, R.string.jy_stat_my_home_charm_icon_click);
            JumpRouter
                    .build("JY_Charm")
                    .put("isFromMyHome", false)
                    .put("uid", String.valueOf(userInfo.uid))
                    .put("sex", userInfo.sex)
                    .put("avatarurl", userInfo.avatarUrl)
                    .start(MyHomeActivity.this);
        }
        // 可信度
        else if (id == R.id.tv_reliability)
        {
            StatUtil.onEvent(this, R.string.jy_stat_my_home_reliable_icon_click);
            // touid carries the user's own uid, passed without string conversion.
            JumpRouter.build("JY_Reliability")
                    .put("touid", userInfo.uid)
                    .put("nickname", userInfo.nickname)
                    .start(MyHomeActivity.this);
        }
        // 礼物
        else if (id == R.id.tv_received_gift)
        {
            StatUtil.onEvent(this, R.string.jy_stat_my_home_gift);
            // 检查是否有网
            if (NetUtil.isNetworkAvailable(MyHomeActivity.this) == false)
            {
                // With no network, the tap only shows a toast and opens nothing.
                ToastUtil.show(R.string.jy_network_not_available, false);
            }
            else
            {
                // 是否登录
                if (StringUtil.isEmpty(UserCache.getToken()))
                {
                    // An empty token means no login, so the login route opens instead of the gift
                    // list.
                    JumpRouter.build("JY_Login").start(MyHomeActivity.this);
                }
                else
                {
                    ActivityStarter.create(MyGiftActivity.class).start(this);
                }
            }
        }
    }

    @Override
    public void onUpdateSuccess(String url)
    {
        // The url argument is shown as the toast text. userInfo is then reloaded from UserCache to
        // get the avatarUrl to display.
        ToastUtil.show(url, true);
        userInfo = UserCache.getUserInfo();
        // Uses avatarRes from onResume rather than the text logo that refreshUserInfo uses.
        Glide.with(this).load(userInfo.avatarUrl).h().listener(new RequestListener<String, Bitmap>()
        {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource)
            {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
            {
                avatarImage.setImageBitmap(resource);

                return true;
            }
        }).a(74, 74).a(avatarRes).b(avatarRes).into(avatarImage);
    }

    @Override
    public void onUpdateFail(String error)
    {
        ToastUtil.show(error, true);
    }

    @Override
    public void needShowProgress()
    {
        // Shown while an avatar update runs; needDismissProgress closes it.
        ProgressUtil.show(this);
    }

    @Override
    public void needDismissProgress()
    {
        ProgressUtil.dismiss();
    }

    /**
     * Back is fully replaced by confirmExit; super is never called, so the screen closes only
     * through MyInfoFragment.
     */
    @Override
    public void onBackPressed()
    {
        ((MyInfoFragment) infoFragment).confirmExit();
    }
}
