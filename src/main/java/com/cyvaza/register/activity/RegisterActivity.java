/*
 * Registration screen. It asks RegisterPresenter which sign-up methods apply, then builds phone
 * and/or email pages behind a tab strip. The flow runs onCreate, then initPresenter, then a
 * presenter callback (onRegisterTypeChanged or onRegisterError), then setRegisterType, which fills
 * the shared fragments list and attaches the pager adapter. Two EventBus tags and the app bar's
 * back button close the screen, and finish stops the phone page's countdown.
 */
package com.cyvaza.register.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cyvaza.utils.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_NotScrollViewPager;
import com.cyvaza.register.R;
import com.cyvaza.register.callback.RegisterCallback;
import com.cyvaza.register.presenter.RegisterPresenter;
import com.cyvaza.register.fragment.RegisterEmailFragment;
import com.cyvaza.register.fragment.RegisterPhoneFragment;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 注册界面
 */
public class RegisterActivity extends JY_Activity implements BannerCallback, RegisterCallback {

    /**
     * 分页面滑动控件
     */
    private JY_NotScrollViewPager viewPager;

    /**
     * 头部tab
     */
    private TabLayout tabLayout;

    private Bundle[] bundles = new Bundle[2];

    /**
     * tab下的fragment集合
     */
    private ArrayList<JY_Fragment> fragments = new ArrayList<>();

    /**
     * 注册类型：1 手机，2 邮箱，其他为手机和邮箱
     */
    private int registerType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局文件
        View view = View.inflate(this, R.layout.jy_register_activity_register, null);
        setContentView(view);
        // 创建AppBar presenter，并配置相关参数
        JY_BannerPresenter appBarPresenter = new JY_BannerPresenter(this, view);
        appBarPresenter.setBackgroundColor(Color.WHITE);// 设置背景色
        appBarPresenter.setTitleColor(getResources().getColor(R.color.deep_red));// 设置标题颜色
        appBarPresenter.setBackIcon(R.drawable.ic_arrow_back_white_48dp);// 设置返回icon
        appBarPresenter.setTitle(R.string.jy_register_title);// 设置标题

        // The tab strip and pager are looked up before initPresenter because its callbacks reach
        // setRegisterType, which uses both views.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // 绑定分页面滑动控件
        viewPager = (JY_NotScrollViewPager) findViewById(R.id.view_pager);
        // 初始化相关property
        initPresenter();
        // 注册eventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the activity itself as the context the callback interfaces ask for.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only the left banner button is handled; any other button ID is ignored.
     */
    @Override
    public void onBannerButtonClick(View view, int buttonID) {
        // 点击返回，关闭界面
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onEmptyAction() {

    }

    /**
     * 初始化相关参数
     */
    private void initPresenter() {
        // The activity is passed both to the constructor and as the callback. The presenter is not
        // kept in a field, and its result arrives through onRegisterTypeChanged or
        // onRegisterError.
        new RegisterPresenter(this).requestRegisterType(this);
    }


    @Override
    public void onRegisterTypeChanged(int registerType) {
        this.setRegisterType(registerType);
    }

    @Override
    public void onRegisterError(int registerType, String error) {
        // On error, pages are still built for the type the presenter reports, and only then is the
        // message shown.
        this.setRegisterType(registerType);
        ToastUtil.showToast(error, false);
    }

    /**
     * The presenter drives the loading dialog through this method and needDismissLoading.
     */
    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Tabs and fragments are appended without clearing, so a second call adds a second set of
     * pages. The phone fragment is always at index 0 except for type 2.
     */
    private void setRegisterType(int registerType) {
        // Titles are collected in the same order the fragments are added, so title i labels page
        // i.
        ArrayList<String> titles = new ArrayList<>();
        this.registerType = registerType;
        // Types 1 and 2 each build a single page and hide the tab strip. Any other value, such as
        // 0 or 3, falls to the last branch, which builds two pages with phone first.
        if (registerType == 1) {

            tabLayout.setVisibility(View.GONE);

            // 手机
            titles.add(getString(R.string.jy_register_type_phone));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));

            RegisterPhoneFragment registerPhoneFragment = new RegisterPhoneFragment();
            fragments.add(registerPhoneFragment);

        } else if (registerType == 2) {

            tabLayout.setVisibility(View.GONE);

            // 邮箱
            titles.add(getString(R.string.jy_register_type_email));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));

            RegisterEmailFragment registerEmailFragment = new RegisterEmailFragment();
            fragments.add(registerEmailFragment);

        } else {

            tabLayout.setVisibility(View.VISIBLE);

            // "手机注册", "邮箱注册"
            titles.add(getString(R.string.jy_register_type_phone));
            titles.add(getString(R.string.jy_register_type_email));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

            RegisterPhoneFragment registerPhoneFragment = new RegisterPhoneFragment();
            fragments.add(registerPhoneFragment);

            RegisterEmailFragment registerEmailFragment = new RegisterEmailFragment();
            fragments.add(registerEmailFragment);

        }
        // 为ViewPager添加Adapter
        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added by hand above.
        tabLayout.setupWithViewPager(viewPager);// 关联ViewPager和TabLayout一起使用
        tabLayout.setTabsFromPagerAdapter(adapter);//将Page数据填充至tabLayout
    }

    @Override
    public void finish() {
        // The countdown is cleared after super.finish, while the fragments list still holds the
        // page.
        super.finish();
        // Index 0 holds the phone fragment for type 1 and for every type the default branch
        // builds with phone first. Type 2 holds the email fragment there, and the list stays
        // empty until pages are built.
        if (!fragments.isEmpty() && fragments.get(0) instanceof RegisterPhoneFragment) {
            ((RegisterPhoneFragment) fragments.get(0)).clearCountDown();
        }
    }

    /**
     * Both subscribers close the screen when a String event is posted with their tag; the payload
     * is not read.
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String event) {
        finish();
    }

    /**
     * Posting to the login tag closes this screen the same way.
     */
    @Subscriber(tag = "com.cyvaza.re.action.login")
    public void finishActivity(String event) {
        finish();
    }
}
