/*
 * Builds the mall tab of the gift panel: a ViewPager of gift pages with a line indicator linked to
 * it in both directions. initView runs once from the BaseGiftLayer constructor and uses the
 * activity or the fragment host to build the adapter and the navigator. The two branches differ
 * only in the host they pass and in the segment width. Every onShow tells the adapter its data
 * changed so the pages redraw.
 */
package com.cyvaza.lib.giftmall.layer.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.util.DensityUtil;

import com.cyvaza.common.live.sdk.base.ui.widget.indicator.ViewPagerIndicator;
import com.cyvaza.common.live.sdk.base.ui.widget.indicator.navigator.LineNavigator;
import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.adapter.GiftListPagerAdapter;

public class GiftTabLayer extends BaseGiftLayer {

    private GiftListPagerAdapter adapter;
    /**
     * Assigned by initView while the super constructor runs, so it must stay without an
     * initializer, which would otherwise reset it afterwards.
     */
    private ViewPager viewPager;

    public GiftTabLayer(Activity activity, AppCompatDialog dialog) {
        super(activity, dialog);
    }

    public GiftTabLayer(Fragment fragment, AppCompatDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    public String getTitle() {
        return "礼物";
    }

    @Override
    public int getLayoutId() {
        return R.layout.jy_giftmall_layer_gift_area;
    }

    @Override
    public void initView() {
        if (activity != null) {
            // Only the activity or the fragment branch runs; with neither host, viewPager and
            // adapter stay null.
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            adapter = new GiftListPagerAdapter(activity, dialog);
            viewPager.setAdapter(adapter);
            // A limit of the page count minus one keeps all pages attached, e.g. 4 pages give a
            // limit of 3.
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            // A local final, captured by the listeners below, since the class keeps no indicator
            // field.
            final ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.indicator_layout);
            LineNavigator navigator = new LineNavigator(activity);
            navigator.setCircleCount(adapter.getCount());
            navigator.setItemHeight(DensityUtil.dp2px(activity, 2.0F));
            // Segments are 2dp by 25dp here and 2dp by 16dp in the fragment branch.
            navigator.setItemWidth(DensityUtil.dp2px(activity, 25.0F));
            navigator.setSelectedColor(Color.parseColor("#D39968"));
            navigator.setUnselectedColor(Color.parseColor("#D8D8D8"));
            navigator.setCircleClickListener(new LineNavigator.OnCircleClickListener() {
                @Override
                public void onCircleClick(int index) {
                    // Tapping a segment pages the pager, and the listener added next feeds scroll,
                    // selection and state changes back to the indicator.
                    viewPager.setCurrentItem(index);
                }
            });
            indicator.setNavigator(navigator);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }
            });

            // The indicator shows only when there is more than one page; a single page hides it
            // with GONE, freeing its space.
            if (adapter.getCount() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }else if(fragment!=null){
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            adapter = new GiftListPagerAdapter(fragment, dialog);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            final ViewPagerIndicator indicator = (ViewPagerIndicator) findViewById(R.id.indicator_layout);
            // The fragment branch has the same wiring, using the fragment's context for the
            // navigator and for density conversion.
            LineNavigator navigator = new LineNavigator(fragment.getContext());
            navigator.setCircleCount(adapter.getCount());
            navigator.setItemHeight(DensityUtil.dp2px(fragment.getContext(), 2.0F));
            navigator.setItemWidth(DensityUtil.dp2px(fragment.getContext(), 16.0F));
            navigator.setSelectedColor(Color.parseColor("#D39968"));
            navigator.setUnselectedColor(Color.parseColor("#D8D8D8"));
            navigator.setCircleClickListener(new LineNavigator.OnCircleClickListener() {
                @Override
                public void onCircleClick(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
            indicator.setNavigator(navigator);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }
            });

            // Same page-count rule as the activity branch; unlike the backpack tab, no later call
            // changes this visibility.
            if (adapter.getCount() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Redraws the pages on every show; the page and indicator segment counts are not
        // recomputed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHide() {
        // No extra work is done on hide beyond the base hook.
        super.onHide();
    }
}
