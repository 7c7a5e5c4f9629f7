/*
 * Adapts ItemTouchHelper for a media list. It chooses drag and swipe directions from the layout
 * manager, refuses moves onto a slot whose media URL is empty, and forwards accepted moves and
 * swipes to the SwipeCallback. The ReleaseMediaCache is consulted only in onMove, looked up by the
 * target's adapter position. Long-press drag starts enabled and swipe starts disabled; both can be
 * toggled through the setters.
 */
package com.cyvaza.lib.square.v2.publish;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.v1.dynamic.listener.SwipeCallback;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private SwipeCallback moveHandler;
    private boolean longPressDragEnabled = true;
    private boolean itemViewSwipeEnabled = false;
    private final ReleaseMediaCache provider;

    public CustomItemTouchHelperCallback(SwipeCallback moveHandler, ReleaseMediaCache provider) {
        this.moveHandler = moveHandler;
        this.provider = provider;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlag=0;
        int swipeFlag=0;

        // Grid is tested first because GridLayoutManager extends LinearLayoutManager; in the
        // reverse order grids would get linear flags. Grids drag in all four directions and never
        // swipe. Any other layout manager gets 0 and 0, so its items cannot move.
        if(manager instanceof GridLayoutManager){
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }else if(manager instanceof LinearLayoutManager){
           int orientation  = ((LinearLayoutManager) manager).getOrientation();
            // Drag runs along the scroll axis and swipe across it.
            if(orientation == RecyclerView.VERTICAL){
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlag = ItemTouchHelper.LEFT |ItemTouchHelper.RIGHT;
            }else {
                dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        return makeMovementFlags(dragFlag,swipeFlag);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        try {
            String url = provider.getMedia(target.getAdapterPosition()).getUrl();
            //目标项图片URL为空时不允许移动
            if (TextUtils.isEmpty(url)) return false;
        } catch (Exception e) {
            // Any exception from the lookup, such as a position the cache does not hold, also
            // refuses the move instead of breaking the drag.
            return false;
        }
        // The handler sees only moves onto slots with a media URL; its return value tells
        // ItemTouchHelper whether the items were swapped.
        return moveHandler.onMove(recyclerView, viewHolder, target);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        moveHandler.onSwiped(viewHolder,i);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // The swipe flags from getMovementFlags take effect only once this returns true.
        return itemViewSwipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }
}
