package syvelio.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.header.HeaderItem;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.viewholder.MageViewHolderForActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrameworkListTest {

    public static class TextHolder extends MageViewHolderForActivity<Activity, String> {
        public static final int LAYOUT_ID = android.R.layout.simple_list_item_1;
        TextView text;

        public TextHolder(@NonNull Activity activity, @NonNull View itemView) {
            super(activity, itemView);
        }

        @Override
        public void findViews() {
            text = findViewById(android.R.id.text1);
        }

        @Override
        public void loadData() {
            text.setText(getData().toUpperCase());
        }
    }

    /** A list manager shaped like the app's: getItem(int) and getSize(). */
    public static class Store {
        public final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));

        public String getItem(int position) {
            return items.get(position);
        }

        public int getSize() {
            return items.size();
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void templateAdapterCreatesRegisteredHoldersAndBindsStoreItems() {
        Store store = new Store();
        AdapterForActivity adapter = AdapterFactory.create(activity, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return 7;
            }
        }).setDataSource(store).registerViewHolder(7, TextHolder.class).build();
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("B", ((TextHolder) holder).text.getText().toString());
        store.items.add("d");
        assertEquals(4, adapter.getItemCount());

        // Started by AdapterBuilder.create, the adapter takes the setup steps itself.
        // The provider's getItemData gives only fixed rows above the items; the items come from the store.
        AdapterForActivity direct = AdapterBuilder.create(activity, new ItemViewTypeProvider() {
            @Override
            public Object getItemData(int position) {
                return "fixed row";
            }
        });
        direct.registerViewHolder(0, TextHolder.class);
        assertEquals(direct, direct.setDataSource(store.items).build());
        RecyclerView.ViewHolder row = direct.onCreateViewHolder(parent, direct.getItemViewType(3));
        direct.onBindViewHolder(row, 3);
        assertEquals("D", ((TextHolder) row).text.getText().toString());
        assertEquals("a", direct.getItem(0));
    }

    @Test
    public void headersComeFirstAndItemsKeepTheirPositions() {
        Store store = new Store();
        AdapterForActivity adapter = AdapterFactory.create(activity, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return 10 + position;
            }
        }).setDataSource(store).registerViewHolder(11, TextHolder.class)
                .addHeader(new HeaderItem(1, TextHolder.class)).build();

        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(11, adapter.getItemViewType(2));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 11);
        adapter.onBindViewHolder(holder, 2);
        assertEquals("B", ((TextHolder) holder).text.getText().toString());
    }

    @Test
    public void loadMoreRunsOnceWhenTheFooterShowsUntilNewRowsArrive() {
        Store store = new Store();
        AdapterForActivity inner = AdapterFactory.create(activity, new ItemViewTypeProvider() {
        }).setDataSource(store.items).register(0, TextHolder.class).build();
        LoadMoreAdapter adapter = new LoadMoreAdapter(inner);
        int[] calls = {0};
        // The listener takes the loader under one of its other names: the call reaches it there.
        adapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreWrapper.LoadMoreState state) {
                calls[0]++;
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        int footer = inner.getItemCount();
        assertEquals(LoadMoreAdapter.TYPE_FOOTER, adapter.getItemViewType(footer));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, LoadMoreAdapter.TYPE_FOOTER);

        adapter.onBindViewHolder(holder, footer);
        adapter.onBindViewHolder(holder, footer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);

        store.items.add("d");
        inner.notifyItemInserted(3);
        adapter.onBindViewHolder(holder, footer + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);

        adapter.setLoadMoreEnabled(false);
        adapter.onBindViewHolder(holder, footer + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);

        // Without auto-loading only a tap on the footer loads.
        adapter.setLoadMoreEnabled(true);
        adapter.setAutoLoadEnabled(false);
        adapter.onBindViewHolder(holder, footer + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, calls[0]);
    }

    @Test
    public void aFailedLoadWaitsForATapAndNoMoreDataShowsTheGivenView() {
        Store store = new Store();
        AdapterForActivity inner = AdapterFactory.create(activity, new ItemViewTypeProvider() {
        }).setDataSource(store.items).register(0, TextHolder.class).build();
        LoadMoreAdapter adapter = new LoadMoreAdapter(inner);
        int[] calls = {0};
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
                calls[0]++;
            }
        });
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), LoadMoreAdapter.TYPE_FOOTER);
        adapter.setLoadFailed(true);
        adapter.onBindViewHolder(holder, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls[0]);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);

        View end = new TextView(activity);
        adapter.setNoMoreView(end);
        adapter.setNoMore(true);
        adapter.onBindViewHolder(holder, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        assertEquals(end, ((FrameLayout) holder.itemView).getChildAt(0));
        adapter.getLoader().setLoadMoreEnabled(true);
        adapter.onBindViewHolder(holder, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
    }
}
