package syvelio.app.base.template.pager.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import syvelio.app.base.template.pager.PagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager over {@link PagerItem}s: each page's fragment is made once, from its class and
 * arguments, and {@link #getItem} gives that same fragment afterwards. Items added later are pages
 * once the adapter is told (notifyDataSetChanged).
 */
public class ABTFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<? extends PagerItem> items;
    private Fragment[] fragments;

    public ABTFragmentPagerAdapter(Context context, FragmentManager manager, ArrayList<? extends PagerItem> items) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        this.items = items == null ? new ArrayList<PagerItem>() : items;
        this.fragments = new Fragment[this.items.size()];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments[position];
        if (fragment == null) {
            PagerItem item = items.get(position);
            fragment = item.getFragment();
            if (fragment == null) {
                fragment = Fragment.instantiate(context, item.getClassName());
            }
            Bundle args = fragment.getArguments();
            if (args == null) {
                fragment.setArguments(new Bundle(item.getArguments()));
            } else {
                args.putAll(item.getArguments());
            }
            fragments[position] = fragment;
        }
        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        if (fragments.length != items.size()) {
            fragments = java.util.Arrays.copyOf(fragments, items.size());
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
