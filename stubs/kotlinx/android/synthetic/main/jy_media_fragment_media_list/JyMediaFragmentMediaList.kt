// Stand-in: the view accessor that the Kotlin Android Extensions plugin generated from layout
// jy_media_fragment_media_list (the plugin is gone from Kotlin 2, which this build uses), looked
// up in the fragment's view.
package kotlinx.android.synthetic.main.jy_media_fragment_media_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyvaza.R

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
