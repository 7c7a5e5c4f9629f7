package com.cyvaza.re.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.views.AvoidRepeatClickTextView;
import com.cyvaza.re.util.ProfileNavigator;

/**
 * 这个类处理标题栏的内容。
 */
public abstract class CommTitleActivity extends BaseActivity {
	protected TextView titleText;
	private ImageView rightImageView, extraImageView;
	private AvoidRepeatClickTextView rightTextView;
	public ViewGroup contentContainer;
	public View titleBar;

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getTitleString());
		ImageView backButton = (ImageView) findViewById(R.id.title_back_button);
		backButton.setImageDrawable(ProfileNavigator.getSelector(
				R.drawable.bg_titalbar_default, R.drawable.bg_title_bar_active));
		backButton.setOnClickListener(backClickListener);
		rightTextView = (AvoidRepeatClickTextView) findViewById(R.id.title_text3);
		rightImageView = (ImageView) findViewById(R.id.title_image);
		extraImageView = (ImageView) findViewById(R.id.title_extra_image_button2);
		titleBar = findViewById(R.id.title_layout);
		// The shared title bar starts hidden. Subclasses can show it through the public titleBar
		// field.
		titleBar.setVisibility(View.GONE);
	}

	public void setTitle2(String value) {
		titleText.setText(value);
	}

	@Override
	public ViewGroup getLoadingTarget() {
		// Returns null until onCreate has set contentContainer.
		return contentContainer;
	}

	protected abstract void setupTitleButtons(TextView titleText1,
			ImageView titleImage);

	protected abstract String getTitleString();

	protected abstract View createContentView();

	/**
	 * 设置padding
	 */
	public void setContentPadding(int paddingTop, int paddingBottom) {
		contentMarginTop = paddingTop;
		contentMarginBottom = paddingBottom;
	}

	protected abstract void initContent();

	/**
	 * {@link #createContentView} under the name most pages implement (they hand createContentView
	 * on to it).
	 */
	protected View isLoginOrRegisterTransition() {
		return null;
	}

	/** {@link #initContent} under the name most pages implement (they hand initContent on to it). */
	protected void isAdvertShadeTransition() {
	}

	/** The content container under the name the list pages use (set with it in onCreate). */
	protected ViewGroup contentLayout;

	/** The list bases' set-up of their views, run from their {@link #isAdvertShadeTransition}. */
	protected void initViews() {
	}

	private View.OnClickListener backClickListener = new BackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters. Title views must exist before setupTitleButtons gets them, and
		// initContent runs only after the content view is attached. getTitleString is also called
		// inside onCreate, before a subclass's own onCreate code runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_title);
		initTitleBar();
		setupTitleButtons(rightTextView, rightImageView);
		contentContainer = ((ViewGroup) findViewById(R.id.title_content));
		contentLayout = contentContainer;
		contentContainer.addView(createContentView());
		initContent();
	}

	int contentMarginTop;
	int contentMarginBottom;
}
