/*
 * Inflates a fixed layout and, once the host activity exists, makes its tvSetting text open the
 * permission settings through PermissionSettings and then tell the registered
 * SettingClickListener. The listener is read only when the tap happens, so it can be set, replaced
 * or cleared with setSettingListener at any time before then. With no listener set, a tap still
 * opens the settings.
 */
package com.cyvaza.cmn.media.selector.ui.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import syvelio.framework.fragment.MageFragment
import syvelio.mage.settings.permission.PermissionSettings

import com.cyvaza.cmn.media.R

class CmnNoPermissionFragment : MageFragment() {
    /**
     * Holds the click listener, not a view; null means a tap only opens the settings.
     */
    private var viewCache: SettingClickListener? = null
    interface SettingClickListener {
        fun onSettingClick()
    }
    /**
     * 获取权限设置监听器
     *
     * 该方法用于返回当前类中所持有的权限设置点击事件监听器对象。此监听器用于处理用户点击权限设置时的响应事件
     *
     * @return 返回当前持有的权限设置点击事件监听器，如果尚未设置，则可能为 null
     */
    fun getSettingListener(): SettingClickListener? {
        return viewCache
    }
    /**
     * 设置权限设置点击事件监听器
     *
     * 该方法用于注册或更新权限设置入口点击事件的回调监听器
     * 当用户点击权限设置入口时，将触发对应的回调方法
     *
     * @param listener 权限设置点击事件监听器，可为空，允许用户取消监听或重新设置
     */
    fun setSettingListener(listener: SettingClickListener?) {
        viewCache = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 设置布局
         val view = inflater.inflate(R.layout.cmn_fragment_no_permission,container,false)
        return view
    }

    /**
     * 当视图创建完成并绑定到 Activity 类
     *
     * 该方法用于在 Fragment 的视图创建完成并成功绑定到 Activity 后执行初始化操作
     *
     * @param savedInstanceState 保存的实例状态信息，用于恢复 Fragment 的状态，若为首次创建则为 null
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 初始化点击事件
        requireView().findViewById<TextView>(R.id.tvSetting)?.setOnClickListener {
            // Settings open first and the listener is told afterwards, within the same click
            // callback, so the listener runs while the settings screen is being launched.
            PermissionSettings.openSettings(activity)
            // 通知监听器
            this.getSettingListener()?.onSettingClick()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
