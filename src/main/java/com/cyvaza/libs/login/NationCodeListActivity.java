/*
 * Shows the country and region dialing codes grouped by letter and returns the one the user taps.
 * regions holds the full grouped list from RegionUtils. filteredRegions is what the adapter shows;
 * the search box rebuilds it, and the letter side bar reads it to jump to a group. A tap returns
 * the region's code under EXTRA_NATION_CODE with RESULT_SELECTED and closes the screen;
 * LoginVcodeFragment opens it with REQUEST_NATION_CODE.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.login.Region.RegionBean;
import com.cyvaza.libs.login.Region.RegionUtils;
import com.cyvaza.libs.login.adapter.NationCodeAdapter;
import com.cyvaza.libs.login.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家区号列表
 */

public class NationCodeListActivity extends JYFActivityTitleContent {

    /**
     * 选择区号的requestCode
     */
    public static final int REQUEST_NATION_CODE = 1;
    /**
     * 选中区号后返回的resultCode
     */
    public static final int RESULT_SELECTED = 2;

    /**
     * 存放返回结果的key
     */
    public static final String EXTRA_NATION_CODE = "nationcode";

    /**
     * Full grouped list, one inner list per letter; filled in initContentView and afterwards only
     * read by the search filter.
     */
    private List<List<RegionBean>> regions = new ArrayList<>();
    /**
     * This same list object is handed to the adapter, so it is changed in place with clear and
     * addAll rather than reassigned; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<List<RegionBean>> filteredRegions = new ArrayList<>();
    private NationCodeAdapter adapter;
    private ExpandableListView listView;
    private EditText searchInput;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    public void initTitleView(FrameLayout titleContainer) {

        View topBanner = View.inflate(this, R.layout.cr_top_banner_layout_right, null);

        ImageView btnBack = topBanner.findViewById(R.id.banner_title_left_arrow);

        TextView tvTitle = topBanner.findViewById(R.id.banner_title);

        btnBack.setOnClickListener(backClickListener);

        tvTitle.setText(R.string.jy_login_select_nation);

        titleContainer.addView(topBanner);

    }

    /**
     * 子类重写该方法，在此设置内容容器的视图
     */
    @Override
    public void initContentView(FrameLayout titleContainer) {

        // 分组
        regions.clear();
        regions.addAll(RegionUtils.groupRegionsByLetter(this));

        // 过滤
        filteredRegions.clear();
        filteredRegions.addAll(regions);

        // 列表
        View contentView = View.inflate(this, R.layout.activity_nation_code_list, null);

        Logger.log("Coder", "RegionBeanList.size=" + regions.size());

        // 内容
        searchInput = contentView.findViewById(R.id.search_content);

        listView = contentView.findViewById(R.id.nation_code_list);


        adapter = new NationCodeAdapter(this, filteredRegions);

        listView.setAdapter(adapter);

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes header clicks, so the groups, all expanded below, cannot
                // be collapsed by tapping them.
                return true;
            }
        });

        // 展开组数
        for (int i = 0; i < regions.size(); i++) {
            listView.expandGroup(i);
        }

        adapter.setOnRegionClickListener(new NationCodeAdapter.OnRegionClickListener() {
            @Override
            public void onRegionClick(RegionBean regionBean) {
                Intent intent = new Intent();
                // The code is returned without a "+"; LoginVcodeFragment adds it for display.
                intent.putExtra(EXTRA_NATION_CODE, regionBean.code);
                setResult(RESULT_SELECTED, intent);
                finish();
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returns false so the list still scrolls and handles taps after the keyboard is
                // hidden.
                return false;
            }
        });

        TextView letterBall = (TextView) contentView.findViewById(R.id.nation_code_letter);
        SideBar letterBar = (SideBar) contentView.findViewById(R.id.nation_code_bar);
        letterBar.setTextView(letterBall);
        letterBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The group position is looked up in filteredRegions, the list being shown.
                for (int i = 0; i < filteredRegions.size(); i++) {
                    // Groups built by the search are never empty, since each one is created just
                    // before its first bean is added. The loop does not stop at a match, so the
                    // selection ends on the last group with that letter.
                    if (letter.equals(filteredRegions.get(i).get(0).letter)) {
                        listView.setSelectedGroup(i);
                    }
                }
            }

            @Override
            public void onLetterReleased() {

            }
        });

        titleContainer.addView(contentView);

        bindSearchWatcher();
    }

    private void bindSearchWatcher() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds filteredRegions from the full list. Names containing the text are
                // collected (case-sensitive, as String.contains is) and sorted by RegionBean's own
                // ordering. They are then split into a new group whenever the letter changes.
                // Example: matches sorted with letters A, A, C give two groups, [A, A] and [C].
                if (!StringUtil2.isEmpty(s.toString())) {
                    filteredRegions.clear();

                    // The adapter is notified right after the clear, while the list is empty and
                    // before the new groups are added.
                    adapter.notifyDataSetChanged();

                    List<List<RegionBean>> filterdTotalList = new ArrayList<>();
                    List<RegionBean> countryListTemp = new ArrayList<>();
                    String mTempEnableSortLetter = "#";

                    List<RegionBean> allLetterList = new ArrayList<>();
                    if (regions != null && regions.size() > 0) {
                        for (int i = 0; i < regions.size(); i++) {
                            for (int j = 0; j < regions.get(i).size(); j++) {
                                if (regions.get(i).get(j).name.contains(s.toString())) {
                                    allLetterList.add(regions.get(i).get(j));
                                }
                            }
                        }
                        if (allLetterList.size() > 0) {
                            Collections.sort(allLetterList);
                            for (int i = 0; i < allLetterList.size(); i++) {
                                RegionBean bean = allLetterList.get(i);
                                if (!bean.letter.equals(mTempEnableSortLetter)) {
                                    mTempEnableSortLetter = bean.letter;
                                    countryListTemp = new ArrayList<>();
                                    filterdTotalList.add(countryListTemp);
                                }

                                countryListTemp.add(bean);
                            }
                            filteredRegions.addAll(filterdTotalList);
                        }
                    }

                } else { // 搜索词为空，展示原始数据
                    filteredRegions.clear();
                    filteredRegions.addAll(regions);

                }
                // Re-expansion runs only when there is something to show; no matches leaves an
                // empty list.
                if (filteredRegions.size() > 0)
                    adapter.reexpandGroupsUpTo(listView, filteredRegions.size());
            }
        });
    }

    // 后退按钮的点击事件响应
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // In initTitleView only the back arrow is given this listener; it closes the screen
            // without setting a result.
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.nation_code_search) {
                ActivityJumper2//
                        .of(NationCodeSearchActivity.class)//
                        .start(NationCodeListActivity.this);
            }
        }
    };

    // 隐藏输入法
    private void hideKeyboard() {
        // Hides the input method using the window's decor view token, so it works whichever view
        // holds focus; any exception is printed and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
