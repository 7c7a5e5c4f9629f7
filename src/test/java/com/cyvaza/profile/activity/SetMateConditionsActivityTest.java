package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.profile.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The mate conditions page: saved conditions come back, shown by their rules. */
@RunWith(RobolectricTestRunner.class)
public class SetMateConditionsActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private final List<ActivityController<SetMateConditionsActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void closePages() {
        opened.forEach(ActivityController::destroy);
    }

    private SetMateConditionsActivity open() throws InterruptedException {
        PageTests.logIn(100002);
        opened.add(Robolectric.buildActivity(SetMateConditionsActivity.class).setup());
        SetMateConditionsActivity page = opened.get(opened.size() - 1).get();
        await(() -> page.matchCondition.minAge != null);
        return page;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        PageTests.await(done);
    }

    private static String text(SetMateConditionsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void savedConditionsShowAgainWithTheirBounds() throws InterruptedException {
        SetMateConditionsActivity page = open();
        GridView grid = page.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        page.matchCondition.maxAge = "30";
        page.matchCondition.minHeight = "160";
        page.findViewById(R.id.tv_save).performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());

        SetMateConditionsActivity again = open();
        assertEquals("30岁以下", text(again, R.id.tv_mate_age));
        assertEquals("160cm以上", text(again, R.id.tv_mate_height));
        assertEquals("不限", text(again, R.id.tv_mate_education));
        assertTrue(((GridView) again.findViewById(R.id.grid_view)).getChildAt(1).isActivated());
    }

    @Test
    public void resetLeavesTheSavedSpecialSettingsInTheCache() throws InterruptedException {
        SetMateConditionsActivity page = open();
        GridView grid = page.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        page.findViewById(R.id.tv_save).performClick();
        await(page::isFinishing);
        List<String> saved = new ArrayList<>(UserCache.getUser().matchCondition.specialSettings);
        assertTrue(saved.contains("photo"));

        opened.add(Robolectric.buildActivity(SetMateConditionsActivity.class).setup());
        SetMateConditionsActivity again = opened.get(opened.size() - 1).get();
        await(() -> again.matchCondition.minAge != null);
        again.findViewById(R.id.tv_reset).performClick();
        assertEquals(saved, UserCache.getUser().matchCondition.specialSettings);
    }
}
