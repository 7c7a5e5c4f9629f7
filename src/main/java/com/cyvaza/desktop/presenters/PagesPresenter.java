/*
 * Switches the host activity between seven tab pages, adding each page's fragment once and
 * afterwards only hiding and showing it. A map from page index to PageInfo, built in the
 * constructor, supplies each page's code and a tag that also serves as the fragment class name for
 * Fragment.instantiate. showPage sets the status bar, hides the page in currentPage, then shows or
 * creates the target and records it as current. preparePage creates a page hidden in advance, and
 * a static flag limits the flash screen to one showing while it stays set.
 */
package com.cyvaza.desktop.presenters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.desktop.R;
import com.cyvaza.desktop.bean.PageInfo;
import com.cyvaza.desktop.callback.PagesCallback;
import com.cyvaza.desktop.util.StatusBarUtils;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.libs.framework.util.AccountUtils;
import com.cyvaza.sdk.flash.open.FlashOpener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：页面的controller
 * 页面创建后切换时只做隐藏和显示，避免多次重建
 */
public class PagesPresenter {

    // 日志的TAG
    public static final String TAG = "PagesPresenter";

    /**
     * Page indices, each also the key under which initPages stores its PageInfo.
     */
    public static final int PAGE_0 = 0;
    public static final int PAGE_1 = 1;
    public static final int PAGE_2 = 2;
    public static final int PAGE_3 = 3;
    public static final int PAGE_4 = 4;
    public static final int PAGE_5 = 5;
    public static final int PAGE_6 = 6;

    // 页面索引注解
    public @interface PageFlag {
    }

    // 页面信息映射表
    HashMap<Integer, PageInfo> pages;

    // 当前页索引
    int currentPage = -1;

    private PagesCallback view;

    /**
     * Builds the page map at once, but creates no fragment until showPage or preparePage is
     * called.
     */
    public PagesPresenter(PagesCallback view) {
        this.view = view;
        // 初始化页面
        initPages();
    }

    /**
     * 描述：判断是否需要加载首页的弹闪，只弹出一次
     */
    public static boolean flashShown;

    /**
     * Returns early if the flash was already shown, no user is logged in, or the page is PAGE_6 or
     * PAGE_2. These early returns leave flashShown false, so a later call for another page can
     * still open it. The activity must be an ABUniversalActivity, or the cast throws.
     */
    final void showFlashIfNeeded(@PageFlag int page) {
        if (flashShown) {
            return;
        }

        if (!AccountUtils.isLoggedIn()) {
            return;
        }
        if (page == PAGE_6 || page == PAGE_2) {
            return;
        }

        // 弹出闪屏页
        flashShown = true;
        new FlashOpener().open((ABUniversalActivity) view.getActivity());
    }

    /**
     * 描述：初始化各页面的信息
     */
    private void initPages() {
        // 实例化页面映射表
        if (pages == null) {
            pages = new HashMap<>();
        } else {
            // Clearing keeps one map instance, so a repeat call simply replaces all seven entries.
            pages.clear();
        }

        // The codes are not in index order: PAGE_4 maps to "100006" and PAGE_5 to "100005", so
        // findPageIndex("100006") returns 4.
        pages.put(PAGE_0, new PageInfo("100001", PAGE_0));
        pages.put(PAGE_1, new PageInfo("100002", PAGE_1));
        pages.put(PAGE_2, new PageInfo("100003", PAGE_2));
        pages.put(PAGE_3, new PageInfo("100004", PAGE_3));
        pages.put(PAGE_4, new PageInfo("100006", PAGE_4));
        pages.put(PAGE_5, new PageInfo("100005", PAGE_5));
        pages.put(PAGE_6, new PageInfo("100007", PAGE_6));
    }

    /**
     * 移除弹层页
     */
    private void removeOverlayPage() {
        FragmentActivity activity = view.getActivity();
        String mhFtag = pages.get(PAGE_5).getTag();

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment mahangFragment = fm.findFragmentByTag(mhFtag);

        // If nothing is found, no transaction is started; otherwise the removal is executed at
        // once.
        if (mahangFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mahangFragment);
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * 描述：获取当前显示的页面索引
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 通过Code找到index
     *
     * @param code PageCode
     * @return pageIndex 页面索引
     */
    public int findPageIndex(String code) {
        // Scans every entry and returns the index of the first page whose code equals code, or -1
        // when none matches.
        for (Map.Entry<Integer, PageInfo> entry : pages.entrySet()) {
            if (entry.getValue().getPageCode().equals(code)) {
                return entry.getValue().getIndex();
            }
        }
        return -1;
    }

    /**
     * 判断是否含有该code
     *
     * @param code PageCode
     * @return true or false
     */
    public boolean hasPageTag(String code) {
        // Matches on the page code, not the fragment tag.
        for (Map.Entry<Integer, PageInfo> entry : pages.entrySet()) {
            if (entry.getValue().getPageCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将当前选中的页面隐藏
     */
    private void hideCurrentPage() {
        FragmentManager fm = view.getActivity().getSupportFragmentManager();
        // currentPage is -1 until the first switch, so the first showPage hides nothing.
        if (currentPage != -1) {
            TabBaseFragment currentFragment = (TabBaseFragment) fm.findFragmentByTag(pages.get(currentPage).getTag());
            if (currentFragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(currentFragment);
                ft.commitAllowingStateLoss();
                // Called right after commit, which is asynchronous, so the hide may not be applied
                // yet.
                currentFragment.onTabRefresh();
            }
        }
    }

    /**
     * 描述：显示指定的页面
     */
    public void showPage(@PageFlag int page) {
        Logger.debug(TAG, "showPage(): " + page);

        if (PAGE_4 == page) {
            applyStatusBar(true);//状态栏渗透

        } else {
            applyStatusBar(false);//恢复状态栏背景颜色
        }

        // When page equals currentPage, the queued hide and show apply in order, so the page ends
        // up shown.
        hideCurrentPage();

        switchToPage(page);
    }

    /**
     * 移除所以界面
     */
    public void removeAllPages() {
        // All removals go into one transaction. currentPage is not reset, so the next
        // hideCurrentPage finds no fragment and skips.
        FragmentManager fm = view.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Map.Entry<Integer, PageInfo> entry : pages.entrySet()) {
            TabBaseFragment currentFragment = (TabBaseFragment) fm.findFragmentByTag(entry.getValue().getTag());
            if (currentFragment != null) {
                ft.remove(currentFragment);
            }
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * 将页面切换至前台
     *
     * @param page 要显示的页面的索引
     */
    private void switchToPage(@PageFlag int page) {
        FragmentActivity activity = view.getActivity();
        // page must be PAGE_0 to PAGE_6; any other value gets null from the map, and getTag then
        // throws.
        String fgTag = pages.get(page).getTag();

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TabBaseFragment eventsFragment = (TabBaseFragment) fm.findFragmentByTag(fgTag);
        if (eventsFragment == null) {
            // The tag is used as a class name, so it must name a TabBaseFragment subclass with a
            // public no-argument constructor.
            eventsFragment = (TabBaseFragment) Fragment.instantiate(activity, fgTag);
            ft.add(R.id.mPageContent, eventsFragment, fgTag).hide(eventsFragment).show(eventsFragment).commitAllowingStateLoss();
            // Also runs any hide still pending from hideCurrentPage; the reuse branch leaves both
            // to run later.
            fm.executePendingTransactions();

        } else {
            ft.show(eventsFragment).commitAllowingStateLoss();
        }

        // Set once the commit is queued. Each switch then schedules one PageDelayAction on the
        // main thread about 200 ms later, and because the subscription is not kept, rapid switches
        // each get their own.
        currentPage = page;

        // 延时200毫秒后在主线程执行
        Observable.just("delay").subscribeOn(Schedulers.io()).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageDelayAction(this, fm));
    }

    /**
     * 将页面切换至后台准备好(另外一种初始化的机制)
     */
    public void preparePage(@PageFlag int page) {
        FragmentActivity activity = view.getActivity();
        String fgTag = pages.get(page).getTag();

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TabBaseFragment tabBaseFragment = (TabBaseFragment) fm.findFragmentByTag(fgTag);

        if (tabBaseFragment == null) {
            // Uses the same creation path as switchToPage, but adds the page hidden and leaves
            // currentPage and the status bar alone; an existing page is not touched.
            tabBaseFragment = (TabBaseFragment) Fragment.instantiate(activity, fgTag);
            ft.add(R.id.mPageContent, tabBaseFragment, fgTag).hide(tabBaseFragment).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /**
     * 执行真正的状态是渗透
     *
     * @param apply 是否允许渗透状态栏，true-需要，false-不需要
     */
    private void applyStatusBar(boolean apply) {
        if (apply) {
            StatusBarUtils.setTransparentStatusBar(view.getActivity());
        } else {
            StatusBarUtils.setStatusBarColor(view.getActivity(), view.getActivity().getResources().getColor(R.color.statusBarColor));
        }
    }
}
