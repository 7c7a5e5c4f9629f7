package com.cyvaza.re.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvaza.re.ui.activity.register.RegisterActivity;

/** The desktop's first tab while no one is logged in: the login prompt, with a button to register. */
public class UnLoginFragment extends UnLoginFragment2 {

	@Override
	protected View createContentView() {
		LinearLayout layout = (LinearLayout) super.createContentView();
		Button register = new Button(getActivity());
		register.setText("注册");
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), RegisterActivity.class));
			}
		});
		layout.addView(register);
		return layout;
	}
}
