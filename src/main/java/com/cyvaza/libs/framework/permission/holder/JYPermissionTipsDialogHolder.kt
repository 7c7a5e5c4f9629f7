/*
 * Fills one row of the dialog that explains why permissions are being requested, using a
 * PermissionGroup as the row data. findViews caches the name view, and loadData then writes the
 * group description into it.
 */
package com.cyvaza.libs.framework.permission.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import syvelio.framework.viewholder.MageViewHolderForActivity
import com.cyvaza.cmn.permission.model.PermissionGroup
import com.cyvaza.libs.framework.R

/**
 * 申请权限时，所弹出的原因提醒的dialog插件
 */
class JYPermissionTipsDialogHolder(activity: Activity, itemView: View)
    : MageViewHolderForActivity<AppCompatActivity, PermissionGroup>(activity, itemView) {

    private lateinit var tvName: TextView

    companion object {
        /**
         * 列表项的布局
         */
        @JvmField
        val LAYOUT_ID = R.layout.jy_permission_tips_dialog_item
    }

    override fun loadData() {
        // A missing data object or groupDesc leaves the row blank rather than failing.
        tvName.text = data?.groupDesc
    }

    override fun findViews() {
        tvName = findViewById(R.id.item_name) as TextView
    }
}
