package com.cyvaza.fatecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.jump.JumpHelper;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.pages.PageManager;
import syvelio.mage.pages.beans.Page;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.fatecircle.callback.ActivityCallback;
import com.cyvaza.fatecircle.callback.DynamicCallback;
import com.cyvaza.fatecircle.fragment.DynamicNoticeListFragment;
import com.cyvaza.fatecircle.fragment.MainDynamicListFragment;
import com.cyvaza.fatecircle.fragment.MyPastListFragment;
import com.cyvaza.fatecircle.fragment.TopicListFragment;
import com.cyvaza.fatecircle.presenter.DynamicPresenter;
import com.cyvaza.fatecircle.presenter.NoticePresenter;
import com.cyvaza.fatecircle.store.DynamicStore;
import com.cyvaza.fatecircle.store.NoticeStore;
import com.cyvaza.fatecircle.util.AppBarStateChangeListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.ad.loader.AdLoader;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.input.InputPresenter;
import com.cyvaza.framework.presenters.input.RefreshListener;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.utils.UserSession;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 页面功能：缘分圈的主页面Activity
 */

public class FateCircleActivity extends JY_Activity implements ActivityCallback, DynamicCallback, RefreshListener {

    // 输入框的Presenter
    private InputPresenter presenter;

    // 头像图片
    private JY_CircularImage avatarImage;
    // 姓名文本
    private TextView nameText;
    // 标题头文本
    private TextView nickNameText;
    // 备注文本
    private JY_MyAlignTextView noteText;

    // AppBar布局
    private AppBarLayout appBarLayout;
    // 工具栏
    private Toolbar toolbar;
    // 发布菜单子项
    private MenuItem publishItem;
    // 发布菜单子项
    private MenuItem releaseItem;
    // 清空未读消息的菜单子项
    private MenuItem clearItem;
    private MenuItem pastItem;
    // 折叠工具栏
    private CollapsingToolbarLayout collapsingToolbar;
    // TabLayout
    private TabLayout tabLayout;
    // ViewPager
    private ViewPager viewPager;
    // ViewPager的Adapter
    private JY_FragmentPagerAdapter pagerAdapter;
    // 主Tab页的广场ListFragment
    private MainDynamicListFragment mainDynamicFragment;
    // 往事列表fragment
    private MyPastListFragment pastListFragment;
    // 提醒Tab页的通知ListFragment
    private DynamicNoticeListFragment noticeListFragment;
    // 话题Tab页的话题fragment
    private TopicListFragment topicListFragment;
    // 当前用户信息
    private UserInfo userInfo;

    // 清空通知的Presenter
    private NoticePresenter noticePresenter;
    // 圈子相关的请求Presenter
    private DynamicPresenter dynamicPresenter;

    // 当前头部折叠标识，True表示折叠；False表示未折叠。
    private boolean collapsed = false;
    // 需要展示的列表
    private ArrayList<JY_Fragment> fragments = new ArrayList<>();
    // 最初显示的Tab
    private int initialTab = 0;

    public InputPresenter getPresenter() {
        return presenter;
    }

    public DynamicPresenter getDynamicPresenter() {
        return dynamicPresenter;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean flag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View inflateResultView = View.inflate(this, R.layout.jy_fatecircle_activity_fatecircle, null);
        setContentView(inflateResultView);

        // 初始化圈子操作
        dynamicPresenter = new DynamicPresenter(this);
        dynamicPresenter.register(this);

        // 从外部传进来的activeId（活动动态的唯一标识）
        String activeId = JumpHelper.getString("activeid", getIntent());
        // 读取外部传进来的title
        JumpHelper.getString("title", getIntent());
        if (!StringUtils.isEmpty(activeId)) {
            DynamicStore.getInstance().setActiveId(activeId);
        }
        // 用户信息
        if (userInfo == null) {
            userInfo = UserCache.getUserInfo();
        }
        // 赋值fragments
        fragments = new ArrayList<JY_Fragment>();
        //广场
        mainDynamicFragment = new MainDynamicListFragment();
        //话题
        topicListFragment = new TopicListFragment();
        //提醒
        noticeListFragment = new DynamicNoticeListFragment();
        //往事
        pastListFragment = new MyPastListFragment();

        fragments.add(mainDynamicFragment);
        fragments.add(topicListFragment);
        fragments.add(noticeListFragment);
        fragments.add(pastListFragment);
        //选中的标签页
        initialTab = getInitialTab(getIntent());
        // 初始化页面的各个视图
        initViews();
        initAppBar();
        initTabs();
        initHeader();
        initUnreadCount();
        // 输入框的初始化
        presenter = new InputPresenter(this, this, inflateResultView);

        new AdLoader().load(this, "249000_2");
    }

    private int getInitialTab(Intent intent) {
        int result = 0;
        if (intent != null) {
            String subPage = JumpHelper.getString("subPage", intent);
            if (!StringUtils.isEmpty(subPage)) {
                Page subp = PageManager.getInstance().getPage(subPage);
                if (subp != null) {
                    String fClassName = subp.getClassName();
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fClassName.equals(fragments.get(i).getClass().getName())) {
                            result = i;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 初始化Activity中的视图
     */
    private void initViews() {
        // 头像图片
        avatarImage = (JY_CircularImage) findViewById(R.id.avatar_image);
        // 姓名文本
        nameText = (TextView) findViewById(R.id.tv_name);
        // 标题头文本
        nickNameText = (TextView) findViewById(R.id.tv_nick_name);
        // 备注文本
        noteText = (JY_MyAlignTextView) findViewById(R.id.tv_note);

    }

    /**
     * 初始化Header
     */
    private void initHeader() {
        // 头像图片
        if (!StringUtils.isEmpty(userInfo.avatarUrl)) {
            Glide.with(this).load(userInfo.avatarUrl).centerCrop().dontAnimate().error(R.drawable.placeholder_1_1).placeholder(R.drawable.placeholder_1_1).into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.placeholder_1_1);
        }
        // 姓名文本
        nameText.setText(userInfo.nickname);
        // 标题头文本
        nickNameText.setText(R.string.jy_fatecircle_fate_circle_title);
        // 备注文本
        // 设置2行
        noteText.setMaxLines(2);
        // 缘分圈说明，去掉其中的空行
        if (!StringUtils.isEmpty(userInfo.circleNote)) {
            String bodyStr = userInfo.circleNote.trim();
            while (!bodyStr.isEmpty() && bodyStr.contains("\n\n")) {
                bodyStr = bodyStr.replaceFirst("\n\n", "");
            }
            noteText.setText(bodyStr);
        }


    }

    private void initAppBar() {
        // AppBar布局
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // 折叠工具栏
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // 折叠工具栏不需要显示title
        collapsingToolbar.setTitleEnabled(false);
        // 工具栏
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // 设置工具栏
        setSupportActionBar(toolbar);
        // 拿到ActionBar
        ActionBar actionBar = getSupportActionBar();
        // 显示返回按钮
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 给Appbar设置“变化-监听器”
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    // 当前展开
                    collapsed = false;
                    nickNameText.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    // 当前折叠
                    collapsed = true;
                    nickNameText.setVisibility(View.VISIBLE);
                } else {
                    // 未折叠（ 比如：收缩中与展开中）
                    collapsed = false;
                    nickNameText.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * 初始化Fragment+TabLayout+ViewPager
     */
    private void initTabs() {
        // Tab栏
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Tab
        ArrayList<String> tabStringIds = new ArrayList<>();
        tabStringIds.add(getString(R.string.jy_fatecircle_main_tab));
        tabStringIds.add(getString(R.string.jy_fatecircle_topic_text));
        tabStringIds.add(getString(R.string.jy_home_tab_msg));
        tabStringIds.add(getString(R.string.jy_fatecircle_past_text));
        for (String tabString : tabStringIds) {
            tabLayout.addTab(tabLayout.newTab().setText(tabString));
        }

        // 容器ViewPager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // pagerAdapter
        pagerAdapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, tabStringIds);
        // 设置适配器
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        // 让Tab与ViewPager关联
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(initialTab);
        // 增加-Tab切换的监听器
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                Logger.debug("LLL", "onTabSelected = " + tab.getPosition());

                fragments.get(tab.getPosition()).onPageShow();
                invalidateOptionsMenu();

                if (tab.getPosition() == 2)
                    clearUnreadCount();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabLayout) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabLayout) {

            }

        });
    }


    // 未读消息
    public int unreadCount = -1;

    private void initUnreadCount() {
        String unReadNum = JumpHelper.getString("unReadNum", getIntent());
        if (!StringUtils.isEmpty(unReadNum)) {
            unreadCount = Integer.parseInt(unReadNum);
        } else {
            unreadCount = 0;
        }
        updateMessageTab();
    }

    @Override
    public void onInputToggled(boolean isOpen) {
    }

    @Override
    public void onUnreadCountChanged(int count) {
        unreadCount = count;
        updateMessageTab();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.jy_fatecircle_menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        publishItem = toolbar.getMenu().findItem(R.id.action_publish);
        releaseItem = toolbar.getMenu().findItem(R.id.action_release);
        clearItem = toolbar.getMenu().findItem(R.id.action_clear);
        pastItem = toolbar.getMenu().findItem(R.id.action_past);
        if (tabLayout.getSelectedTabPosition() == 0) {
            publishItem.setVisible(true);
            releaseItem.setVisible(false);
            clearItem.setVisible(false);
            pastItem.setVisible(false);
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            publishItem.setVisible(false);
            releaseItem.setVisible(true);
            clearItem.setVisible(false);
            pastItem.setVisible(false);
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            publishItem.setVisible(false);
            releaseItem.setVisible(false);
            clearItem.setVisible(true);
            pastItem.setVisible(false);
        } else {
            publishItem.setVisible(false);
            releaseItem.setVisible(false);
            clearItem.setVisible(false);
            pastItem.setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // 当前选中的菜单子项
        int currentItem = item.getItemId();
        if (tabLayout.getSelectedTabPosition() == 0 && currentItem == R.id.action_publish) {
            ToastUtil.show(this, R.string.fate_circle_right_btn_click);
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil2.show(R.string.jy_network_not_available, false);
            } else if (userInfo.avatarStatus == 0 && UserSession.isAvatarPromptEnabled()) {
                UserSession.setAvatarPromptEnabled(false);
                JumpBuilder.create("UploadAvatarActivity").putExtra("page_id", "249000").start(this);
            } else {
                ActivityJump.forClass(ReleaseNewStateActivity.class)
                        .putExtra("link_path", PageManager.getInstance().findPageByClassName(getClass().getName()).getLinkPath())
                        .start(this);
            }
        } else if (tabLayout.getSelectedTabPosition() == 1 && currentItem == R.id.action_release) {
            if (userInfo.avatarStatus == 0 && UserSession.isAvatarPromptEnabled()) {
                UserSession.setAvatarPromptEnabled(false);
                JumpBuilder.create("UploadAvatarActivity").putExtra("page_id", "249000").start(this);
            } else {
                ActivityJump.forPage(258002).start(this);
            }
        } else if (tabLayout.getSelectedTabPosition() == 2 && currentItem == R.id.action_clear) {
            ToastUtil.show(this, R.string.dynamic_notice_right_btn_click);
            if (NoticeStore.getInstance().getUnreadCount() > 0) {
                if (noticePresenter == null) {
                    noticePresenter = new NoticePresenter(this);
                }
                noticePresenter.clearAll(this);
            }
        } else if (currentItem == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unreadCount = 0;
        DynamicStore.getInstance().clear();

        dynamicPresenter.unregister(this);
    }

    public void clearUnreadCount() {
        if (unreadCount > 0) {
            unreadCount = 0;
            updateMessageTab();
            // 清空红点的逻辑
            UserSession.setReadFlag(1, true);
            // 根据页面id，去掉该模块的红点
            EventBus.getDefault().post("249000", "DiscoverFragment_item_hideRedPoint");
        }
    }

    /**
     * 更新消息Tab的未读数
     */
    private void updateMessageTab() {
        if (unreadCount > 0) {
            tabLayout.getTabAt(2).setText(getString(R.string.jy_home_tab_msg) + "(" + unreadCount + ")");
        } else {
            tabLayout.getTabAt(2).setText(R.string.jy_home_tab_msg);
        }
    }

    @Override
    public void onRefreshList() {
        if (presenter.getRequestType() == 1) {
            if (mainDynamicFragment != null && mainDynamicFragment.getListController() != null) {
                mainDynamicFragment.getListController().refresh();
                mainDynamicFragment.setNeedRefresh(false);
            }
        } else if (presenter.getRequestType() == 2) {
            if (pastListFragment != null && pastListFragment.getListController() != null) {
                pastListFragment.getListController().refresh();
            }
        }
        presenter.setRequestType(-1);
    }

    @Override
    public void onNoticesCleared(String dynamicId) {
        if (noticeListFragment != null) {
            noticeListFragment.reload();
        }
    }
}
