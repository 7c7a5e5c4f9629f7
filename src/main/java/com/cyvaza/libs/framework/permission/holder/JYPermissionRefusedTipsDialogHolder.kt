/*
 * Binds one permission group to a list row in the dialog shown after permissions are refused.
 * findViews must run before loadData, because tvName is lateinit and reading it first would throw.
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
 * 权限被拒绝后，提示弹框中展示权限组说明的列表项
 */
class JYPermissionRefusedTipsDialogHolder(activity: Activity, itemView: View) :
    MageViewHolderForActivity<AppCompatActivity, PermissionGroup>(activity, itemView) {

    private lateinit var tvName: TextView

    companion object {
        /**
         * 列表项的布局
         */
        @JvmField
        val LAYOUT_ID = R.layout.jy_permission_refused_tips_dialog_item
    }

    override fun loadData() {
        // If data or its groupDesc is null, the row text is set to null, which a TextView shows as
        // empty.
        tvName.text = data?.groupDesc
    }

    override fun findViews() {
        tvName = findViewById(R.id.item_name) as TextView
    }
}
