/*
 * Lists users for one of two list types chosen by the integer "go" intent extra, and opens a
 * tapped user's profile. onCreate derives the request type, empty-view text and title resource
 * from that extra. createContentView and initContent inflate sp_list_view, find its ListView, and
 * add a hidden full-size empty view and a hidden header to the root RelativeLayout. onCreate then
 * attaches a UserListAdapter over items, shows loading and sends an AccountLoader request whose
 * AccountLoadCallback gets the result. initTitleBar and showList swap between the empty view and
 * the list, and page and click tracking use the go value as their code.
 */
package com.cyvaza.re.ui.activity.selfcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ReplyUpdate;
import com.cyvaza.re.net.request.AccountLoader;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.UserListAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class PCUserActivity extends CommTitleActivity implements AdapterView.OnItemClickListener {

    private String type; // list type sent with the request: "2" for go code 217000, else "3"
    /**
     * Holds the raw "go" extra, used as the tracking code in onItemClick, onPause and onResume.
     */
    private int goCode;
    /**
     * String resource picked in onCreate, like_has for go 217000 and like_not otherwise; it is
     * used for tracking and also handed to the adapter.
     */
    private int titleRes;
    TextView titleView, headerText;
    ImageView iconView;
    /**
     * Read by addEmptyView, so it must be assigned before the content is set up.
     */
    int emptyTextRes;
    ArrayList<ReplyUpdate> items;
    UserListAdapter adapter;

    private View rootView;
    private View emptyView;
    View headerView;
    private ListView listView;

    @Override
    protected String getTitleString() {
        return "";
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
        // cast throw ClassCastException.
        RelativeLayout rl = (RelativeLayout)rootView;
        headerView = LayoutInflater.from(this).inflate(R.layout.lv_header, null);
        headerText = (TextView)headerView.findViewById(R.id.message);
        headerText.setSingleLine();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // Places the list below the header through a RelativeLayout rule keyed on the header's
        // view id.
        lp.addRule(RelativeLayout.BELOW, headerView.getId());
        rl.addView(headerView);
        headerView.setVisibility(View.GONE);
    }

    private void addEmptyView() {
        emptyView = View.inflate(this, R.layout.empty_and_notwifi, null);
        iconView = (ImageView) emptyView.findViewById(R.id.icon);
        iconView.setImageResource(R.drawable.no_pc);
        titleView = (TextView) emptyView.findViewById(R.id.title);
        // Needs a valid string id already in emptyTextRes. onCreate assigns it ahead of
        // super.onCreate.
        titleView.setText(emptyTextRes);
        RelativeLayout rl = (RelativeLayout) rootView;
        // MATCH_PARENT on both axes lets the empty view cover the whole root when it is made
        // visible.
        rl.addView(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows the empty view in place of the list.
     */
    public void initTitleBar() {
        // Does nothing until addEmptyView has run, so an early call cannot hit an empty view that
        // does not exist yet.
        if (emptyView != null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadList() {
        AccountLoader loader = new AccountLoader(this);
        // type is "2" or "3" and selects which list the loader fetches. The result is delivered to
        // AccountLoadCallback.
        loader.load(new AccountLoadCallback(this), type);
    }

    public void showList() {
        if (emptyView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int go=this.getIntent().getIntExtra("go", 0);
        // Compares go as text, so go 217000 gives type "2", pc_empty and like_has. Any other
        // value, including the default 0 for a missing extra, gives "3", pc_empty2 and like_not.
        type = "217000".equals(go+"")?"2":"3";
        emptyTextRes = "217000".equals(go+"")?R.string.pc_empty:R.string.pc_empty2;
        int titleRes = "217000".equals(go+"")?R.string.like_has:R.string.like_not;
        goCode=go;
        this.titleRes=titleRes;
        // All go-derived fields are filled before super.onCreate, so they hold values for any
        // content setup that call leads to.
        super.onCreate(savedInstanceState);
        this.setTitle2(this.getIntent().getStringExtra("title"));
        items = new ArrayList<ReplyUpdate>();
        adapter = new UserListAdapter(items, this, titleRes, go);
        // listView must already have been found by initContent at this point, because it is
        // dereferenced here.
        listView.setAdapter(adapter);
        showDefaultLoading();
        loadList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The click label is the title resource's text followed by a second string, recorded under
        // goCode.
        StatisticsUtil.trackClick(goCode, new StringBuilder(String.valueOf(getString(titleRes))).append(getString(2131427757)).toString());

        // The header sits in the RelativeLayout, not in the ListView as a list header. The tapped
        // position therefore maps straight to an adapter item, whose uid opens the profile with
        // source code 22.
        ProfileNavigator.openProfile(this, ((ReplyUpdate)adapter.getItem(position)).uid, 22);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page exit uses the same title resource and code as onResume, with the flag true here and
        // false there.
        StatisticsUtil.trackPageRes(titleRes, goCode, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtil.trackPageRes(titleRes, goCode, false);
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
