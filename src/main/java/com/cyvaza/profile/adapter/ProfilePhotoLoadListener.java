package com.cyvaza.profile.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** Another user's photo page: a photo page's load shows and hides its loading cover as on one's own. */
class ProfilePhotoLoadListener extends MyPhotoLoadListener {

    ProfilePhotoLoadListener(ProfilePhotoFragmentPagerAdapter adapter, RelativeLayout loadingLayout, TextView loadingTxt) {
        super(adapter, loadingLayout, loadingTxt);
    }
}
