package com.cyvaza.re.ui.activity.expression;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MyExpressionItem;
import com.cyvaza.re.data.config.ExpressionDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Part re's my expressions: the user's sets as rows; in edit mode a row's delete removes the set from the picker's categories. */
@RunWith(RobolectricTestRunner.class)
public class MyExpressionActivityTest {

    private ActivityController<MyExpressionActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ExpressionDataManager.getInstance().getCategories().removeIf(category -> category.type == 2);
    }

    @Test
    public void aSetDeletedInEditModeLeavesThePicker() throws Exception {
        ExpressionDataManager.getInstance().getCategories().add(1, new MyExpressionItem(2, "萌猫"));
        ExpressionDataManager.getInstance().getCategories().add(2, new MyExpressionItem(2, "熊猫"));
        controller = Robolectric.buildActivity(MyExpressionActivity.class).setup();
        MyExpressionActivity page = controller.get();
        ListView list = page.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        Thread.sleep(600);
        page.findViewById(R.id.title_text3).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View delete = list.getChildAt(0).findViewById(R.id.my_expression_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Thread.sleep(600);
        delete.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ExpressionDataManager.getInstance().getMyExpressions().size());
        assertEquals("熊猫", ExpressionDataManager.getInstance().getMyExpressions().get(0).name);
    }
}
