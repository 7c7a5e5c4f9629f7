/*
 * Starts file downloads for the chat screen. Each call builds a new FileDownloader for the given
 * folder and file name and hands it the URL and callback, so progress and results reach the caller
 * only through that callback.
 */
package com.cyvaza.sdk.im.chat.ui.presenter

import com.cyvaza.cmn.media.download.callback.DownloadCallback
import com.cyvaza.cmn.media.download.core.FileDownloader
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment

class CmnChatDownloadPresenter(fragment: CmnChatFragment) : CmnChatUiPresenter(fragment) {

    fun download(url: String, storePath: String, fileName: String, callback: DownloadCallback) {
        FileDownloader(storePath, fileName).download(url, callback)
    }

    fun validateUrl(url: String) {
    }

    interface DownloadListener2 {
        fun onStart()
        fun onProgress(progress: Int)
        fun onFinish()
    }

}
