package com.cyvaza.sdk.keyboard.panel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvaza.sdk.keyboard.SoftKeyboardManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import syvelio.mage.store.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelControllerTest {

    @After
    public void forgetHeight() {
        SoftKeyboardManager.Companion.setKeyboardHeight(0);
        CacheStore.getInstance().remove("keyboardHeight");
    }

    /** A registered panel lifts the input row by its height and shows in the container; the empty panel drops both back. */
    @Test
    public void panelsLiftTheInputRowByTheirHeight() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        LinearLayout root = new LinearLayout(activity);
        LinearLayout input = new LinearLayout(activity);
        EditText edit = new EditText(activity);
        input.addView(edit);
        FrameLayout container = new FrameLayout(activity);
        root.addView(input);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0));
        activity.setContentView(root);
        SoftKeyboardManager.Companion.setKeyboardHeight(0);

        KeyboardPanelController controller = new KeyboardPanelController(activity, root, input, container, edit);
        View faces = new View(activity);
        controller.registerPanel(PanelTypes.EXPRESSION_PANEL, new BasePanel() {
            public View getView() { return faces; }
            public int getHeight() { return 600; }
        });
        controller.switchPanel(PanelTypes.EXPRESSION_PANEL);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(-600f, input.getTranslationY(), 0.1f);
        assertEquals(-600f, container.getTranslationY(), 0.1f);
        assertEquals(faces, container.getChildAt(0));
        assertEquals(600, container.getLayoutParams().height);
        // no keyboard measured yet: a fifth of the screen stands in, and is kept
        int fallback = activity.getResources().getDisplayMetrics().heightPixels / 5;
        assertEquals(fallback, SoftKeyboardManager.Companion.getKeyboardHeight());
        assertEquals(fallback, CacheStore.getInstance().getInt("keyboardHeight", 0));

        controller.showEmptyPanel();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0f, input.getTranslationY(), 0.1f);
        assertEquals(0, container.getChildCount());
        assertEquals(PanelTypes.EMPTY_PANEL, controller.getCurrentPanel());
        page.pause().stop().destroy();
    }
}
