package com.cyvaza.libs.framework.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.lib.giftmall.layer.GiftLayer;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.data.PayInfo;
import com.cyvaza.libs.framework.interceptor.layer.JYChatPayLayer;
import com.cyvaza.libs.framework.interceptor.layer.JYInterceptor1009Layer;
import com.cyvaza.libs.framework.interceptor.layer.JYSquareLayer;
import com.cyvaza.libs.framework.util.InterceptHelper;
import com.cyvaza.libs.splash.privacy.SplashAgreementActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import syvelio.app.base.activities.ABActivity;

/** Interceptor layers: a link whose go names a registered layer opens it on the page. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorLayerTest {

    @Test
    public void toastLinkShowsLayerAndItsSecondButtonJumps() throws Exception {
        // the layer's buttons ignore a click within 500 ms of the last one, which ClickUtil keeps
        // across tests (whose clocks all start at the same time)
        java.lang.reflect.Field last = com.cyvaza.libs.framework.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();
        JSONObject link = new JSONObject("{\"go\":\"1009\",\"link\":{\"title\":\"Upload a photo\",\"msg\":\"Members see more\","
                + "\"actions\":[{\"title\":\"Later\"},{\"title\":\"Go\",\"jump\":\"{\\\"go\\\":\\\"SplashAgreementActivity\\\"}\"}]}}");

        new InterceptHelper().jump(page, link);

        Dialog layer = ShadowDialog.getLatestDialog();
        assertTrue(layer instanceof JYInterceptor1009Layer);
        assertEquals("Upload a photo", ((TextView) layer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Go", ((TextView) layer.findViewById(R.id.tv_right)).getText().toString());

        layer.findViewById(R.id.tv_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layer.isShowing());
        assertEquals(SplashAgreementActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void squareLinkShowsItsButtonsAndACommandOneButtonJumps() throws Exception {
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();
        JSONObject link = new JSONObject("{\"go\":\"999010\",\"link\":{\"title\":\"Square\",\"msg\":\"Hello\","
                + "\"actions\":[{\"title\":\"Later\"},{\"title\":\"Go\",\"cmd\":1,\"params\":\"{\\\"go\\\":\\\"SplashAgreementActivity\\\"}\"}]}}");

        new InterceptHelper().jump(page, link);

        Dialog layer = ShadowDialog.getLatestDialog();
        assertTrue(layer instanceof JYSquareLayer);
        android.view.ViewGroup buttons = layer.findViewById(R.id.ll_container);
        TextView go = buttons.getChildAt(1).findViewById(R.id.btn_1);
        assertEquals("Go", go.getText().toString());

        go.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashAgreementActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goNoLayerClaimsIsAPageJumpWithTheLinkFields() throws Exception {
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();

        new InterceptHelper().jump(page, new JSONObject("{\"go\":\"SplashAgreementActivity\",\"link\":\"{\\\"uid\\\":\\\"7\\\"}\"}"));

        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SplashAgreementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("uid"));
    }

    @Test
    public void aOneButtonToastLayerClosesOnItsRightButton() throws Exception {
        java.lang.reflect.Field last = com.cyvaza.libs.framework.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();
        new InterceptHelper().jump(page, new JSONObject("{\"go\":\"1009\",\"link\":{\"title\":\"Hi\",\"msg\":\"Body\",\"actions\":[{\"title\":\"OK\"}]}}"));
        Dialog layer = ShadowDialog.getLatestDialog();

        layer.findViewById(R.id.tv_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layer.isShowing());
    }

    @Test
    public void chatPayLayerTopImageKeeps325To95OfTheDialogWidth() {
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();
        JYChatPayLayer layer = new JYChatPayLayer(page, new PayInfo());
        layer.show();

        int width = layer.getWindow().getAttributes().width;
        assertEquals(width * 95 / 325, layer.findViewById(R.id.top_image).getLayoutParams().height);
    }

    @Test
    public void giftGoWithoutLinkOpensTheGiftLayer() throws Exception {
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();

        new InterceptHelper().jump(page, new JSONObject("{\"go\":\"interceptor_1002\"}"));

        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof GiftLayer);
    }
}
