package com.cyvaza.libs.framework.template;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYFFragmentListTemplateTest {

    public static class Page extends JYFFragmentListTemplate {
        View badNetPage;
        int refreshes;
        String restored;

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        @Override
        public RecyclerView.Adapter createAdapter() {
            return null;
        }

        @Override
        public boolean isAutoRefreshEnabled() {
            return false;
        }

        @Override
        public void onRefresh(RefreshCallback refreshCallback) {
            refreshes++;
        }

        @Override
        public View createBadNetView(PageStatusLayout statusLayout) {
            badNetPage = new View(statusLayout.getContext());
            return badNetPage;
        }

        @Override
        public void onSaveCache(Bundle outState) {
            outState.putString("keyword", "tea");
        }

        @Override
        public void onRestoreCache(Bundle savedInstanceState) {
            restored = savedInstanceState.getString("keyword");
        }
    }

    @Test
    public void screensHooksUnderTheirOwnNamesRun() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(0, page.refreshes);

        page.showErrorView();
        assertEquals(View.VISIBLE, page.badNetPage.getVisibility());

        Bundle state = new Bundle();
        page.onSaveInstanceState(state);
        Page again = new Page();
        again.onViewCreated(new View(activity), state);
        assertEquals("tea", again.restored);
    }
}
