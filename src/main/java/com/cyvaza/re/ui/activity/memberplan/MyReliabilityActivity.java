/*
 * Shows the signed-in user's reliability: a score, a percentage, a seven-axis spider chart and
 * four clickable dimension rows. createContentView inflates the layout, and initContent binds the
 * views, reads the "from" extra, wraps the scroll view in a pull-to-refresh layout and attaches
 * one click listener to the rows. Each onResume shows a loading state and sends a
 * ReliabilityRequest with uid and toid both set to the current user. ReliabilityLoadListener
 * receives the result, and bindReliabilityData renders whatever reliabilityResponse holds. A pull
 * re-sends the request unless isLoading is set.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.data.beans.ChartItem;
import com.cyvaza.re.network.request.ReliabilityRequest;
import com.cyvaza.re.network.response.ReliabilityResponse;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.SpiderWebChart;
import com.cyvaza.re.ui.views.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MyReliabilityActivity extends CommTitleActivity implements OnRefreshListener {
	private TextView scoreText;
	private TextView percentText;
	private SpiderWebChart chart;
	private LinearLayout reliabilityLayout;
	private LinearLayout honestyLayout;
	private LinearLayout responseLayout;
	private LinearLayout punctualLayout;
	private TextView dimensionOneText;
	private TextView dimensionTwoText;
	private TextView dimensionThreeText;
	private TextView dimensionFourText;
	private TextView valueOneText;
	private TextView valueTwoText;
	private TextView valueThreeText;
	private TextView valueFourText;
	/**
	 * Read by bindReliabilityData. It must be non-null and carry data with both primary and
	 * secondary groups.
	 */
	ReliabilityResponse reliabilityResponse;
	private View emptyView;
	private View contentView;
	private StickyScrollView scrollView;
	int fromSource = -1;
	PullToRefreshLayout pullToRefresh;
	/**
	 * While true, onRefreshStarted ignores a pull, so a request in flight is not duplicated.
	 */
	protected boolean isLoading = false;

	private void setScores(double actualScore, double percentage) {
		// String.valueOf on a double always prints a decimal part, so 85 appears as "85.0"
		// followed by the resource suffix. The percentage 12.5 appears as "12.5%".
		this.scoreText.setText(String.valueOf(actualScore) + getString(2131428875));
		this.percentText.setText(percentage + "%");
	}

	private void setDimensionValues(String title1, double score1,
			String title2, double score2, String title3, double score3,
			String title4, double score4) {
		this.dimensionOneText.setText(title1);
		this.dimensionTwoText.setText(title2);
		this.dimensionThreeText.setText(title3);
		// Only the fourth title gets a resource prefix. The other three are shown as passed.
		this.dimensionFourText.setText(getResources().getString(2131428889) + title4);
		// Values are doubles, so 40 renders as "40.0%".
		this.valueOneText.setText(score1 + "%");
		this.valueTwoText.setText(score2 + "%");
		this.valueThreeText.setText(score3 + "%");
		this.valueFourText.setText(score4 + "%");
	}

	private ClickListener clickListener = new ReliabilityClickListener(this);

	private void showSpiderChart(String title1, double score1, String title2,
			double score2, String title3, double score3, String title4,
			double score4, String title5, double score5, String title6,
			double score6, String title7, double score7) {
		// The seven items are added in argument order, so the caller decides which value goes in
		// which position on the chart.
		List<ChartItem> items = new ArrayList<ChartItem>();
		items.add(new ChartItem(title1, score1));
		items.add(new ChartItem(title2, score2));
		items.add(new ChartItem(title3, score3));
		items.add(new ChartItem(title4, score4));
		items.add(new ChartItem(title5, score5));
		items.add(new ChartItem(title6, score6));
		items.add(new ChartItem(title7, score7));

		// items.size() is 7 here. 40 * 2 is the same 80 that OppReliabilityActivity passes in this
		// position.
		this.chart.configure(this.chart, items, 0, null, null, true,
				items.size(), 0, 40 * 2, true, 2, 0);
	}

	final void bindReliabilityData() {
		setScores(this.reliabilityResponse.data.actualScore,
				this.reliabilityResponse.data.percentage);
		// The chart order interleaves the two groups: secondary third, primary third, primary
		// first, secondary first, primary second, secondary second, then primary fourth.
		showSpiderChart(this.reliabilityResponse.data.secondary.thirdName,
				this.reliabilityResponse.data.secondary.thirdValue,
				this.reliabilityResponse.data.primary.thirdName,
				this.reliabilityResponse.data.primary.thirdValue,
				this.reliabilityResponse.data.primary.firstName,
				this.reliabilityResponse.data.primary.firstValue,
				this.reliabilityResponse.data.secondary.firstName,
				this.reliabilityResponse.data.secondary.firstValue,
				this.reliabilityResponse.data.primary.secondName,
				this.reliabilityResponse.data.primary.secondValue,
				this.reliabilityResponse.data.secondary.secondName,
				this.reliabilityResponse.data.secondary.secondValue,
				this.reliabilityResponse.data.primary.fourthName,
				this.reliabilityResponse.data.primary.fourthValue);
		// The four rows take primary first, secondary first, secondary second and primary third, a
		// different subset and order from the chart's.
		setDimensionValues(this.reliabilityResponse.data.primary.firstName,
				this.reliabilityResponse.data.primary.firstValue,
				this.reliabilityResponse.data.secondary.firstName,
				this.reliabilityResponse.data.secondary.firstValue,
				this.reliabilityResponse.data.secondary.secondName,
				this.reliabilityResponse.data.secondary.secondValue,
				this.reliabilityResponse.data.primary.thirdName,
				this.reliabilityResponse.data.primary.thirdValue);
	}

	@Override
	protected String getTitleString() {
		return getString(2131428852);
	}

	@Override
	protected void setupTitleButtons(TextView titleBtnRight, ImageView titleBtnLeft) {
		// Only the left button is hidden. The right one keeps whatever CommTitleActivity gives it.
		titleBtnLeft.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		// The root must be a FrameLayout because setEmptyView casts it to one.
		this.contentView = View.inflate(this, 2130903103, null);
		return this.contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		// Set to -1 when the intent has no "from" extra.
		this.fromSource = getIntent().getIntExtra("from", -1);
		// Views are found through the activity, not through contentView, so the content must
		// already be in the window's hierarchy when this runs.
		this.scoreText = ((TextView) findViewById(2131493286));
		this.percentText = ((TextView) findViewById(2131493289));
		this.chart = ((SpiderWebChart) findViewById(2131493291));
		this.reliabilityLayout = ((LinearLayout) findViewById(2131493292));
		this.honestyLayout = ((LinearLayout) findViewById(2131493295));
		this.responseLayout = ((LinearLayout) findViewById(2131493298));
		this.punctualLayout = ((LinearLayout) findViewById(2131493301));
		this.dimensionOneText = ((TextView) findViewById(2131493293));
		this.dimensionTwoText = ((TextView) findViewById(2131493296));
		this.dimensionThreeText = ((TextView) findViewById(2131493299));
		this.dimensionFourText = ((TextView) findViewById(2131493302));
		this.valueOneText = ((TextView) findViewById(2131493294));
		this.valueTwoText = ((TextView) findViewById(2131493297));
		this.valueThreeText = ((TextView) findViewById(2131493300));
		this.valueFourText = ((TextView) findViewById(2131493303));
		this.scrollView = ((StickyScrollView) findViewById(2131493235));
		this.pullToRefresh = new PullToRefreshLayout(this);
		// A new PullToRefreshLayout is inserted into contentContainer with only the scroll view
		// pullable. This activity is the listener, so a pull calls onRefreshStarted.
		ActionBarPullToRefresh.from(this).insertLayoutInto(this.contentContainer).theseChildrenArePullable(new View[] { this.scrollView })
				.listener(this)
				.options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
				.setup(this.pullToRefresh);
		// The four rows share one ReliabilityClickListener instance.
		this.reliabilityLayout.setOnClickListener(this.clickListener);
		this.honestyLayout.setOnClickListener(this.clickListener);
		this.responseLayout.setOnClickListener(this.clickListener);
		this.punctualLayout.setOnClickListener(this.clickListener);
	}

	public void initTitleBar() {
		ReliabilityRequest request = new ReliabilityRequest(this.context2, new ReliabilityLoadListener(this));
		// The same uid goes into both "uid" and "toid", so the request asks about the current
		// user's own record.
		String uid = String.valueOf(UserSession.getUser().uid);
		request.addParam("uid", uid);
		request.addParam("toid", uid);
		// Sent through AppConfig's executor, and the reply goes to ReliabilityLoadListener.
		AppConfig.getInstance().execute(request);
	}

	public void showEmptyView() {
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		StatisticsUtil.trackPage(2131428008, 214000, true);
		super.onPause();
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull that arrives while a load is running does nothing. Otherwise the title bar is
		// shown again and the request is re-sent.
		if (!this.isLoading) {
			this.titleBar.setVisibility(View.VISIBLE);
			initTitleBar();
		}
	}

	@Override
	protected void onResume() {
		StatisticsUtil.trackPage(2131428008, 214000, false);
		// Runs on every resume, so returning from another screen reloads the data.
		showDefaultLoading();
		initTitleBar();
		super.onResume();
	}

	/**
	 * Needs contentView (a FrameLayout) and scrollView to be bound. The scroll view is hidden, and
	 * the empty view stays GONE until showEmptyView is called.
	 */
	public void setEmptyView(View view) {
		this.emptyView = view;
		FrameLayout parent = (FrameLayout) this.contentView;
		this.scrollView.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		parent.addView(this.emptyView, params);
		this.emptyView.setVisibility(View.GONE);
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
