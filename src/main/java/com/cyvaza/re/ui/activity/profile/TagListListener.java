package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.PhotoItem2;
import com.cyvaza.re.util.ToastUtil;

import java.util.List;

/**
 * The personality tags (PersonalTagActivity): the user's chosen ones fill the grid, the others the
 * pages; a failure is told in a toast.
 */
class TagListListener implements ResponseListener {

	private final PersonalTagActivity activity;

	TagListListener(PersonalTagActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(Object result) {
		List<?> lists = ToastUtil.listOf(result);
		if (lists == null || activity.isFinishing()) {
			return;
		}
		List<PhotoItem2> all = (List<PhotoItem2>) lists.get(0);
		List<PhotoItem2> chosen = (List<PhotoItem2>) lists.get(1);
		activity.selectedTags.clear();
		activity.selectedTags.addAll(chosen);
		activity.unselectedTags.clear();
		for (PhotoItem2 tag : all) {
			if (!chosen.contains(tag)) {
				activity.unselectedTags.add(tag);
			}
		}
		activity.gridAdapter.notifyDataSetChanged();
		activity.refreshPages();
	}
}
