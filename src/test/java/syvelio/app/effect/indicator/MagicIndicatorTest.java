package syvelio.app.effect.indicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.app.effect.indicator.magicindicator.ViewPagerHelper;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.CommonNavigator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import syvelio.app.effect.indicator.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import syvelio.app.effect.indicator.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicIndicatorTest {

    @Test
    public void selectedPageTitleTakesSelectedColorAndFullSizeAndLineMovesUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        final LinePagerIndicator line = new LinePagerIndicator(activity);
        line.setMode(LinePagerIndicator.MODE_EXACTLY);
        line.setLineWidth(10);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() { return 2; }
            @Override public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView title = new ScaleTransitionPagerTitleView(context);
                title.setText("tab" + index);
                title.setMinScale(0.5f);
                title.setNormalColor(0xFF888888);
                title.setSelectedColor(0xFF000000);
                return title;
            }
            @Override public IPagerIndicator getIndicator(Context context) { return line; }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(indicator, new LinearLayout.LayoutParams(200, 50));
        root.addView(pager, new LinearLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 250);

        pager.setCurrentItem(1, false);

        ScaleTransitionPagerTitleView first = (ScaleTransitionPagerTitleView) navigator.getPagerTitleView(0);
        ScaleTransitionPagerTitleView second = (ScaleTransitionPagerTitleView) navigator.getPagerTitleView(1);
        assertEquals(0xFF000000, second.getCurrentTextColor());
        assertEquals(1f, second.getScaleX(), 0.001f);
        assertEquals(0xFF888888, first.getCurrentTextColor());
        assertEquals(0.5f, first.getScaleX(), 0.001f);
        assertEquals(145f, line.getLineRect().left, 0.5f);
        assertEquals(155f, line.getLineRect().right, 0.5f);
    }
}
