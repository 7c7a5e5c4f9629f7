package com.cyvaza.re.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Part re's sign-in calendar: the month's days in a 7 x 6 grid, the given dates marked (a circle behind their number). */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /** Records the numbers drawn (with their x) and the marks. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> textX = new ArrayList<>();
        final List<Float> circleX = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textX.add(x);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circleX.add(cx);
        }
    }

    @Test
    public void theMonthIsDrawnWithTheGivenDatesMarked() {
        CalendarView calendar = new CalendarView(RuntimeEnvironment.getApplication(), Calendar.getInstance().get(Calendar.MONTH));
        calendar.setSelectedDates(new ArrayList<>(Arrays.asList("5", "12")));
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 600);
        RecordingCanvas canvas = new RecordingCanvas();
        calendar.draw(canvas);
        assertEquals(42, canvas.texts.size());
        assertEquals(2, canvas.circleX.size());
        boolean fiveMarked = false;
        for (int i = 0; i < canvas.texts.size(); i++) {
            fiveMarked |= "5".equals(canvas.texts.get(i)) && canvas.textX.get(i).equals(canvas.circleX.get(0));
        }
        assertTrue(fiveMarked);
    }
}
