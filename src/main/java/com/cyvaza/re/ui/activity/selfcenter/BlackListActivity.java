/*
 * Shows the user's block list in a white RecyclerView with pull-to-refresh and a separate
 * empty-state view. onCreate relies on super.onCreate having set recyclerView and contentLayout.
 * It then adds the empty view over contentLayout, gives the list a d wrapper around
 * BlackListAdapter, shows the loading state and sends BlackListRequest with a
 * BlackListLoadCallback built on this activity. refreshData re-sends the same request. showList,
 * showEmptyView and stopRefreshing switch what is visible once a load is over.
 */
package com.cyvaza.re.ui.activity.selfcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cundong.recyclerview.d;
import com.cyvaza.j_libs.layout.JRefreshLayout;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.BlackUser;
import com.cyvaza.re.net.request.BlackListRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.BlackListAdapter;
import com.cyvaza.re.ui.adapter.decoration.DividerDecoration;

import java.util.ArrayList;

public class BlackListActivity extends CommTitleActivity {
    TextView emptyText;
    ImageView emptyImage;
    protected View contentLayout;
    protected RecyclerView recyclerView;
    BlackListAdapter adapter;
    ArrayList<BlackUser> blackList = new ArrayList<>();
    private JRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Builds a fresh request on every call; both the first load and refreshData go through here.
     */
    private void loadBlackList() {
        new BlackListRequest(this, new BlackListLoadCallback(this)).send();
    }

    /**
     * The icon and tip are set before setEmptyView adds the view, which leaves it hidden until
     * showEmptyView is called.
     */
    private void initEmptyView() {
        View empty = View.inflate(this, R.layout.e_blacklist_empty_layout, null);
        emptyImage = (ImageView) empty.findViewById(R.id.iv_emptyImage);
        emptyImage.setImageResource(R.drawable.e_service_empty);
        emptyText = (TextView) empty.findViewById(R.id.tv_emptyTextView);
        emptyText.setText(R.string.e_blacklist_empty_tip);
        setEmptyView(empty);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.e_person_center_item_blacklist);
    }

    /**
     * Hides both views handed in by the base class; the empty state this screen shows is the one
     * added by initEmptyView.
     */
    @Override
    protected void hideEmptyViews(TextView emptyText, ImageView emptyImage) {
        emptyText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    @Override
    protected View createContentView() {
        contentLayout = View.inflate(this, R.layout.e_white_list_layout, null);
        return contentLayout;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundColor(Color.WHITE);
        refreshLayout = (JRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new BlackListRefreshListener(this));
    }

    /**
     * Public, so code outside the activity can re-send the load; it is the same request as the
     * initial one.
     */
    public void refreshData() {
        loadBlackList();
    }

    /**
     * Only reveals the empty view and leaves the list's visibility as it is. Does nothing before
     * setEmptyView has run.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both changes sit inside the null check, so before initEmptyView has run not even the list is
     * touched.
     */
    public void showList() {
        if (emptyView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The isRefreshing guard means a call after a load that was not started by a pull, such as the
     * first one, leaves the layout untouched.
     */
    protected void stopRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEmptyView();
        // recyclerView is used here, so initViews must already have run inside super.onCreate.
        DividerDecoration decoration = new DividerDecoration(this, 1);
        recyclerView.addItemDecoration(decoration);
        // With FOCUS_BLOCK_DESCENDANTS, no view inside the list can take focus.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        adapter = new BlackListAdapter(this);
        // The RecyclerView is given the wrapper built around adapter, not adapter itself.
        d wrapperAdapter = new d(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        showLoading();

        loadBlackList();
    }
    /**
     * contentLayout is cast to RelativeLayout, so the root of e_white_list_layout must be one, or
     * the cast throws ClassCastException. The view is added last at full size, so it is drawn over
     * the earlier children. It starts GONE and not clickable.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        RelativeLayout contentLayout = (RelativeLayout) this.contentLayout;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(this.emptyView, params);

        emptyView.setVisibility(View.GONE);
        emptyView.setClickable(false);
    }
}
