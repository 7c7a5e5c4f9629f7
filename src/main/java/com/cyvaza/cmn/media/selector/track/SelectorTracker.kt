/*
 * Receives named events, clicks and exposures from the selector pages for statistics.
 */
package com.cyvaza.cmn.media.selector.track

interface SelectorTracker {
    /**
     * 记录事件
     */
    fun trackEvent(name: String)

    /**
     * 记录点击
     */
    fun trackClick(name: String)

    fun trackExpose(name: String)
}
