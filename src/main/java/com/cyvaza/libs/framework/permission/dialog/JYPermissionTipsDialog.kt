package com.cyvaza.libs.framework.permission.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.adapter.AdapterFactory
import syvelio.framework.adapter.template.ItemViewTypeProvider
import com.cyvaza.cmn.permission.model.PermissionGroup
import com.cyvaza.libs.framework.R
import com.cyvaza.libs.framework.permission.holder.JYPermissionTipsDialogHolder

/**
 * 申请权限前弹出的说明弹窗：列出要申请的各权限组的用途，点击"我知道了"关闭
 */
open class JYPermissionTipsDialog(val activity: AppCompatActivity) : Dialog(activity) {

    protected val groups = ArrayList<PermissionGroup>()

    fun setPermissionGroups(groups: List<PermissionGroup>) {
        this.groups.clear()
        this.groups.addAll(groups)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        setCanceledOnTouchOutside(false)
        val list = findViewById<RecyclerView>(R.id.permission_list)!!
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = AdapterFactory.create(activity, object : ItemViewTypeProvider() {
            override fun getViewType(position: Int): Int = 0
        }).setData(groups).bind(0, holderClass()).build()
        findViewById<TextView>(R.id.permission_confirm)!!.setOnClickListener { dismiss() }
    }

    protected open fun layoutId(): Int = R.layout.jy_permission_tips_dialog

    protected open fun holderClass(): Class<*> = JYPermissionTipsDialogHolder::class.java
}
