package com.cyvaza.libs.login.TabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The login page's tab strip, on the material tab layout: {@link #a(int)} gives a tab, whose
 * custom view is set with {@link e_2#a(View)} and read with {@link e_2#b()}; {@link #a(b_2)}
 * adds a listener for selection changes.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab at this position, or null. */
    public e_2 a(int position) {
        Tab tab = getTabAt(position);
        return tab == null ? null : new e_2(tab);
    }

    public void a(final b_2 listener) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.a(new e_2(tab));
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.b(new e_2(tab));
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.c(new e_2(tab));
            }
        });
    }

    /** Selected (a), unselected (b), selected again (c). */
    public interface b_2 {
        void a(e_2 tab);

        void b(e_2 tab);

        void c(e_2 tab);
    }

    /** A tab. */
    public static class e_2 {
        private final Tab tab;

        e_2(Tab tab) {
            this.tab = tab;
        }

        public e_2 a(View customView) {
            tab.setCustomView(customView);
            return this;
        }

        public View b() {
            return tab.getCustomView();
        }
    }
}
