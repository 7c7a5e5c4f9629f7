/*
 * Shows another member's reliability: the score, the percentage and the same seven-axis spider
 * chart, plus a pronoun picked from that member's sex. There are no dimension rows. onResume reads
 * the target's nickname, sex and id from the intent and the viewer's uid from the session, then
 * shows a loading state and sends a ReliabilityRequest from viewer to target.
 * OppReliabilityLoadListener receives the reply, and bindReliabilityData retitles the page and
 * renders reliabilityResponse. Pull-to-refresh re-sends the same request unless isLoading is set.
 */
package com.cyvaza.re.ui.activity.memberplan;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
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

public class OppReliabilityActivity extends CommTitleActivity implements OnRefreshListener {
	private TextView scoreText;
	private TextView percentText;
	private SpiderWebChart chart;
	private TextView nicknameText;
	ReliabilityResponse reliabilityResponse;
	private View emptyView;
	private View contentView;
	private StickyScrollView scrollView;
	PullToRefreshLayout pullToRefresh;
	protected boolean isLoading = false;
	/**
	 * This field and the three below it are filled in onResume. Read any earlier, nickname is
	 * null, and string concatenation turns it into "null" in the title.
	 */
	private String uid;
	private String sex;
	private String nickname;
	private String toId;

	private void setScores(double actualScore, double percentage) {
		this.scoreText.setText(String.valueOf(actualScore) + getString(2131428875));
		this.percentText.setText(percentage + "%");
	}

	private void showSpiderChart(String title1, double score1, String title2,
			double score2, String title3, double score3, String title4,
			double score4, String title5, double score5, String title6,
			double score6, String title7, double score7) {
		List<ChartItem> items = new ArrayList<ChartItem>();
		items.add(new ChartItem(title1, score1));
		items.add(new ChartItem(title2, score2));
		items.add(new ChartItem(title3, score3));
		items.add(new ChartItem(title4, score4));
		items.add(new ChartItem(title5, score5));
		items.add(new ChartItem(title6, score6));
		items.add(new ChartItem(title7, score7));

		// 80 is the same value MyReliabilityActivity writes as 40 * 2.
		this.chart.configure(this.chart, items, 0, null, null, true,
				items.size(), 0, 80, true, 2, 0);
	}

	final void bindReliabilityData() {
		// The title is reset here because the nickname is only known after onResume has read the
		// intent.
		setTitle2(nickname + getString(2131428853));
		// "m" gives "他" (he), and any other value, null included, gives "她" (she).
		this.nicknameText.setText("m".equals(this.sex) ? "他" : "她");
		setScores(this.reliabilityResponse.data.actualScore,
				this.reliabilityResponse.data.percentage);
		// Uses the same interleaved order of the primary and secondary groups as the user's own
		// reliability page.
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
	}

	@Override
	protected String getTitleString() {
		// Builds the title from the target's nickname followed by a resource suffix.
		return nickname + getString(2131428853);
	}

	@Override
	protected void setupTitleButtons(TextView titleBtnRight, ImageView titleBtnLeft) {
		titleBtnLeft.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		// The root must be a FrameLayout because setEmptyView casts it to one.
		this.contentView = View.inflate(this, 2130903106, null);
		return this.contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		this.scoreText = ((TextView) findViewById(2131493286));
		this.percentText = ((TextView) findViewById(2131493289));
		this.chart = ((SpiderWebChart) findViewById(2131493291));
		// Despite its name, this view receives the pronoun, not the nickname.
		this.nicknameText = ((TextView) findViewById(2131493311));
		this.scrollView = ((StickyScrollView) findViewById(2131493235));
		this.pullToRefresh = new PullToRefreshLayout(this);
		// Only the scroll view is pullable, and a pull calls onRefreshStarted on this activity.
		ActionBarPullToRefresh.from(this).insertLayoutInto(this.contentContainer).theseChildrenArePullable(new View[] { this.scrollView })
				.listener(this)
				.options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
				.setup(this.pullToRefresh);
	}

	public void initTitleBar() {
		ReliabilityRequest request = new ReliabilityRequest(this.context2, new OppReliabilityLoadListener(this));
		// uid is the viewer and toid is the target taken from the "toid" extra. Both come from
		// onResume.
		request.addParam("uid", this.uid);
		request.addParam("toid", this.toId);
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
		// A pull is ignored while a load is running. Otherwise the title bar is shown and the
		// request re-sent.
		if (!this.isLoading) {
			this.titleBar.setVisibility(View.VISIBLE);
			initTitleBar();
		}
	}

	@Override
	protected void onResume() {
		// The extras are re-read on every resume, before the request is built, so initTitleBar
		// always sends the current values.
		Intent intent = getIntent();
		this.nickname = intent.getStringExtra("nickname");
		this.sex = intent.getStringExtra("sex");
		this.toId = intent.getStringExtra("toid");
		this.uid = String.valueOf(UserSession.getUser().uid);
		StatisticsUtil.trackPage(2131428008, 214000, false);
		showDefaultLoading();
		initTitleBar();
		super.onResume();
	}

	/**
	 * Needs contentView (a FrameLayout) and scrollView to be bound. The empty view stays GONE
	 * until showEmptyView is called.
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
