package com.cyvaza.libs.framework.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.libs.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYF_PickDialogTest {

    private final String[] picked = new String[1];

    private View showOneWheel(String[] options) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new JYF_PickDialog(activity, "学历", new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String first, String second, String third) {
                picked[0] = first;
            }
        }).showOptions(options);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void aTappedRowIsPicked() {
        View root = showOneWheel(new String[]{"请选择", "本科", "硕士"});
        View wheel = root.findViewById(R.id.layout1);
        int row = wheel.getHeight() / 5;
        float below = wheel.getHeight() / 2f + row;
        touch(wheel, MotionEvent.ACTION_DOWN, below);
        touch(wheel, MotionEvent.ACTION_UP, below);
        root.findViewById(R.id.btn_1).performClick();
        assertEquals("本科", picked[0]);
    }

    @Test
    public void draggingUpMovesOneRowPerRowHeightAndStopsAtTheLast() {
        View root = showOneWheel(new String[]{"大专", "本科", "硕士"});
        View wheel = root.findViewById(R.id.layout1);
        int row = wheel.getHeight() / 5;
        float start = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, start);
        touch(wheel, MotionEvent.ACTION_MOVE, start - row);
        root.findViewById(R.id.btn_1).performClick();
        assertEquals("本科", picked[0]);

        root = showOneWheel(new String[]{"大专", "本科", "硕士"});
        wheel = root.findViewById(R.id.layout1);
        touch(wheel, MotionEvent.ACTION_DOWN, start);
        touch(wheel, MotionEvent.ACTION_MOVE, start - 5 * row);
        touch(wheel, MotionEvent.ACTION_UP, start - 5 * row);
        root.findViewById(R.id.btn_1).performClick();
        assertEquals("硕士", picked[0]);
    }

    @Test
    public void theLatestBirthYearStillFillsTheMonthWheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 18);
        new JYF_PickDialog(activity, "生日", new JYF_PickDialog.OnPickListener() {
            @Override
            public void onPick(String first, String second, String third) {
                picked[0] = second;
            }
        }).showDatePicker(year, "2", "1");
        ShadowLooper.idleMainLooper();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View months = root.findViewById(R.id.layout2);
        float above = months.getHeight() / 2f - months.getHeight() / 5;
        touch(months, MotionEvent.ACTION_DOWN, above);
        touch(months, MotionEvent.ACTION_UP, above);
        root.findViewById(R.id.btn_1).performClick();
        assertEquals("1", picked[0]);
    }
}
