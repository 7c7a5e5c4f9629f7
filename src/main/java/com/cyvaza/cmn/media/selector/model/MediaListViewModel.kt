/*
 * Publishes the album list, the current album's media and the pick count as LiveData for picker
 * pages, and toggles picks through an AlbumLoader. The hosting page must hand in the
 * AlbumCollection, AlbumMediaCollection and AlbumLoader first. Until then every call through them
 * is skipped by null-safe calls, and toggleSelection returns -1. loadAlbums starts the chain:
 * onAlbumLoaded posts the album cursor and count, reads the album at the collection's current row
 * and passes it to loadAlbum, which posts a page state and queries its media. onMediaLoaded then
 * posts the media cursor, while toggleSelection updates the tracker and republishes its count.
 */
package com.cyvaza.cmn.media.selector.model

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import syvelio.mage.log.Logger
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.entity.Album
import com.cyvaza.cmn.media.selector.entity.IncapableCause
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.mvvm.vm.UiBaseViewModel

class MediaListViewModel : UiBaseViewModel(), AlbumCollection.AlbumCallback,
    AlbumMediaCollection.AlbumMediaCallback {
    /**
     * Set by the hosting page and nullable, so loads and picks made before setup do nothing.
     */
    private var albumCollection: AlbumCollection? = null
    private var albumMediaCollection: AlbumMediaCollection? = null
    private var tracker: AlbumLoader? = null

    /**
     * Written by loadAlbum before it branches, so reloadMedia repeats the last album even when
     * that album took the empty path.
     */
    private var selectedAlbum: Album? = null

    private val albumCursor = MutableLiveData<Cursor>()
    private val mediaCursor = MutableLiveData<Cursor>()
    private val albumCount = MutableLiveData<Int>()
    /**
     * Starts at 0. setSelectedCount swaps in another LiveData, so observers of the old one get no
     * later counts.
     */
    private var selectedCount: MutableLiveData<Int> = MutableLiveData<Int>(0)


    fun setAlbumCollection(collection: AlbumCollection?) {
        albumCollection = collection
    }

    fun getAlbumCollection(): AlbumCollection? {
        return albumCollection
    }

    fun setAlbumMediaCollection(collection: AlbumMediaCollection?) {
        albumMediaCollection = collection
    }

    fun getAlbumMediaCollection(): AlbumMediaCollection? {
        return albumMediaCollection
    }

    fun setTracker(loader: AlbumLoader?) {
        tracker = loader
    }

    fun getTracker(): AlbumLoader? {
        return tracker
    }

    fun getAlbumCursor(): MutableLiveData<Cursor> {
        return albumCursor
    }

    fun getMediaCursor(): MutableLiveData<Cursor> {
        return mediaCursor
    }

    fun getAlbumCount(): MutableLiveData<Int> {
        return albumCount
    }

    fun setSelectedCount(selectedCount: MutableLiveData<Int>) {
        this.selectedCount = selectedCount
    }

    fun getSelectedCount(): MutableLiveData<Int> {
        return selectedCount;
    }

    /** The picks, the album shown and the picked count under the album list's, gallery row's and selector's names. */
    fun getSelectedCollection(): AlbumLoader? = getTracker()

    fun getAlbumLoader(): AlbumLoader? = getTracker()

    fun getCurrentAlbum(): Album? = getSelectedAlbum()

    fun selectedCount(): MutableLiveData<Int> = getSelectedCount()

    fun getSelectedCountLiveData(): MutableLiveData<Int> = getSelectedCount()

    fun selectMedia(item: Media): Int = toggleSelection(item)

    /** The picks (with the page's kind), as the square picker reads them. */
    fun selectionSpec(): AlbumLoader? = getTracker()

    /** Loads the current album again, under the config's new query. */
    fun reloadMedia() {
        // Does nothing when no album has been loaded yet.
        selectedAlbum?.let { loadAlbum(it) }
    }

    fun setSelectedAlbum(album: Album?) {
        selectedAlbum = album
    }

    fun getSelectedAlbum(): Album? {
        return selectedAlbum;
    }

    fun loadAlbums() {
        albumCollection?.loadAlbums()
    }

    fun loadAlbum(album: Album) {
        Logger.debug("CmnMediaLoader", "加载相册内容：${album.getDisplayName()}")

        selectedAlbum = album
        // An empty all-media album with the camera off posts 3002 and skips the query. Every other
        // album posts 3001 and loads, passing the camera flag along.
        if (album.isAll() && album.isEmpty() && !MediaSelectorConfig.getInstance().enableCamera) {
            this.pageState().postValue(3002)
        } else {
            this.pageState().postValue(3001)

            albumMediaCollection?.load(album, MediaSelectorConfig.getInstance().enableCamera)
        }
    }

    /**
     * Returns 101 when the item was added, 102 when removed, 103 when the tracker refused it, and
     * -1 with no tracker, in which case no count is posted.
     */
    fun toggleSelection(item: Media): Int {
        val tracker = this.tracker

        val state:Int

        if (tracker == null) {
            return -1
        } else if (MediaSelectorConfig.getInstance().countable) {

            // In countable mode, checkedNumOf returning Integer.MIN_VALUE takes the add path and
            // any other value removes the item. Otherwise isSelected decides.
            if (tracker.checkedNumOf(item) == Integer.MIN_VALUE) {
                if (tryAddSelection(tracker, item)) {
                    state = 101
                } else {
                    state = 103
                }
            } else {
                Logger.debug("CmnMediaLoader", "取消选中media：${item.getPath()}")

                tracker.remove(item)
                state = 102
            }
        } else if (!tracker.isSelected(item)) {
            if (tryAddSelection(tracker, item)) {
                state = 101
            } else {
                state = 103
            }
        } else {
            Logger.debug("CmnMediaLoader", "取消选中media：${item.getPath()}")

            tracker.remove(item)
            state = 102
        }

        // Posted from the tracker after every outcome, so a refused add still republishes the
        // unchanged count.
        selectedCount.postValue(tracker.count())

        return state
    }

    /**
     * A null cause from checkAcceptable means the item is added. A cause posts its message to
     * toastMessage and leaves the picks unchanged.
     */
    private fun tryAddSelection(tracker: AlbumLoader, item: Media): Boolean {
        val violation: IncapableCause? = tracker?.checkAcceptable(item)

        if (violation == null) {
            tracker?.add(item)
            Logger.debug("CmnMediaLoader", "选中media：${item.getPath()}")

            return true
        } else {
            val res = violation.message
            toastMessage.postValue(res)
            return false
        }
    }

    override fun onAlbumLoaded(cursor: Cursor?) {
        Logger.debug("CmnMediaLoader", "相册加载完成：${cursor?.count}")
        if (cursor != null) {
            albumCursor.postValue(cursor)
            albumCount.postValue(cursor.count)

            // Moving to the collection's current selection makes Album.valueOf read that row; with
            // no collection the cursor keeps its position. Each album load thus chains straight
            // into a media load.
            val collection = albumCollection
            if (collection != null) {
                cursor.moveToPosition(collection.getCurrentSelection())
            }
            val album: Album = Album.valueOf(cursor)
            loadAlbum(album)
        }
    }

    override fun onLoaderReset() {
        TODO("Not yet implemented")
    }

    override fun onMediaLoaderReset() {
        TODO("Not yet implemented")
    }

    override fun onMediaLoaded(cursor: Cursor?) {
        Logger.debug("CmnMediaLoader", "相册内图片加载完成：${cursor?.count}")
        if (cursor is Cursor) {
            mediaCursor.postValue(cursor)
        }
    }

    /**
     * Only the two collections are torn down here; the tracker is left as is.
     */
    override fun onDestroy() {
        super.onDestroy()

        albumCollection?.onDestroy()
        albumMediaCollection?.onDestroy()
    }
}

/*
 * The view model's picks, cursors and count as properties, as the pickers' pages read them (the
 * class holds them private beside its get functions, so these reach the functions).
 */
val MediaListViewModel.tracker: AlbumLoader? get() = getTracker()
/**
 * Inside the class its own private members of these names win over the extensions, so these
 * resolve only from outside it.
 */
val MediaListViewModel.albumCursor: MutableLiveData<Cursor> get() = getAlbumCursor()
val MediaListViewModel.mediaCursor: MutableLiveData<Cursor> get() = getMediaCursor()
val MediaListViewModel.selectedCount: MutableLiveData<Int> get() = getSelectedCount()
val MediaListViewModel.albumCount: MutableLiveData<Int> get() = getAlbumCount()
val MediaListViewModel.albumLoader: AlbumLoader? get() = getTracker()
