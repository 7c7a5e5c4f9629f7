package com.cyvaza.re.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvaza.re.data.beans.TopicOption;

import java.util.List;

/** A room's topic under its title with its options (and their votes); the one tapped goes to the listener. */
public class TopicOptionDialog {

	private final AlertDialog dialog;

	public TopicOptionDialog(Context context, boolean cancelable, String title, final List<TopicOption> options,
			final OnTopicSelectListener listener) {
		int size = options == null ? 0 : options.size();
		String[] names = new String[size];
		for (int i = 0; i < size; i++) {
			names[i] = options.get(i).name + "（" + options.get(i).count + "）";
		}
		dialog = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onTopicSelected(options.get(which));
						}
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
