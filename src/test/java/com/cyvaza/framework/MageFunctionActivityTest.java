package com.cyvaza.framework;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.modules.MageFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's function list: one row per function, its title and description bound. */
@RunWith(RobolectricTestRunner.class)
public class MageFunctionActivityTest {

    @Test
    public void listsEachFunction() {
        MageFunctionActivity page = Robolectric.buildActivity(MageFunctionActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.function_list);
        assertEquals(17, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        TextView title = list.getChildAt(6).findViewById(R.id.title);
        TextView subTitle = list.getChildAt(6).findViewById(R.id.sub_title);
        assertEquals("Json映射", title.getText().toString());
        assertEquals("跳转系统Json字段映射", subTitle.getText().toString());
    }
}
