package com.cyvaza.youplus.contact;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The follower list's rows: one view type (0), a user each. */
class FollowRetryListener extends ItemViewTypeProvider {

    FollowRetryListener(UFollowMeFragment page) {
    }
}
