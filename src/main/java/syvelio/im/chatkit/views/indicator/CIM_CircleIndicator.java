package syvelio.im.chatkit.views.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a panel, with the current page's dot selected. The dots use the
 * given background resources, or plain dark (selected) and light circles while none is given.
 */
public class CIM_CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener
{
    private int indicatorBackgroundResId;

    private int indicatorUnselectedBackgroundResId;

    private ViewPager viewPager;

    public CIM_CircleIndicator(Context context)
    {
        super(context);
        init();
    }

    public CIM_CircleIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorBackgroundResId(int resId)
    {
        this.indicatorBackgroundResId = resId;
    }

    public void setIndicatorUnselectedBackgroundResId(int resId)
    {
        this.indicatorUnselectedBackgroundResId = resId;
    }

    /**
     * One dot per page of the pager's adapter, following the pager's page.
     */
    public void setViewPager(ViewPager viewPager)
    {
        if (this.viewPager != null)
            this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        createIndicators(count, viewPager.getCurrentItem());
    }

    public void createIndicators(int count, int selectedIndex)
    {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++)
        {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        selectIndicator(selectedIndex);
    }

    public void selectIndicator(int index)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View dot = getChildAt(i);
            boolean selected = i == index;
            dot.setSelected(selected);
            int resId = selected ? indicatorBackgroundResId : indicatorUnselectedBackgroundResId;
            if (resId > 0)
                dot.setBackgroundResource(resId);
            else
                dot.setBackground(circle(selected ? Color.DKGRAY : Color.LTGRAY));
        }
    }

    private static GradientDrawable circle(int color)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    public void onPageSelected(int position)
    {
        selectIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
