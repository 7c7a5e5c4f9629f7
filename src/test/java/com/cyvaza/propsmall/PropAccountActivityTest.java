package com.cyvaza.propsmall;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.propsmall.activity.PropAccountActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The prop account page: the user's props from the backend, and a confirmed prop sent to the backend. */
@RunWith(RobolectricTestRunner.class)
public class PropAccountActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<PropAccountActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void propsShowAndAConfirmedPropIsSentToTheBackend() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        controller = Robolectric.buildActivity(PropAccountActivity.class).setup();
        PropAccountActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);

        View prop = ((RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Hello sticker", ((TextView) prop.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("x2", ((TextView) prop.findViewById(R.id.tv_count)).getText().toString());

        prop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("unknown gift or receiver", ShadowToast.getTextOfLatestToast());
    }
}
