package com.cyvaza.sdk.keyboard.panel

import android.view.View

/**
 * 面板基类（所有非Input面板需继承）
 */
abstract class BasePanel {
    /**
     * 面板实例（由子类实现）
     */
    abstract fun getView(): View

    /**
     * 面板高度（px）
     */
    abstract val height: Int
}
