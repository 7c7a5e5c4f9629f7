package com.cyvaza.re.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvaza.re.ui.activity.ActivityCallback;

/**
 * The desktop's search tab: entries to part re's ways of finding people (the routes of
 * J_Application's table): the people nearby and the online users. Results of pages it opened come
 * back through the desktop (request 1200).
 */
public class SearchFragment extends BaseFragment implements ActivityCallback {

	@Override
	protected View createContentView() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		MessageFragment.addEntry(layout, "附近的人", 160 * 1000);
		MessageFragment.addEntry(layout, "在线的人", 121 * 1000);
		return layout;
	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
