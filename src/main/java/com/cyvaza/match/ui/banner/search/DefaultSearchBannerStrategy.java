/*
 * Supplies the default search banner for case "090202". initTopBanner inflates a header with a
 * flipping list of search words and starts loading them through SearchInputLoader; the loaded list
 * reaches setSearchTags via onLoaded. The viewFlipper, tagList and tagCountMap fields are shared
 * between setSearchTags and the listeners created in initTopBanner. Flipping is started by
 * setSearchTags and by the fragment becoming visible, and stopped by it becoming invisible or
 * being destroyed. Clicks and each newly shown word are reported through SpmReporter.
 * addTopInfoView adds a profile-page row that opens a link built from uid, nickname and brandId.
 */
package com.cyvaza.match.ui.banner.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.app.base.template.listener.FragmentVisibilityListener;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.framework.callback.ActivityCallback;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.home.bean.PageItem;
import com.cyvaza.libs.match.R;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;
import com.cyvaza.match.ui.match.card.SearchInputLoader;
import com.cyvaza.match.ui.match.model.MatchInfo;
import com.cyvaza.match.ui.widget.CustomViewFlipper;
import com.cyvaza.sdk.spi.annotation.Strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：默认搜索框
 */
@Strategy(caseId = "090202", strategyId = "090202_2", isDefault = true)
public class DefaultSearchBannerStrategy implements SearchBannerStrategy, SearchInputLoader.SearchInputCallback {

    /**
     * Words from the latest setSearchTags; handlers find the current word by matching the flipper
     * view's String tag against each item's getId.
     */
    private List<MatchInfo> tagList;
    /**
     * Assigned in initTopBanner; setSearchTags, the visibility listener and onDestroy all
     * null-check it before use.
     */
    private CustomViewFlipper viewFlipper;
    /**
     * Display count per word id, reset by each initTopBanner call and sent in full on every flip.
     */
    private Map<String, Integer> tagCountMap;

    @Override
    public String getTargetFragmentName() {
        // Name of the fragment class the search results open in; callers get only the name, not an
        // instance.
        return SearchResultMainV2Fragment.class.getName();
    }

    @Override
    public PageItem getProductBean(int from) {
        return new PageItem("product_1706", from);
    }

    @Override
    public void setErrorViewButton(Activity activity, JYErrorView errorView, int code) {
        // Only code 901 gets a second-button action; for any other code the error view is left
        // unchanged.
        if (code == 901) {
            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // The event is reported before the jump, on every tap of that button.
                    SpmReporter.onEvent(activity, "缘分首页-点击搜索|8.31");
                    ActivityJumper2.create("product_1707").go(activity);
                }
            });
        }
    }

    @Override
    public void initTopBanner(final ABUniversalFragment fragment, View rootView) {
        // Inflated with no parent, so it is attached explicitly to the ll_head container on the
        // next lines.
        View bHeaderBannerView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.lib_match_top_b_banner_layout, null);
        FrameLayout mTopHeaderLayout = rootView.findViewById(R.id.ll_head);
        mTopHeaderLayout.addView(bHeaderBannerView);

        LinearLayout topLayout = (LinearLayout) bHeaderBannerView.findViewById(R.id.ll_top);

        // Clearing keeps counts from a previous banner out of the new one's reports; the map is
        // created lazily on the first call.
        if (tagCountMap == null) {
            tagCountMap = new HashMap<>();
        } else if (!tagCountMap.isEmpty()) {
            tagCountMap.clear();
        }

        // Starts the word load; results come back through onLoaded, which hands them to
        // setSearchTags.
        SearchInputLoader.fetchSearchInput(fragment, this);

        fragment.addActivityCallback(new ActivityCallback() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Stops the flipper when the fragment is destroyed, so it no longer advances or
                // fires flip reports.
                if (viewFlipper != null)
                    viewFlipper.stopFlipping();

            }

            @Override
            public void onResult(int requestCode) {

            }
        });

        fragment.addVisibilityListener(new FragmentVisibilityListener() {

            @Override
            public void onVisible() {
                // Flipping follows visibility, so words only change, and are only counted, while
                // the fragment is shown.
                if (null != viewFlipper) {
                    viewFlipper.startFlipping();
                }
            }

            @Override
            public void onInvisible() {
                if (null != viewFlipper) {
                    viewFlipper.stopFlipping();
                }
            }

        });

        // One listener serves both the search text area and the right title text; v.getId decides
        // which branch runs.
        final ViewClickListener clickListener = new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                String tagId;
                // index stays -1 when there is no current view, its tag is empty, or no id
                // matches. Example: ids "a","b" with current tag "b" gives index 1.
                int index = -1;
                TextView newTagText = (TextView) viewFlipper.getCurrentView();
                if (newTagText != null && !StringUtil2.isEmpty((String) newTagText.getTag())) {
                    tagId = (String) newTagText.getTag();
                    for (int i = 0; i < tagList.size(); i++) {
                        if (tagList.get(i).getId().equals(tagId)) {
                            index = i;
                            break;
                        }
                    }
                }

                MatchInfo tagItem = null;
                if (index >= 0) {
                    tagItem = tagList.get(index);
                }

                // The search area ignores the current word and always opens the fixed search page.
                if (v.getId() == R.id.ll_search_text) {

                    ActivityJumper2.create("product_1707").go(fragment);
                    SpmReporter.onEvent(fragment.getContext(), "缘分.缘分主页.搜索框|45.176.784");

                } else if (v.getId() == R.id.banner_title_right_text) {
                    // textid is added only when a word matched; otherwise the report carries an
                    // empty JSON object.
                    JSONObject extra = new JSONObject();
                    try {
                        if (tagItem != null)
                            extra.put("textid", tagItem.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no matched word, openSearchTag falls back to the same fixed search page
                    // used by the search area.
                    openSearchTag(fragment, tagItem);
                    SpmReporter.onEventWithExtra(fragment.getContext(), "45.176.71", "缘分.缘分主页.搜索", extra.toString());

                    // The extra paid-word report is sent only when the matched word's payFlag is
                    // exactly "1".
                    if (tagItem != null && "1".equals(tagItem.getPayFlag())) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("tagid", tagItem.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SpmBean.Builder builder = new SpmBean.Builder("3","33.259.71");
                        builder.setDesc("搜索.搜索框推荐付费词汇.搜索");
                        builder.setExtra(object.toString());
                        SpmReporter.onEvent(fragment.getActivity(), builder.build());
                    }
                }
            }
        };

        // The title text and search area are looked up in rootView, while the flipper comes from
        // the inflated banner view.
        TextView mTitleRightTX = (TextView) rootView.findViewById(R.id.banner_title_right_text);
        viewFlipper = (CustomViewFlipper) bHeaderBannerView.findViewById(R.id.bh_homepage_viewflipper);
        LinearLayout tagLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_text);
        mTitleRightTX.setOnClickListener(clickListener);
        tagLayout.setOnClickListener(clickListener);

        // The end of the incoming animation marks a new word being fully shown, so counting and
        // reporting happen here.
        viewFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String tagId;
                int index = 0;
                TextView newTagText = (TextView) viewFlipper.getCurrentView();
                if (newTagText != null) {
                    tagId = (String) newTagText.getTag();
                    if (!StringUtil2.isEmpty(tagId)) {

                        // 统计各文案的展示次数并上报
                        StringBuilder sb = new StringBuilder();
                        // Example: map {a=2}; showing "b" gives {a=2,b=1}, then showing "a" gives
                        // {a=3,b=1}.
                        if (tagCountMap.containsKey(tagId)) {
                            tagCountMap.put(tagId, tagCountMap.get(tagId) + 1);
                        } else {
                            tagCountMap.put(tagId, 1);
                        }
                        // Builds "id-count," pairs for every word in HashMap order, so the report
                        // carries cumulative counts of all words, not only the current one.
                        for (String key : tagCountMap.keySet()) {
                            sb.append(key).append("-").append(tagCountMap.get(key)).append(",");
                        }

                        // The map always holds at least the current id here; the check also keeps
                        // substring from being given -1.
                        if(sb.length() > 0){
                            // Drops the trailing comma, for example "a-3,b-1," becomes "a-3,b-1".
                            String tagIdAndCount = sb.substring(0, sb.length() - 1);

                            JSONObject extra = new JSONObject();
                            try {
                                extra.put("textid-cnt", tagIdAndCount);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            SpmReporter.onEventWithExtra(fragment.getContext(), "45.176.785", "缘分.缘分主页.搜索框展示", extra.toString());
                        }

                        // The first item with the shown id is used; the paid show event fires only
                        // when its payFlag is "1".
                        for (; index < tagList.size(); index++) {
                            if (tagList.get(index).getId().equals(tagId)) {

                                if ("1".equals(tagList.get(index).getPayFlag())) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        object.put("tagid", tagList.get(index).getId());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    SpmReporter.onShowEvent(fragment.getActivity(), "搜索.搜索框推荐付费词汇.展示|33.259.373", "", object.toString());
                                }

                                break;
                            }
                        }
                    }
                }
            }

        });

    }

    @Override
    public void addTopInfoView(ABUniversalActivity activity, FrameLayout layout, String uid, String nickName, String brandId) {
        // Inflated without a parent and added to the given layout.
        View topInfoView = LayoutInflater.from(activity).inflate(R.layout.jy_profile_top_info_b_search_layout, null);
        layout.addView(topInfoView);

        // For accountType 16 the row is hidden, but its click listener is still attached.
        if (LoginCache.getUser() != null && LoginCache.getUser().accountType == 16) {
            topInfoView.setVisibility(View.GONE);
        }

        // 点击后上报埋点并跳转
        topInfoView.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                String touid = uid;
                // The click report needs a non-empty uid, while the navigation below runs
                // regardless.
                if (!StringUtil2.isEmpty(touid)) {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("touid", touid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String param = extra.toString();
                    SpmReporter.onEventWithExtra(activity, "9.26.536", "他资料页.他人资料页.搜相似", param);
                }
                try {
                    // Builds {"go":..., "link":{type, uid, pageType, nickname, brandId}}; if any
                    // put throws JSONException, openLink is skipped.
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("go", "product_1709");

                    JSONObject link = new JSONObject();
                    link.put("type", "1");
                    link.put("uid", uid);
                    link.put("pageType", "2");
                    link.put("nickname", nickName);
                    link.put("brandId", brandId);
                    jsonObject.put("link", link);

                    activity.openLink(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A matched word opens its own link, parsed from getLink as JSON; if that text is not valid
     * JSON, the exception is caught and nothing opens. A null word opens the fixed search page.
     */
    private void openSearchTag(ABUniversalFragment activity, MatchInfo tagItem) {
        try {
            if (tagItem!= null) {
                JSONObject urlInfo = new JSONObject(tagItem.getLink());
                GoLink.open(activity, urlInfo);
            } else {
                ActivityJumper2.create("product_1707").go(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored list; only when the flipper already exists are the items loaded and
     * flipping started. Otherwise the list is just kept for the click and animation handlers.
     */
    @Override
    public void setSearchTags(List<MatchInfo> tagList) {
        this.tagList = tagList;
        if (viewFlipper != null) {
            viewFlipper.setItems(tagList);
            viewFlipper.startFlipping();
        }
    }

    /** The loaded words (SearchInputLoader's callback) go to the banner as its search tags. */
    @Override
    public void onLoaded(List<MatchInfo> matchInfos) {
        setSearchTags(matchInfos);
    }

    @Override
    public HashMap<String, String> getTestRouteTables() {
        // Each call builds a new map of three route keys to their replacement keys.
        HashMap<String, String> tables = new HashMap<>();
        tables.put("product_1700","product_1707");
        tables.put("product_1705","product_1709");
        tables.put("product_1701","product_1706");
        return tables;
    }

    @Override
    public int getBannerStyle() {
        // DefaultCardLayoutStrategy shows its similar layout only when this returns 2.
        return 2;
    }

    @Override
    public int getBannerDefaultStyle() {
        return 1;
    }
}
