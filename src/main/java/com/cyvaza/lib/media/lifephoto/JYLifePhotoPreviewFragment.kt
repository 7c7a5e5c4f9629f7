/*
 * Life-photo preview page that keeps MediaPreviewFragment's behavior; its click and destroy
 * overrides only call super.
 */
package com.cyvaza.lib.media.lifephoto

import android.view.View

import com.cyvaza.cmn.media.selector.ui.preview.MediaPreviewFragment

class JYLifePhotoPreviewFragment : MediaPreviewFragment() {

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
