/*
 * Supplies a ViewPager with a fixed list of prebuilt page views. Each page object is the View
 * itself, so instantiateItem adds and returns it, isViewFromObject compares by identity, and
 * destroyItem detaches it again.
 */
package syvelio.im.chatkit.panel.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class CIM_PagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public CIM_PagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions at or past the current list size are skipped, so a list that has shrunk does
        // not throw here.
        if (position < views.size())
            container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
