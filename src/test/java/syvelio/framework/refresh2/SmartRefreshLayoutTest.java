package syvelio.framework.refresh2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.footer.ClassicsFooter;
import syvelio.framework.refresh2.header.ClassicsHeader;
import syvelio.framework.refresh2.header.TwoLevelHeader;
import syvelio.framework.refresh2.listener.OnRefreshListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartRefreshLayoutTest {

    @Test
    public void eachListenerFormHearsRefreshAndTheHeaderFollowsTheState() {
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()));
        layout.setRefreshHeader(new ClassicsHeader(layout.getContext()));
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshCallback refreshLayout) {
                calls.add("callback");
            }
        });
        assertTrue(layout.autoRefresh());
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertFalse(layout.autoRefresh());
        layout.finishRefresh();
        assertEquals(RefreshState.RefreshFinish, layout.getState());

        class Presenter implements OnRefreshListener, OnLoadMoreListener {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                calls.add("j refresh");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                calls.add("j load");
            }
        }
        Presenter presenter = new Presenter();
        layout.setOnRefreshListener((OnRefreshListener) presenter);
        layout.setOnLoadMoreListener((OnLoadMoreListener) presenter);
        layout.autoRefresh();
        layout.finishRefresh();
        assertTrue(layout.autoLoadMore());
        assertEquals(RefreshState.Loading, layout.getState());
        assertEquals(List.of("callback", "j refresh", "j load"), calls);
    }

    @Test
    public void noMoreDataStopsLoadMoreAndShowsInTheFooterUntilARefreshSucceeds() {
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()));
        ClassicsFooter footer = new ClassicsFooter(layout.getContext());
        footer.noMoreDataText = "end";
        layout.setRefreshFooter(footer);
        layout.setNoMoreData(true);
        assertFalse(layout.autoLoadMore());
        assertEquals("end", ((android.widget.TextView) ((android.view.ViewGroup) footer.getChildAt(0)).getChildAt(1)).getText().toString());
        layout.autoRefresh();
        layout.finishRefresh(true);
        assertTrue(layout.autoLoadMore());
    }

    @Test
    public void theSecondLevelOpensOnlyWhenTheListenerAgreesAndFinishClosesIt() {
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        View content = new View(layout.getContext());
        layout.addView(content);
        TwoLevelHeader header = new TwoLevelHeader(layout.getContext());
        layout.setRefreshHeader(header);
        boolean[] agree = {false};
        header.setRefreshListener(refreshLayout -> agree[0]);
        header.openTwoLevel(true);
        assertEquals(RefreshState.None, layout.getState());
        agree[0] = true;
        header.openTwoLevel(true);
        assertEquals(RefreshState.TwoLevel, layout.getState());
        header.finishTwoLevel();
        assertEquals(RefreshState.None, layout.getState());
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void aPullReleasedPastTheHeaderKeepsItShownWhileRefreshingAfterTheRebound() {
        SmartRefreshLayout layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        View content = new View(layout.getContext());
        content.setClickable(true);
        layout.addView(content);
        ClassicsHeader header = new ClassicsHeader(layout.getContext());
        layout.setRefreshHeader(header);
        layout.setReboundDuration(300);
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 700},
                {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(header.getHeight(), content.getTranslationY(), 0f);
    }
}
