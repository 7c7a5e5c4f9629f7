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
}
