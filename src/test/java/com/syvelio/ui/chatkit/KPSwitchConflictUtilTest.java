package com.syvelio.ui.chatkit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvelio.ui.chatkit.kpswitch.util.PanelSwitchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KPSwitchConflictUtilTest {

    @Test
    public void triggerOpensItsSubPanelThenGivesBackTheKeyboard() {
        Application context = RuntimeEnvironment.getApplication();
        FrameLayout panel = new FrameLayout(context);
        panel.setVisibility(View.GONE);
        View emoji = new View(context);
        View more = new View(context);
        View emojiButton = new View(context);
        View moreButton = new View(context);
        final StringBuilder heard = new StringBuilder();
        PanelSwitchHelper.attach(panel, new EditText(context), new PanelSwitchHelper.OnSwitchListener() {
            @Override
            public void onPanelShowing(boolean isShowing) {
                heard.append(isShowing ? "open;" : "close;");
            }

            @Override
            public void onTriggerClicked(View clickedView) {
                heard.append("click;");
            }
        }, new PanelSwitchHelper.PanelTrigger(emoji, emojiButton), new PanelSwitchHelper.PanelTrigger(more, moreButton));

        moreButton.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, emoji.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());

        emojiButton.performClick();
        assertEquals(View.VISIBLE, emoji.getVisibility());
        assertEquals(View.GONE, more.getVisibility());

        emojiButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("click;open;click;open;click;close;", heard.toString());
    }
}
