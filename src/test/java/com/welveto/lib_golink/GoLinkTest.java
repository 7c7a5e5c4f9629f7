package com.welveto.lib_golink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welveto.lib_golink.command.RequestBhCommand;
import com.welveto.lib_golink.command.handler.BhRequestHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import syvelio.interceptor.InterceptorRegistry;
import syvelio.mage.jump.JumpParams;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void toastCommandShowsItsTextThroughThePopupLayer() throws Exception {
        GoLink.open(app, new JSONObject("{go:'cmd_toast',link:{text:'hello',duration:8}}"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        GoLink.open(app, new JSONObject("{go:'cmd_toast',link:{text:'hi',duration:5}}"));
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertNull(nextStarted());
    }

    @Test
    public void requestCommandReachesItsHandler() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        // the manager is one for the process: the app's own request command, which an earlier test's init
        // may have added, would take the link before this one
        GoLinkManager.getInstance().getInterceptors().removeIf(interceptor -> interceptor instanceof RequestBhCommand);
        GoLinkManager.getInstance().addInterceptor(new RequestBhCommand().setHandler(new BhRequestHandler() {
            @Override
            public void handle(Context context, JSONObject link) {
                got[0] = link;
            }

            @Override
            public void handle(Activity activity, JSONObject link) {
            }
        }));
        GoLink.open(app, new JSONObject("{go:'cmd_request_bh',link:{url:'/a'}}"));
        GoLinkManager.getInstance().getInterceptors().removeIf(interceptor -> interceptor instanceof RequestBhCommand);
        assertEquals("/a", got[0].getString("url"));
        assertNull(nextStarted());
    }

    @Test
    public void unhandledLinkJumpsToTheRoutedPageWithTheLinkFields() throws Exception {
        GoLink.open(app, new JSONObject("{go:'JY_Desktop',link:'{\"uid\":\"7\",\"n\":3}'}"));
        Intent intent = nextStarted();
        assertEquals("com.cyvaza.libs.home.activity.BottomTabUIActivity", intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("7", JumpParams.getString("uid", intent));
        assertEquals("3", JumpParams.getString("n", intent));
        assertEquals("JY_Desktop", JumpParams.getString("go", intent));
    }

    @Test
    public void aUrlLinkIsPassedAsUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GoLink.open(activity, new JSONObject("{go:'JY_WebBrowser',link:'https://w.example/p'}"));
        Intent intent = nextStarted();
        assertEquals("https://w.example/p", JumpParams.getString("url", intent));
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void linksThatGoNowhereStartNothing() throws Exception {
        GoLink.open(app, new JSONObject("{link:'x'}"));
        GoLink.open(app, "-1");
        GoLink.open(app, "no_such_page");
        assertNull(nextStarted());
    }

    @Test
    public void addedInterceptorsRunBeforeTheFallbackJump() throws Exception {
        final JSONObject[] seen = new JSONObject[1];
        GoLinkManager.getInstance().addInterceptor(chain -> {
            JSONObject link = ((GoLinkChain) chain).getLink();
            if ("mine".equals(link.optString("go"))) {
                seen[0] = link;
                return true;
            }
            return chain.proceed(((GoLinkChain) chain).getContext(), link);
        });
        JSONObject link = GoLink.createLink("mine");
        GoLink.open(app, link);
        assertSame(link, seen[0]);
        assertNull(nextStarted());

        GoLink.open(app, "SearchActivity");
        assertEquals("com.cyvaza.libs.search.v1.SearchActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void registeredSchemeOpensItsInterceptorPage() throws Exception {
        InterceptorRegistry.register("interceptor_test", Activity.class);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GoLink.open(activity, new JSONObject("{go:'interceptor_test',link:'k'}"));
        Intent intent = nextStarted();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k", JumpParams.getString("link", intent));
        assertNull(nextStarted());
    }

    @Test
    public void aPageOpensARegisteredSchemeByName() throws Exception {
        InterceptorRegistry.register("interceptor_test", Activity.class);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        GoLink.open(activity, "interceptor_test");
        assertEquals(Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
