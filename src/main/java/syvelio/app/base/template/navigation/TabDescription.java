package syvelio.app.base.template.navigation;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * One tab of a bottom navigation: its title, icons (normal and selected), badge, and the fragment
 * it shows, made from its class name the first time the tab is selected. A {@link FragmentSelector}
 * picks which of the tab's fragments shows.
 */
public class TabDescription {

    public interface FragmentSelector {
        Fragment selectFragment(ArrayList<Fragment> fragments);
    }

    private String title = "";
    private int normalIconRes;
    private int selectedIconRes;
    private String fragmentName;
    private boolean keepFragment = true;
    private boolean enabled = true;
    private int badgeVisibility = View.GONE;
    private int badgeSizeDp = 8;
    private int badgePaddingDp = 0;
    private FragmentSelector fragmentSelector;
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /** The fragment this tab shows; made from the fragment name when the tab has none yet. */
    public Fragment obtainFragment(Context context) {
        Fragment fragment = null;
        if (fragmentSelector != null) {
            fragment = fragmentSelector.selectFragment(fragments);
        } else if (!fragments.isEmpty()) {
            fragment = fragments.get(0);
        }
        if (fragment == null && fragmentName != null) {
            fragment = Fragment.instantiate(context, fragmentName);
            fragments.add(fragment);
        }
        return fragment;
    }

    /** Shows another fragment class from now on; the fragments made so far are dropped. */
    public void replaceFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
        fragments.clear();
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getNormalIconRes() { return normalIconRes; }
    public void setNormalIconRes(int normalIconRes) { this.normalIconRes = normalIconRes; }
    public int getSelectedIconRes() { return selectedIconRes; }
    public void setSelectedIconRes(int selectedIconRes) { this.selectedIconRes = selectedIconRes; }
    public String getFragmentName() { return fragmentName; }
    public void setFragmentName(String fragmentName) { this.fragmentName = fragmentName; }
    public boolean isKeepFragment() { return keepFragment; }
    public void setKeepFragment(boolean keepFragment) { this.keepFragment = keepFragment; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getBadgeVisibility() { return badgeVisibility; }
    public void setBadgeVisibility(int badgeVisibility) { this.badgeVisibility = badgeVisibility; }
    public int getBadgeSizeDp() { return badgeSizeDp; }
    public int getBadgePaddingDp() { return badgePaddingDp; }
    public FragmentSelector getFragmentSelector() { return fragmentSelector; }
    public void setFragmentSelector(FragmentSelector fragmentSelector) { this.fragmentSelector = fragmentSelector; }

    /** Badge height in dp, and the padding beside its text in dp. */
    public void setBadgeSize(int sizeDp, int paddingDp) {
        this.badgeSizeDp = sizeDp;
        this.badgePaddingDp = paddingDp;
    }
}
