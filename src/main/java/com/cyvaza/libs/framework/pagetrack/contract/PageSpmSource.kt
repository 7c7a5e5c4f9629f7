package com.cyvaza.libs.framework.pagetrack.contract

/**
 * desc   : 如果想要在Activity页面跳转时上报spm，谁需要实现这个接口,
 */
interface PageSpmSource {
    /**
     * 获取该页面的pageId，如果不需要在该页面进行上报，
     * 请填写空字符串
     */
    fun getPageId(): String

    /**
     * 获取额外的扩展信息
     */
    fun getExtended(): String?
}
