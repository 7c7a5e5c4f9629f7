package com.cyvaza.profile.addVideoBook;

import android.app.Activity;

import com.cyvaza.profile.R;
import com.syvelio.ui.template.status.PageStatusTemplate;

/** The search page's status when the search could not reach the backend; its button searches again. */
class BadNetworkPageStatusHandler extends PageStatusTemplate {

    BadNetworkPageStatusHandler(final SearchAndAddVideoBookActivity page, Activity activity) {
        super(activity, activity.getString(R.string.jy_network_not_available),
                activity.getString(R.string.jy_my_home_photo_load_failed), v -> page.search());
    }
}
