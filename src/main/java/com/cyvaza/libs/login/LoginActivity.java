/*
 * Generic login screen with two tabs, password login and verification-code login, shown in a
 * ViewPager backed by LoginPwdFragment and LoginVcodeFragment. The title bar holds a back arrow
 * and a "注册" button. One shared clickListener routes back, registration, the baihe login and the
 * youle web login by view id. The tab text swaps size and colour on selection, and onLoginResult
 * does nothing here.
 */
package com.cyvaza.libs.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.login.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>通用登录页</p>
 */

public class LoginActivity extends LoginBaseActivity{
    /**
     * fragments and tabTitles are parallel lists: index i of each feeds getItem and getPageTitle,
     * so they must keep the same length and order.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    protected String account;
    protected String password;
    protected String phone;
    protected boolean isAgreed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(-1);
    }

    @Override
    public void onLoginResult(JSONObject jsonObject) {
    }

    @Override
    public void fillTitleLayout(FrameLayout frameLayout) {
        // Inflated with no parent, wired to the shared clickListener, then added to the title
        // frame.
        View topView = View.inflate(this,R.layout.cr_top_banner_layout_right,null);
        ImageView back = (ImageView)topView.findViewById(R.id.banner_title_left_arrow);
        TextView rightBtn = (TextView) topView.findViewById(R.id.banner_right_txt);
        back.setOnClickListener(clickListener);
        rightBtn.setText("注册");
        rightBtn.setOnClickListener(clickListener);
        frameLayout.addView(topView);
    }

    @Override
    public void fillContentLayout(FrameLayout frameLayout) {
        View loginView = View.inflate(this,R.layout.activity_login,null);
        //初始化view与数据
        tabTitles = new ArrayList<>();
        tabTitles.add("密码登录");
        tabTitles.add("验证码登录");
        fragments = new ArrayList<>();
        fragments.add(new LoginPwdFragment());
        fragments.add(new LoginVcodeFragment());
        tabLayout = (TabLayout) loginView.findViewById(R.id.login_tablayout);
        viewPager = (ViewPager) loginView.findViewById(R.id.login_viewpager);

        // The adapter returns the list's own fragment instances; getCount comes from
        // fragments.size(), so getPageTitle relies on tabTitles being at least as long.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });

        // setupWithViewPager creates one tab per page, so getTabAt(0) and getTabAt(1) below exist
        // only because the adapter has two pages.
        tabLayout.setupWithViewPager(viewPager);
        View tabImgOne = View.inflate(this,R.layout.view_tab,null);
        TextView txt1 = (TextView)tabImgOne.findViewById(R.id.tab_txt);
        txt1.setText("密码登录");
        // The first tab starts in the selected style, 28 and #363839; the second keeps the
        // layout's default until the listener restyles it. Selecting tab 1 sets it to 28 and
        // #363839, and tab 0 drops to 16 and #66686C.
        txt1.setTextSize(28);
        txt1.setTextColor(Color.parseColor("#363839"));
        tabLayout.getTabAt(0).setCustomView(tabImgOne);
        View tabImgTwo = View.inflate(this,R.layout.view_tab,null);
        TextView txt2 = (TextView)tabImgTwo.findViewById(R.id.tab_txt);
        txt2.setText("验证码登录");
        tabLayout.getTabAt(1).setCustomView(tabImgTwo);
        // 选中的标签文字放大加深，未选中的缩小变灰
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.tab_txt);
                    tv.setTextSize(28);
                    tv.setTextColor(Color.parseColor("#363839"));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if(view != null) {
                    TextView tv = (TextView) view.findViewById(R.id.tab_txt);
                    tv.setTextSize(16);
                    tv.setTextColor(Color.parseColor("#66686C"));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both alternative login rows share clickListener, which tells them apart by view id.
        LinearLayout loginBaihe = (LinearLayout)loginView.findViewById(R.id.login_baihe);
        LinearLayout loginYoule = (LinearLayout)loginView.findViewById(R.id.login_youle);
        loginBaihe.setOnClickListener(clickListener);
        loginYoule.setOnClickListener(clickListener);

        frameLayout.addView(loginView);
    }

    /**
     * As a field initializer this exists before onCreate, so fillTitleLayout and fillContentLayout
     * can attach it.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            if(view.getId() == R.id.banner_title_left_arrow) {
                finish();
            } else if(view.getId() == R.id.banner_right_txt) {
                new JumpBuilder(RegistActivity.class).go(LoginActivity.this);
            } else if(view.getId() == R.id.login_baihe) {
                new JumpBuilder(LoginBaiheActivity.class).go(LoginActivity.this);
            } else  if(view.getId() == R.id.login_youle) {
                // The client id, channel id and version name become query parameters of the web
                // login URL.
                String clientId = AppConfig.getClientId();
                String channelId = AppConfig.getChannelId();
                String versionId = AppVersionUtil.getVersionName(LoginActivity.this);
                String url = "https://w.portal.example/w/joinlogin/youl/auth1.jsp?client_id=" + clientId
                        + "&channel_id=" + channelId + "&version_id=" + versionId
                        + "&isJailbreak=0";
                // The built URL travels to the numeric jump target under the key "url".
                new JumpBuilder(289000).putObject("url",url).go(LoginActivity.this);
            }
        }
    };
}
