/*
 * Switches a host activity among three tab pages, each a fragment registered in a map by page
 * constant together with a page id and a fragment name. showPage first hides the current page's
 * fragment and then shows the target page. The target fragment is created and added to the
 * mPageContent container the first time, and afterwards only shown again. The target is then
 * recorded as the current page, and each existing page fragment that reports itself active is told
 * which page is now current. hasPage and getPageIndex look pages up by id string rather than by
 * constant.
 */
package com.cyvaza.truewords.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.log.Logger;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.contract.PageHost;
import com.cyvaza.truewords.bean.PageInfo;
import com.cyvaza.truewords.fragment.TrueWordsTabBaseFragment;

import java.util.HashMap;
import java.util.Map;

public class TrueWordsPagesPresenter {

    public static final String TAG = "TrueWordsPagesPresenter";

    // 推荐页面
    public static final int PAGE_RECOMMEND = 0;

    // 最新发布
    public static final int PAGE_NEWEST = 1;

    // 匿名页面
    public static final int PAGE_ANONYMOUS = 2;

    public @interface PageFlag{ }

    // 注册各个页面对象
    private HashMap<Integer, PageInfo> pageInfos;

    // 当前位于哪一个页面
    private int currentPage = -1;

    // 页面宿主
    private PageHost host;

    /**
     * 构造器
     */
    public TrueWordsPagesPresenter(PageHost host) {
        this.host = host;
        initPages();
    }

    /**
     * 初始化所有页面
     */
    private void initPages() {
        // If the map already exists it is cleared first, so a second call leaves exactly the same
        // three entries instead of adding to them.
        if (pageInfos == null) {
            pageInfos = new HashMap<>();
        } else {
            pageInfos.clear();
        }
        // Keys are the page constants, so pageInfos.get(page) below finds an entry only for 0, 1
        // or 2; any other value yields null, and the following getFragmentName call then throws a
        // NullPointerException.
        pageInfos.put(PAGE_RECOMMEND, new PageInfo("208001", PAGE_RECOMMEND));
        pageInfos.put(PAGE_NEWEST, new PageInfo("208002", PAGE_NEWEST));
        pageInfos.put(PAGE_ANONYMOUS, new PageInfo("208003", PAGE_ANONYMOUS));
    }

    /**
     * 获取当前页
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 判断是否拥有页面
     */
    public boolean hasPage(String s) {
        // Returns true on the first entry whose page id equals s; since the three ids are
        // distinct, map iteration order cannot change the answer.
        for (Map.Entry<Integer, PageInfo> item : pageInfos.entrySet()) {
            if (item.getValue().getPageId().equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取页面索引
     */
    public int getPageIndex(String s) {
        // Same scan as hasPage but returns the matched page's index, or -1 when no id matches,
        // which is the same value currentPage holds before any page is shown.
        for (Map.Entry<Integer, PageInfo> item : pageInfos.entrySet()) {
            if (item.getValue().getPageId().equals(s)) {
                return item.getValue().getPageIndex();
            }
        }
        return -1;
    }

    /**
     * 展示页面
     */
    public void showPage(@PageFlag int page) {
        // Hiding must run before switching, because switchToPage overwrites currentPage, and after
        // that the old page could no longer be found and hidden.
        Logger.warn(TAG, "showPage(): " + page);
        // 先隐藏当前页面
        hideCurrentPage();
        // 再跳转到指定的页面
        switchToPage(page);
    }

    /**
     * 获得页面fragment
     */
    public TrueWordsTabBaseFragment getPageFragment(int page) {
        // Returns null while the page's fragment has not been created yet, that is, before
        // showPage first opened that page.
        FragmentManager fragmentManager = host.getActivity().getSupportFragmentManager();
         return (TrueWordsTabBaseFragment) fragmentManager.findFragmentByTag(pageInfos.get(page).getFragmentName());
    }

    /**
     * 隐藏当前页
     */
    private void hideCurrentPage() {
        // currentPage is -1 until the first switch, so the first showPage hides nothing.
        FragmentManager fm = host.getActivity().getSupportFragmentManager();
        // 通过tag信息获取当前页面的fragment实例
        if (currentPage != -1) {
            TrueWordsTabBaseFragment fragment = (TrueWordsTabBaseFragment) fm.findFragmentByTag(pageInfos.get(currentPage).getFragmentName());
            if (fragment != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(fragment);
                // commitAllowingStateLoss lets the hide go through even after the activity has
                // saved its state; the hide is only scheduled here, while onPageHidden is called
                // on the fragment right away.
                transaction.commitAllowingStateLoss();
                fragment.onPageHidden();
            }
        }
    }

    /**
     * 跳转到指定页面
     */
    private void switchToPage(int page) {
        FragmentActivity context = host.getActivity();
        String targetFragmentTag = pageInfos.get(page).getFragmentName();
        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TrueWordsTabBaseFragment fragment = (TrueWordsTabBaseFragment) fm.findFragmentByTag(targetFragmentTag);
        if(fragment == null){
            // The fragment name serves both as the class name for Fragment.instantiate and as the
            // tag the fragment is added under, which is how every later findFragmentByTag call
            // finds it.
            fragment = (TrueWordsTabBaseFragment) Fragment.instantiate(context, targetFragmentTag);
            ft.add(R.id.mPageContent,fragment,targetFragmentTag).commitAllowingStateLoss();
            // Runs the add immediately, so the new fragment is attached and can be found by tag in
            // the notification loop below; otherwise that loop would skip the page just created.
            fm.executePendingTransactions();
        }else {
            // An existing fragment is only shown again, so its state is kept; if page is already
            // current, the earlier hide and this show run in commit order and the fragment ends up
            // shown.
            ft.show(fragment).commitAllowingStateLoss();
        }
        currentPage = page;

        // 通知各个已激活的页面当前页已切换
        for (Map.Entry<Integer, PageInfo> item : pageInfos.entrySet()) {
            // Each registered page whose fragment exists is checked, the newly shown one included,
            // and only those that report themselves active get onPageChanged(false, currentPage).
            TrueWordsTabBaseFragment otherFragment = (TrueWordsTabBaseFragment) fm.findFragmentByTag(item.getValue().getFragmentName());
            if (otherFragment != null) {
                if (otherFragment.isPageActive()) {
                    otherFragment.onPageChanged(false, currentPage);
                }
            }
        }
    }
}
