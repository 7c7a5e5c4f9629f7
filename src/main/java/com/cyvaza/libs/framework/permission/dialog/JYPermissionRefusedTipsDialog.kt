package com.cyvaza.libs.framework.permission.dialog

import androidx.appcompat.app.AppCompatActivity
import syvelio.framework.activity.permission.PermissionTask
import com.cyvaza.libs.framework.R
import com.cyvaza.libs.framework.permission.holder.JYPermissionRefusedTipsDialogHolder

/**
 * 权限被拒绝后弹出的说明弹窗：列出被拒绝的权限组无法使用的功能。
 * task 是被拒绝的挂起任务，弹窗关闭时由申请者交给它处理。
 */
class JYPermissionRefusedTipsDialog(activity: AppCompatActivity) : JYPermissionTipsDialog(activity) {

    var task: PermissionTask? = null

    override fun layoutId(): Int = R.layout.jy_permission_refused_tips_dialog

    override fun holderClass(): Class<*> = JYPermissionRefusedTipsDialogHolder::class.java
}
