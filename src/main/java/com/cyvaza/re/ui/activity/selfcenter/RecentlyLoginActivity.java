/*
 * Shows a list loaded by an AccountLoader request of type "1". The content hooks inflate
 * sp_list_view, find its ListView, and add a hidden full-size empty view with fixed text and a
 * hidden header that shows the "desc" intent extra. onCreate reads desc, attaches a
 * RecentLoginAdapter built with code 153000, shows loading and starts the load, and
 * RecentLoginCallback receives the result. initTitleBar and showList swap between the empty view
 * and the list, and page visits are tracked under 153000.
 */
package com.cyvaza.re.ui.activity.selfcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ReplyUpdate;
import com.cyvaza.re.net.request.AccountLoader;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.RecentLoginAdapter;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentlyLoginActivity extends CommTitleActivity {

    private List<ReplyUpdate> items = new ArrayList<ReplyUpdate>();

    RecentLoginAdapter adapter;
    TextView emptyText, headerText;
    ImageView emptyIcon;
    /**
     * Header text from the "desc" intent extra. addHeader reads it, so onCreate stores it before
     * super.onCreate.
     */
    private String desc;

    private View rootView;
    private View emptyView;
    View headerView;
    private ListView listView;

    @Override
    protected String getTitleString() {
        return this.getString(R.string.recent_login);
    }

    @Override
    protected void setupTitleButtons(TextView mButton1, ImageView mButton2) {
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        rootView = View.inflate(this, R.layout.sp_list_view, null);
        return rootView;
    }

    @Override
    protected void isAdvertShadeTransition() {
        listView  = (ListView) findViewById(R.id.listview);

        addEmptyView();
        addHeader();
    }

    private void addHeader() {
        // Assumes the root of sp_list_view is a RelativeLayout; any other root type makes this
        // cast throw.
        RelativeLayout rl = (RelativeLayout)rootView;
        headerView = LayoutInflater.from(this).inflate(R.layout.lv_header, null);
        headerText = (TextView)headerView.findViewById(R.id.message);
        // A missing extra leaves desc null, which TextView shows as empty text.
        headerText.setText(desc);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // Places the list below the header through a RelativeLayout rule keyed on the header's
        // view id.
        lp.addRule(RelativeLayout.BELOW, headerView.getId());
        rl.addView(headerView);
        headerView.setVisibility(View.GONE);
    }

    private void addEmptyView() {
        emptyView = View.inflate(this, R.layout.empty_and_notwifi, null);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.icon);
        emptyIcon.setImageResource(R.drawable.no_pc);
        emptyText = (TextView) emptyView.findViewById(R.id.title);
        // Unlike the go-dependent text in PCUserActivity, the empty text here is always
        // recent_empty.
        emptyText.setText(R.string.recent_empty);
        RelativeLayout rl = (RelativeLayout) rootView;
        // MATCH_PARENT on both axes lets the empty view cover the whole root when shown.
        rl.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view in place of the list.
     */
    public void initTitleBar() {
        // Does nothing until addEmptyView has created the empty view.
        if (emptyView != null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadList() {
        AccountLoader loader = new AccountLoader(this);
        // The literal type "1" selects the list, and RecentLoginCallback receives the response.
        loader.load(new RecentLoginCallback(this), "1");
    }

    public void showList(){
        if (emptyView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so desc is set for any header setup that call leads to.
        desc = this.getIntent().getStringExtra("desc");
        super.onCreate(savedInstanceState);
        adapter = new RecentLoginAdapter(this, 153000);
        // listView must already be set by initContent here, because it is dereferenced.
        listView.setAdapter(adapter);
        showDefaultLoading();
        loadList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Entry uses the same string and code 153000 as onPause, with the flag false here and true
        // there.
        StatisticsUtil.trackPage(getString(2131428006), 153000, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(2131428006), 153000, true);
    }

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
