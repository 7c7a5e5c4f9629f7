package com.cyvaza.libs.search.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.fragment.AccurateSearchFragment;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccurateSearchActivityTest {
    private final BackendServer backend = new BackendServer();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void stop() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /**
     * The match tab's search row opens the page; a typed word brings the backend's suggestions, the
     * search button opens that word's results, and the word is kept in the history database, which
     * the next page shows in its history row.
     */
    @Test
    public void aSearchedWordIsSuggestedSearchedAndReadBackAsHistory() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        // Room's invalidation service (room-runtime's manifest entry), bound as the device binds it
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controllers.add(hostController);
        JYCardStackFragment match = new JYCardStackFragment();
        hostController.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, match).commitNow();
        idle();
        Thread.sleep(600);
        match.getView().findViewById(R.id.ll_search_text).performClick();
        Intent open = Shadows.shadowOf(hostController.get()).getNextStartedActivity();
        assertEquals(AccurateSearchActivity.class.getName(), open.getComponent().getClassName());

        AccurateSearchActivity page = start(open);
        EditText input = page.findViewById(R.id.et_keyword);
        input.setText("Be");
        RecyclerView suggestions = page.findViewById(R.id.recommend_search_recycler);
        PageTests.await(() -> suggestions.getAdapter().getItemCount() > 0);
        PageTests.layOut(suggestions);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(texts(suggestions).contains("Ben"));

        Thread.sleep(600);
        page.findViewById(R.id.banner_title_right).performClick();
        Intent results = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SearchResultV2Activity.class.getName(), results.getComponent().getClassName());
        assertEquals("Be", results.getStringExtra("keys"));
        assertEquals("1", results.getStringExtra("searchType"));
        PageTests.await(() -> history(page).contains("Be"));

        AccurateSearchActivity next = start(open);
        PageTests.await(() -> history(next).contains("Be"));
        assertTrue(history(next).contains("Be"));
    }

    private AccurateSearchActivity start(Intent intent) throws InterruptedException {
        ActivityController<AccurateSearchActivity> controller = Robolectric.buildActivity(AccurateSearchActivity.class, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    // The words in the history row of the page's first tab ("全部").
    private static List<String> history(AccurateSearchActivity page) {
        AccurateSearchFragment all = (AccurateSearchFragment) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        RecyclerView list = all.getRecyclerView();
        PageTests.layOut(list);
        View row = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.search_layout) : null;
        return row == null ? new ArrayList<>() : texts(row);
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
