package com.cyvaza.discover.fragment;

import android.widget.ImageView;

/** {@link TranslateUpdateListener} under the name the left-hand avatar's animation uses. */
class TranslateLeftUpdateListener extends TranslateUpdateListener {

    TranslateLeftUpdateListener(MeetUserFragment fragment, ImageView view) {
        super(fragment, view);
    }
}
