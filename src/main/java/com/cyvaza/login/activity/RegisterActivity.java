/*
 * Shows the registration screen as one or two pages, phone and email, chosen by the register type
 * that RegisterTypePresenter reports. The presenter is created at the end of onCreate, after the
 * views and intent extras are read. Both its result and error callbacks go to showTab, which
 * builds the fragments and binds them to the pager and tabs. The phone number, code and
 * third-party flag from the intent go only to the phone fragment. On finish, the phone fragment's
 * countdown is reset when tabType shows that fragment was created.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cyvaza.util.ToastUtil2;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.view.JY_NotScrollViewPager;
import com.cyvaza.login.R;
import com.cyvaza.login.callback.RegisterTypeView;
import com.cyvaza.login.presenter.RegisterTypePresenter;
import com.cyvaza.login.fragment.RegisterEmailFragment;
import com.cyvaza.login.fragment.RegisterPhoneFragment;
import syvelio.mage.jump.IntentExtras;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterActivity extends JY_Activity implements BannerListener, RegisterTypeView {
    private TabLayout tabLayout;
    private JY_NotScrollViewPager viewPager;
    private Bundle[] tabArgs = new Bundle[2];
    /**
     * Pages in pager order. Whenever a phone page exists it is at index 0, and finish relies on
     * that.
     */
    private ArrayList<JY_Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_register_activity_register, null);
        setContentView(view);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_register_title);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (JY_NotScrollViewPager) findViewById(R.id.view_pager);
        //手机注册信息
        phoneNumber = IntentExtras.getString("phoneNumber", getIntent());
        youLeCodeValue = IntentExtras.getString("youLeCode", getIntent());
        thirdPartyFlag = IntentExtras.getString("isThird", getIntent());
        initPresenter();
        // Registration lets the two Subscriber methods below receive their events.
        EventBus.getDefault().register(this);
    }

    /**
     * 页面类型
     */
    private int tabType = 0;
    private String phoneNumber;
    private String youLeCodeValue;
    private String thirdPartyFlag;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int index) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerTitleClick() {

    }

    /**
     * 请求数据
     */
    private void initPresenter() {
        RegisterTypePresenter presenter = new RegisterTypePresenter(this);
        presenter.request(this);
    }

    @Override
    public void onRegisterTypeResult(int index) {
        // Index 1 gives the phone page only, 2 gives the email page only, and any other value
        // gives both pages.
        showTab(index);
    }

    @Override
    public void onRegisterTypeError(int type, String errorMsg) {
        // The type still decides the pages on error, so the screen is built before the message is
        // shown.
        showTab(type);
        ToastUtil2.showText(errorMsg, false);
    }

    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 初始化Tab页面的Fragment
     */
    private void showTab(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("youLeCode", youLeCodeValue);
        bundle.putString("isThird", thirdPartyFlag);
        ArrayList<String> titles = new ArrayList<>();
        // Kept for finish, which resets the phone countdown only when this is 1 or 3.
        tabType = index;
        if (index == 1) {
            // With a single page, the tab strip is hidden.
            tabLayout.setVisibility(View.GONE);
            titles.add(getString(R.string.jy_register_type_phone));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            JY_Fragment fragment1 = new RegisterPhoneFragment();
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
        } else if (index == 2) {
            tabLayout.setVisibility(View.GONE);
            titles.add(getString(R.string.jy_register_type_email));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            RegisterEmailFragment fragment2 = new RegisterEmailFragment();
            // The email fragment gets no arguments, unlike the phone fragment.
            fragments.add(fragment2);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            titles.add(getString(R.string.jy_register_type_phone));
            titles.add(getString(R.string.jy_register_type_email));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
            JY_Fragment fragment1 = new RegisterPhoneFragment();
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
            RegisterEmailFragment fragment2 = new RegisterEmailFragment();
            fragments.add(fragment2);
        }
        //设置显示Adapter
        JY_FragmentPagerAdapter mAdapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(mAdapter);
        // Links tab selection to the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
        //设置TAB
        tabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        // tabType starts at 0, so finishing before showTab runs never reads fragments. A value of
        // 1 or 3 both mean the phone fragment sits at index 0, since 3 falls into the two-page
        // branch.
        if (tabType == 1) {
            ((RegisterPhoneFragment) fragments.get(0)).resetCountdown();
        } else if (tabType == 3) {
            ((RegisterPhoneFragment) fragments.get(0)).resetCountdown();
        }
    }

    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String operate) {
        finish();
    }

    /**
     * Also closes this screen when the login action event is posted; the payload is ignored.
     */
    @Subscriber(tag = "com.cyvaza.re.action.login")
    public void finishActivity(String operate){
        finish();
    }
}
