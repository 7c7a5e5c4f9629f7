/*
 * Builds a five-tab bottom navigation screen whose second and fourth tabs are chosen at run time:
 * the second shows a live list or a search page depending on a cached live switch, and the fourth
 * shows a fragment named by an A/B strategy. onCreate removes fragments restored from saved state,
 * fills the tabBeans page-name map, configures each NavigationTabState and hands them to
 * initBottomNavigation; an observer on the A/B version later swaps the square and search fragments
 * in place. Tab taps pass through onPreSelect, which sends users without a valid token to login
 * for the message, square and mine tabs, and for the second tab when live is off, then through
 * onTabSelected, which records currentPage and notifies the mine and message fragments. The
 * page-name lookups and the showChildPage methods map external page names and page constants onto
 * tab positions.
 */
package com.cyvaza.libs.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import syvelio.app.base.template.navigation.ABTBottomNavigationItemView;
import syvelio.app.base.template.navigation.TabDescription;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.mine.mine.fragment.MineNewFragment;
import com.cyvaza.lib.square.v2.strategy.SquareBadgeManager;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.DesktopTabUtil;
import com.cyvaza.libs.framework.util.InterceptHelper;
import com.cyvaza.libs.home.R;
import com.cyvaza.libs.home.bean.PageItem;
import com.cyvaza.libs.home.fragment.JYLiveListFragment;
import com.cyvaza.libs.home.navigation.NavigationTabState;
import com.cyvaza.libs.framework.presenter.ChatConfigPresenter;
import com.cyvaza.libs.im.contain.ConversationMainOneFragment;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;
import com.cyvaza.match.ui.banner.search.SearchBannerStrategy;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BottomTabUIActivity extends BottomNavigationBaseActivity {

    /**
     * Values 0 to 4 are also the tab indexes given to setSelectedIndex below; PAGE_UNKNOWN and
     * PAGE_LIVE never name a tab of their own and appear only in currentPage and as tabBeans keys,
     * with PAGE_LIVE sharing tab index 1 with PAGE_MATCH.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_MATCH = 1;
    public static final int PAGE_MESSAGE = 2;
    public static final int PAGE_SQUARE = 3;
    public static final int PAGE_MINE = 4;
    public static final int PAGE_UNKNOWN = 5;
    //直播页面
    public static final int PAGE_LIVE = 6;

    public @interface PageFlag {
    }

    //用于记录当前是处于第几个页面
    private int currentPage = -1;

    /**
     * Maps a page constant to its PageItem (page name, page type, optional params). It stays null
     * until initTabBeans runs in onCreate, so hasTabKey, getPageIndex and findTabKeyByChild must
     * not be called before then; clearAllFragments checks for null instead.
     */
    private HashMap<Integer, PageItem> tabBeans;

    /**
     * 负责处理JSON数据的跳转
     */
    private InterceptHelper jsonBinder = new InterceptHelper();

    /**
     * Forwards the payload together with this activity to InterceptHelper.jump, which performs the
     * navigation.
     */
    @Override
    public void handleJsonData(JSONObject data) {
        jsonBinder.jump(this, data);
    }

    /**
     * Name of the square tab's fragment, also used as its FragmentManager tag; it stays null when
     * no square strategy is returned, and discoverTab is then built with a null fragment name.
     */
    String discoverTag = null;

    /**
     * 广场
     */
    DynamicStrategy squareProvider = null;

    /**
     * 广场提示管理
     */
    private SquareBadgeManager squareBadge = null;

    /*匹配/直播NavigationTabState*/
    private NavigationTabState matchTab = null;

    /*发现NavigationTabState*/
    private NavigationTabState discoverTab = null;

    /**
     * 缓存直播tab是否显示，只读取一次
     */
    private int liveEnabledCache = -1;

    /**
     * Order matters here: the square strategy and discoverTag are read before restored fragments
     * are removed by tag and before initTabBeans, because both depend on them. The observer is
     * registered first, but matchTab and discoverTab are still null at that point, so if it fires
     * early its replace steps are skipped by their null checks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //-----------------------------------------
        // 发现和信息提示
        //-----------------------------------------

        AbTestManager.observeVersion(this, new Observer<Integer>() {
            // The version number itself is not inspected; every change simply re-reads the
            // strategies.
            @Override
            public void onChanged(Integer abVersion) {
                // AB实验的版本发生变化
                refreshTabs(abVersion);
            }

            // For each strategy returned, removes the tab's current fragment, points the tab at
            // the new fragment name and reselects the tab if it is the one showing, so the new
            // fragment is built at once; tabBeans is updated to match through registerPages or the
            // put at PAGE_MATCH.
            private void refreshTabs(Integer abVersion) {
                //更新广场页面
                squareProvider = (DynamicStrategy) AbTestManager.getStrategy("090204");
                if (squareProvider != null) {
                    // 广场页面创建时，返回Fragment的TAG
                    discoverTag = squareProvider.getSquareFragmentName();
                    Logger.log("BottomTabUIActivity===0", discoverTag);

                    if (discoverTab != null) {
                        //从fragmentManager中移除旧的fragment
                        if (discoverTab.getFragments() != null && discoverTab.getFragments().size() > 0) {
                            Fragment fragment = discoverTab.getFragments().get(0);
                            if (fragment != null) {
                                // The synchronous commit makes sure the old fragment is gone
                                // before the tab is renamed and reselected; allowing state loss
                                // lets this run even after the activity state has been saved.
                                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                            }
                        }

                        discoverTab.replaceFragmentName(discoverTag);
                        if (currentPage == PAGE_SQUARE) {
                            // Position 3 is the square tab, so the user stays on the same tab but
                            // now sees the new fragment.
                            selectTab(3);
                        }
                    }

                    if (squareProvider != null) {
                        // Adds the square pages to tabBeans; earlier entries are not removed
                        // first, so keys from a previous registration stay unless overwritten.
                        squareProvider.registerPages(tabBeans);
                    }
                }
                //更新广场小红点展示
                squareBadge = (SquareBadgeManager) AbTestManager.getStrategy("090207");

                if (squareBadge != null) {
                    squareBadge.updateTabWithTracker(BottomTabUIActivity.this, discoverTab);
                    squareBadge.updateTab(BottomTabUIActivity.this);
                }

                // isLiveEnabled caches its first read, so this branch always agrees with the way
                // onCreate built matchTab.
                if (!isLiveEnabled()) {
                    //更新搜索tab
                    SearchBannerStrategy strategy = (SearchBannerStrategy) AbTestManager.getStrategy("090202");

                    if (strategy != null) {
                        if (matchTab != null) {
                            //从fragmentManager中移除旧的fragment
                            if (matchTab.getFragments() != null && matchTab.getFragments().size() > 0) {
                                Fragment fragment = matchTab.getFragments().get(0);
                                if (fragment != null) {
                                    getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                                }
                            }

                            matchTab.replaceFragmentName(strategy.getTargetFragmentName());
                            if (currentPage == PAGE_MATCH) {
                                selectTab(1);
                            }
                        }
                        // Uses key 1, the same key initTabBeans uses for the search page.
                        tabBeans.put(PAGE_MATCH, strategy.getProductBean(1));
                    }
                }
            }
        });

        //已发现还是广场
        squareProvider = (DynamicStrategy) AbTestManager.getStrategy("090204");
        if (squareProvider != null) {
            // 广场页面创建时，返回Fragment的TAG
            discoverTag = squareProvider.getSquareFragmentName();
            Logger.log("BottomTabUIActivity===1", discoverTag);
        }

        //小红点展示
        squareBadge = (SquareBadgeManager) AbTestManager.getStrategy("090207");

        /**---------------------------------
         * 移除恢复状态时缓存的fragment
         *---------------------------------**/
        if (savedInstanceState != null) {
            //移除缓存的fragment
            Fragment slidingCard = getSupportFragmentManager().findFragmentByTag(JYCardStackFragment.class.getName());
            // A recreated activity gets its old fragments back under their tags; each tab fragment
            // is removed synchronously here so no stale copy remains when the tabs create their
            // own fragments below.
            if (slidingCard != null) {
                getSupportFragmentManager().beginTransaction().remove(slidingCard).commitNowAllowingStateLoss();
            }
            //直播tab页面缓存fragment
            Fragment liveFragment = getSupportFragmentManager().findFragmentByTag(JYLiveListFragment.class.getName());
            if (liveFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(liveFragment).commitNowAllowingStateLoss();
            }
            //搜索tab页面缓存fragment
            Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
            if (searchFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(searchFragment).commitNowAllowingStateLoss();
            }
            Fragment conversationMainOneFragment = getSupportFragmentManager().findFragmentByTag(ConversationMainOneFragment.class.getName());
            if (conversationMainOneFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(conversationMainOneFragment).commitNowAllowingStateLoss();
            }
            // Depends on discoverTag having been read from the square strategy just above.
            Fragment discoverFragment = getSupportFragmentManager().findFragmentByTag(discoverTag);
            if (discoverFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(discoverFragment).commitNowAllowingStateLoss();
            }
            Fragment mineFragment = getSupportFragmentManager().findFragmentByTag(MineNewFragment.class.getName());
            if (mineFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(mineFragment).commitNowAllowingStateLoss();
            }
        }

        // Runs after squareProvider is assigned so that registerPages can add the square pages.
        initTabBeans();

        // 聊天配置：聊天页“更多”面板的标签与推荐表情，存入缓存
        new ChatConfigPresenter().loadChatConfig(this);

        getFragmentContainer().setBackgroundColor(getResColor(R.color.whiteColor));

        getNavigationBar().setBackgroundColor(getResColor(R.color.whiteColor));

        //---------------------------------
        // 第一步，创建导航栏的 Tab Descriptor
        //---------------------------------

        NavigationTabState mNavState1 = new NavigationTabState();
        // setSelectedIndex stores the tab's index, read back in onPreSelect and onTabSelected; it
        // is not a selection flag. Every tab is built with setKeepFragment(false).
        mNavState1.setSelectedIndex(0);
        mNavState1.setEnabled(true);
        mNavState1.setKeepFragment(false);
        mNavState1.setFragmentName(JYCardStackFragment.class.getName());
        mNavState1.setTitle(getString(R.string.jy_home_tab_match));
        mNavState1.setNormalIconRes(R.drawable.tabbar_heart);
        mNavState1.setSelectedIconRes(R.drawable.tabbar_heart_s);


        // 8 is the value of View.GONE, so the badge starts hidden.
        mNavState1.setBadgeVisibility(8);
        mNavState1.setBadgeSize(8, 0);


        matchTab = new NavigationTabState();
        matchTab.setSelectedIndex(1);
        matchTab.setEnabled(true);
        matchTab.setKeepFragment(false);
        // Each tab holds at most one fragment; the selector returns it, or null when the list is
        // empty.
        matchTab.setFragmentSelector(new TabDescription.FragmentSelector() {
            @Override
            public Fragment selectFragment(ArrayList<Fragment> mFragmentList) {
                if (mFragmentList.size() > 0) {
                    return mFragmentList.get(0);
                }
                return null;
            }
        });

        // Reads the "show_live" setting (default true) on the first call only.
        if (isLiveEnabled()) {
            //tab名称设置
            matchTab.setTitle(getString(R.string.jy_home_tab_video));

            //加载tab对应的Fragment
            matchTab.setFragmentName(JYLiveListFragment.class.getName());
            //根据当前tab选中还是没选中设置不同的图标
            matchTab.setNormalIconRes(R.drawable.tabbar_live);
            matchTab.setSelectedIconRes(R.drawable.tabbar_live_s);

            //设置角标宽高
            matchTab.setBadgeSize(18, 5);
        } else {

            //tab名称设置
            matchTab.setTitle(getString(R.string.jy_home_tab_search));

            //加载tab对应的Fragment
            SearchBannerStrategy strategy = (SearchBannerStrategy) AbTestManager.getStrategy("090202");
            // With no search strategy, matchTab is left without a fragment name.
            if (strategy != null) {
                matchTab.setFragmentName(strategy.getTargetFragmentName());
            }

            //根据当前tab选中还是没选中设置不同的图标
            matchTab.setNormalIconRes(R.drawable.tabbar_search);
            matchTab.setSelectedIconRes(R.drawable.tabbar_search_s);

            matchTab.setBadgeVisibility(8);
            matchTab.setBadgeSize(8, 0);
        }

        // 消息
        NavigationTabState mNavState3 = new NavigationTabState();
        mNavState3.setSelectedIndex(2);
        mNavState3.setEnabled(true);
        mNavState3.setKeepFragment(false);
        mNavState3.setFragmentName(ConversationMainOneFragment.class.getName());
        mNavState3.setTitle(getString(R.string.jy_home_tab_msg));
        mNavState3.setNormalIconRes(R.drawable.tabbar_mail);
        mNavState3.setSelectedIconRes(R.drawable.tabbar_mail_s);


        mNavState3.setBadgeVisibility(8);
        mNavState3.setBadgeSize(8, 0);

        String squareTitle = getString(R.string.jy_home_tab_discover);
        discoverTab = new NavigationTabState();
        discoverTab.setSelectedIndex(3);
        discoverTab.setEnabled(true);
        discoverTab.setKeepFragment(false);
        // Null when the square strategy was missing.
        discoverTab.setFragmentName(discoverTag);
        //tab名称设置
        discoverTab.setTitle(squareTitle);
        //根据当前tab选中还是没选中设置不同的图标
        discoverTab.setNormalIconRes(R.drawable.tabbar_square);
        discoverTab.setSelectedIconRes(R.drawable.tabbar_square_s);

        discoverTab.setBadgeVisibility(8);

        //设置角标宽高
        discoverTab.setBadgeSize(18, 5);

        // 我的TAB
        NavigationTabState mNavState5 = new NavigationTabState();
        mNavState5.setSelectedIndex(4);
        mNavState5.setEnabled(true);
        mNavState5.setKeepFragment(false);
        mNavState5.setFragmentName(MineNewFragment.class.getName());
        mNavState5.setTitle(getString(R.string.jy_home_tab_self));
        mNavState5.setNormalIconRes(R.drawable.tabbar_more);
        mNavState5.setSelectedIconRes(R.drawable.tabbar_more_s);

        mNavState5.setBadgeVisibility(8);
        //设置角标宽高
        mNavState5.setBadgeSize(18, 5);

        // The array order fixes tab positions 0 to 4, matching the indexes passed to
        // setSelectedIndex; the starting tab comes from getDefaultTabIndex.
        initBottomNavigation(getDefaultTabIndex(), new TabDescription[]{
                mNavState1,
                matchTab,
                mNavState3,
                discoverTab,
                mNavState5
        });

        // Called after initBottomNavigation so that discoverTab is already attached to the bar.
        if (squareBadge != null) {
            squareBadge.updateTabWithTracker(this, discoverTab);
        }
    }

    /**
     * Returning false cancels the switch. The desktop tab position is saved before the login
     * check, so a blocked tap still records it. Example: live off, token expired, tap tab 1 leads
     * to the login page and false; with live on, tab 1 opens without a login. A null view or
     * description lets the switch through.
     */
    @Override
    public boolean onPreSelect(ABTBottomNavigationItemView tabItemView) {
        if (tabItemView != null) {
            if (tabItemView.getTabDescription() != null) {
                int index = ((NavigationTabState) tabItemView.getTabDescription()).getSelectedIndex();
                DesktopTabUtil.setDesktopTabPosition(index);
                Logger.log("index", "onPreSelect====" + index);

                //全局登录控制
                if (index == PAGE_MATCH) {
                    //匹配tab
                    if (!isLiveEnabled() && !LoginCache.isTokenValid()) {
                        LoginJumper.jumpToLogin(this);
                        return false;
                    }
                } else if (index == PAGE_MESSAGE || index == PAGE_SQUARE || index == PAGE_MINE) {
                    //消息、广场和我的
                    if (!LoginCache.isTokenValid()) {
                        LoginJumper.jumpToLogin(this);
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Turns the tab index into currentPage: index 1 becomes PAGE_LIVE or PAGE_MATCH depending on
     * the live switch, and -1 becomes PAGE_UNKNOWN.
     */
    @Override
    public void onTabSelected(ABTBottomNavigationItemView tabItemView) {
        if (tabItemView.getTabDescription() != null) {
            int index = ((NavigationTabState) tabItemView.getTabDescription()).getSelectedIndex();
            if (index == PAGE_HOME) {
                currentPage = PAGE_HOME;
            } else if (index == PAGE_MATCH) {
                if (isLiveEnabled()) {
                    currentPage = PAGE_LIVE;
                    // Clearing "shownew" first makes showMessageTab(-1) take the number branch: -1
                    // is not positive, so the badge is set to number 0 instead of the text "new".
                    CacheStore.getInstance().putBoolean("cyvaza", "shownew", false);
                    showMessageTab(-1);
                } else {
                    currentPage = PAGE_MATCH;
                }
            } else if (index == PAGE_MESSAGE) {
                currentPage = PAGE_MESSAGE;
            } else if (index == PAGE_SQUARE) {
                currentPage = PAGE_SQUARE;
                // Writes the seen flag to CacheStore before the badge manager refreshes the square
                // tab.
                CacheStore.getInstance().putBoolean("square_dot_tag", "see_square2", true);
                if (squareBadge != null) {
                    squareBadge.updateTab(this);
                }
            } else if (index == PAGE_MINE) {
                currentPage = PAGE_MINE;
            } else if (index == -1) {
                //中间的按钮
                currentPage = PAGE_UNKNOWN;
            }
            ((NavigationTabState) tabItemView.getTabDescription()).setSelectedIndex(index);

            // ---------------------------自定义方法的调用-----------------------------

            if (index == 4) {
                // 当选中MineFragment的时候，调用它的onTabClick方法
                ArrayList<Fragment> mFragmentList = tabItemView.getTabDescription().getFragments();
                if (mFragmentList != null) {
                    for (int i = 0; i < mFragmentList.size(); i++) {
                        Fragment mFrag = mFragmentList.get(i);
                        if (mFrag != null && mFrag instanceof MineNewFragment) {
                            ((MineNewFragment) mFrag).onTabClick();
                            break;
                        }
                    }
                }
            }
            DesktopTabUtil.setDesktopTabPosition(index);
            Logger.log("index", "onTabSelected====" + index);

            // Every fragment in the message tab's list gets dispatchResume.
            if (index == 2) {
                // 当选中消息Tab的时候，调用ConversationMainOneFragment的dispatchResume方法
                ArrayList<Fragment> mFragmentList = tabItemView.getTabDescription().getFragments();
                if (mFragmentList != null) {
                    for (int i = 0; i < mFragmentList.size(); i++) {
                        ConversationMainOneFragment mFrag = (ConversationMainOneFragment) mFragmentList.get(i);
                        if (mFrag != null) {
                            mFrag.dispatchResume();
                        }
                    }
                }
            }
            // Paired with reportFragmentExit in onTabUnselected; only the first fragment of a tab
            // is reported.
            ArrayList<Fragment> list = tabItemView.getTabDescription().getFragments();
            if (list != null && list.size() > 0) {
                PageTracker.Companion.getInstance().reportFragmentEnter(list.get(0));
            }
        }
    }


    /**
     * Clears the map and refills it. The square pages are registered before the mine page is put,
     * so any square entry at key PAGE_MINE is overwritten. With live on, the live entry sits at
     * key PAGE_LIVE, and its params are what findTabKeyByChild searches; with live off, the search
     * page sits at key 1 only if its strategy exists.
     */
    private void initTabBeans() {
        if (tabBeans == null) {
            tabBeans = new HashMap<>();
        } else {
            tabBeans.clear();
        }
        tabBeans.put(PAGE_HOME, new PageItem("product_1001", PAGE_HOME));        //首页
        if (isLiveEnabled()) {
            tabBeans.put(PAGE_LIVE, new PageItem("live_1001", PAGE_LIVE).withParams(new String[]{"100007"}));        //直播
        } else {
            SearchBannerStrategy strategy = (SearchBannerStrategy) AbTestManager.getStrategy("090202");
            if (strategy != null) {
                tabBeans.put(1, strategy.getProductBean(1));
            }
        }

        tabBeans.put(PAGE_MESSAGE, new PageItem("chat_1000", PAGE_MESSAGE));     //消息

        if (squareProvider != null) {
            squareProvider.registerPages(tabBeans);
        }

        tabBeans.put(PAGE_MINE, new PageItem("personal_2601", PAGE_MINE));    //我的
    }

    /**
     * 判断tab的key是否有效
     *
     * @param tabKey tab的key
     * @return 是否有效
     */
    public boolean hasTabKey(String tabKey) {
        // The fixed chat and square names are accepted even when tabBeans does not contain them;
        // any other key must equal a PageItem page name. A null tabKey throws NullPointerException
        // on the first equals call.
        if (tabKey.equals("chat_1000") || tabKey.equals("chat_1001"))
            return true;
        if (tabKey.equals("square_2201")
                || tabKey.equals("square_2101")
                || tabKey.equals("square_2601")
                || tabKey.equals("square_2210")
                || tabKey.equals("square_2100"))
            return true;
        for (Map.Entry<Integer, PageItem> entry : tabBeans.entrySet()) {
            PageItem bean = entry.getValue();
            if (bean.getPageName().equals(tabKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works the same way as hasTabKey but returns the page type. Example: "live_1001" returns
     * PAGE_LIVE (6), not tab index 1, and showChildPage(6) then maps it to index 1. It returns -1
     * when the name is unknown.
     */
    public int getPageIndex(String pageName) {
        if (pageName.equals("chat_1000") || pageName.equals("chat_1001"))
            return PAGE_MESSAGE;
        if (pageName.equals("square_2201")
                || pageName.equals("square_2101")
                || pageName.equals("square_2601")
                || pageName.equals("square_2210")
                || pageName.equals("square_2100"))
            return PAGE_SQUARE;
        for (Map.Entry<Integer, PageItem> entry : tabBeans.entrySet()) {
            PageItem bean = entry.getValue();
            if (bean.getPageName().equals(pageName)) {
                return bean.getPageType();
            }
        }
        return -1;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 进到某一页面的子页面，处理底部导航的选中及页面跳转
     *
     * @param page 对应tab index
     */
    public void showChildPage(int page) {
        // Unlisted values, including PAGE_UNKNOWN, fall through to index 0. currentPage keeps the
        // page constant passed in, not the tab index, and the index goes through getTabPosition
        // before selectTab.
        int index = 0;

        if (page == PAGE_LIVE) {
            //直播tab对应tabbar索引1
            index = 1;
        } else if (page == PAGE_HOME) {
            index = 0;
        } else if (page == PAGE_MATCH) {
            index = 1;
        } else if (page == PAGE_MESSAGE) {
            index = 2;
        } else if (page == PAGE_SQUARE) {
            index = 3;
        } else if (page == PAGE_MINE) {
            index = 4;
        }


        currentPage = page;

        DesktopTabUtil.setDesktopTabPosition(index);
        int p = getTabPosition(index);

        selectTab(p);

        Logger.log("index", "showChildPage====" + index);
    }

    /**
     * 进到某一页面的子页面，处理底部导航的选中及页面跳转
     *
     * @param page    对应tab index
     * @param subPage 子页面标识
     */
    public void showChildPageWithSubPage(int page, String subPage) {
        int index = 0;

        // The mapping is the same as in showChildPage, except that PAGE_UNKNOWN is listed
        // explicitly and opens tab 0.
        if (page == PAGE_UNKNOWN) {
            //中间的按钮,当做首页展示
            index = 0;
        } else if (page == PAGE_LIVE) {
            //直播tab对应tabbar索引1
            index = 1;
        } else if (page == PAGE_HOME) {
            index = 0;
        } else if (page == PAGE_MATCH) {
            index = 1;
        } else if (page == PAGE_MESSAGE) {
            index = 2;
        } else if (page == PAGE_SQUARE) {
            index = 3;
        } else if (page == PAGE_MINE) {
            index = 4;
        }


        currentPage = page;

        DesktopTabUtil.setDesktopTabPosition(index);
        if (getActivity() != null) {
            // Replaces the activity intent with a new one that carries only the "subPage" extra,
            // so earlier extras are dropped; it is set before selectTab runs.
            Intent intent = new Intent();
            //设置子页面标识
            intent.putExtra("subPage", subPage);
            getActivity().setIntent(intent);
        }
        int p = getTabPosition(index);

        selectTab(p);
        Logger.log("index", "showChildPage====" + index);
    }

    /**
     * Returns the page name of the first PageItem whose params contain subTabKey. HashMap
     * iteration order is not defined, so if several items match, any of them may be returned. It
     * returns an empty string when none matches.
     */
    public String findTabKeyByChild(String subTabKey) {
        for (Map.Entry<Integer, PageItem> entry : tabBeans.entrySet()) {
            PageItem bean = entry.getValue();
            List<String> params = bean.getParams();
            if (params != null && params.contains(subTabKey)) {
                return bean.getPageName();
            }
        }
        return "";
    }

    /**
     * 显示直播Tab提示
     *
     * @param count 角标数字
     */
    public void showMessageTab(int count) {
        // "shownew" defaults to true, so the badge reads "new" whatever the count until
        // onTabSelected clears the flag on the live tab; after that, a count of zero or less shows
        // 0.
        boolean showTheNew = CacheStore.getInstance().getBoolean("cyvaza", "shownew", true);

        if (showTheNew) {
            setTabBadgeText(PAGE_MATCH, "new");
        } else {
            if (count > 0) {
                setTabBadgeNumber(PAGE_MATCH, count);
            } else {
                setTabBadgeNumber(PAGE_MATCH, 0);
            }
        }
    }

    /**
     * 显示消息Tab提示
     *
     * @param show  true显示，false隐藏
     * @param count 显示的数字
     */
    public void setChatBadge(boolean show, int count) {
        // The count is passed on unchanged; hiding uses visibility rather than a zero number.
        if (show) {
            setTabBadgeNumber(PAGE_MESSAGE, count);
        } else {
            setTabBadgeVisible(PAGE_MESSAGE, false);
        }

    }

//设置我的 有新消息红点show==true 有，show==false 没有
    public void setMineBadge(boolean show, int count) {
        // count is ignored; only a dot is shown.
        if (show) {
            showTabBadgeDot(PAGE_MINE);
        } else {
            setTabBadgeVisible(PAGE_MINE, false);
        }

    }
//设置广场 有新消息红点
    public void refreshSquareFragment(boolean flag) {
        // flag is ignored; the square badge is always refreshed.
        if (squareBadge != null) {
            squareBadge.updateTabWithTracker(this, discoverTab);
        }
    }

    /**
     * 隐藏页面
     */
    @Override
    public void onTabUnselected(ABTBottomNavigationItemView tab) {
        // Reports the exit of the tab's first fragment, matching the enter event sent in
        // onTabSelected.
        super.onTabUnselected(tab);
        ArrayList<Fragment> list = tab.getTabDescription().getFragments();
        if (list != null && list.size() > 0) {
            PageTracker.Companion.getInstance().reportFragmentExit(list.get(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除保留的fragment
        clearAllFragments();
        getFragmentContainer().removeAllViews();
        getTabViews().clear();
    }

    /**
     * clear fragment
     */
    public void clearAllFragments() {
        // Finds the fragments to remove by each PageItem's title used as a tag, and batches them
        // into one transaction that commits asynchronously and allows state loss. It returns early
        // when onCreate never reached initTabBeans.
        Logger.d("Message0012DesktopActivity", "clearAllFragment====start====" + (tabBeans == null));
        if (tabBeans == null)
            return;
        String TAG;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 移除fragmentManager中已有tag的fragment
        for (Map.Entry<Integer, PageItem> entry : tabBeans.entrySet()) {
            TAG = entry.getValue().getTitle();
            Fragment tagFragment = fragmentManager.findFragmentByTag(TAG);
            if (tagFragment != null) {

                transaction.remove(tagFragment);

            }
        }

        transaction.commitAllowingStateLoss();
        Logger.d("Message0012DesktopActivity", "clearAllFragment====end");
    }

    /**
     * liveEnabledCache holds -1 until the first read, then PAGE_LIVE or PAGE_MATCH, so later
     * changes to "show_live" have no effect on this instance.
     */
    private boolean isLiveEnabled() {
        if (liveEnabledCache == -1) {
            //读取直播开关
            boolean useALive = CacheStore.getInstance().getDefaultBoolean("show_live", true);
            if (useALive) {
                liveEnabledCache = PAGE_LIVE;
            } else {
                liveEnabledCache = PAGE_MATCH;
            }
        }
        return liveEnabledCache == PAGE_LIVE;
    }

    /**
     * "show_tab" is one-based: the default 1 gives 0 and 3 gives 2; zero or negative values are
     * raised to 0, but there is no upper limit (9 gives 8).
     */
    protected int getDefaultTabIndex() {
        int tabIndex = CacheStore.getInstance().getDefaultInt("show_tab", 1);
        return Math.max(tabIndex - 1, 0);
    }

}
