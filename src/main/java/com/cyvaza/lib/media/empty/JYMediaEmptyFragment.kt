/*
 * Shows a blank page whose capture button reports the action "empty" to an optional listener given
 * in the constructor. When no listener is given, taps on the button do nothing.
 */
package com.cyvaza.lib.media.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyvaza.lib.media.R
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate

/**
 * 空白页面
 */
class JYMediaEmptyFragment(val listener: EmptyActionListener? = null)  : JYFFragmentTemplate(){
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.jy_fragment_media_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 点击拍摄按钮时通知监听者
        requireView().findViewById<TextView>(R.id.btnCapture).setOnClickListener {
            listener?.onResult("empty")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
