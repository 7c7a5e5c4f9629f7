package com.cyvaza.cmn.media.selector.ui.preview

/**
 * Shows or hides the preview's top and bottom bars (a tap on a picture).
 */
interface PreviewToolbarController {
    fun toggleToolbars()

    /** A tap on the shown picture. */
    fun onImageTapped() = toggleToolbars()
}
