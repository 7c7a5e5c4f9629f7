/*
 * Runs runtime-permission requests for an Activity or Fragment host. checkPermissions keeps only
 * the still-denied permissions, may deny at once, and otherwise shows an explanation dialog whose
 * dismissal triggers the system request with REQUEST_CODE. onRequestPermissionsResult marks each
 * requested group as asked in CacheStore, then either reports the grant or shows a refused dialog
 * whose dismiss listener passes the denial on. Results go to pendingTask when one is set, and to
 * the host's callbacks when none is. The host must forward its system results to
 * onRequestPermissionsResult.
 */
package com.cyvaza.libs.framework.permission

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import syvelio.framework.activity.behavior.permission.PermissionBehavior
import syvelio.framework.activity.behavior.permission.PermissionHost
import syvelio.framework.activity.permission.PermissionTask
import syvelio.mage.exceptions.MageRuntimeException
import syvelio.mage.store.CacheStore
import com.cyvaza.cmn.permission.CmnPermissionTask
import com.cyvaza.cmn.permission.model.PermissionGroup
import com.cyvaza.libs.framework.permission.dialog.JYPermissionRefusedTipsDialog
import com.cyvaza.libs.framework.permission.dialog.JYPermissionTipsDialog

/**
 * PermissionRequester 通过Activity或Fragment申请运行时权限，并处理系统的回调
 *
 */

class PermissionRequester
/**
 * 权限请求者，用于执行系统权限的请求
 *
 * @param host 申请权限的Activity或Fragment
 */
constructor(host: PermissionHost?) : PermissionBehavior {

    // After init this always refers to an Activity or a Fragment.
    var host: PermissionHost

    // Set by requestTaskPermissions, and cleared when the task is granted or finally denied
    // without retry.
    private var pendingTask: PermissionTask? = null

    // Reset on every check; it becomes true only when the pending task is a CmnPermissionTask
    // whose isGranted is true.
    private var showRationale: Boolean = false


    init {

        // A null host fails both type checks and throws here, so the !! below cannot fail.
        if (host !is Activity && host !is Fragment) {
            throw MageRuntimeException("必须由Activity或者Fragment去申请运行时权限!")
        }
        this.host = host!!

    }

    /**
     * 先展示权限说明弹窗，弹窗关闭后再向系统申请权限
     *
     * @param permissions 应用权限列表
     */
    override fun requestPermissions(permissions: Array<String>) {


        // If the host's activity is not an AppCompatActivity, neither the dialog nor the system
        // request happens.
        if (host.getActivity() is AppCompatActivity) {

            val currentActivity = host.getActivity() as AppCompatActivity

            val tipsDialog = JYPermissionTipsDialog(currentActivity)

            val validGroups = LegacyPermissionGroupManager.getInstance().findGroupsByPermissions(permissions)

            tipsDialog.setPermissionGroups(validGroups)
            tipsDialog.show()

            // The system request waits for the dialog to be dismissed, however it is closed.
            tipsDialog.setOnDismissListener { requestSystemPermissions(permissions) }

        }

    }

    /**
     * 调用系统运行时权限的框架执行申请
     *
     * @param permissions 权限列表
     */
    private fun requestSystemPermissions(permissions: Array<String>) {
        // Copying the var into a local val lets the type checks smart-cast it.
        val currentHost = host
        if (currentHost is Activity) {
            ActivityCompat.requestPermissions(currentHost, permissions, REQUEST_CODE)
        } else if (currentHost is Fragment) {
            currentHost.requestPermissions(permissions, REQUEST_CODE)
        }
    }

    /**
     * 申请一个任务执行之前需要申请的权限
     *
     * @param pendingTask 任务
     */
    override fun requestTaskPermissions(pendingTask: PermissionTask) {
        // Stored first so that checkPermissions and the result callbacks report to this task
        // rather than to the host.
        this.pendingTask = pendingTask
        val needPermissions = pendingTask.permissions
        checkPermissions(needPermissions)
    }

    /**
     * 执行挂起的任务的申请权限
     */
    fun retryPendingTask() {
        // Checks the task's full list again, so permissions granted in the meantime drop out.
        if (pendingTask != null) {
            val needPermissions = pendingTask!!.permissions
            checkPermissions(needPermissions)
        }
    }

    /**
     * 发起运行时权限的检查
     */
    override fun checkPermissions(needPermissions: Array<String>) {

        showRationale = false

        // An empty list counts as granted at once.
        if (needPermissions.size == 0) {

            if (pendingTask != null) {
                pendingTask!!.onGranted()
                pendingTask = null
            } else {
                host.onPermissionsGranted()
            }
            return

        }

        val res = ArrayList<String>()
        var context: Context? = null
        val currentHost = host
        if (currentHost is Activity) {
            context = currentHost
        } else if (currentHost is Fragment) {
            // A Fragment with no context leaves this null, and the !! below then throws.
            context = currentHost.context
        }


        for (singlePermission in needPermissions) {

            // Only denied permissions are collected; for example, with [CAMERA, RECORD_AUDIO]
            // where CAMERA is granted, res becomes [RECORD_AUDIO].
            val checkState = ContextCompat.checkSelfPermission(context!!, singlePermission)

            if (checkState == PackageManager.PERMISSION_DENIED) {
                res.add(singlePermission)
            }
        }

        if (pendingTask is CmnPermissionTask) {
            showRationale = (pendingTask as CmnPermissionTask).isGranted
        }

        if (res.size > 0) {

            //如果存在挂起任务并且设定了接下来的拒绝处理，则直接执行拒绝处理，不用重新申请权限了
            if (pendingTask != null && pendingTask!!.isDenyDirectly()) {
                pendingTask!!.onDenied(toStringArray(res))
                return
            }

            if (showRationale) {

                // 只有每个权限组都已申请过时才直接执行拒绝处理
                var allRationale = false

                // Groups are looked up for all requested permissions, not just the denied ones.
                // Groups with a null name are skipped, and the first false flag stops the loop.
                // With named groups A (flag true) and B (never asked), the result is false and a
                // request is made; with no named groups it also stays false.
                val groups = LegacyPermissionGroupManager.getInstance().findGroupsByPermissions(needPermissions)

                for (group in groups) {

                    if (group.getGroupName() == null) {
                        continue
                    }

                    // These flags are written in onRequestPermissionsResult once a group has been
                    // through a system request.
                    allRationale = CacheStore.getInstance().getBoolean(group.getGroupName()!!)
                    if (!allRationale) {
                        break
                    }

                }

                if (allRationale) {
                    // pendingTask is non-null here, because showRationale can only be true when it
                    // is a CmnPermissionTask.
                    pendingTask!!.onDenied(toStringArray(res))
                    return
                }
            }

            // Only the still-denied subset is requested, and it goes through the explanation
            // dialog first.
            requestPermissions(toStringArray(res))

        } else {

            if (pendingTask != null) {
                pendingTask!!.onGranted()
                pendingTask = null
            } else {
                host.onPermissionsGranted()
            }

        }

    }

    /**
     * 处理系统权限申请的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 请求结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // Results with other request codes are ignored, so a host can forward all of its results
        // here.
        if (requestCode != REQUEST_CODE) {
            return
        }

        //被拒绝授权的列表
        val refusedPermissions = ArrayList<String>()

        val permissionSize = permissions.size
        // Each grantResults index is read as the result for the permission at the same index.
        for (i in 0 until permissionSize) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                refusedPermissions.add(permissions[i])
            }
        }

        // Every requested group is marked as asked, whether it was granted or not;
        // checkPermissions reads these flags.
        val currentGroups = LegacyPermissionGroupManager.getInstance().findGroupsByPermissions(permissions)

        for (group in currentGroups) {
            if (group.getGroupName() != null) {
                CacheStore.getInstance().putBoolean(group.getGroupName()!!, true)
            }
        }

        if (refusedPermissions.size > 0) {


            //拿到被拒绝的列表后，展示权限被拒绝的说明弹窗
            val currentRefusedList = toStringArray(refusedPermissions)


            if (host.getActivity() is AppCompatActivity) {

                val currentActivity = host.getActivity() as AppCompatActivity

                val refusedDialog = JYPermissionRefusedTipsDialog(currentActivity)

                // The dialog lists only the groups of the refused permissions.
                refusedDialog.setPermissionGroups(PermissionGroupManager.getInstance().findGroupsByPermissions(currentRefusedList))

                // The dismiss listener reads the task from the dialog, so it must be set here,
                // before dismissal.
                refusedDialog.task = pendingTask

                refusedDialog.show()

                refusedDialog.setOnDismissListener(RefusedDismissListener(refusedDialog, this, permissions, currentRefusedList))

            }

        } else {
            if (pendingTask != null) {
                pendingTask!!.onGranted()
                pendingTask = null
            } else {
                host.onPermissionsGranted()
            }
        }
    }

    /**
     * 将字符串列表转化成String[]的封装方法
     *
     * @param arrayList 字符串列表
     * @return String[]
     */
    private fun toStringArray(arrayList: ArrayList<String>): Array<String> {
        val size = arrayList.size
        // The "" fill values are all overwritten, and the result keeps the list's order.
        val result = Array(size) { "" }
        for (i in 0 until size) {
            result[i] = arrayList[i]
        }
        return result
    }

    // Passes the refusal on once the refused dialog closes, either to its task or to the host.
    private class RefusedDismissListener internal constructor(private val dialog: JYPermissionRefusedTipsDialog, private val requester: PermissionRequester, private val permissions: Array<String>, private val refusedPermissions: Array<String>) : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface) {
            // A task always gets onDenied. When it does not retry, it may finish the activity and
            // is then cleared. When it retries, it stays pending for retryPendingTask.
            if (this.dialog.task != null) {
                this.dialog.task!!.onDenied(refusedPermissions)
                if (!this.dialog.task!!.isRetryOnDenied()) {
                    if (this.dialog.task!!.isFinishOnDenied()) {
                        requester.host.getActivity().finish()
                    }
                    this.dialog.task = null
                    requester.pendingTask = null
                }
            } else {
                requester.host.onPermissionsDenied(refusedPermissions)
            }
        }
    }


    // onRequestPermissionsResult handles only results that carry this request code.
    companion object {

        /**
         * 执行系统权限动态申请的请求码
         */
        const val REQUEST_CODE = 100
    }

}

/** The group's name, under the getter form this requester reads it by. */
private fun PermissionGroup.getGroupName(): String? = groupName
