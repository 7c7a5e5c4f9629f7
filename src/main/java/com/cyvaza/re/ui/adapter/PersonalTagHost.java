package com.cyvaza.re.ui.adapter;

import com.cyvaza.re.data.beans.PhotoItem2;

/** The personal tag page as its tag lists see it: a tag tapped among the others is chosen, a chosen one tapped is put back. */
public interface PersonalTagHost {
	void onTagSelected(PhotoItem2 item);

	void onTagRemoved(PhotoItem2 item);
}
