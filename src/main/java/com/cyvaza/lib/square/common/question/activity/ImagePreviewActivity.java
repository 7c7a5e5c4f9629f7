/*
 * Shows a full-screen pager of images from a list of paths, with a row of circles that marks and
 * selects the current image. The list and the starting index come from the launching Intent, or
 * from the saved Bundle when the activity is recreated. saveParams and restoreParams keep both
 * under the same keys. onCreate builds the adapter from the list, makes one circle per path, binds
 * the circles to the pager, then moves to the starting index.
 */
package com.cyvaza.lib.square.common.question.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.ext.navigator.ScaleCircleNavigator;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.profile.view.JYFHackyViewPager;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.adapter.ImagePreviewAdapter;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import java.util.ArrayList;

/**
 * 图片大图预览界面
 */
public class ImagePreviewActivity
        extends JYFActivityTemplate {

    // 大图预览可以有多个，可以左右滑动
    private JYFHackyViewPager viewPager;

    /* 指示器 */
    private MagicIndicator indicator;

    // 导航器
    private ScaleCircleNavigator navigator;

    // 图片内容路径列表
    private ArrayList<String> photoList;

    // 当前选中的索引
    private int selectedIndex;

    // 适配器
    private ImagePreviewAdapter adapter;

    @Override
    public void saveParams(Bundle savedInstanceState) {
        super.saveParams(savedInstanceState);
        // These keys must match the ones read in restoreParams. selectedIndex is not read back
        // from the pager, so the saved value is the index the screen was opened with.
        savedInstanceState.putStringArrayList("photoList", photoList);
        savedInstanceState.putInt("selectedIndex", selectedIndex);
    }

    @Override
    public void restoreParams(Bundle savedInstanceState) {
        super.restoreParams(savedInstanceState);
        photoList = savedInstanceState.getStringArrayList("photoList");
        selectedIndex = savedInstanceState.getInt("selectedIndex", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_activity_image_preview);

        initWindowStyle();

        // 获取要加载的图片列表
        if (isStateRestored()) {

            // A restored screen with no paths has nothing to show, so it closes instead of
            // building an empty pager.
            if (photoList == null || photoList.size() == 0) {
                finish();
                return;
            }

        } else {
            // A fresh launch reads the list and index from the Intent; the index defaults to 0,
            // the first image.
            photoList = JumpParams.getStringArrayList("photoList", getIntent());
            selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        }

        // 设置图片
        viewPager = (JYFHackyViewPager) findViewById(R.id.photo_pager);
        adapter = new ImagePreviewAdapter(this, photoList);
        viewPager.setAdapter(adapter);

        // 设置滚动指示条
        indicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        navigator = new ScaleCircleNavigator(this);
        // One circle per image, so five paths give five circles; tapping a circle moves the pager
        // to that page.
        navigator.setCircleCount(photoList.size());
        navigator.setFollowTouch(true);
        navigator.setNormalCircleColor(getResColor(R.color.cr_third_text));
        navigator.setSelectedCircleColor(getResColor(R.color.whiteColor));
        navigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(navigator);
        // bind keeps the circles in step with swipes. Setting the page after binding lets the
        // circles show the starting index.
        ViewPagerHelper.bind(indicator, viewPager);

        // 设置当前显示的图片索引
        viewPager.setCurrentItem(selectedIndex);

    }

}
