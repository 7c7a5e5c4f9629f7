package com.cyvaza.libs.home.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.home.R;
import com.cyvaza.libs.home.bean.CheckVersionResult;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The version check asks the backend (stand-in) and offers the update screen only for an older app. */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionServiceTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    /** Runs the check with the app at this version; the screen it starts, or null. */
    private static Intent check(String versionName) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        ServiceController<CheckVersionService> service = Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void olderVersionIsOfferedTheUpdateWhichCanBePutOff() throws Exception {
        Intent update = check("9.3");
        assertEquals(VersionUpdateActivity.class.getName(), update.getComponent().getClassName());
        CheckVersionResult result = (CheckVersionResult) update.getSerializableExtra("version");
        assertTrue(result.getDownloadUrl().endsWith("/files/app-9.4.apk"));
        VersionUpdateActivity screen = Robolectric.buildActivity(VersionUpdateActivity.class, update).setup().get();
        assertEquals("A new version is out", ((TextView) screen.findViewById(R.id.version_update_title)).getText().toString());
        screen.findViewById(R.id.version_update_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void currentVersionGetsNoUpdateScreen() throws Exception {
        assertNull(check("9.4"));
    }

    @Test
    public void forcedUpdateHasNoLaterButtonAndStaysAfterUpdating() {
        CheckVersionResult forced = new CheckVersionResult();
        forced.setStatus(2);
        forced.setDownloadUrl("http://127.0.0.1/app.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionUpdateActivity.class).putExtra("version", forced);
        VersionUpdateActivity screen = Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.version_update_cancel).getVisibility());
        screen.findViewById(R.id.version_update_sure).performClick();
        assertEquals("http://127.0.0.1/app.apk", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(!screen.isFinishing());
    }
}
