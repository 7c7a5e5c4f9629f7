package com.cyvaza.framework.net.info;

import android.app.Activity;

import com.cyvaza.profile.behavior.LifePhotoListener;
import com.cyvaza.profile.request.LifePhotoLoader;

/**
 * Loads the profile's part that a profile page reloads once the user is known: its life photos,
 * into the open profile's photo store (on {@link LifePhotoLoader}).
 */
public class ProfileLoader {

    private final LifePhotoListener listener;

    public ProfileLoader(LifePhotoListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, long uid, String brandId) {
        new LifePhotoLoader(listener).load(activity, uid, brandId);
    }
}
