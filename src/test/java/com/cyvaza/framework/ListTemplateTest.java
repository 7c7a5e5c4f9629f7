package com.cyvaza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.modules.adapter.TestAdapter;
import com.cyvaza.pages.loader.EmptyPageBuilder;
import com.cyvaza.templates.list.list001.JY_TP_List001A;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list template 001 (title bar, pull to refresh, status pages) on a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class ListTemplateTest {

    public static class Screen extends JY_TP_List001A {
        int refreshes;

        /** The list gets its adapter as soon as it is set, before the template first refreshes it. */
        @Override
        public void setRecyclerView(RecyclerView recyclerView) {
            super.setRecyclerView(recyclerView);
            setAdapter(new TestAdapter(this, new ArrayList<>()));
        }

        @Override
        public void initViews() {
            setBannerTitle("Screen");
            initRefreshStatusPage();
        }

        @Override
        public void initData() {
        }

        @Override
        public void refreshData() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
        }
    }

    @Test
    public void badNetworkPageRefreshesTheList() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showBadNetworkPage();
        assertEquals(STATUS_BAD_NETWORK, screen.getPageStatusManager().getCurrentStatus());
        find(screen.getWindow().getDecorView(), screen.getString(R.string.jy_template_status_refresh)).performClick();
        assertNull(screen.getPageStatusManager().getCurrentStatus());
        assertEquals(1, screen.refreshes);
    }

    @Test
    public void emptyPageShowsOnlyOnceSet() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showEmptyPage();
        assertNull(screen.getPageStatusManager().getCurrentStatus());
        screen.setEmptyStatus(new EmptyPageBuilder().build(screen, null));
        screen.showEmptyPage();
        assertEquals("jy_a_page_status_empty", screen.getPageStatusManager().getCurrentStatus());
        assertEquals(View.VISIBLE, find(screen.getWindow().getDecorView(), screen.getString(R.string.jy_template_status_empty)).getVisibility());
    }

    /** The shown view whose text is text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static final String STATUS_BAD_NETWORK = "jy_a_page_status_bad_network";
}
