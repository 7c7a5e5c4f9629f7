package com.cyvaza.discover.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.data.LookedMeDataManager;
import com.cyvaza.framework.cache.UserCache;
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

import java.util.function.BooleanSupplier;

/**
 * Discover's who-looked-at-me list: for a member, the users who looked (the backend's visits),
 * newest first, each with its look.
 */
@RunWith(RobolectricTestRunner.class)
public class WhoLookMeActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<WhoLookMeActivity> page;
    private RecyclerView list;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        LookedMeDataManager.getInstance().release();
        UserCache.clear();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
        }
    }

    @Test
    public void lookersAreListedNewestFirst() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        page = Robolectric.buildActivity(WhoLookMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WhoLookMeActivity.class)).setup();
        list = page.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        assertEquals(2, LookedMeDataManager.getInstance().getCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chen", ((TextView) first.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("看过你", ((TextView) first.findViewById(R.id.txt_look)).getText().toString());
        assertEquals("Ben", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_nick_name)).getText().toString());
    }
}
