package com.cyvaza.youplus.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.data.UPlusDataManager;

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
 * The youplus who-looked-at-me list: for a member, the users who looked (the backend's visits),
 * newest first, each with the time of the look.
 */
@RunWith(RobolectricTestRunner.class)
public class UWhoLookMeActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<UWhoLookMeActivity> page;
    private RecyclerView list;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        UPlusDataManager.getInstance().release();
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

        page = Robolectric.buildActivity(UWhoLookMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UWhoLookMeActivity.class)).setup();
        UWhoLookMeActivity lookers = page.get();
        list = lookers.findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        waitFor(() -> false);
        assertEquals(2, UPlusDataManager.getInstance().size());
        assertEquals("Chen", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Ben", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time)).getText().toString().endsWith("看过你"));
    }
}
