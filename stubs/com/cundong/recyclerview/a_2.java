// Stand-in for cundong's EndlessRecyclerOnScrollListener under its shortened name: a scroll
// listener of the support RecyclerView that calls a(recyclerView) once when the list is scrolled
// down to its last row (to load the next page); a later scroll to the end calls it again after the
// list has grown.
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class a_2 extends RecyclerView.OnScrollListener {

    private int calledAtCount = -1;

    public abstract void a(View view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy <= 0 || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int count = manager.getItemCount();
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= count - 1 && count != calledAtCount) {
            calledAtCount = count;
            a(recyclerView);
        }
    }
}
