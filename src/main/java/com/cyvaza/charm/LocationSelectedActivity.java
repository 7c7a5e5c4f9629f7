/*
 * Shows a picker of cities grouped under letter headers with a letter index on the right, and
 * reports the chosen city and its code before closing. onCreate builds the views and then calls
 * initData, which reads the name array, picks the current city, fills codeMap and builds the list
 * that ChooseLocationAdapter renders. The index view and RegionHelper must exist before initData
 * runs, because building the list reads pinyin from the helper and hands the letters to the index
 * view. onItemClick turns a tapped row into a name and code, posts them on the EventBus and
 * finishes.
 */
package com.cyvaza.charm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.charm.adapter.ChooseLocationAdapter;
import com.cyvaza.charm.bean.ChooseLocationBean;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_AlphaView;
import com.cyvaza.libs.framework.location.LocationInfoManager;
import com.cyvaza.libs.login.Region.RegionHelper;
import com.cyvaza.utils.StatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Activity that owns the letter-grouped city list, its right-hand letter index and the floating
 * letter overlay.
 */
public class LocationSelectedActivity extends JY_Activity implements BannerCallback, View.OnClickListener {

    private RecyclerView recyclerView;
    TextView overlayText;
    private RelativeLayout totalLayout;
    private JY_AlphaView alphaView;
    private LinearLayoutManager layoutManager;
    private ChooseLocationAdapter adapter;

    /**
     * Name of the tapped city; it is sent on only when it is not the "location failed" text.
     */
    private String selectedLocation;//所选中的城市
    private String selectedCode;//所选中城市的code

    private ArrayList<ChooseLocationBean> locationBeans;
    public ArrayList<String> letters;

    /**
     * Names from the array resource; slot 0 is a placeholder that the list replaces with
     * currentCity, so the codes are shifted by one against these names.
     */
    private String[] locationNames;
    /**
     * City from LocationInfoManager, or the "location failed" string when that city is empty.
     */
    private String currentCity;

    // 城市的Code码
    private HashMap<Integer, String> codeMap = new HashMap<>();


    /**
     * Gives the pinyin of a city name, which getFirstLetter uses to group the list.
     */
    private RegionHelper region;

    /**
     * Must run after alphaView and region are set in onCreate, and initCodeMap must run before any
     * tap is handled.
     */
    private void initData() {
        locationNames = getResources().getStringArray(R.array.order_work_location_array);
        String city = LocationInfoManager.getInstance().locationBean.city;
        if (!StringUtils.isEmpty(city)) {
            currentCity = city;
        } else {
            currentCity = getString(R.string.jy_charm_location_city_fail);
        }

        initCodeMap();

        initLocationList();

        adapter = new ChooseLocationAdapter(this, locationBeans);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Keys are positions in the code array, so code k belongs to locationNames[k + 1]; for
     * example, the name at slot 3 maps to key 2.
     */
    private void initCodeMap() {
        String[] codeList = getResources().getStringArray(R.array.order_work_location_code_array);

        //按照名称的顺序，将code码填入表中
        for (int i = 0; i < codeList.length; i++) {
            codeMap.put(i, codeList[i]);
        }
    }

    /**
     * Builds a flat list of header beans (viewType 10) and name beans (viewType 20) and collects
     * the header letters in order. Slot 0 becomes the "#" header followed by currentCity. The last
     * slot becomes a "*" header followed by its name. Each slot in between adds a header only the
     * first time its letter appears, so a list whose letters come B, B, S yields "#", B, S, "*".
     * With an empty name array the letter list stays empty and the index stays hidden.
     */
    private void initLocationList() {
        locationBeans = new ArrayList<>();

        letters = new ArrayList<>();
        for (int i = 0; i < locationNames.length; i++) {
            ChooseLocationBean nameBean = new ChooseLocationBean();
            //第零个位当前
            if (i == 0) {
                ChooseLocationBean titleBean = new ChooseLocationBean();
                titleBean.viewType = 10;
                titleBean.title = "#";

                letters.add(titleBean.title);
                locationBeans.add(titleBean);

                nameBean.viewType = 20;
                nameBean.name = currentCity;
            } else {
                //最后一项单独归入“*”分组
                if (i == locationNames.length - 1) {
                    ChooseLocationBean titleBean = new ChooseLocationBean();
                    titleBean.viewType = 10;
                    titleBean.title = "*";

                    letters.add(titleBean.title);
                    locationBeans.add(titleBean);

                    nameBean.viewType = 20;
                    nameBean.name = locationNames[i];
                } else {
                    ChooseLocationBean titleBean = new ChooseLocationBean();
                    titleBean.title = getFirstLetter(locationNames[i]);

                    if (!letters.contains(titleBean.title)) {
                        titleBean.viewType = 10;
                        letters.add(titleBean.title);

                        locationBeans.add(titleBean);
                    }


                    nameBean.viewType = 20;
                    nameBean.name = locationNames[i];
                }
            }

            locationBeans.add(nameBean);

        }

        // 更新右侧导航数据
        if (letters != null && !letters.isEmpty()) {
            alphaView.setLetters(letters);
            alphaView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取城市名称所在的index 用于获取code
     *
     * @param cityName 城市名称
     * @return 序号
     */
    private int indexOfCity(String cityName) {
        // Returns the code key for a name, which is one less than its slot in locationNames; for
        // example, a name at slot 4 gives 3, and a name that is not found gives -1.
        int cityIndex = -1;
        for (int i = 0; i < locationNames.length; i++) {
            if (locationNames[i].equals(cityName)) {
                cityIndex = i - 1;
                break;
            }
        }
        return cityIndex;
    }


    /**
     * Returns the raw slot in locationNames, or -1, so the caller subtracts one to get the code
     * key.
     */
    private int indexOfLocation(String locationName) {
        int locationIndex = -1;
        for (int i = 0; i < locationNames.length; i++) {
            if (locationNames[i].equals(locationName)) {
                locationIndex = i;
                break;
            }
        }
        return locationIndex;
    }


    /**
     * 获取城市拼音的首字母
     */
    private String getFirstLetter(String location) {
        // Upper-cases the pinyin and keeps its first character; an empty pinyin string would make
        // substring throw.
        String pinyin = region.getPinyin(location);
        String letter = pinyin.toUpperCase().substring(0, 1);
        Logger.log("", "");
        return letter;
    }


    /**
     * 回传所选中的内容
     */
    public void onItemClick(int position) {
        //点击Item的统计
        StatUtils.onEvent(this, R.string.stat_charmlist_location_item_click);

        // Position 0 uses currentCity and indexOfCity; any other position takes the bean's name
        // and looks up its code one slot earlier. A name that is not in the array gives key -2,
        // codeMap returns null, and no event is posted.
        if (position == 0) {
            selectedLocation = currentCity;

            selectedCode = codeMap.get(indexOfCity(selectedLocation));
        } else {
            selectedLocation = locationBeans.get(position).name;

            //计算出index的位置，从地址的列表中找到对应的地区编码
            selectedCode = codeMap.get(indexOfLocation(selectedLocation) - 1);
        }

        // The event is posted only for a real city that has a code; sortIndex carries the code as
        // a number, and parseInt throws if the code is not numeric. The activity finishes either
        // way.
        if (!selectedLocation.equals(getString(R.string.jy_charm_location_city_fail)) && selectedCode != null) {
            ChooseLocationBean bean = new ChooseLocationBean();
            bean.name = selectedLocation;
            bean.sortIndex = Integer.parseInt(selectedCode);
            EventBus.getDefault().post(bean, "CharmActivity.location.selected.refresh.title");
        }

        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root view is inflated here so it can be passed to the banner presenter, which sets
        // up the title bar on it.
        View view = View.inflate(this, R.layout.jy_charm_activity_location_select, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_charm_location_title);

        // 总布局
        totalLayout = (RelativeLayout) findViewById(R.id.rl_totallayout);

        // 列表
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // 列表上浮动显示的索引字母
        overlayText = (TextView) findViewById(R.id.tv_overlay);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // 右侧索引列表
        alphaView = new JY_AlphaView(this);
        // The index is 25 dp wide, aligned to the right and centred vertically, and stays GONE
        // until initLocationList gives it letters.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this,
                25.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        alphaView.setLayoutParams(params);
        alphaView.setVisibility(View.GONE);
        totalLayout.addView(alphaView);
        alphaView.setOnTouchingLetterChangedListener(new LetterTouchListener());


        region = RegionHelper.getInstance();

        initData();
    }



    @Override
    public void onBannerButtonClick(View view, int buttonID) {
        // Only banner button 0 closes the screen; other ids are ignored.
        if (buttonID == 0) {
            finish();
        }
    }

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 索引点击监听
     */
    class LetterTouchListener implements JY_AlphaView.OnTouchingLetterChangedListener {

        /**
         * Shows the touched letter, scrolls so that its header sits at the top with no offset, and
         * hides the overlay 500 ms later on the main thread. The scroll happens only when a bean
         * in the list has that title; each touch schedules its own hide.
         */
        private LetterTouchListener() {
        }

        @Override
        public void onTouchingLetterChanged(String s) {
            overlayText.setText(s);
            overlayText.setVisibility(View.VISIBLE);

            for (int i = 0; i < locationBeans.size(); i++) {
                if (s.equals(locationBeans.get(i).title)) {
                    int position = adapter.getTitlePosition(s);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    break;
                }
            }
            Observable.just("hide").subscribeOn(Schedulers.io())
                    .delay(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            overlayText.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
