package com.cyvaza.re.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Part re's grid with a header: the header takes a whole row (its other cells empty and not choosable), the items follow it. */
@RunWith(RobolectricTestRunner.class)
public class GridViewWithHeaderAndFooterTest {

    @Test
    public void theHeaderTakesAWholeRowBeforeTheItems() {
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(RuntimeEnvironment.getApplication());
        grid.setNumColumns(3);
        TextView header = new TextView(RuntimeEnvironment.getApplication());
        header.setText("表情包简介");
        grid.addHeaderView(header, "intro", true);
        grid.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c", "d")));
        // the grid's columns are known once it is measured
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        ListAdapter adapter = grid.getAdapter();
        assertEquals(3 + 4, adapter.getCount());
        assertSame(header, ((android.view.ViewGroup) adapter.getView(0, null, grid)).getChildAt(0));
        assertEquals("intro", adapter.getItem(0));
        assertTrue(adapter.isEnabled(0));
        assertFalse(adapter.isEnabled(1));
        assertFalse(adapter.isEnabled(2));
        assertEquals("a", adapter.getItem(3));
        assertEquals("d", adapter.getItem(6));
    }

    @Test
    public void aNewAdapterIsMeasuredAfresh() {
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(RuntimeEnvironment.getApplication());
        grid.setNumColumns(3);
        grid.addHeaderView(new TextView(RuntimeEnvironment.getApplication()));
        grid.setAdapter(itemsOfHeight(40));
        measure(grid);
        assertEquals(40, grid.measureHeaderHeight());
        grid.setAdapter(itemsOfHeight(90));
        measure(grid);
        assertEquals(90, grid.measureHeaderHeight());
    }

    private static void measure(GridViewWithHeaderAndFooter grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    }

    /** Four items, each a view of the given height. */
    private static ListAdapter itemsOfHeight(final int height) {
        return new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, Arrays.asList("a", "b", "c", "d")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = new View(getContext());
                view.setMinimumHeight(height);
                return view;
            }
        };
    }
}
