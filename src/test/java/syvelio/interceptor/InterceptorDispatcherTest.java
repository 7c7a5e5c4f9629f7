package syvelio.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import syvelio.interceptor.dispatch.InterceptorDispatcher;
import syvelio.interceptor.layer.LibPayLayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterceptorDispatcherTest {

    public static class PageInterceptor extends Activity {
    }

    @Test
    public void registeredGoOpensItsInterceptorAndOtherGoJumpsToItsRoute() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterceptorRegistry.register("interceptor_test", PageInterceptor.class);

        InterceptorDispatcher.dispatch(host, new JSONObject("{\"go\":\"interceptor_test\",\"link\":{\"uid\":\"7\"}}"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PageInterceptor.class.getName(), page.getComponent().getClassName());
        assertEquals("{\"uid\":\"7\"}", page.getStringExtra("link"));

        InterceptorDispatcher.dispatch(host, new JSONObject("{\"go\":\"JY_WebBrowser\",\"link\":\"{\\\"url\\\":\\\"http://a.example\\\"}\"}"));
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals("com.cyvaza.webbrowser.JY_WebBrowser", route.getComponent().getClassName());
        assertEquals("http://a.example", route.getStringExtra("url"));
    }

    @Test
    public void linkWithProductsShowsThePayLayerOverTheScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterceptorRegistry.register("interceptor_pay", PageInterceptor.class);

        InterceptorDispatcher.dispatch(host, new JSONObject("{\"go\":\"interceptor_pay\",\"link\":{\"products\":{\"title\":\"VIP\",\"list\":["
                + "{\"digital\":1,\"unit\":\"月\",\"price\":\"30\",\"otherTypes\":[{\"type\":\"2\"}]},"
                + "{\"digital\":3,\"unit\":\"月\",\"price\":\"80\",\"otherTypes\":[{\"type\":\"3\"},{\"type\":\"2\"}]}]}}}"));

        assertTrue(ShadowDialog.getLatestDialog() instanceof LibPayLayer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
