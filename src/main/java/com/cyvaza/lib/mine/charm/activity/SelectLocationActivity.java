/*
 * Shows a region picker: a list of region names under letter headers with a side letter bar, and
 * reports the chosen region and its code by local broadcast. initData reads the region names from
 * resources, fills codeMap from a parallel code array, and builds locationBeans, the list the
 * SelectLocationAdapter shares by reference. The located city from LocationStore takes the slot of
 * the first name under a "#" header, and the last name sits alone under "*". A letter bar touch
 * scrolls to that letter's header, and onLocationSelected sends the chosen name and code and then
 * closes the page.
 */
package com.cyvaza.lib.mine.charm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.adapter.SelectLocationAdapter;
import com.cyvaza.lib.mine.charm.bean.SelectLocationBean;
import com.cyvaza.lib.square.v1.dynamic.view.SlideLetterBar;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.login.Region.RegionHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: SelectLocationActivity
 * @Description: 选择地区界面
 */
public class SelectLocationActivity extends JYFActivityTitleContent {
    private View contentView;
    private RecyclerView recyclerView;
    /**
     * Kept so the letter bar handler can scroll to a header by adapter position.
     */
    private LinearLayoutManager layoutManager;

    // 右侧排序栏
    private SlideLetterBar letterBar;
    private TextView overlayText;

    // 地区名称数组
    private String[] locationNames;
    // 本地工具类
    private RegionHelper regionhelper;
    // 定位城市
    private String currentCity;
    // 地区序号对应的code
    private HashMap<Integer, String> codeMap = new HashMap<>();
    /**
     * Created in initData over locationBeans; the letter bar handler reads it to find header
     * positions.
     */
    private SelectLocationAdapter adapter;
    // 所有地区数组
    private ArrayList<SelectLocationBean> locationBeans = new ArrayList<>();
    // 排序栏数据，用于右侧的排序
    private ArrayList<String> letters = new ArrayList<>();

    // 选择的地区名称和code
    private String selectedName, selectedCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleContentLayout();
        setStatusBarColor(-1);
        // Must be set before initData, because buildLocationList calls getFirstLetter, which uses
        // this helper.
        regionhelper = RegionHelper.getInstance();
        // initData uses recyclerView and letterBar, which onCreateContent assigns, so the content
        // views must already exist when it runs.
        initData();
    }

    @Override
    public void onCreateTitle(FrameLayout frameLayout) {
        View topBanner = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, frameLayout, false);
        // The back arrow only finishes the page, so no region is broadcast.
        topBanner.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) topBanner.findViewById(R.id.banner_title);
        tvTitle.setText(R.string.jy_mine_charm_location_title);
        frameLayout.addView(topBanner);
    }

    @Override
    public void onCreateContent(FrameLayout frameLayout) {
        // 加载内容部分
        contentView = LayoutInflater.from(this).inflate(R.layout.jy_mine_charm_activity_select_letter, null);
        // 右侧排序指示器
        overlayText = contentView.findViewById(R.id.tv_overlay);
        frameLayout.addView(contentView);

        // 地址列表
        recyclerView = contentView.findViewById(R.id.recycler_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        letterBar = contentView.findViewById(R.id.letter_view);
        letterBar.setTextView(overlayText);
        letterBar.setOnLetterChangedListener(new SlideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Only header rows carry a letter (name rows leave it null), so this loop checks
                // that the touched letter has a group; letters with no group do nothing.
                for (int i = 0; i < locationBeans.size(); i++) {
                    if (letter.equals(locationBeans.get(i).letter)) {
                        int position = adapter.findPositionByLetter(letter);
                        // A position of -1 means no header was found; offset 0 puts the header at
                        // the top of the list.
                        if (position != -1) {
                            layoutManager.scrollToPositionWithOffset(position, 0);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onLetterReleased() {

            }
        });
    }

    /**
     * 初始化地区数据
     */
    private void initData() {
        // 获取所有地区
        locationNames = getResources().getStringArray(R.array.order_work_location_array);
        // 获取当前定位城市
        String cityName = LocationStore.loadLocation().locationInfo.cityName;
        // When no city is stored, the failure text is shown as the first name instead;
        // onLocationSelected later refuses to send it as a region.
        if (!StringUtil2.isEmpty(cityName)) {
            currentCity = cityName;
        } else {
            currentCity = getString(R.string.jy_mine_charm_location_city_fail);
        }

        // UI构造
        loadLocationCodes();
        // Also hands the collected letters to letterBar, so letterBar must already be set.
        buildLocationList();

        // The adapter receives the same list object, so it shows the rows buildLocationList added.
        adapter = new SelectLocationAdapter(this, locationBeans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 根据地区名称查找位置
     *
     * @param name 地区名称
     * @return 名称所在数组的位置
     */
    private int findLocationIndex(String name) {
        // Returns the first exact match, or -1; callers subtract one, so an unknown name becomes
        // key -2, which has no code.
        for (int i = 0; i < locationNames.length; i++) {
            if (locationNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 加载地区对应的code
     */
    private void loadLocationCodes() {
        String[] locationCodes = getResources().getStringArray(R.array.order_work_location_code_array);
        for (int i = 0; i < locationCodes.length; i++) {
            // The key is the position in the code array, and codes are matched to names only by
            // position.
            codeMap.put(i, locationCodes[i]);
        }
    }

    /**
     * 根据名称获取code的序号
     *
     * @param name 地区名称
     * @return 名称所在位置减一，未找到时为-1
     */
    private int findCodeIndex(String name) {
        for (int i = 0; i < locationNames.length; i++) {
            if (locationNames[i].equals(name)) {
                // Name index k maps to code key k - 1 because the first name slot has no code of
                // its own. For example, a name at index 3 gives key 2, and the first name gives
                // -1, which has no entry in codeMap.
                return i - 1;
            }
        }
        return -1;
    }

    /**
     * 生成地区数据
     */
    private void buildLocationList() {
        // For middle names whose letters run A, A, B, the rows become: #, located city, A, name1,
        // name2, B, name3, *, last name.
        for (int i = 0; i < locationNames.length; i++) {
            SelectLocationBean locationBean = new SelectLocationBean();
            // 第一个为定位城市
            if (i == 0) {
                // 得配一个分割块的title
                SelectLocationBean titleBean = new SelectLocationBean();
                titleBean.type = SelectLocationBean.TYPE_LETTER;
                // The "#" header always comes first, in both the list and the letter bar.
                titleBean.letter = "#";
                letters.add(titleBean.letter);
                locationBeans.add(titleBean);

                locationBean.type = SelectLocationBean.TYPE_NAME;
                // locationNames[0] itself is never shown; its slot is filled by the located city
                // or the failure text.
                locationBean.name = currentCity;
                // 最后一个单独归到*组
            } else if (i == locationNames.length - 1) {
                SelectLocationBean titleBean = new SelectLocationBean();
                titleBean.type = SelectLocationBean.TYPE_LETTER;
                // The last name always gets its own "*" group, even when its first letter matches
                // an earlier group.
                titleBean.letter = "*";
                letters.add(titleBean.letter);
                locationBeans.add(titleBean);

                locationBean.type = SelectLocationBean.TYPE_NAME;
                locationBean.name = locationNames[i];
            } else {
                SelectLocationBean titleBean = new SelectLocationBean();
                // A header is added only the first time a letter appears, so names must be grouped
                // by letter in array order; a letter that comes back later gets no new header, and
                // its name stays under the current group.
                titleBean.letter = getFirstLetter(locationNames[i]);
                // 同一首字母的把所有的归到一组中
                if (!letters.contains(titleBean.letter)) {
                    titleBean.type = SelectLocationBean.TYPE_LETTER;
                    letters.add(titleBean.letter);
                    locationBeans.add(titleBean);
                }

                locationBean.type = SelectLocationBean.TYPE_NAME;
                locationBean.name = locationNames[i];
            }
            locationBeans.add(locationBean);
        }
        // The bar shows letters in list order, from "#" through "*".
        letterBar.setLetters(letters);
    }

    /**
     * 从地区名称中获取大写的字母
     *
     * @param name 地区名称
     * @return 字母
     */
    private String getFirstLetter(String name) {
        // toPinyin must return a non-empty string, since substring(0, 1) throws on an empty one.
        String str  = regionhelper.toPinyin(name);
        return str.toUpperCase().substring(0, 1);
    }

    /**
     * 选择地区之后，发送广播刷新魅力榜并关闭页面
     */
    public void onLocationSelected(int position) {
        // Position 0 takes the located city; its code comes from findCodeIndex, so the failure
        // text gives a null code.
        if (position == 0) {
            selectedName = currentCity;
            selectedCode = codeMap.get(findCodeIndex(selectedName));
        } else {
            selectedName = locationBeans.get(position).name;
            // Subtracting one gives the same name-to-code mapping as findCodeIndex.
            selectedCode = codeMap.get(findLocationIndex(selectedName) - 1);
        }
        // 定位失败的提示文字不作为地区发送
        if (!selectedName.equals(getString(R.string.jy_mine_charm_location_city_fail)) && selectedCode != null) {
            // Sent only when a real region with a known code was chosen; the page finishes either
            // way.
            Intent intent = new Intent("com.cyvaza.action.charm.list.refresh.title");
            intent.putExtra("locationName", selectedName);
            intent.putExtra("locationCode", selectedCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }

}
