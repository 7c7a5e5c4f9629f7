package com.cyvaza.profile.adapter;

/** Another user's photo page: a tap on a page's loading cover loads the pages again, as on one's own. */
class ProfilePhotoClickListener extends MyPhotoClickListener {

    ProfilePhotoClickListener(ProfilePhotoFragmentPagerAdapter adapter) {
        super(adapter);
    }
}
