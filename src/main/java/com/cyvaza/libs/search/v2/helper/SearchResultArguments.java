/*
 * Reads the search result fragment's arguments once at construction and holds the page type, event
 * id and tag id. It turns page types into search requests and into option maps for the navigation
 * bar and tabs. Page types are strings "0" to "6"; the public builders branch on them and return
 * an empty map for other values. Requests go through the SearchResultRequester field, with paging
 * taken from the SearchResultMainAdapter field, which is exposed under three getter names.
 */
package com.cyvaza.libs.search.v2.helper;

import android.os.Bundle;
import android.view.View;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.search.v2.adapter2.SearchResultMainAdapter;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchResultArguments {

    // 页面类型
    private String pageType = "0";

    private boolean enabled = true;

    private Bundle arguments;

    // 当前页面对应的fragment
    private SearchResultBaseV2Fragment fragment;

    private final SearchResultMainAdapter searchConfig;

    // 请求器
    private SearchResultRequester tracker;

    // 事件Id
    private String eventId;

    private String tagId;

    /**
     * Both helpers are created before parseArguments runs, and parsing writes the condition into
     * fragment.getSearchHelper(), so the fragment's arguments and search helper must be ready when
     * this constructor is called.
     */
    public SearchResultArguments(SearchResultBaseV2Fragment fragment) {
        this.fragment = fragment;
        searchConfig = new SearchResultMainAdapter();
        tracker = new SearchResultRequester();
        parseArguments();
    }

    /**
     * 解析界面传入参数
     */
    private void parseArguments() {
        arguments = fragment.getArguments();
        // Without arguments, or with an empty type, parsing stops: pageType stays "0", eventId
        // stays null and the condition is not touched. Later methods that read arguments directly
        // then need a non-null bundle.
        if (null == arguments) {
            return;
        }
        String pageType = arguments.getString("type", "");
        if (StringUtil2.isEmpty(pageType)) {
            return;
        }
        setPageType(pageType);
        String cnd = arguments.getString("condition", "");
        applyCondition(cnd);
        String eventId = arguments.getString("eventId", "");
        setEventId(eventId);
        trackPageType(pageType);
    }

    private void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return this.eventId;
    }

    /**
     * 设置搜索条件
     */
    private void applyCondition(String cnd) {
        if (!StringUtil2.isEmpty(cnd)) {
            fragment.getSearchHelper().setCondition(cnd);
        }
    }

    /**
     * Only types 1, 2, 4 and 5 send a page event; 0, 3, 6 and any other value send nothing.
     */
    private void trackPageType(String pageType) {
        switch (pageType) {
            case "1":
                SearchSpmUtils.trackPageEvent(fragment.getActivity(), "", "");
                break;
            case "2":
                SearchSpmUtils.trackPageEvent(fragment.getActivity(), "", "");
                break;
            case "4":
                SearchSpmUtils.trackPageEvent(fragment.getActivity(), "", "");
                break;
            case "5":
                SearchSpmUtils.trackPageEvent(fragment.getActivity(), "", "");
                break;
        }
    }

    /**
     * 条件过滤
     */
    public boolean isSearchBarVisible() {
        // Defaults to GONE, so any type outside 1 to 5 reports the bar as hidden. For types 1 to 5
        // it reads key "1" of buildTabVisibility: type "2" gives VISIBLE and returns true, type
        // "4" gives GONE and returns false.
        int searchBarVisibility = View.GONE;

        if ("1".equals(getPageType())) {
            Map<String, Object> vSets = buildTabVisibility("1");
            if (vSets != null && !vSets.isEmpty()) {
                searchBarVisibility = (Integer) vSets.get("1");
            }
        } else if ("2".equals(getPageType())) {
            Map<String, Object> vSets = buildTabVisibility("2");
            if (vSets != null && !vSets.isEmpty()) {
                searchBarVisibility = (Integer) vSets.get("1");
            }
        } else if ("3".equals(getPageType())) {
            Map<String, Object> vSets = buildTabVisibility("3");
            if (vSets != null && !vSets.isEmpty()) {
                searchBarVisibility = (Integer) vSets.get("1");
            }
        } else if ("4".equals(getPageType())) {
            Map<String, Object> vSets = buildTabVisibility("4");
            if (vSets != null && !vSets.isEmpty()) {
                searchBarVisibility = (Integer) vSets.get("1");
            }
        } else if ("5".equals(getPageType())) {
            Map<String, Object> vSets = buildTabVisibility("5");
            if (vSets != null && !vSets.isEmpty()) {
                searchBarVisibility = (Integer) vSets.get("1");
            }
        }
        return searchBarVisibility == View.VISIBLE;

    }

    /**
     * Keys "0", "1" and "2" hold View visibility constants and key "3" a Boolean that is true only
     * for type "1"; an unknown type gives an empty map, which isSearchBarVisible treats as hidden.
     */
    public Map<String, Object> buildTabVisibility(String pageType) {
        Map<String, Object> vis = new HashMap<>();

        if (pageType.equals("1")) {

            vis.put("0", View.VISIBLE);
            vis.put("2", View.VISIBLE);
            vis.put("1", View.VISIBLE);
            vis.put("3", true);
        } else if (pageType.equals("2")) {
            vis.put("0", View.VISIBLE);
            vis.put("2", View.VISIBLE);
            vis.put("1", View.VISIBLE);
            vis.put("3", false);
        } else if (pageType.equals("3")) {
            vis.put("0", View.VISIBLE);
            vis.put("2", View.VISIBLE);
            vis.put("1", View.VISIBLE);
            vis.put("3", false);
        } else if (pageType.equals("4")) {
            vis.put("0", View.VISIBLE);
            vis.put("2", View.VISIBLE);
            vis.put("1", View.GONE);
            vis.put("3", false);
        } else if (pageType.equals("5")) {
            vis.put("0", View.VISIBLE);
            vis.put("2", View.GONE);
            vis.put("1", View.GONE);
            vis.put("3", false);
        }

        return vis;
    }


    /**
     * 处理标签页选择行为
     */
    public void handleTabClick(String pageType, String source) {
        // Dispatches the page request by type; every branch reads arguments without a null check,
        // so it needs the bundle read at construction. Types outside 1 to 5 send nothing.
        switch (pageType) {
            case "1":
                // For type 1 the request id comes from the pageType argument, not from the type
                // argument read during parsing.
                String id = arguments.getString("pageType");
                String uid = arguments.getString("uid");
                String brandId = arguments.getString("brandId");
                sendSearchLog(id, pageType, uid, "", 0, source, brandId);
                break;
            case "2":
                String tagId = arguments.getString("tagId");
                sendSearchLog("", pageType, "", tagId, 0, source, "");
                break;
            case "3":
                // Re-applies the condition argument before the request, so the helper holds it
                // even if it was changed after parsing.
                String scd = arguments.getString("condition");
                if (scd != null && !StringUtil2.isEmpty(scd)) {
                    fragment.getSearchHelper().setCondition(scd);
                }
                sendSearchLog("", pageType, "", "", 0, source, "");
                break;
            case "4":
                String moment = arguments.getString("searchType");
                String keys = arguments.getString("keys");
                tracker.requestPrecisionSearch(fragment, String.valueOf(searchConfig.getPageIndex()),
                        String.valueOf(searchConfig.getPageSize()), moment, String.valueOf(searchConfig.getTotalCount()),
                        keys, 0, getEventId());
                break;
            case "5":
                String likeTagId = arguments.getString("tagId");
                // Stores the id so getTagIdOrEmpty returns it; only this branch sets the field.
                setTagId(likeTagId);
                launchTagSearch(likeTagId, 0);
                break;
        }
    }

    /**
     * Paging numbers from searchConfig are sent as strings, and the condition is read from the
     * search helper at call time.
     */
    public void sendSearchLog(String id, String pageType, String uid, String tagId, int index, String source, String brandId) {
        String scd = fragment.getSearchHelper().getCondition();
        tracker.requestStandardSearch(fragment, String.valueOf(searchConfig.getPageIndex()),
                String.valueOf(searchConfig.getPageSize()), id, String.valueOf(searchConfig.getTotalCount()),
                uid, scd, pageType, tagId, index, "", getEventId(), source, brandId);
    }

    /**
     * Overload taking an int index; launchTagSearch(String, String) is a different method that
     * routes through handleTabClick, so the type of the second argument decides which one runs.
     */
    public void launchTagSearch(String tagId, int index) {
        tracker.requestLikeMeMultiple((MageActivity) fragment.getActivity(), String.valueOf(searchConfig.getPageIndex()),
                tagId, index, getEventId());
    }

    /**
     * Back-icon visibility comes from the showBack argument, false by default or without
     * arguments. Type "1" reads nickname without checking arguments, so it needs a non-null
     * bundle. Types 2 and 3 fall back to an empty title, and type 5 to a fixed default title but
     * only when arguments exist. Unknown types give an empty map.
     */
    public Map<String, Object> buildNavigationParams(String pageType) {
        Map<String, Object> vis = new HashMap<>();

        boolean isActivityShowBack = false;
        if (arguments != null) {
            isActivityShowBack = arguments.getBoolean("showBack", false);
        }
        if (pageType.equals("0")) {
            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", true);
        } else if (pageType.equals("1")) {
            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", false);
            String nick = arguments.getString("nickname");
            if (nick != null && !StringUtil2.isEmpty(nick)) {
                vis.put("key_nav_title", "" + nick);
            }
        } else if (pageType.equals("2")) {
            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", false);
            if (arguments != null) {
                String title = arguments.getString("tagName");
                if (title != null && !StringUtil2.isEmpty(title)) {
                    vis.put("key_nav_title", title);
                } else
                    vis.put("key_nav_title", "");
            } else {
                vis.put("key_nav_title", "");
            }
        } else if (pageType.equals("3")) {
            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", false);
            if (arguments != null) {
                String title = arguments.getString("tagName");
                if (title != null && !StringUtil2.isEmpty(title)) {
                    vis.put("key_nav_title", title);
                } else {
                    vis.put("key_nav_title", "");
                }
            } else {
                vis.put("key_nav_title", "");
            }
        } else if (pageType.equals("4")) {
            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", false);
            vis.put("key_nav_title", "");
        } else if (pageType.equals("5")) {
            if (arguments != null) {
                String title = arguments.getString("tagName");
                if (title != null && !StringUtil2.isEmpty(title)) {
                    vis.put("key_nav_title", title);
                } else {
                    vis.put("key_nav_title", "谁对我感兴趣");
                }
            }

            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", false);
        } else if (pageType.equals("6")) {
            vis.put("key_visible_back_icon", isActivityShowBack);
            vis.put("key_visible_search_bar", false);
            vis.put("key_nav_title", "");
        }

        return vis;
    }

    public SearchResultMainAdapter getSearchConfig() {
        return searchConfig;
    }

    public SearchResultRequester getTracker() {
        return tracker;
    }

    public SearchResultBaseV2Fragment getFragment() {
        return fragment;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Reads tagId from the arguments on every call, whereas getTagIdOrEmpty returns the value
     * stored by the type-5 branch of handleTabClick.
     */
    public String getTagId() {
        if (arguments != null) {
            String tid = arguments.getString("tagId");
            if (tid != null && !StringUtil2.isEmpty(tid)) {
                return tid;
            }
        }
        return "";
    }

    private void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagIdOrEmpty() {
        if (StringUtil2.isEmpty(tagId)) {
            return "";
        }
        return tagId;
    }

    /**
     * The fragments' search start: the page type's request (handleTabClick), with the load mode
     * ("1" the first load, "0" later ones) as its source.
     */
    public void launchTagSearch(String pageType, String loadMode) {
        handleTabClick(pageType, loadMode);
    }

    /**
     * getDataManager, getSearchParams and getSearchConfig all return the same adapter instance.
     */
    public SearchResultMainAdapter getDataManager() {
        return searchConfig;
    }

    public SearchResultMainAdapter getSearchParams() {
        return searchConfig;
    }

    /** The reports' names for the page type. */
    public String getSearchType() {
        // getSearchType, getSearchText and getTag all return the raw page type string.
        return pageType;
    }

    public String getSearchText() {
        return pageType;
    }

    public String getTag() {
        return pageType;
    }
}
