package com.cyvaza.re.ui.activity.migu.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;

/**
 * 我的咪咕阅读
 */
public class MyMiguReadActivity extends CommTitleActivity
{
	@Override
	protected String getTitleString()
	{
		return this.getString(R.string.page_my_read);
	}

	@Override
	protected void setupTitleButtons(final TextView leftBtn, final ImageView rightBtn)
	{
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
	}
	
	@Override
	protected View isLoginOrRegisterTransition()
	{
		return null;
	}
	
	@Override
	protected void isAdvertShadeTransition()
	{
		
	}

	/**
	 * The title page's content: this page's, under the name it gives it; the page gives none (its
	 * reading list is not in this version), so the title page holds an empty view under its title.
	 */
	@Override
	protected View createContentView()
	{
		View content = isLoginOrRegisterTransition();
		return content != null ? content : new View(this);
	}

	/** The title page's set-up: this page's, under the name it gives it. */
	@Override
	protected void initContent()
	{
		isAdvertShadeTransition();
	}
}
