/*
 * Binds the search result page's navigation bar to a fragment and keeps the bar in the
 * navigationBar field, which updateCallButton and the layout methods also use, so one of the two
 * bind methods must run first. bindNavigationBar applies fixed options and closes the activity on
 * back. bindSearchNavigationBar applies the presenter's page-type options, loads rotating
 * suggestion words into a list shared by its click and flip listeners, reports clicks and
 * cumulative exposure counts, and stops rotation on pause. Back goes through handleBack, which
 * sends editing state to the BackCallback and otherwise finishes the activity.
 */
package com.cyvaza.libs.search.v2.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import syvelio.framework.callback.ActivityCallback;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmUtil;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchItemBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;
import com.cyvaza.libs.search.v2.view.SearchNavigationBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果页 导航控制器
 */
public class SearchNavigationController {

    // 导航栏
    private SearchNavigationBarView navigationBar;

    // 回退动作
    private BackCallback backCallback;

    /**
     * Invoked by handleBack while the bar is in editing state, and also by the call button set up
     * in bindSearchNavigationBar.
     */
    public interface BackCallback {
        void onBack();
    }

    public SearchNavigationController(BackCallback backCallback) {
        this.backCallback = backCallback;
    }

    /**
     * 处理返回动作
     */
    public void handleBack(final SearchResultBaseV2Fragment fragment) {
        // With no activity nothing is done; with a null navigationBar, meaning neither bind method
        // has run, nothing is done either, not even finishing the activity. Otherwise editing
        // state goes to the back callback and any other state closes the activity.
        if (fragment.getActivity() == null) {
            return;
        }
        if (null != navigationBar) {
            if (navigationBar.isEditing()) {
                if (backCallback != null) {
                    backCallback.onBack();
                }
            } else {
                fragment.getActivity().finish();
            }
        }
    }

    /** handleBack under the name the result activities' back key calls. */
    public void handleBackPressed(SearchResultBaseV2Fragment fragment) {
        handleBack(fragment);
    }

    public SearchNavigationBarView getNavigationBarView() {
        return navigationBar;
    }

    /**
     * Navigation options always come from page type "6", so the search bar is hidden and the title
     * is empty. The call button is hidden, back finishes the activity, and the other bar actions
     * do nothing. If view, fragment or presenter is null it returns early and navigationBar is
     * left unchanged.
     */
    public void bindNavigationBar(View view, final SearchResultBaseV2Fragment fragment) {
        if (view == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        if (fragment.getPresenter() == null) {
            return;
        }
        navigationBar = view.findViewById(R.id.lib_search_result_page_navigation_bar);

        Map<String, Object> nvb = fragment.getPresenter().buildNavigationParams("6");
        // 回退按键显示
        if (nvb.containsKey("key_visible_back_icon")) {
            // The option map holds Objects, so these casts rely on buildNavigationParams storing a
            // Boolean under the visibility keys and a String under the title key.
            navigationBar.setVisibleBackIcon((Boolean) nvb.get("key_visible_back_icon"));
        }
        // 搜索条显示
        if (nvb.containsKey("key_visible_search_bar")) {
            boolean showSearchBar = (Boolean) nvb.get("key_visible_search_bar");
            navigationBar.setSearchBarVisibility(showSearchBar, fragment.getPresenter().getPageType());
        }
        // 标题
        if (nvb.containsKey("key_nav_title")) {
            navigationBar.setNavigationBarTitle1((String) nvb.get("key_nav_title"));
        }

        // 末尾的电话按钮隐藏
        navigationBar.setVisibilityCallBtn(View.GONE);

        navigationBar.setOnSearchBarClickedBehavior(new SearchNavigationBarView.SearchBarClickedBehavior() {
            @Override
            public void onBackClicked() {
                if (fragment.getActivity() == null) {
                    return;
                }
                if (null != navigationBar) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void onSearchClicked(int index) {
            }

            @Override
            public void onCallClicked() {
            }

            @Override
            public void onFlipperClicked() {

            }
        });
    }

    /**
     * Running display counts per suggestion id, kept for the controller's life and across rebinds;
     * each flip report sends the whole map, not only the new item. Values are only ever Integer,
     * which the int cast below relies on.
     */
    private Map<String, Object> textIdcnt = new HashMap<>();

    /**
     * 创建导航栏按钮
     */
    public void bindSearchNavigationBar(View view, final SearchResultBaseV2Fragment fragment) {

        if (view == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        if (fragment.getPresenter() == null) {
            return;
        }
        navigationBar = view.findViewById(R.id.lib_search_result_page_navigation_bar);
        // Shared by the click and flip listeners below; it starts empty and is refilled only on a
        // successful load, so each index they receive must fall within the last delivered list.
        final List<SearchItemBean> items = new ArrayList<>();
        final SearchInputLoader loader = new SearchInputLoader();
        final String pageType = fragment.getPresenter().getPageType();
        Map<String, Object> nvb = fragment.getPresenter().buildNavigationParams(pageType);
        // 回退按键显示
        if (nvb.containsKey("key_visible_back_icon")) {
            navigationBar.setVisibleBackIcon((Boolean) nvb.get("key_visible_back_icon"));
        }
        // 搜索条显示
        if (nvb.containsKey("key_visible_search_bar")) {
            boolean showSearchBar = (Boolean) nvb.get("key_visible_search_bar");
            navigationBar.setSearchBarVisibility(showSearchBar, fragment.getPresenter().getPageType());
        }
        // 标题
        if (nvb.containsKey("key_nav_title")) {
            navigationBar.setNavigationBarTitle1((String) nvb.get("key_nav_title"));
        }
        navigationBar.setOnSearchBarClickedBehavior(new SearchNavigationBarView.SearchBarClickedBehavior() {
            @Override
            public void onBackClicked() {
                handleBack(fragment);
            }

            @Override
            public void onSearchClicked(int index) {
                // The index reported by the bar for the tapped suggestion is used directly as a
                // position in items.
                SearchItemBean currentBean = items.get(index);
                if (fragment.getActivity() != null) {
                    try {
                        JSONObject loggedMap = new JSONObject();
                        loggedMap.put("textid", currentBean.getId());
                        logSpmClick(fragment.getActivity(), "", "", loggedMap.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // For items whose link field is "1", a second click report carries the id
                    // under tagid; every item then opens its extra through GoLink.
                    if ("1".equals(currentBean.getLink())) {
                        try {
                            JSONObject tagMap = new JSONObject();
                            tagMap.put("tagid", currentBean.getId());
                            logSpmClick(fragment.getActivity(), "", "", tagMap.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    GoLink.open(fragment.getActivity(), currentBean.getExtra());
                }
            }

            @Override
            public void onCallClicked() {
                // Reports the current page type, condition and sort type, then hands control to
                // the back callback; unlike handleBack this path does not check backCallback, so
                // it must be non-null.
                String page = fragment.getPresenter().getPageType();
                String condition = fragment.getSearchHelper().getCondition();
                int sort = fragment.getSortBar().getCurrentSortType();

                SearchSpmUtils.trackSearchEvent(fragment.getActivity(), "", page, condition, sort, "", "");
                backCallback.onBack();
            }

            @Override
            public void onFlipperClicked() {
                if (fragment.getActivity() != null) {
                    SpmUtil.reportClickFromPipe(fragment.getActivity(), "");
                    ActivityJumper.create("product_1708").start(fragment.getActivity());
                }
            }
        });

        // Set on the flipper's in-animation, so it runs once each time a new suggestion finishes
        // sliding in.
        navigationBar.getViewFlipper().getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View currentView = navigationBar.getViewFlipper().getCurrentView();
                if (currentView != null) {
                    // The current child's tag is read as an Integer index into items, so each
                    // flipper child must carry its position as its tag.
                    int tag = (int) currentView.getTag();
                    SearchItemBean currentBean = items.get(tag);
                    // 第一步 统计点位-----------------------------------------
                    // 赋值操作
                    if (textIdcnt.containsKey(currentBean.getId())) {
                        int cnt = (int) textIdcnt.get(currentBean.getId());
                        textIdcnt.put(currentBean.getId(), cnt + 1);
                    } else {
                        textIdcnt.put(currentBean.getId(), 1);
                    }

                    // 拼接字符串
                    StringBuilder cntBuilder = new StringBuilder();
                    Iterator<String> keyIterator = textIdcnt.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        cntBuilder.append(key);
                        cntBuilder.append("-");
                        cntBuilder.append(String.valueOf(textIdcnt.get(key)));
                        cntBuilder.append(",");
                    }
                    if (cntBuilder.length() > 0) {
                        // Drops the trailing comma left by the loop; the map holds at least the id
                        // just counted, so the builder is not empty here.
                        String loggedCnt = cntBuilder.substring(0, cntBuilder.length() - 1);
                        JSONObject expMap = new JSONObject();
                        try {
                            expMap.put("textid-cnt", loggedCnt);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SpmBean.Builder bdr = new SpmBean.Builder("1", "");
                        bdr.setDesc("");
                        bdr.setExtended(expMap.toString());
                        SpmUtil.reportSpm(fragment.getActivity(), bdr.build());
                    }

                    // 第二步 标签统计
                    if ("1".equals(currentBean.getLink())) {
                        JSONObject tagCntMap = new JSONObject();
                        try {
                            tagCntMap.put("tagid", currentBean.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SpmBean.Builder bdr = new SpmBean.Builder("1", "");
                        bdr.setDesc("");
                        bdr.setExtended(tagCntMap.toString());
                        SpmUtil.reportSpm(fragment.getActivity(), bdr.build());
                    }
                }
            }
        });

        // 创建轮播内容
        loader.setListener(new SearchInputLoader.SearchInputListener() {

            @Override
            public void onSuccess(List<SearchItemBean> list) {
                // The list's contents are replaced rather than the list itself, so the reference
                // captured by the listeners stays valid.
                items.clear();
                items.addAll(list);
                navigationBar.setAssociationalWord(list);
                navigationBar.getViewFlipper().startFlipping();
            }

            @Override
            public void onError(String msg) {
                // On failure items keeps its previous contents and rotation is not started.
                navigationBar.setAssociationalWord(null);
            }
        });
        // All listeners are set before the load starts, so its result reaches them.
        loader.loadSearchInput(fragment, "2");
        // 维护生命周期
        fragment.setActivityCallback(new ActivityCallback() {
            @Override
            public void onPause() {
                super.onPause();
                if (navigationBar != null) {
                    if (navigationBar.getViewFlipper() != null) {
                        navigationBar.getViewFlipper().stopFlipping();
                    }
                }
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
    }

    /**
     * Decides the call button from the first result's uid. An empty uid shows it; a uid equal to
     * the logged-in user's, or editing state, hides it and applies the wider search bar layout;
     * any other uid shows it. Returns early on an empty result list and needs navigationBar bound.
     */
    public void updateCallButton(final SearchResultBaseV2Fragment fragment) {
        if (fragment == null)
            return;

        List<SearchResultBean> tmpList = fragment.getViewModel().getResultList();
        if (tmpList.isEmpty())
            return;
        String ownerId = tmpList.get(0).uid;
        String currentId = LoginCache.getCurrentUser().uid;

        if (StringUtil2.isEmpty(ownerId)) {
            navigationBar.setVisibilityCallBtn(View.VISIBLE);
        } else if (ownerId.equals(currentId) || navigationBar.isEditing()) {
            navigationBar.setVisibilityCallBtn(View.GONE);
            applySearchBarLayout(fragment);
        } else {
            // 电话按钮
            navigationBar.setVisibilityCallBtn(View.VISIBLE);
        }
    }

    /**
     * 将搜索条扩展属性应用到布局上
     */
    public void applySearchBarLayout(final SearchResultBaseV2Fragment fragment) {
        // Gives the search bar full width, 30dp height and vertical centring, with 40dp left and
        // 10dp right margins; applyCompactSearchBarLayout differs only by a 95dp right margin.
        if (navigationBar.getSearchBarContainer() == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ly.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ly.height = DensityUtil.dpToPx(fragment.getActivity(), 30);
        ly.rightMargin = DensityUtil.dpToPx(fragment.getActivity(), 10);
        ly.leftMargin = DensityUtil.dpToPx(fragment.getActivity(), 40);
        ly.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        navigationBar.getSearchBarContainer().setLayoutParams(ly);
    }

    /**
     * 将搜索条扩展属性应用到布局上
     */
    public void applyCompactSearchBarLayout(final SearchResultBaseV2Fragment fragment) {
        if (navigationBar.getSearchBarContainer() == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        RelativeLayout.LayoutParams ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ly.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ly.height = DensityUtil.dpToPx(fragment.getActivity(), 30);
        ly.leftMargin = DensityUtil.dpToPx(fragment.getActivity(), 40);
        ly.rightMargin = DensityUtil.dpToPx(fragment.getActivity(), 95);
        ly.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        navigationBar.getSearchBarContainer().setLayoutParams(ly);
    }

    public SearchNavigationBarView getNavigationBar() {
        return navigationBar;
    }

    /**
     * 用于Spm上报的方法
     */
    private void logSpmClick(Context mActivity, String desc, String refer, String extend) {
        // The builder gets "3" as its first argument for clicks, while the flip exposure reports
        // above use "1".
        SpmBean.Builder bdr = new SpmBean.Builder("3", desc);
        bdr.setDesc(refer);
        bdr.setExtended(extend);
        SpmUtil.reportSpm(mActivity, bdr.build());
    }

}
