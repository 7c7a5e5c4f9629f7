// Stand-in for cundong's RecyclerViewUtils under its shortened name: a(recyclerView, view) adds
// the view as a header to the header/footer wrapper (com.cundong.recyclerview.d) that the
// RecyclerView holds; without the wrapper, nothing is added.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class h {

    private h() {
    }

    public static void a(RecyclerView recyclerView, View header) {
        if (recyclerView.getAdapter() instanceof d) {
            ((d) recyclerView.getAdapter()).a(header);
        }
    }
}
