package com.syvelio.ui.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelio.ui.adapters.CJ_AdapterForFragment;
import com.syvelio.ui.template.list.list002.ListTemplate002;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.viewholder.MageBaseViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListTemplate002Test {

    public static class Row extends MageBaseViewHolder<String> {
        public static final int LAYOUT_ID = android.R.layout.simple_list_item_1;

        public Row(Fragment fragment, View itemView) {
            super(itemView);
        }

        @Override
        public void findViews() {
        }

        @Override
        public void loadData() {
            ((TextView) itemView).setText(getData());
        }
    }

    public static class Page extends ListTemplate002 {
        final List<String> rows = new ArrayList<>();
        CJ_AdapterForFragment adapter;
        View emptyPage;
        int pagesAsked;

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        @Override
        public RecyclerView.Adapter createAdapter() {
            adapter = new CJ_AdapterForFragment(this).setDataSource(rows).addViewHolder(0, Row.class).build();
            return adapter;
        }

        @Override
        public void showEmptyView() {
            emptyPage = new View(getContext());
            addStatusView(STATUS_EMPTY, emptyPage);
        }

        @Override
        public void loadMoreData() {
            pagesAsked++;
        }
    }

    @Test
    public void emptyListShowsTheEmptyPageAndRowsBringTheListBackAndAskForTheNextPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.adapter.refresh();
        assertEquals(View.VISIBLE, page.emptyPage.getVisibility());

        page.rows.add("first");
        page.adapter.refresh();
        page.getRecyclerView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.getRecyclerView().layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.emptyPage.getVisibility());
        assertEquals("first", ((TextView) page.getRecyclerView().getChildAt(0)).getText().toString());
        assertEquals(1, page.pagesAsked);
    }
}
