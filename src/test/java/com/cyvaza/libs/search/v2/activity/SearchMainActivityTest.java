package com.cyvaza.libs.search.v2.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SearchMainActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** The main result page lists the backend's users of the other sex than the asker's. */
    @Test
    public void mainPageListsTheUsersOfTheOtherSex() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100002);
        controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        PageTests.layOut(list);

        // the user rows, after the hot searches' row (Api/Search/highdimensionalLabel)
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.lib_search_result_item_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals("Anna", names.get(0));
        assertEquals("Chen", names.get(1));
    }

    /**
     * A height picked in the condition bar's personal info filter (its options from the asset
     * personal_info_filter_data.xml) is sent as the condition: the rows are the users within it
     * (Chen 160, Anna 165), and the bar shows the pick.
     */
    @Test
    public void aFilterPickIsSentAndTheRowsAreTheUsersWithinIt() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100002);
        controller = Robolectric.buildActivity(SearchMainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        PageTests.await(() -> names(list).size() == 2);

        controller.get().findViewById(R.id.personal_information_container).performClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(controller.get().getApplication()).getLatestPopupWindow();
        RecyclerView filters = popup.getContentView().findViewById(R.id.lib_search_personal_info_filter_recycler);
        PageTests.layOut(filters);
        withText(filters, "161-170cm").performClick();
        popup.getContentView().findViewById(R.id.filter_btn_submit).performClick();

        PageTests.await(() -> names(list).equals(java.util.Collections.singletonList("Anna")));
        org.junit.Assert.assertTrue(((TextView) controller.get().findViewById(R.id.personal_information_tv)).getText().toString()
                .contains("161-170"));
        String sent = "";
        for (BackendServer.Call call : backend.getReceived()) {
            sent = call.params.containsKey("condition") ? call.param("condition") : sent;
        }
        assertEquals("[1,[161,170]]", new org.json.JSONObject(sent).getString("height"));
    }

    private static java.util.List<String> names(RecyclerView list) {
        PageTests.layOut(list);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.lib_search_result_item_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
