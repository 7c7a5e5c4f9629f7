package com.cyvaza.match.ui.widget.cardstackview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardStackLayoutManagerTest {

    private final List<String> events = new ArrayList<>();
    private CardStackView view;
    private CardStackState managerState;
    private int count = 5;

    private CardStackLayoutManager stackOfFive(List<Direction> directions) {
        view = new CardStackView(RuntimeEnvironment.getApplication());
        CardStackLayoutManager manager = new CardStackLayoutManager(view.getContext(), new CardStackCallback() {
            public void onCardDragging(Direction direction, float ratio) { }
            public void onCardSwiped(Direction direction) { events.add("swiped " + direction); }
            public void onCardCanceled() { events.add("canceled " + managerState.getDirection()); }
            public void onCardAppeared(View v, int position) { events.add("appeared " + position); }
            public void onCardDisappeared(View v, int position) { events.add("disappeared " + position); }
        });
        managerState = manager.getCardStackState();
        manager.setDirections(directions);
        view.setLayoutManager(manager);
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return count; }
        });
        layout();
        return manager;
    }

    private void layout() {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
    }

    @Test
    public void swipeMovesTheTopAndRewindBringsTheCardBack() {
        CardStackLayoutManager manager = stackOfFive(Direction.MEMBER_DIRECTIONS);
        view.swipe();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        layout();
        assertEquals(1, manager.getTopPosition());
        assertEquals("[appeared 0, disappeared 0, swiped Right, appeared 1]", events.toString());
        view.rewind();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, manager.getTopPosition());
    }

    @Test
    public void removingTheTopCardReportsTheCardThatTakesItsPlace() {
        stackOfFive(Direction.MEMBER_DIRECTIONS);
        count = 4;
        view.getAdapter().notifyItemRemoved(0);
        layout();
        assertEquals("[appeared 0, appeared 0]", events.toString());
    }

    @Test
    public void aVisitorsDragToTheRightGoesBack() {
        CardStackLayoutManager manager = stackOfFive(Direction.VISITOR_DIRECTIONS);
        managerState.dx = 300;
        manager.onRelease();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, manager.getTopPosition());
        assertEquals("[appeared 0, canceled Right]", events.toString());
    }
}
