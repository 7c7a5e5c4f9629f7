/*
 * Keeps a single table of five permission groups and turns a list of Android permission names into
 * the groups that contain them. Construction runs initPermissionGroups. Each add method builds a
 * group with a description, an order value, labelled items and an icon, then appends it to the
 * table. findGroupsByPermissions matches each name against the table, adds each group at most once
 * and orders the result by descending order value. Because item labels are read from resources
 * during construction, the Mage application must be available before the first getInstance call.
 */
package com.cyvaza.libs.framework.permission

import android.os.Build

import syvelio.mage.Mage
import syvelio.mage.R

import com.cyvaza.cmn.permission.model.PermissionGroup
import com.cyvaza.cmn.permission.model.PermissionItem

/**
 * 管理器，用来管理系统的一堆Permission Group
 */
class PermissionGroupManager private constructor() {

    // 权限组列表
    private lateinit var permissionGroups: ArrayList<PermissionGroup>

    /**
     * Declared before the init block on purpose: initializers run top to bottom, so these strings
     * are set by the time initPermissionGroups reads them; placing init first would leave them
     * null there.
     */
    private val microphoneDescription = "麦克风：权限未开启时，你将无法在星遇中录制语音独白、发送语音消息、录制视频、进行视频或语音相亲"
    private val storageDescription = "存储：权限未开启时，你将无法在星遇中通过使用手机相册中的照片或视频上传头像、生活照、资料视频、发布缘分圈照片或视频动态"
    private val locationDescription = "地理位置：权限未开启时，你将无法在星遇中查看与他人的距离、附近的人、使用地图交友功能、发布带有地理位置信息的缘分圈动态"
    private val cameraDescription = "相机：相机权限未开启时，你将无法正常使用视频聊天、图片视频动态拍摄、头像相册拍照、实人认证人脸识别功能。"
    private val phoneDescription = "电话设备：权限未开启时，你的账号将无法保持在安全的环境中登录"

    init {
        // 初始化权限组
        initPermissionGroups()
    }

    companion object {

        private var instance: PermissionGroupManager? = null

        /**
         * Lazily builds the manager on first use and hands back the same object on every later
         * call.
         */
        fun getInstance(): PermissionGroupManager {
            if (instance == null) {
                instance = PermissionGroupManager()
            }
            return instance!!
        }

    }

    /**
     * 根据给定的权限列表，找到对应的各权限组，最终输出权限组列表
     * @param permissions 权限列表
     * @return 权限组列表
     */
    /** The groups of an array of non-null permission names, as the requester holds them. */
    @JvmName("findGroupsByPermissionNames")
    fun findGroupsByPermissions(permissions: Array<String>): ArrayList<PermissionGroup> =
        findGroupsByPermissions(arrayOf<String?>(*permissions))

    /**
     * A null element makes the !! below throw NullPointerException. The Array<String> overload
     * above copies into this signature and carries its own JVM name because both parameter types
     * erase to String[]. Unknown names add nothing, and an empty array returns an empty list.
     */
    fun findGroupsByPermissions(permissions: Array<String?>): ArrayList<PermissionGroup> {

        val groups = ArrayList<PermissionGroup>()
        // Each name is checked against all groups, so any one item selects its group; for example
        // WRITE_CALL_LOG alone yields the phone group.
        for (permission in permissions) {
            val size = permissionGroups.size
            for (i in 0 until size) {
                val permissionGroup = permissionGroups[i]
                if (permissionGroup.hasPermission(permission!!)) {
                    // Requests naming several permissions of one group, such as both location
                    // permissions, still add that group only once.
                    if (!groups.contains(permissionGroup)) {
                        groups.add(permissionGroup)
                    }
                }
            }
        }

        // 进行排序
        groups.sortWith(PriorityComparator)

        // Returned sorted by order descending: STORAGE (2), RECORD_AUDIO (3) and READ_PHONE_STATE
        // (4) come back as phone, microphone, storage.
        return groups
    }


    /**
     * 初始化权限组
     */
    private fun initPermissionGroups() {
        // Insertion order here does not decide the output order; the sort on the order field does.
        this.permissionGroups = ArrayList<PermissionGroup>()
        addPhoneGroup()
        addCameraGroup()
        addLocationGroup()
        addStorageGroup()
        addMicrophoneGroup()
    }

    /**
     * 添加麦克风权限组
     */
    private fun addMicrophoneGroup() {
        val group: PermissionGroup
        // On API level 23 and above the group also records the platform permission-group name; on
        // older levels it holds only the description.
        if (Build.VERSION.SDK_INT >= 23) {
            group = PermissionGroup("android.permission-group.MICROPHONE", microphoneDescription)
        } else {
            group = PermissionGroup(microphoneDescription)
        }

        // Order 3 ranks microphone third among the five groups.
        group.order = 3
        group.addItem(PermissionItem("android.permission.RECORD_AUDIO", getStringById(R.string.mage_permission_microphone_record_audio)))

        group.setIconId(R.drawable.mage_permission_ic_micro_phone)

        this.permissionGroups.add(group)

    }

    /**
     * 添加存储权限
     */
    private fun addStorageGroup() {

        val group: PermissionGroup
        if (Build.VERSION.SDK_INT >= 23) {
            group = PermissionGroup("android.permission-group.STORAGE", storageDescription)
        } else {
            group = PermissionGroup(storageDescription)
        }

        // Order 2 ranks storage fourth, ahead only of camera.
        group.order = 2
        group.addItem(PermissionItem("android.permission.READ_EXTERNAL_STORAGE", getStringById(R.string.mage_permission_storage_read_external_storage)))
        group.addItem(PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", getStringById(R.string.mage_permission_storage_write_external_storage)))

        group.setIconId(R.drawable.mage_permission_ic_storage)

        this.permissionGroups.add(group)
    }

    /**
     * 添加地理位置权限
     */
    private fun addLocationGroup() {

        val group: PermissionGroup
        if (Build.VERSION.SDK_INT >= 23) {
            group = PermissionGroup("android.permission-group.LOCATION", locationDescription)
        } else {
            group = PermissionGroup(locationDescription)
        }

        // Order 5 ranks location first in any result that includes it.
        group.order = 5
        group.addItem(PermissionItem("android.permission.ACCESS_FINE_LOCATION", getStringById(R.string.mage_permission_location_access_fine_location)))
        group.addItem(PermissionItem("android.permission.ACCESS_COARSE_LOCATION", getStringById(R.string.mage_permission_location_access_coarse_location)))

        group.setIconId(R.drawable.mage_permission_ic_location)

        this.permissionGroups.add(group)
    }

    /**
     * 添加相机权限组
     */
    private fun addCameraGroup() {
        val group: PermissionGroup
        if (Build.VERSION.SDK_INT >= 23) {
            group = PermissionGroup("android.permission-group.CAMERA", cameraDescription)
        } else {
            group = PermissionGroup(cameraDescription)
        }

        // Order 1 ranks camera last in any result.
        group.order = 1
        group.addItem(PermissionItem("android.permission.CAMERA", getStringById(R.string.mage_permission_camera)))

        group.setIconId(R.drawable.mage_permission_ic_camera)

        this.permissionGroups.add(group)
    }

    /**
     * 添加电话权限组
     */
    private fun addPhoneGroup() {
        val group: PermissionGroup
        if (Build.VERSION.SDK_INT >= 23) {
            group = PermissionGroup("android.permission-group.PHONE", phoneDescription)
        } else {
            group = PermissionGroup(phoneDescription)
        }

        // Seven permission names below all map to this one phone group.
        group.order = 4
        group.addItem(PermissionItem("android.permission.READ_CALL_LOG", getStringById(R.string.mage_permission_phone_read_call_log)))
        group.addItem(PermissionItem("android.permission.READ_PHONE_STATE", getStringById(R.string.mage_permission_phone_read_phone_state)))
        group.addItem(PermissionItem("android.permission.CALL_PHONE", getStringById(R.string.mage_permission_phone_call_phone)))
        group.addItem(PermissionItem("android.permission.WRITE_CALL_LOG", getStringById(R.string.mage_permission_phone_write_call_log)))
        group.addItem(PermissionItem("android.permission.USE_SIP", getStringById(R.string.mage_permission_phone_use_sip)))
        group.addItem(PermissionItem("android.permission.PROCESS_OUTGOING_CALLS", getStringById(R.string.mage_permission_phone_process_outgoing_calls)))
        group.addItem(PermissionItem("com.android.voicemail.permission.ADD_VOICEMAIL", getStringById(R.string.mage_permission_phone_add_voicemail)))

        group.setIconId(R.drawable.mage_permission_ic_phone)

        this.permissionGroups.add(group)

    }


    /**
     * 根据ID，找到对应的字符串
     */
    private fun getStringById(id: Int): String {
        // Resolves the label via the Mage application's resources; this fails if Mage has no
        // application yet when the manager is first built.
        return Mage.getInstance().application.resources.getString(id)
    }


    /**
     * 按权限组优先级降序排列的比较器
     */
    private object PriorityComparator : Comparator<PermissionGroup> {

        fun comparePriority(a: PermissionGroup, b: PermissionGroup): Int {
            // Returns a positive value when b has the higher order, putting b first; with a =
            // storage (2) and b = phone (4) it returns 2, so phone precedes storage. The orders 1
            // to 5 are distinct, so no two groups tie.
            return b.order - a.order
        }

        override fun compare(a: PermissionGroup, b: PermissionGroup): Int {
            return comparePriority(a, b)
        }

    }



}
