package com.cyvaza.cmn.media;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;

/**
 * Opens the media selector screen with the current {@link MediaSelectorConfig}; its pick comes
 * back to the activity's onActivityResult under the config's requestCode.
 */
public class MediaPickerLauncher {

    static final String SELECTOR_ACTIVITY = "com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorActivity";

    public static void launch(Activity activity) {
        MediaSelectorConfig.getInstance().takeFieldNames();
        Intent intent = new Intent().setClassName(activity, SELECTOR_ACTIVITY);
        activity.startActivityForResult(intent, MediaSelectorConfig.getInstance().requestCode);
    }

    /** The pick comes back to the fragment's onActivityResult. */
    /** launch, under the name the life photo dialog calls. */
    public static void launchGallery(Fragment fragment) {
        launch(fragment);
    }

    /** launch, under the name the job proof upload calls. */
    public static void start(Activity activity) {
        launch(activity);
    }

    /** launch, under the name the photo upload calls. */
    public static void open(Activity activity) {
        launch(activity);
    }

    public static void open(Fragment fragment) {
        launch(fragment);
    }

    public static void launch(Fragment fragment) {
        MediaSelectorConfig.getInstance().takeFieldNames();
        Intent intent = new Intent().setClassName(fragment.requireContext(), SELECTOR_ACTIVITY);
        fragment.startActivityForResult(intent, MediaSelectorConfig.getInstance().requestCode);
    }
}
