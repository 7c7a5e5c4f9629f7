/*
 * Shows a three-tab search screen (all, nickname, ID) whose pages are AccurateSearchFragment
 * instances in a ViewPager, with a keyword box and a suggestion list above them. The selected tab
 * index is kept in searchType, which both page swipes and tab-title clicks update. Every text
 * change reruns updateViewState and, outside the ID tab, refreshRecommend. refreshRecommend asks
 * KeywordAssociationLoader for suggestions, and they come back through onTagsLoaded. The right
 * title validates the keyword, stores it in the current page's history, opens the results route
 * and clears the box 500 ms later. Page fragments are looked up by the tag buildPageTag produces,
 * and each step that needs one is skipped when no fragment carries that tag.
 */
package com.cyvaza.libs.search.v2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.UIUtil;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import syvelio.mage.jump.route.ActivityJumper2;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.lib.database.db.history.SearchHistoryEntity;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.RegexUtils;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.adapter.SearchCommonTagAdapter;
import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;
import com.cyvaza.libs.search.v2.callback.AccurateTagCallback;
import com.cyvaza.libs.search.v2.fragment.AccurateSearchFragment;
import com.cyvaza.libs.search.v2.helper.KeywordAssociationLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 精准搜索页面
 */

public class AccurateSearchActivity extends JYFActivityTemplate implements View.OnClickListener, AccurateTagCallback {

    private ViewPager viewPager;
    private ABTFragmentPagerAdapter pagerAdapter;
    private MagicIndicator tabIndicator;
    private RecyclerView recommendList;
    private ImageView leftArrow, clearIcon;
    private EditText keywordInput;
    private TextView rightTitle;

    /**
     * Selected tab index: 0 all, 1 nickname, 2 ID. It also serves as the page index in fragment
     * tags and, plus one, as the type sent with suggestion requests.
     */
    private int searchType = 0;

    /**
     * Created in onCreate only when still null, and the three pages are appended to whatever it
     * already holds.
     */
    public ArrayList<PagerItem> pageItems;
    private KeywordAssociationLoader presenter;
    private SearchCommonTagAdapter tagAdapter;
    /**
     * The order must match the page order and the searchType values.
     */
    private final String[] tabTitles = new String[]{
            "全部",
            "昵称",
            "知遇ID"};

    /**
     * True when the trimmed input is empty; updateViewState passes it to the current page's
     * setProgressVisible.
     */
    private boolean emptyState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentStatusBar();
        setStatusBarColor(-1);
        setContentView(R.layout.lib_accurate_search_activity);

        // Must run first because the setup methods below and the text watcher use the view fields
        // it assigns.
        bindViews();

        //将搜索的fragment展示出来
        if (pageItems == null) {
            pageItems = new ArrayList<>();
        }
        //全部
        PagerItem pagerItem = new PagerItem(AccurateSearchFragment.class.getName());
        // Tells each page which tab index it serves, the same 0..2 values as searchType.
        pagerItem.putArgument("recordPosition", 0);
        pageItems.add(pagerItem);
        //昵称
        PagerItem pagerItem2 = new PagerItem(AccurateSearchFragment.class.getName());
        pagerItem2.putArgument("recordPosition", 1);
        pageItems.add(pagerItem2);
        //ID
        PagerItem pagerItem3 = new PagerItem(AccurateSearchFragment.class.getName());
        pagerItem3.putArgument("recordPosition", 2);
        pageItems.add(pagerItem3);

        // setupPager needs pageItems filled, and setupTabs needs the pager's adapter in place to
        // bind the indicator. Until setupRecommendList creates presenter, refreshRecommend skips
        // its request.
        setupPager();

        setupTabs();

        setupRecommendList();
    }

    private void setupPager() {
        pagerAdapter = new ABTFragmentPagerAdapter(getActivity(), getSupportFragmentManager(), pageItems);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every created page alive, so tag lookups keep
        // finding them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Applies the same state changes as a tab-title click, without the click
                // reporting.
                if (position == 0) {
                    searchType = 0;
                    keywordInput.setHint("请输入知遇ID、昵称或关键字");
                } else if (position == 1) {
                    searchType = 1;
                    keywordInput.setHint("请输入知遇昵称");
                } else if (position == 2) {
                    searchType = 2;
                    keywordInput.setHint("请输入知遇ID");
                }
                updateViewState(searchType);
                // The ID tab never requests suggestions.
                if (searchType != 2) {
                    refreshRecommend();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupRecommendList() {
        presenter = new KeywordAssociationLoader(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recommendList.setLayoutManager(layoutManager);
        tagAdapter = new SearchCommonTagAdapter(this);
        recommendList.setAdapter(tagAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.banner_title_left_arrow) {
            KeyboardUtil.hideKeyboard(keywordInput);
            // While suggestions are showing, the arrow leaves suggestion mode instead of closing
            // the screen.
            if (recommendList != null && recommendList.getVisibility() == View.VISIBLE) {
                resetSearchDelayed(searchType);
            } else {
                finish();
            }

        } else if (v.getId() == R.id.banner_title_right) {
            if (!TextUtils.isEmpty(keywordInput.getText().toString().trim())) {
                if (searchType == 2) {
                    // The ID tab accepts only digits. For example, "12ab" shows a toast and stops
                    // before any history is saved.
                    if (!RegexUtils.isNumeric(keywordInput.getText().toString().trim())) {
                        showMessage("ID搜索仅支持数字格式", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Passing "4" is what makes saveHistoryAndSearch open the results page; the detail
                // is left empty.
                saveHistoryAndSearch(searchType, keywordInput.getText().toString().trim(), "", "4");
                //清除关键字
                resetSearchDelayed(searchType);

            } else {
                SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.搜索|33.214.71");
                if (searchType == 0) {
                    showMessage("请输入想要搜索的关键字", Toast.LENGTH_SHORT);
                } else if (searchType == 1) {
                    showMessage("请输入想要搜索的用户昵称", Toast.LENGTH_SHORT);
                } else if (searchType == 2) {
                    showMessage("请输入想要搜索的用户ID", Toast.LENGTH_SHORT);
                }
            }

        } else if (v.getId() == R.id.iv_clear) {
            // Clearing the text fires the watcher as well; the direct call then sets the same
            // empty state again.
            keywordInput.setText("");
            updateViewState(searchType);
        }
    }

    /**
     * With text present, it shows the clear icon and, on tabs 0 and 1, swaps the tab indicator for
     * the suggestion list; on the ID tab it leaves that visibility as it was. With empty text, it
     * hides the icon and the list and shows the tabs. Finally it sets the current page's progress
     * visibility to emptyState, except on the ID tab.
     */
    private void updateViewState(int searchType) {
        if (!TextUtils.isEmpty(keywordInput.getText().toString().trim())) {
            emptyState = false;
            clearIcon.setVisibility(View.VISIBLE);
            if (searchType != 2) {
                recommendList.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.GONE);
            }
        } else {
            emptyState = true;
            clearIcon.setVisibility(View.GONE);
            recommendList.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.VISIBLE);
        }

        if (searchType != 2) {
            String fragmentTag = buildPageTag(viewPager.getId(), searchType);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                ((AccurateSearchFragment) fragment).setProgressVisible(emptyState);
            }
        }
    }

    /**
     * Waits 500 ms, then on the main thread turns on the page's progress, hides suggestions and
     * shows tabs for types 0 and 1. In every case it clears the input. It uses the type passed in,
     * not the searchType current when the timer fires, and clearing the text triggers the watcher
     * again.
     */
    public void resetSearchDelayed(int type) {
        Observable.just("delay").subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    @Override
                    public void call(String s) {
                        if (type != 2) {
                            String fragmentTag = buildPageTag(viewPager.getId(), type);
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                            if (fragment != null) {
                                ((AccurateSearchFragment) fragment).setProgressVisible(true);
                            }
                            recommendList.setVisibility(View.GONE);
                            tabIndicator.setVisibility(View.VISIBLE);
                        }

                        //清除关键字
                        keywordInput.setText("");
                    }
                });
    }

    /**
     * Does nothing, not even navigation, unless the page fragment for searchType is found.
     * Otherwise it adds a timestamped history record to that page's loader. Only when
     * curRecordPosition is "4" does it open route "product_1709", mapping searchType 0/1/2 to
     * "1"/"2"/"3".
     */
    public void saveHistoryAndSearch(int searchType, String keyword, String search_word, String curRecordPosition) {
        String fragmentTag = buildPageTag(viewPager.getId(), searchType);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            SearchHistoryEntity mHistory = new SearchHistoryEntity();
            mHistory.keyword = keyword;
            mHistory.detail = search_word;
            mHistory.type = searchType;
            mHistory.timestamp = System.currentTimeMillis();
            ((AccurateSearchFragment) fragment).getCachedRecordLoader().addRecord(mHistory);
            //跳转到搜索结果页
            if ("4".equals(curRecordPosition)) {
                // "1" stays as the fallback for any searchType outside 0..2.
                String searchTypeId = "1";
                if (searchType == 0) {
                    searchTypeId = "1";
                } else if (searchType == 1) {
                    searchTypeId = "2";
                } else if (searchType == 2) {
                    searchTypeId = "3";
                }
                ActivityJumper2.create("product_1709").put("type", curRecordPosition).put("searchType", searchTypeId).put("keys", keyword).go(this);
            }
        }
    }

    /**
     * Example: pager id 100 and index 1 give "android:switcher:100:1"; int arguments widen to the
     * long index.
     */
    private static String buildPageTag(int viewPagerId, long index) {
        return "android:switcher:" + viewPagerId + ":" + index;
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabIndicator = (MagicIndicator) findViewById(R.id.search_tab_layout);
        recommendList = (RecyclerView) findViewById(R.id.recommend_search_recycler);
        leftArrow = (ImageView) findViewById(R.id.banner_title_left_arrow);
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        rightTitle = (TextView) findViewById(R.id.banner_title_right);

        leftArrow.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        clearIcon.setOnClickListener(this);

        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads searchType at the moment of each change, so the current tab decides the
                // behaviour.
                updateViewState(searchType);
                if (searchType != 2) {
                    refreshRecommend();
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Builds one scaling title per entry of tabTitles with a line indicator and binds them to
     * viewPager. A title click reports the tab, updates searchType and the hint, and refreshes
     * state like onPageSelected. When the index differs from the current page, setCurrentItem also
     * runs the pager's listener with the same changes.
     */
    private void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(16f);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#363839"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F83885"));
                simplePagerTitleView.setPadding(
                        DensityUtil.dpToPx(context, 30),
                        0,
                        DensityUtil.dpToPx(context, 30),
                        0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        if (index == 0) {
                            SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.全部|33.214.801");
                            searchType = 0;
                            keywordInput.setHint("请输入知遇ID、昵称或关键字");
                        } else if (index == 1) {
                            SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.昵称点击|33.214.169");
                            searchType = 1;
                            keywordInput.setHint("请输入知遇昵称");
                        } else if (index == 2) {
                            SpmReporter.reportClickFromPipe(getActivity(), "搜索.精准搜索页.ID点击|33.214.802");
                            searchType = 2;
                            keywordInput.setHint("请输入知遇ID");
                        }

                        updateViewState(searchType);
                        if (searchType != 2) {
                            refreshRecommend();
                        }

                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setColors(Color.parseColor("#F83885"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator());
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
        // searchType is still 0 here, so the pager starts on the first tab.
        viewPager.setCurrentItem(searchType);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling leaves the screen.
        KeyboardUtil.hideKeyboard(keywordInput);
        super.onBackPressed();
    }

    public void refreshRecommend() {
        // Empty or whitespace-only input sends no request and leaves the list as it is.
        if (presenter != null && !TextUtils.isEmpty(keywordInput.getText().toString().trim())) {
            // Clears old suggestions first so they don't show while the new request runs.
            tagAdapter.setData(null);
            tagAdapter.notifyDataSetChanged();
            // The type sent is searchType + 1: tab 0 sends 1 and tab 1 sends 2.
            presenter.requestAssociation(this, searchType + 1, keywordInput.getText().toString().trim());
        }
    }

    @Override
    public void onTagsLoaded(ArrayList<SearchAccurateTagBean> datas) {
        // Replaces the whole list with the loaded tags.
        tagAdapter.setData(datas);
        tagAdapter.notifyDataSetChanged();
    }


}
