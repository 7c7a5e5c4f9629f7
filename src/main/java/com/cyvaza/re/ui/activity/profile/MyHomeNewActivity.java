/*
 * Shows the signed-in user's profile: a collapsing header with avatar, cover, album image, name,
 * age, birthday, score and charm, above a three-tab pager of info, photo and auth fragments.
 * onCreate builds the toolbar, pager, views and click listeners once. onResume reloads the user
 * from UserManager and repaints the header each time the screen comes back. Picked or captured
 * images return through onActivityResult, which uploads a new avatar itself or hands photos and
 * auth results to the fragments. Back and toolbar actions are passed to the info fragment.
 */
package com.cyvaza.re.ui.activity.profile;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.router.Router;
import com.cyvaza.j_libs.net.NetworkUtils;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.network.request.AvatarUploadRequest;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.DateFormatUtils;
import com.cyvaza.re.util.ImageFileUtil;
import com.cyvaza.re.util.ImagePickHelper;
import com.cyvaza.re.util.ToastUtils;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.util.VipHelper;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.ui.activity.profile.adapter.ProfileFragmentAdapter;
import com.cyvaza.re.ui.activity.profile.fragment.MyAuthFragment;
import com.cyvaza.re.ui.activity.profile.fragment.MyInfoFragment;
import com.cyvaza.re.ui.activity.profile.fragment.MyPhotoFragment;
import com.cyvaza.re.ui.views.CircularImage;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 我的资料
 * 包装“我”的三个界面
 */
public class MyHomeNewActivity extends BaseActivity implements View.OnClickListener {

    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    ImageView avatarImage;
    ImageView coverImage;
    CircularImage circleAvatar;
    /**
     * Order is fixed by initViewPager: 0 is info, 1 is photo, 2 is auth. onActivityResult relies
     * on index 1 when it casts to MyPhotoFragment.
     */
    ArrayList<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView nameText, ageText, birthdayText;
    private TextView scoreText, charmText, actionButton;

    private Fragment infoFragment;
    private Fragment photoFragment;
    private Fragment authFragment;

    //相关变量
    UserInfo userInfo;//用户数据
    int sexIcon;//性别图标

    /**
     * Shared by the avatar and photo result paths, so it holds whichever file the latest result
     * produced. uploadAvatar reads it.
     */
    private File avatarFile;
    /**
     * initViewPager reads this, so onCreate must set it before calling that method.
     */
    private int initialPage = 0;

    //初始化toolbar
    private void initToolbar() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Turns off the collapsing layout's own title, so the title shows only in the toolbar.
        collapsingToolbar.setTitleEnabled(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is shown only when a bar exists.
        // Its clicks arrive in onOptionsItemSelected as android.R.id.home.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    //初始化viewPager
    private void initViewPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab_my_home);
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.my_home_tab_info));
        titles.add(getString(R.string.my_home_tab_photo));
        titles.add(getString(R.string.my_home_tab_auth));

        //给tabLayout添加tab
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The tab text comes from the same titles list the adapter gets, so tab order matches page
        // order.
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is showing.
        viewPager.setOffscreenPageLimit(2);

        fragments = new ArrayList<>();
        infoFragment = new MyInfoFragment();
        fragments.add(infoFragment);
        photoFragment = new MyPhotoFragment();
        fragments.add(photoFragment);
        authFragment = new MyAuthFragment();
        fragments.add(authFragment);

        //设置adapter
        ProfileFragmentAdapter profileFragmentAdapter = new ProfileFragmentAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(profileFragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(profileFragmentAdapter);
        // 0 opens the info tab, and 1 opens the photo tab.
        viewPager.setCurrentItem(initialPage);
    }

    //初始化视图
    private void initViews() {
        avatarImage = (ImageView) findViewById(R.id.img_avatar);
        coverImage = (ImageView) findViewById(R.id.bg_image);
        circleAvatar = (CircularImage) findViewById(R.id.simpleAvatarImageView);
        circleAvatar.setBorderWidth(5);//边框宽度

        nameText = (TextView) findViewById(R.id.txt_username);
        ageText = (TextView) findViewById(R.id.txt_age);
        birthdayText = (TextView) findViewById(R.id.txt_birthday);
        scoreText = (TextView) findViewById(R.id.scoreText);
        charmText = (TextView) findViewById(R.id.charmValueText);
        actionButton = (TextView) findViewById(R.id.actionButton);
    }

    //绑定事件监听
    private void bindClickListeners() {
        circleAvatar.setOnClickListener(this);
        charmText.setOnClickListener(this);
        scoreText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Needs userInfo loaded and the views found. onResume meets both before it calls this.
     */
    private void refreshProfile() {

        nameText.setText(userInfo.nickname);
        ageText.setText(getString(R.string.my_home_age) + userInfo.getAge());
        birthdayText.setText(getString(R.string.my_home_birthday) + " " + DateFormatUtils.format(userInfo.birthday, "yyyy.MM.dd"));
        // Only the value 1 changes the name colour.
        if (userInfo.nameHighlight == 1) {
            nameText.setTextColor(getResources().getColor(R.color.f_c_1));
        }

        // The load is skipped when the URL is empty or the literal text "null", so the view keeps
        // whatever it already shows.
        if (!TextUtils.isEmpty(userInfo.avatarUrl) && !userInfo.avatarUrl.equals("null")) {
            h_2.a(this).a(userInfo.avatarUrl).h().a(new AvatarLoadListener(this))
                            .a(R.drawable.icon_default_avatar)
                            .b(R.drawable.icon_default_avatar)
                            .a((circleAvatar));

        }
        // The cover uses the same guard as the avatar.
        if (!TextUtils.isEmpty(userInfo.coverUrl) && !userInfo.coverUrl.equals("null")) {
            h_2.a(this).a(userInfo.coverUrl).h().a(new CoverLoadListener(this))
                            .a(R.drawable.my_home_default_cover)
                            .b(R.drawable.my_home_default_cover)
                            .a(coverImage);
        }

        //加载专辑
        if (!TextUtils.isEmpty(userInfo.albumUrl) && !userInfo.albumUrl.equals("null")) {
            h_2.a(this).a(userInfo.albumUrl).a(200, 100).a().a(new AlbumLoadListener(this))
                    .a(R.drawable.default_card_image).b(R.drawable.default_card_image)
                    .a(avatarImage);
        }

        scoreText.setText(getString(R.string.user_detail_musico_value) + userInfo.score);

        //一万及以上按“万”显示
        if (userInfo.charm >= 10000) {
            // Whole multiples print with no decimal, e.g. 30000 becomes 3 followed by 万.
            if (userInfo.charm % 10000 == 0) {
                charmText.setText(getString(R.string.user_detail_charm_value) + userInfo.charm / 10000 + "万");
            } else {
                // "0.0" keeps one decimal with half-even rounding, e.g. 25000 gives 2.5 and 12345
                // gives 1.2.
                DecimalFormat df = new DecimalFormat("0.0");
                // The value is made a double before dividing so the fraction is kept; integer
                // division would turn 25000 into 2.
                double charmValue = Double.parseDouble(userInfo.charm + "") / 10000;
                charmText.setText(getString(R.string.user_detail_charm_value) + df.format(charmValue) + "万");
            }
        } else {
            // Values below 10000 print as they are, e.g. 9999.
            charmText.setText(getString(R.string.user_detail_charm_value) + userInfo.charm);
        }

        actionButton.setText(getString(R.string.my_home_action));
    }

    private void uploadAvatar() {
        // avatarFile must be non-null. Every caller checks that it exists first.
        new AvatarUploadRequest().upload(new UploadCallback(this), avatarFile.getAbsolutePath(), "avatar");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 and 11 read camera output from fixed paths, 12 is a local pick, 1000 goes to the auth
        // fragment, and anything else goes to ImagePickHelper.
        switch (requestCode) {
            case 3://相机图片返回
                // Only a file that exists at the avatar camera path triggers an upload. If no file
                // is there, nothing happens.
                avatarFile = ImageFileUtil.getImageFile(this, ImagePickHelper.avatarCameraPath, -1);
                if (null != avatarFile && avatarFile.exists()) {
                    uploadAvatar();
                }
                break;
            case 11://相机返回
                // Photos, unlike avatars, are uploaded by the photo fragment at index 1.
                avatarFile = ImageFileUtil.getImageFile(this, ImagePickHelper.photoCameraPath, -1);
                if (null != avatarFile && avatarFile.exists()) {//照片返回
                    ((MyPhotoFragment) fragments.get(1)).uploadPhoto(avatarFile);
                }
                break;
            case 12:
                //照片本地返回
                if (null != data) {
                    // When data is null, nothing happens and no toast appears.
                    Uri selectImageUri = data.getData();
                    String avatarPath = ImageFileUtil.getPath(selectImageUri, this);
                    if (null != avatarPath) {
                        avatarFile = ImageFileUtil.getImageFile(this, avatarPath, -1);
                        // A local pick also needs a non-empty file. A null path or an empty file
                        // shows the same error toast.
                        if (null != avatarFile && avatarFile.exists() && avatarFile.length() > 0) {
                            ((MyPhotoFragment) fragments.get(1)).uploadPhoto(avatarFile);
                        } else {
                            ToastUtils.show(R.string.upload_choose_local_error, false);
                        }
                    } else {
                        ToastUtils.show(R.string.upload_choose_local_error, false);
                    }
                }
                break;
            case 1000:
                // The auth fragment gets code 1000 directly, with the original arguments.
                if (null != authFragment){
                    ((MyAuthFragment)authFragment).onActivityResult(requestCode,resultCode,data);
                }
                break;
            default:
                // Receives this activity as well as the raw result, so it can act on the screen.
                ImagePickHelper.handleResult(this, requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Back goes to the info fragment's handleBack. super is not called, so the default back
     * behaviour does not run here.
     */
    @Override
    public void onBackPressed() {
        ((MyInfoFragment) infoFragment).handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //头像点击
            case R.id.simpleAvatarImageView:
                FrameLockTimer.record(107000, 2131232310);
                // Replacing the avatar is gated by VipHelper.check, which gets the tip string and
                // a LoginCallback bound to this activity.
                VipHelper.check(this, R.string.common_vip_tip_avatar_replace, new LoginCallback(this));
                break;
            ///魅力值点击
            case R.id.charmValueText:
                FrameLockTimer.record(107000, 2131232315);
                Intent intentToCharmRecord = new Intent();
                intentToCharmRecord.putExtra("extranceType", "MyHome");
                // uid and sex are joined to "", so the target must read them as String extras
                // under the keys spelled exactly as here.
                intentToCharmRecord.putExtra("q_uid", userInfo.uid + "");
                intentToCharmRecord.putExtra("sex", userInfo.sex + "");
                Router.getInstance().open(this, 234000, intentToCharmRecord);
                break;
            //Musico
            case R.id.scoreText:
                FrameLockTimer.record(107000, 2131232326);
                Intent intent = new Intent();
                // Unlike the charm extras, "from" is sent as an int.
                intent.putExtra("from", 107000);
                Router.getInstance().open(this, 214000, intent);
                break;
            case R.id.actionButton:
                FrameLockTimer.record(106000, 2131232324);
                // When offline, the method shows a toast and returns before any routing.
                if (!NetworkUtils.isAvailable(this)) {
                    ToastUtils.show(R.string.network_error_tip, false);
                    return;
                }
                // A null or empty token routes to 101000, and any other token routes to 216000.
                if (TextUtils.isEmpty(UserManager.getToken())) {
                    //启动登录界面
                    Router.getInstance().open(this, 101000, null);
                } else {
                    Router.getInstance().open(this, 216000, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home);

        // Gives -1 when the extra is missing. Only 107002 changes the page; every other value
        // keeps page 0.
        int currentPage = getIntent().getIntExtra("J_Page.childID", -1);
        switch (currentPage) {
            case 107002:
                initialPage = 1;
                break;
        }

        // Order matters: the pager needs initialPage, and listeners can be bound only after
        // initViews has found the views.
        initToolbar();
        initViewPager();
        initViews();
        bindClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_home, menu);
        // The menu is inflated first, and then the base class decides the return value.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow does the same as the back key. super is still called for
            // every item afterwards.
            case android.R.id.home:
                ((MyInfoFragment) infoFragment).handleBack();
                break;
            // The edit item opens the info fragment's edit page.
            case R.id.action_edit:
                ((MyInfoFragment) infoFragment).openEditPage();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so changes made on other screens appear when the user returns.
        userInfo = UserManager.getUserInfo();
        // Only "m" picks the male icon. Any other value, including null, picks the female one.
        // Calling equals on the literal avoids a NullPointerException.
        sexIcon = "m".equals(userInfo.sex) ? R.drawable.sex_male_big : R.drawable.sex_female_big;
        refreshProfile();
        Logger.debug("onResume");
    }
}
