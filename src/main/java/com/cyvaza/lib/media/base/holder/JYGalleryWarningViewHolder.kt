/*
 * Fills the upload hint cell. It inflates one of two stubs depending on the current user's sex,
 * then sets the hint text for the "lifephoto" or "avatar" source; any other source keeps whatever
 * text the layout already has.
 */
package com.cyvaza.lib.media.base.holder

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvaza.lib.media.R
import com.cyvaza.libs.framework.cache.LoginCache

/** 上传提示文字的 holder，按来源显示不同提示 */
class JYGalleryWarningViewHolder(
    itemView: View,
    private val from: String
) : RecyclerView.ViewHolder(itemView) {

    fun bindWarning() {
        // 按当前用户性别展开对应的提示布局
        if (LoginCache.getCurrentUser().sex == "f") {
            (itemView.findViewById<View>(R.id.stub_warning_female) as ViewStub?)?.inflate()
        } else {
            (itemView.findViewById<View>(R.id.stub_warning_male) as ViewStub?)?.inflate()
        }

        val textView = itemView.findViewById<TextView>(R.id.warning_content)
        when (from) {
            "lifephoto" -> textView.setText(R.string.jy_life_photo_warning)
            "avatar" -> textView.setText(R.string.jy_avatar_warning)
        }
    }
}
