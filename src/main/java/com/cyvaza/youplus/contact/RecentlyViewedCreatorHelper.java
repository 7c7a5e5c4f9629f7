package com.cyvaza.youplus.contact;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The recently viewed list's rows: one view type (0), a user each. */
class RecentlyViewedCreatorHelper extends ItemViewTypeProvider {

    RecentlyViewedCreatorHelper(URecentlyViewedActivity activity) {
    }
}
