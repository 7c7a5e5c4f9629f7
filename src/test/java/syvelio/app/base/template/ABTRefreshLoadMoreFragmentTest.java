package syvelio.app.base.template;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTRefreshLoadMoreFragmentTest {

    public static class Page extends ABTRefreshLoadMoreFragment {
        final StringBuilder calls = new StringBuilder();
        View emptyPage;

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(getContext());
        }

        @Override
        public RecyclerView.Adapter createAdapter() {
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };
        }

        @Override
        public View createNoDataView(PageStatusLayout statusLayout) {
            emptyPage = new View(statusLayout.getContext());
            return emptyPage;
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            calls.append("refresh;");
        }
    }

    @Test
    public void startRefreshesThroughTheScreensHookAndStatusPagesComeAndGo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("refresh;", page.calls.toString());

        page.showEmptyView();
        assertEquals(View.VISIBLE, page.emptyPage.getVisibility());
        page.showContent();
        assertEquals(View.GONE, page.emptyPage.getVisibility());

        page.finishRefresh();
        page.startRefresh();
        assertEquals("refresh;refresh;", page.calls.toString());
    }
}
