package com.cyvaza.framework.view.dialog;

import static org.junit.Assert.assertEquals;


import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.wheel.WheelView;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The framework's picker: linked columns follow the first one, and confirm hands on the picks. */
@RunWith(RobolectricTestRunner.class)
public class PickDialogTest {

    private final StringBuilder picked = new StringBuilder();

    private JY_PickDialog open() {
        JY_Activity page = Robolectric.buildActivity(JY_Activity.class).setup().get();
        return new JY_PickDialog(page, "pick", new JY_PickDialog.ResultListener() {
            @Override
            public void onResult(String first, String second, String third) {
                picked.append(first).append('/').append(second).append('/').append(third);
            }
        });
    }

    private static WheelView wheel(JY_PickDialog dialog, int id) {
        return (WheelView) dialog.picker.getContentView().findViewById(id);
    }

    @Test
    public void dateFollowsYearAndMonthAndLeapFebruary() {
        JY_PickDialog dialog = open();
        int leapYear = Calendar.getInstance().get(Calendar.YEAR) - 19;
        while (leapYear % 4 != 0 || leapYear % 100 == 0) leapYear--;
        dialog.showDatePicker(String.valueOf(leapYear), "02", "30");
        assertEquals(29, dialog.currentDays.length);
        wheel(dialog, R.id.layout1).setCurrentItem(JY_PickDialog.indexOf(dialog.yearItems, String.valueOf(leapYear - 1)));
        assertEquals(28, dialog.currentDays.length);
        dialog.picker.getContentView().findViewById(R.id.btn_1).performClick();
        assertEquals((leapYear - 1) + "/2/1", picked.toString());
    }

    @Test
    public void ageRangeUpperStartsAtTheLower() {
        JY_PickDialog dialog = open();
        dialog.showLinkedColumns(UserJsonUtils.getAgeOptions(18), UserJsonUtils.getAgeOptions(25), "25", "30");
        wheel(dialog, R.id.layout1).setCurrentItem(17);
        assertEquals("35", dialog.secondItems[0]);
        wheel(dialog, R.id.layout1).setCurrentItem(10);
        wheel(dialog, R.id.layout2).setCurrentItem(2);
        dialog.picker.getContentView().findViewById(R.id.btn_1).performClick();
        assertEquals("28/30/null", picked.toString());
    }

    @Test
    public void savedRangeFromTheFirstAgeStandsOnBothWheels() {
        JY_PickDialog dialog = open();
        dialog.showLinkedColumns(UserJsonUtils.getAgeOptions(18), UserJsonUtils.getAgeOptions(18), "18", "30");
        dialog.picker.getContentView().findViewById(R.id.btn_1).performClick();
        assertEquals("18/30/null", picked.toString());
        picked.setLength(0);
        dialog = open();
        dialog.showLinkedColumns(UserJsonUtils.getAgeOptions(18), UserJsonUtils.getAgeOptions(18), "18", "30");
        wheel(dialog, R.id.layout2).setCurrentItem(0);
        dialog.picker.getContentView().findViewById(R.id.btn_1).performClick();
        assertEquals("18/18/null", picked.toString());
    }
}
