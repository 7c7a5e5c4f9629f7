/*
 * Turns the avatar picker screen into a multi-select media picker. It registers itself as the
 * list's check listener and passes checked items to the view model. It shows the selected count in
 * a badge and routes taps on the preview and done buttons. Tapping an item opens the preview at
 * that position, while the preview button opens the preview over the current selection, starting
 * at 0. The count observer is added after the parent's album observation runs.
 */
package com.cyvaza.cmn.media.selector.ui.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.ui.avatar.AvatarPickerFragment
import com.cyvaza.cmn.media.selector.ui.media.CmnMediaListFragment

class MediaSelectorFragment : AvatarPickerFragment(), View.OnClickListener, CmnMediaListFragment.OnMediaCheckListener {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes item taps and check toggles from the list back into onMediaClicked and
        // onMediaChecked below.
        mediaListFragment.checkListener = this
        requireView().findViewById<TextView>(R.id.btnPreview).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnDone).setOnClickListener(this)
    }

    override fun observeAlbumCursor() {
        super.observeAlbumCursor()

        mediaViewModel.selectedCount().observe(
            viewLifecycleOwner,
            object : Observer<Int> {
                override fun onChanged(integer: Int) {
                    // A zero or negative count hides the badge, so an empty selection shows
                    // nothing rather than "0"; a count of 3 shows "3".
                    if (integer <= 0) {
                        requireView().findViewById<TextView>(R.id.tvSelectCount).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSelectCount).setText(integer.toString())
                        requireView().findViewById<TextView>(R.id.tvSelectCount).visibility = View.VISIBLE
                    }
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cmn_fragment_media_list_container, container, false)
    }

    override fun onMediaClicked(media: Media?, adapterPosition: Int) {
        // Passing selected as false means the preview pages through the whole list, opening at the
        // tapped item's adapter position.
        val bundle = bundleOf(
            "selected" to false,
            "startPosition" to adapterPosition,
        )
        findNavController().navigate(R.id.list_to_preview, bundle)
    }

    override fun onMediaChecked(media: Media?, adapterPosition: Int) {
        media?.let { mediaViewModel.selectMedia(it) }
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.btnPreview)) {
            // Returns early when the tracker is null or holds no selected media, because != true
            // treats both null and false as a stop.
            if (mediaViewModel.getTracker()?.getSelectedMedias()?.isNotEmpty() != true) return
            val bundle = bundleOf(
                "selected" to true,
                "startPosition" to 0,
            )
            findNavController().navigate(R.id.list_to_preview, bundle)
        } else if (v == requireView().findViewById<TextView>(R.id.btnDone)) {
            val activity = requireActivity()
            // Only a MediaSelectorActivity host can finish the selection; under any other host,
            // the Done button does nothing.
            if (activity is MediaSelectorActivity) {
                activity.finishSelection()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
