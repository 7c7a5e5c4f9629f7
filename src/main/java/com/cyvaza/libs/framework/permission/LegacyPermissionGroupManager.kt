/*
 * Builds one fixed table of five permission groups (phone, camera, location, storage, microphone)
 * and maps Android permission names to the groups that hold them. The constructor fills the table
 * through initPermissionGroups. Each add method creates a group, sets its order, attaches items
 * labelled from app resources and registers the group. findGroupsByPermissions scans that table
 * for each requested name, keeps each group once and sorts the result by order, highest first.
 * Callers share one instance from getInstance, and the first call loads the labels.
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
class LegacyPermissionGroupManager private constructor() {

    // 权限组列表
    private lateinit var permissionGroups: ArrayList<PermissionGroup>

    /**
     * These description vals must stay above the init block: Kotlin runs property initializers and
     * init blocks in source order, so moving init higher would build the groups while these fields
     * are still null.
     */
    private val microphoneDescription = "麦克风：如果不允许，你将无法在星遇中录制语音独白、发送语音消息、录制视频或进行视频语音相亲"
    private val storageDescription = "存储：如果不允许，你将无法在星遇中通过使用手机相册中的照片或视频上传头像、生活照、资料视频、发布缘分圈照片或视频动态"
    private val locationDescription = "地理位置：如果不允许，你将无法在星遇中查看与他人的距离、附近的人、使用地图交友功能、发布带有地理位置信息的缘分圈动态"
    private val cameraDescription = "相机：相机权限未开启时，你将无法正常使用视频聊天、图片视频动态拍摄、头像相册拍照、实人认证人脸识别功能。"
    private val phoneDescription = "获取手机识别码权限：用于保证您的安全登录"

    init {
        // 初始化权限组
        initPermissionGroups()
    }

    companion object {

        private var instance: LegacyPermissionGroupManager? = null

        /**
         * Creates the manager on the first call and returns that same object afterwards; the first
         * call also performs every resource lookup in the constructor.
         */
        fun getInstance(): LegacyPermissionGroupManager {
            if (instance == null) {
                instance = LegacyPermissionGroupManager()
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
     * Elements must be non-null, because the !! below throws NullPointerException on a null entry.
     * The Array<String> overload above copies into this type and needs its own JVM name because
     * both arrays erase to String[]. An empty array, or names that no group knows, give an empty
     * list.
     */
    fun findGroupsByPermissions(permissions: Array<String?>): ArrayList<PermissionGroup> {

        val groups = ArrayList<PermissionGroup>()
        // Every requested name is tested against every group, so a group is found through any one
        // of its items; READ_PHONE_STATE and CALL_PHONE both match the phone group.
        for (permission in permissions) {
            val size = permissionGroups.size
            for (i in 0 until size) {
                val permissionGroup = permissionGroups[i]
                if (permissionGroup.hasPermission(permission!!)) {
                    // Keeps one entry per group, so in the example above the phone group is
                    // returned once, not twice.
                    if (!groups.contains(permissionGroup)) {
                        groups.add(permissionGroup)
                    }
                }
            }
        }

        // 进行排序
        groups.sortWith(PriorityComparator)

        // A new list on each call, sorted by order descending: asking for CAMERA (order 1) and
        // ACCESS_FINE_LOCATION (order 5) returns the location group first, then camera.
        return groups
    }


    /**
     * 初始化权限组
     */
    private fun initPermissionGroups() {
        // The groups are added in this sequence, but output order depends only on each group's
        // order field, applied by the sort in findGroupsByPermissions.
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
        // From API level 23, where runtime permissions begin, the group also carries the platform
        // group name; below that only the description is kept.
        if (Build.VERSION.SDK_INT >= 23) {
            group = PermissionGroup("android.permission-group.MICROPHONE", microphoneDescription)
        } else {
            group = PermissionGroup(microphoneDescription)
        }

        // Order 3 puts microphone after phone (4) and before storage (2) once sorted.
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

        // Order 2 puts storage just above camera, the lowest.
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

        // Order 5 is the highest, so location comes first whenever it is requested.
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

        // Order 1 is the lowest, so camera is always last among the matched groups.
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

        // Any of the seven names below maps a request to this one group.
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
        // Labels come from the Mage application's resources, so Mage.getInstance() must already
        // hold an application when the groups are built.
        return Mage.getInstance().application.resources.getString(id)
    }


    /**
     * 按权限组优先级降序排列的比较器
     */
    private object PriorityComparator : Comparator<PermissionGroup> {

        fun comparePriority(a: PermissionGroup, b: PermissionGroup): Int {
            // Subtracting a's order from b's sorts higher orders first; for a = camera (1) and b =
            // location (5) this gives 4, so camera goes after location. Orders 1 to 5 cannot
            // overflow.
            return b.order - a.order
        }

        override fun compare(a: PermissionGroup, b: PermissionGroup): Int {
            return comparePriority(a, b)
        }

    }



}
