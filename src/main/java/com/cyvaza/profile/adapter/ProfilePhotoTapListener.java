package com.cyvaza.profile.adapter;

/** Another user's photo page: a tap on a photo closes the page, as on one's own. */
class ProfilePhotoTapListener extends MyPhotoTapListener {

    ProfilePhotoTapListener(ProfilePhotoFragmentPagerAdapter adapter) {
        super(adapter.activity);
    }
}
