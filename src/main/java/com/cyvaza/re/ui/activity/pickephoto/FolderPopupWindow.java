package com.cyvaza.re.ui.activity.pickephoto;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvaza.re.data.beans.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

/** The photo picker's folder list: each folder with its count of pictures; a tap picks it (the one picked is marked). */
public class FolderPopupWindow {

	private final Activity activity;
	private final PopupWindow popup;
	private final ListView listView;
	private List<PhotoFolder> folders = new ArrayList<>();
	private PhotoSelectListener listener;

	public FolderPopupWindow(Activity activity) {
		this.activity = activity;
		listView = new ListView(activity);
		listView.setBackgroundColor(0xFFFFFFFF);
		popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (PhotoFolder folder : folders) {
					folder.selected = false;
				}
				PhotoFolder folder = folders.get(position);
				folder.selected = true;
				if (listener != null) {
					listener.onFolderSelected(position, folder);
				}
			}
		});
	}

	public void setOnFolderSelectListener(PhotoSelectListener listener) {
		this.listener = listener;
	}

	public void setFolders(List<PhotoFolder> folders) {
		this.folders = folders;
	}

	/** Opens the list at the screen's bottom, or closes it when open. */
	public void toggle() {
		if (popup.isShowing()) {
			popup.dismiss();
			return;
		}
		ArrayList<String> rows = new ArrayList<>();
		for (PhotoFolder folder : folders) {
			rows.add((folder.selected ? "✓ " : "") + folder.name + " (" + countOf(folder) + ")");
		}
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
		popup.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
	}

	public boolean isOpen() {
		return popup.isShowing();
	}

	/** The pictures of a folder, without the camera cell. */
	private static int countOf(PhotoFolder folder) {
		int count = 0;
		for (com.cyvaza.re.data.beans.PhotoItem photo : folder.photos) {
			if (!photo.isCamera) {
				count++;
			}
		}
		return count;
	}
}
