// Stand-in: the view accessors that the Kotlin Android Extensions plugin generated from layout
// jy_square_gallery_fragment_photo_selector (the plugin is gone from Kotlin 2, which this build
// uses); only the views that the fragment reads, looked up in the fragment's view.
package kotlinx.android.synthetic.main.jy_square_gallery_fragment_photo_selector

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvaza.R

val Fragment.status_bar: View get() = requireView().findViewById<View>(R.id.status_bar)!!
val Fragment.title_bar: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.title_bar)!!
val Fragment.selectedAlbum: TextView get() = requireView().findViewById<TextView>(R.id.selectedAlbum)!!
val Fragment.selectedVideo: TextView get() = requireView().findViewById<TextView>(R.id.selectedVideo)!!
val Fragment.btnCancel: TextView get() = requireView().findViewById<TextView>(R.id.btnCancel)!!
val Fragment.list_container: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.list_container)!!
val Fragment.bottom_layout: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.bottom_layout)!!
val Fragment.btnPreview: TextView get() = requireView().findViewById<TextView>(R.id.btnPreview)!!
val Fragment.btnDone: TextView get() = requireView().findViewById<TextView>(R.id.btnDone)!!
