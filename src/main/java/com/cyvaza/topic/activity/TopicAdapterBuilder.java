package com.cyvaza.topic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.syvelio.ui.adapters.CJ_AdapterForActivity;

/**
 * The topic list's adapter. Its rows ({@link com.cyvaza.topic.holder.TopicListHolder}) are a
 * fragment's, so they are created with a fragment of the page that shows no view of its own.
 */
public class TopicAdapterBuilder extends CJ_AdapterForActivity {

    private static final String ROWS_TAG = "topic_rows";

    /** The list page's adapter; its rows' fragment is added to the activity. */
    public TopicAdapterBuilder(FragmentActivity activity, TopicsListActivity page) {
        super(rowsFragment(activity));
    }

    private static RowsFragment rowsFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RowsFragment rows = (RowsFragment) manager.findFragmentByTag(ROWS_TAG);
        if (rows == null) {
            rows = new RowsFragment();
            manager.beginTransaction().add(rows, ROWS_TAG).commitNowAllowingStateLoss();
        }
        return rows;
    }

    /** The fragment the list's rows are created with: it has no view. */
    public static class RowsFragment extends JY_Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }

        @Override
        protected int getLayoutResId() {
            return 0;
        }

        @Override
        protected void initData() {
        }
    }
}
