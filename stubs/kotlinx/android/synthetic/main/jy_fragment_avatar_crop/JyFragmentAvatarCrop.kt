// Stand-in: the view accessors that the Kotlin Android Extensions plugin generated from layout
// jy_fragment_avatar_crop (the plugin is gone from Kotlin 2, which this build uses); only the
// views that the fragment reads, looked up in the fragment's view.
package kotlinx.android.synthetic.main.jy_fragment_avatar_crop

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvaza.R
import com.cyvaza.lib.media.avatar.crop.CropImageView

val Fragment.cropImageView: CropImageView get() = requireView().findViewById<CropImageView>(R.id.cropImageView)!!
val Fragment.status_bar: View get() = requireView().findViewById<View>(R.id.status_bar)!!
val Fragment.title_bar: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.title_bar)!!
val Fragment.selectedAlbum: TextView get() = requireView().findViewById<TextView>(R.id.selectedAlbum)!!
val Fragment.btnCancel: TextView get() = requireView().findViewById<TextView>(R.id.btnCancel)!!
val Fragment.btnDone: TextView get() = requireView().findViewById<TextView>(R.id.btnDone)!!
