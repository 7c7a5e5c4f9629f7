package com.cyvaza.sdk.im.chat.ui.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.im.chat.ui.panel.ChatPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatInputPresenterTest {

    /** A panel opens in the panel area; the keyboard or a tap on the list closes it, each told once. */
    @Test
    public void panelsOpenAndCloseWithTheInputState() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout panelArea = new FrameLayout(activity);
        activity.setContentView(root);
        ChatInputPresenter presenter = new ChatInputPresenter(activity, root, new RecyclerView(activity), panelArea, panelArea, new EditText(activity));
        final View moreView = new View(activity);
        presenter.addPanel("more", new ChatPanel(activity) {
            public View createView() { return moreView; }
            public int getPanelHeight() { return 300; }
        });
        final StringBuilder told = new StringBuilder();
        presenter.setListener(new ChatInputPresenter.ChatInputListener() {
            public void onPanelOpened() { told.append("open,"); }
            public void onPanelClosed() { told.append("close,"); }
            public void onTabSelected(String tag) { }
            public void onTabChanged(String tag) { told.append(tag).append(','); }
        });

        presenter.switchTo("more");
        assertEquals(View.VISIBLE, panelArea.getVisibility());
        presenter.switchTo("more");
        presenter.switchTo("input");
        assertEquals(View.GONE, panelArea.getVisibility());
        presenter.onMessageListTouched();
        assertEquals("empty", presenter.getCurrentState());
        assertEquals("open,more,close,input,empty,", told.toString());
        presenter.onDestroy();
        page.pause().stop().destroy();
    }
}
