package com.cyvaza.lib.square.v2.gallery

import syvelio.framework.activity.MageActivity
import com.cyvaza.cmn.media.selector.MediaSelector

/**
 * The square gallery's picks for a [MediaSelector]: its settings and page are
 * [DynamicPhotoLauncher]'s, opened when the selector starts.
 */
object GallerySelectorHelper {

    fun configureImage(activity: MageActivity, selector: MediaSelector, uploadSource: String) {
        selector.setLauncher { DynamicPhotoLauncher.launchPhotoSelector(activity, selector.config, uploadSource) }
    }

    fun configureVideo(activity: MageActivity, selector: MediaSelector, uploadSource: String) {
        selector.setLauncher { DynamicPhotoLauncher.launchVideoSelector(activity, selector.config, uploadSource) }
    }
}
