/*
 * Builds the backpack tab of the gift panel: a paged ViewPager of owned gifts, a line indicator
 * under it, and an empty-state layout. initView runs once from the BaseGiftLayer constructor and
 * links a LineNavigator to the pager in both directions. Each onShow then reads the gift count
 * from the shared GiftSendState singleton to choose between the pager and the empty layout, and
 * refreshes the adapter.
 */
package com.cyvaza.lib.giftmall.layer.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.util.DensityUtil;

import com.cyvaza.common.live.sdk.base.ui.widget.indicator.ViewPagerIndicator;
import com.cyvaza.common.live.sdk.base.ui.widget.indicator.navigator.LineNavigator;
import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.adapter.BackpackListPagerAdapter;
import com.cyvaza.lib.giftmall.layer.state.GiftSendState;

public class BackpackTabLayer extends BaseGiftLayer {

    /**
     * These fields must not get initializers: initView assigns them while the super constructor
     * runs, and an initializer would run afterwards and overwrite them.
     */
    private BackpackListPagerAdapter adapter;
    private ViewPager viewPager;
    private ConstraintLayout emptyLayout;
    private ViewPagerIndicator indicator;

    public BackpackTabLayer(Activity activity, AppCompatDialog dialog) {
        super(activity, dialog);
    }

    public BackpackTabLayer(Fragment fragment, AppCompatDialog dialog) {
        super(fragment, dialog);
    }

    @Override
    public String getTitle() {
        return "背包";
    }

    @Override
    public int getLayoutId() {
        return R.layout.jy_giftmall_layer_gift_area;
    }

    @Override
    public void initView() {
        emptyLayout = (ConstraintLayout) findViewById(R.id.empty_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        if (activity != null) {
            adapter = new BackpackListPagerAdapter(activity,dialog);
            viewPager.setAdapter(adapter);
            // Keeps every page except the current one alive, e.g. 3 pages give a limit of 2, so
            // all of them stay attached.
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            indicator = (ViewPagerIndicator) findViewById(R.id.indicator_layout);
            LineNavigator navigator = new LineNavigator(activity);
            navigator.setCircleCount(adapter.getCount());
            navigator.setItemHeight(DensityUtil.dp2px(activity, 2.0F));
            // Activity hosts get segments 25dp wide and fragment hosts 16dp wide; both are 2dp
            // tall.
            navigator.setItemWidth(DensityUtil.dp2px(activity, 25.0F));
            navigator.setSelectedColor(Color.parseColor("#D39968"));
            navigator.setUnselectedColor(Color.parseColor("#D8D8D8"));
            navigator.setCircleClickListener(new LineNavigator.OnCircleClickListener() {
                @Override
                public void onCircleClick(int index) {
                    // Tapping a segment pages the pager, and the page-change listener below sends
                    // pager movement back to the indicator, keeping the two in step.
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
        }else if(fragment!=null){
            adapter = new BackpackListPagerAdapter(fragment,dialog);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
            indicator = (ViewPagerIndicator) findViewById(R.id.indicator_layout);
            // Same wiring as the activity branch, built from the fragment's context.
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
        }
        // Sets the initial indicator visibility by page count; onShow replaces it based on the
        // gift count.
        if (adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // The gift count from GiftSendState, not the adapter, decides the view: 0 shows the empty
        // layout, and anything above 0 shows the pager.
        if(GiftSendState.getInstance().getGiftCount()>0){//展示礼物
            viewPager.setVisibility(View.VISIBLE);
            // The indicator shows only for more than 8 gifts, e.g. 8 hides it and 9 shows it;
            // INVISIBLE keeps its space.
            if(GiftSendState.getInstance().getGiftCount()>8){
                indicator.setVisibility(View.VISIBLE);
            }else {
                indicator.setVisibility(View.INVISIBLE);
            }
            // The segment count is re-read from the adapter on every show instead of keeping the
            // value set in initView.
            if(indicator.getNavigator()!=null){
                ((LineNavigator)indicator.getNavigator()).setCircleCount(adapter.getCount());
            }
            emptyLayout.setVisibility(View.GONE);
            // Pages are refreshed only on the non-empty path; an empty backpack leaves the adapter
            // untouched.
            adapter.notifyDataSetChanged();
        }else {//展示空的
            emptyLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onHide() {
        // Nothing beyond the base hook is done when the tab is hidden.
        super.onHide();
    }
}
