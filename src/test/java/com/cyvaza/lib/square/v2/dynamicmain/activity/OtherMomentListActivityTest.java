package com.cyvaza.lib.square.v2.dynamicmain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.OtherMomentListFragment;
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

import syvelio.mage.jump.JumpRoutes;

/** Another user's moments, opened from their profile with their uid: the list of that user's moments. */
@RunWith(RobolectricTestRunner.class)
public class OtherMomentListActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void listsTheGivenUsersMoments() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);

        ActivityController<OtherMomentListActivity> controller = Robolectric.buildActivity(OtherMomentListActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "OtherMomentListActivity").putExtra("uid", "100002")).setup();
        OtherMomentListActivity page = controller.get();
        assertFalse(page.isFinishing());
        RecyclerView list = ((OtherMomentListFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getRecyclerView();
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Bread from the new bakery on the corner",
                ((TextView) list.getChildAt(0).findViewById(R.id.dynamic_content)).getText().toString());
        // the stored location goes along with the request
        BackendServer.Call asked = backend.getReceived().stream()
                .filter(c -> c.path.equals("/Api/Dynamic/selfDynamic")).findFirst().get();
        assertEquals("100002", asked.param("touid"));
        assertTrue(asked.param("loc").contains("\"lat\""));
        controller.pause().stop().destroy();
    }
}
