package com.cyvaza.re.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.d;
import com.cyvaza.re.ui.layouts.LayoutState;
import com.cyvaza.re.ui.layouts.LoadingFooter;

/**
 * The footer state of a list shown through the header/footer wrapper (com.cundong.recyclerview.d):
 * a LoadingFooter below the rows shows loading, the end of the list or a network error.
 */
public final class RecyclerStateHelper {

    private RecyclerStateHelper() {
    }

    /**
     * Puts the wrapper's footer into the state, adding a LoadingFooter first when it has none;
     * nothing while the list holds fewer rows than pageSize or is not wrapped. On a network error a
     * tap on the footer calls errorListener.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LayoutState state, View.OnClickListener errorListener) {
        if (!(recyclerView.getAdapter() instanceof d)) {
            return;
        }
        d wrapper = (d) recyclerView.getAdapter();
        if (wrapper.a().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer;
        if (wrapper.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) wrapper.getFooterView();
        } else {
            footer = new LoadingFooter(activity);
            wrapper.b(footer);
        }
        footer.setState(state);
        if (state == LayoutState.NetWorkError) {
            footer.setOnClickListener(errorListener);
        }
    }

    /** Puts the wrapper's footer, if it has one, into the state. */
    public static void setFooterViewState(RecyclerView recyclerView, LayoutState state) {
        if (recyclerView.getAdapter() instanceof d && ((d) recyclerView.getAdapter()).getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) ((d) recyclerView.getAdapter()).getFooterView()).setState(state);
        }
    }

    /** {@link #setFooterViewState(RecyclerView, LayoutState)} under the name the refresh list bases call. */
    public static void setState(RecyclerView recyclerView, LayoutState state) {
        setFooterViewState(recyclerView, state);
    }

    /** {@link #setFooterViewState(Activity, RecyclerView, int, LayoutState, View.OnClickListener)} under the name the paged list base calls. */
    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                      LayoutState state, View.OnClickListener errorListener) {
        setFooterViewState(activity, recyclerView, pageSize, state, errorListener);
    }

    /** The same, under the name the list base calls. */
    public static void changeFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                         LayoutState state, View.OnClickListener errorListener) {
        setFooterViewState(activity, recyclerView, pageSize, state, errorListener);
    }
}
