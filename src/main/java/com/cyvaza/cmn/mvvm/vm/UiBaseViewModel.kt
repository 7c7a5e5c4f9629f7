/*
 * Implements ViewModelCallback by posting each request into a matching LiveData, which the MVVM
 * base activity and fragment observe for toasts, links and loading. Because every setter uses
 * postValue, calls may come from any thread. If several values are posted to one field before the
 * main thread runs, only the last one is delivered.
 */
package com.cyvaza.cmn.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.cyvaza.cmn.mvvm.behavior.ViewModelCallback
import org.json.JSONObject

open class UiBaseViewModel : LifecycleViewModel(), ViewModelCallback {

    /**
     * 进行加载
     */
    val loadingState = MutableLiveData<Boolean>()
    override fun setLoading(flag: Boolean) {
        loadingState.postValue(flag)
    }

    val statusCode = MutableLiveData<Int>()
    override fun setStatusCode(code: Int) {
        statusCode.postValue(code)
    }

    /**
     * 提示内容
     */
    val toastMessage = MutableLiveData<String>()
    override fun showToast(message: String) {
        toastMessage.postValue(message)
    }

    fun showMessage(message: String) {
        showToast(message)
    }

    /**
     * 具体进行跳转
     */
    val goLink = MutableLiveData<JSONObject>()
    override fun openGoLink(goLinkData: JSONObject) {
        goLink.postValue(goLinkData)
    }

    val dialogVisible = MutableLiveData<Boolean>()
    override fun setDialogVisible(visible: Boolean) {
        dialogVisible.postValue(visible)
    }
}
