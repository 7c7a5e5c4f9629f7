package com.cyvaza.libs.im.chatdetail.view.panel;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.presenter.ChatConfigPresenter;
import com.cyvaza.libs.home.activity.BottomTabUIActivity;
import com.cyvaza.libs.im.R;
import com.cyvaza.standin.backend.BackendServer;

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
import syvelio.mage.store.CacheStore;

/** The home screen asks the backend for the chat config; the chat page's more panel shows its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MorePanelConfigTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void panelShowsTheTabsOfTheChatConfig() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_Desktop");
        ActivityController<BottomTabUIActivity> home = Robolectric.buildActivity(BottomTabUIActivity.class, intent).setup();
        for (int i = 0; i < 200 && CacheStore.getInstance().getString(ChatConfigPresenter.TAB_LIST_KEY).isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        MorePanel panel = new MorePanel("cyvaza", home.get(), null);
        View view = panel.createView();
        RecyclerView list = view.findViewById(R.id.more_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        home.pause().stop().destroy();
    }
}
