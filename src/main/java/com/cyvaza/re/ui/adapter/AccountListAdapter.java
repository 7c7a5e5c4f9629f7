package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The e-mail suggestions under the register page's e-mail field: one address a row. */
public class AccountListAdapter extends ArrayAdapter<String> {

	public AccountListAdapter(Context context, int layoutRes) {
		super(context, layoutRes);
	}

	/** Shows these addresses instead. */
	public void setData(List<String> addresses) {
		clear();
		addAll(addresses);
		notifyDataSetChanged();
	}
}
