/*
 * Hosts the avatar picker. onCreate applies the SDK theme, makes the status bar transparent,
 * builds the album collection, media collection and AlbumLoader, and stores them in the activity's
 * MediaListViewModel before setting the layout. onResume reports a show event through
 * getStatTracker, which returns null here, so only a subclass that overrides it sends anything.
 */
package com.cyvaza.cmn.media.selector.ui.avatar

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.cyvaza.cmn.sdk.CmnSDK
import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.media.selector.track.SelectorTracker
import com.cyvaza.cmn.media.selector.model.AlbumCollection
import com.cyvaza.cmn.media.selector.model.AlbumLoader
import com.cyvaza.cmn.media.selector.model.AlbumMediaCollection
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.mvvm.base.CmnMvvmBaseActivity
import com.cyvaza.cmn.mvvm.vm.UiBaseViewModel
import syvelio.framework.statusbar.StatusBarHelper

open class AvatarPickerActivity : CmnMvvmBaseActivity() {
    /**
     * Scoped to this activity by viewModels(), so it is kept across configuration changes.
     */
    private val mediaListViewModel: MediaListViewModel by viewModels()

    fun getViewModel(): MediaListViewModel {
        return mediaListViewModel
    }

    override fun getBaseViewModel(): UiBaseViewModel {
        return mediaListViewModel;
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place before any view is created.
        val theme = CmnSDK.getInstance().theme.getThemeRes()
        setTheme(theme)

        super.onCreate(savedInstanceState)

        setupPage()

        // The view model is filled before setContentView, so anything the layout creates finds the
        // collections and tracker already set.
        val albumCollection = AlbumCollection()
        albumCollection.onCreate(this, getViewModel())
        getViewModel().setAlbumCollection(albumCollection)

        val albumMediaCollection = AlbumMediaCollection()
        albumMediaCollection.onCreate(this, getViewModel())
        getViewModel().setAlbumMediaCollection(albumMediaCollection)

        val tracker = AlbumLoader(this)
        tracker.onCreate(null)

        getViewModel().setTracker(tracker)

        setContentView(R.layout.cmn_activity_avatar_picker)
    }

    /**
     * The page lays out under a transparent status bar; the fragment's status_bar spacer takes its
     * height.
     */
    private fun setupPage() {
        StatusBarHelper.setTransparentStatusBar(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home button acts like the back key.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected override fun onResume() {
        val tracker = getStatTracker()

        tracker?.trackEvent("media_selector_show")

        super.onResume()
    }

    open fun getStatTracker(): SelectorTracker? {
        return null
    }
}
