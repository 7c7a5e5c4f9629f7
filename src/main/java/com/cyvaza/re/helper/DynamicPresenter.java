package com.cyvaza.re.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.cyvaza.re.R;
import com.cyvaza.re.config.EmojiConfig;
import com.cyvaza.re.data.beans.EmojiItem;
import com.cyvaza.re.ui.adapter.EmojiGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel of a dynamic list's comment bar: the built-in smileys in a grid in the bar's emoji
 * container; a tapped smiley's text goes into the comment box at its cursor, the delete key takes
 * the character before it.
 */
public class DynamicPresenter implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private GridView grid;
	private final int containerId;
	private final int inputId;

	public DynamicPresenter(Activity activity) {
		this(activity, R.id.public_comment_container_emotion_container, R.id.public_comment_container_input_editbox);
	}

	/** The panel in the container containerId, its smileys typed into the box inputId. */
	protected DynamicPresenter(Activity activity, int containerId, int inputId) {
		this.activity = activity;
		this.containerId = containerId;
		this.inputId = inputId;
	}

	public void showEmotionPanel() {
		if (grid == null) {
			ViewGroup container = (ViewGroup) activity.findViewById(containerId);
			String[] descriptions = activity.getResources().getStringArray(R.array.emoji_descriptions);
			List<EmojiItem> items = new ArrayList<EmojiItem>();
			for (int i = 0; i < descriptions.length && i < EmojiConfig.resIds.length; i++) {
				items.add(new EmojiItem(EmojiConfig.resIds[i], descriptions[i]));
			}
			grid = new GridView(activity);
			grid.setNumColumns(7);
			grid.setAdapter(new EmojiGridAdapter(activity, items));
			grid.setOnItemClickListener(this);
			container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		grid.setVisibility(View.VISIBLE);
	}

	public void hideEmotionPanel() {
		if (grid != null) {
			grid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EmojiItem item = (EmojiItem) parent.getItemAtPosition(position);
		EditText input = (EditText) activity.findViewById(inputId);
		int cursor = input.getSelectionStart();
		if (item.isDelete()) {
			if (cursor > 0) {
				input.getText().delete(cursor - 1, cursor);
			}
		} else {
			input.getText().insert(Math.max(cursor, 0), item.description);
		}
	}
}
