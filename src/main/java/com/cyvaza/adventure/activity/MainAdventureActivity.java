/*
 * Hosts the adventure home screen: a five-tab bottom bar over a fragment container, under a banner
 * whose back button closes the screen. Each tab click marks that tab selected and logs a stat
 * event. It then either swaps the content to a page fragment or, for the publish tab, starts a
 * publish action. Fragments are found by tag, so each tab's fragment is created once from a class
 * name that PageManager resolves for a page code, then shown again later. The subPage extra picks
 * the first tab and is handed to MyAdventureFragment as an argument.
 */
package com.cyvaza.adventure.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.action.EventTrackerSimple;
import syvelio.mage.page.PageManager;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.fragment.MyAdventureFragment;
import com.cyvaza.adventure.fragment.MyCompleteAdventureFragment;
import com.cyvaza.adventure.fragment.MyPublishAdventureFragment;
import com.cyvaza.adventure.fragment.MyReceiveAdventureFragment;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;

import java.util.ArrayList;
import java.util.List;

public class MainAdventureActivity extends JY_Activity implements BannerCallback, View.OnClickListener {
    LinearLayout tabLayout;
    FrameLayout contentLayout;

    /**
     * Kept as a field so setBannerTitle can change the title when tabs switch.
     */
    private JY_BannerPresenter bannerPresenter;
    private RelativeLayout offerRewardTab; //悬赏单
    private RelativeLayout seekRewardTab; //随心单
    private RelativeLayout publishTaskTab; //发布任务
    private RelativeLayout adventureListTab; //冒险列表
    private RelativeLayout myAdventureTab;    //我的冒险
    /**
     * Records each fragment that switchFragment creates; fragments found again by tag are not
     * added a second time.
     */
    private List<Fragment> fragmentList;
    /**
     * Read from the intent in onCreate and exposed through getSubPage.
     */
    private String subPage;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.jy_adventure_activity_main, null);
        setContentView(root);

        bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_adventure_title);

        //初始化布局控件
        initViews();

        //执行初始化操作
        fragmentList = new ArrayList<>();

        //获取传递的参数
        subPage = IntentHelper.getString("subPage", getIntent());

        //首页为悬赏任务
        if (StringUtils.isEmpty(subPage)) {
            // With no subPage, the screen starts on the offer-reward page (code 207012) with its
            // tab selected.
            switchFragment(buildTabUrl("207012"), "offer_reward");
            selectTab(offerRewardTab);
        } else if (!"207012".equals(subPage)
                && !"207013".equals(subPage)
                && !"207001".equals(subPage)) {
            //首页为我的冒险
            selectTab(myAdventureTab);
            // Any other subPage opens my adventure (207002), and MyAdventureFragment then receives
            // that subPage. For 207012, 207013 or 207001 neither branch runs, so no tab is
            // selected and no fragment is added here.
            switchFragment(buildTabUrl("207002"), "my_adventure");
        }
    }

    /**
     * 初始化布局控件
     */
    private void initViews() {

        contentLayout = findViewById(R.id.fl_content);
        tabLayout = findViewById(R.id.ll_main_adventure_tab);

        //悬赏单
        offerRewardTab = findViewById(R.id.rl_tab_offer_reward);
        //随心单
        seekRewardTab = findViewById(R.id.rl_tab_seek_reward);
        //发布任务
        publishTaskTab = findViewById(R.id.rl_publish_task);
        //冒险列表
        adventureListTab = findViewById(R.id.rl_tab_adventure_list);
        //我的冒险
        myAdventureTab = findViewById(R.id.rl_tab_my_adventure);

        offerRewardTab.setOnClickListener(this);
        seekRewardTab.setOnClickListener(this);
        publishTaskTab.setOnClickListener(this);
        adventureListTab.setOnClickListener(this);
        // All five tabs share this activity's onClick, which dispatches on the view id.
        myAdventureTab.setOnClickListener(this);

        // 底部tab栏布局完成后回调
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MainAdventureLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        //改变选中样式
        selectTab(v);
        // selectTab has already run at this point, so even the publish tab is marked selected
        // although it changes no page.
        int id = v.getId();
        if (id == R.id.rl_tab_offer_reward) {
            //埋点
            StatUtils.onEvent(this, R.string.jy_stat_adventure_main_tab_offer_reward_click);
            //悬赏单
            setBannerTitle(R.string.jy_adventure_title);
            switchFragment(buildTabUrl("207012"), "offer_reward");
        } else if (id == R.id.rl_tab_seek_reward) {
            //埋点
            StatUtils.onEvent(this, R.string.jy_stat_adventure_main_tab_seek_reward_click);
            //随心单
            setBannerTitle(R.string.jy_adventure_title);
            switchFragment(buildTabUrl("207013"), "seek_reward");
        } else if (id == R.id.rl_publish_task) {
            //埋点
            StatUtils.onEvent(this, R.string.jy_stat_adventure_main_tab_publish_task_click);
            //发布任务
            EventTrackerSimple.create("Action_Publish_Adventure")
                    .putParam("p2p", false)
                    .putParam("isOffer", true)
                    .putParam("toUid", "")
                    .start(this);
        } else if (id == R.id.rl_tab_adventure_list) {
            //埋点
            StatUtils.onEvent(this, R.string.jy_stat_adventure_main_tab_onlookers_adventure_click);
            //冒险列表
            setBannerTitle(R.string.jy_adventure_main_tab_adventure_title);
            // Page codes: 207012 is offer reward, 207013 seek reward, 207001 the adventure list
            // and 207002 my adventure. The tag string keeps each page's fragment distinct.
            switchFragment(buildTabUrl("207001"), "adventure_list");
        } else if (id == R.id.rl_tab_my_adventure) {
            //埋点
            StatUtils.onEvent(this, R.string.jy_stat_adventure_main_tab_my_adventure_click);
            //我的冒险
            setBannerTitle(R.string.adventure_main_tab_my_adventure);
            switchFragment(buildTabUrl("207002"), "my_adventure");
        }
    }

    //根据选中的组件切换页面
    private void switchFragment(String url, String tag) {
        //先把现有的Fragment隐藏
        hideOtherFragments();
        // This transaction begins only after hideOtherFragments has committed its own hide
        // transactions.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag, not the url, identifies an existing instance, so revisiting a tab shows the
        // same fragment with its state.
        Fragment temp = getSupportFragmentManager().findFragmentByTag(tag);
        if (temp == null) {
            // url is a fragment class name from buildTabUrl; Fragment.instantiate creates the
            // instance by reflection.
            temp = Fragment.instantiate(this, url);
            //添加fragment并设置该fragment的Tag
            transaction.add(R.id.fl_content, temp, tag);
            // Arguments are set before commit, so MyAdventureFragment sees subPage once it is
            // attached.
            if(temp instanceof MyAdventureFragment){
                // 1. 新建一个存放参数的bundle
                Bundle args = new Bundle();
                args.putString("subPage",subPage);
                // 2. 把Bundle设置给Fragment
                temp.setArguments(args);
            }
            fragmentList.add(temp);
        } else {
            //如果不为空，就直接显示出来
            transaction.show(temp);
        }
        // Example: tapping seek reward twice creates the 207013 fragment on the first tap. On the
        // second tap that same fragment is hidden and then shown again.
        transaction.commit();
    }

    /**
     * 根据页面编号获取对应的Fragment类名
     *
     * @param page
     * @return
     */
    private String buildTabUrl(String page) {
        // Looks up the page code in PageManager's shared registry and returns that page's class
        // name, which is used only as a fragment class.
        return PageManager.getInstance().getPage(page).getClassName();
    }

    @Override
    public void onBannerClick(View view, int token) {
        // Only the back arrow finishes the screen; token is not consulted.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerRightClick() {

    }

    public void setBannerTitle(int title) {
        // Requires onCreate to have created bannerPresenter first.
        bannerPresenter.setTitle(title);
    }

    //处理tab选中状态
    private void selectTab(View view) {
        // Clearing all five tabs before selecting one keeps exactly one tab selected when view is
        // one of them.
        offerRewardTab.setSelected(false);
        seekRewardTab.setSelected(false);
        publishTaskTab.setSelected(false);
        adventureListTab.setSelected(false);
        myAdventureTab.setSelected(false);
        view.setSelected(true);
    }

    public String getSubPage() {
        return subPage;
    }

    /**
     * 备注 : 切换时调用，我的冒险下的子页面不隐藏
     */
    private void hideOtherFragments() {
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments == null)
            return;
        for (Fragment theFragment : fragments) {
            // Fragments of the my-publish, my-complete and my-receive types stay visible; every
            // other visible fragment is hidden, each in its own transaction.
            if (!(theFragment instanceof MyPublishAdventureFragment)
                    && !(theFragment instanceof MyCompleteAdventureFragment)
                    && !(theFragment instanceof MyReceiveAdventureFragment)
                    && theFragment.isVisible()) {
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.hide(theFragment);
                mTransaction.commit();
            }
        }
    }

}
