package com.cyvaza.profile.addVideoBook;

import android.app.Activity;

import com.cyvaza.profile.R;
import com.syvelio.ui.template.status.PageStatusTemplate;

/** The search page's status when nothing was found. */
class EmptyPageStatusHandler extends PageStatusTemplate {

    EmptyPageStatusHandler(SearchAndAddVideoBookActivity page, Activity activity) {
        super(activity, activity.getString(R.string.jy_profile_search_video_book_empty), null, null);
    }
}
