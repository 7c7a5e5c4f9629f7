/*
 * Shows a prop group's detail page using the same layout as the bag detail page. getTitleString
 * takes the GroupHeader from the "bean" extra and uses its name as the title;
 * isAdvertShadeTransition binds the button, name and image views and attaches a
 * PropsStorePagerAdapter to the pager.
 */
package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GroupHeader;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PropsStorePagerAdapter;

import pl.droidsonroids.gif.GifImageView;

public class PropsDetailActivity extends CommTitleActivity implements
		OnClickListener {
	private Button actionButton;
	private GifImageView gifView;
	private TextView nameText;
	private ViewPager pager;
	private PropsStorePagerAdapter pagerAdapter;
	private GroupHeader bean;

	private BroadcastReceiver refreshReceiver = new PropsDetailReceiver(this);

	@Override
	protected String getTitleString() {
		// bean is set only here; a missing "bean" extra makes the name lookup throw, so callers
		// must always supply it.
		this.bean = (GroupHeader) this.getIntent().getSerializableExtra("bean");
		return this.bean.name;

	}

	@Override
	protected void setupTitleButtons(TextView leftBarButton,
			ImageView rightBarButton) {
		leftBarButton.setVisibility(View.GONE);
		rightBarButton.setVisibility(View.GONE);

	}

	@Override
	protected View isLoginOrRegisterTransition() {
		// Shares activity_propsbagdetails with PropsBagDetailActivity, so the ids looked up below
		// must stay in that layout.
		return View.inflate(this, R.layout.activity_propsbagdetails, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		actionButton = (Button) findViewById(R.id.actionButton);
		nameText = (TextView) findViewById(R.id.nameText);
		gifView = (GifImageView) findViewById(R.id.giftImage);
		this.actionButton.setOnClickListener(this);
		this.pager = (ViewPager) this.findViewById(R.id.pager);
		this.pagerAdapter = new PropsStorePagerAdapter(this.context2);
		// The adapter is built from context2 and attached at once; no page listener is set on the
		// pager.
		this.pager.setAdapter(this.pagerAdapter);
	}

	@Override
	public void onClick(View v) {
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
