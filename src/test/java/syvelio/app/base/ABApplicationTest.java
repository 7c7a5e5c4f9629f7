package syvelio.app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syvelio.mage.MageContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABApplicationTest.RecordingApp.class)
public class ABApplicationTest {

    public static class RecordingApp extends ABApplication {
        final List<String> calls = new ArrayList<>();

        @Override public void initLifecycleCallbacks() { calls.add("lifecycle"); }
        @Override public void onlyInitOnce() { calls.add("once"); }
        @Override public void initPlist() { calls.add("plist"); }
        @Override public void initEventHandlers() { calls.add("handlers"); }
        @Override public void initOtherSDK() { calls.add("sdk"); }
    }

    @Test
    public void onCreateRunsHooksInOrderAndOnceOnlyWorkOnce() {
        RecordingApp app = (RecordingApp) RuntimeEnvironment.getApplication();
        assertSame(app, MageContext.getInstance().getApplication());
        assertEquals(Arrays.asList("lifecycle", "once", "plist", "handlers", "sdk"), app.calls);

        app.calls.clear();
        app.onCreate();
        assertEquals(Arrays.asList("lifecycle"), app.calls);
    }
}
