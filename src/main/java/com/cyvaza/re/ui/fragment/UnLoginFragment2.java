package com.cyvaza.re.ui.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A desktop tab while no one is logged in: a prompt and a button to the login page. */
public class UnLoginFragment2 extends BaseFragment {

	@Override
	protected View createContentView() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView prompt = new TextView(getActivity());
		prompt.setText("登录后查看");
		layout.addView(prompt);
		Button login = new Button(getActivity());
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), com.cyvaza.libs.login.LoginActivity.class));
			}
		});
		layout.addView(login);
		return layout;
	}

	@Override
	protected void initViews() {
	}
}
