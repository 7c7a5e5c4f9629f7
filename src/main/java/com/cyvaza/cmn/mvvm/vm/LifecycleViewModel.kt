package com.cyvaza.cmn.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model with a page state (codes such as 3001 loaded, 3002 empty) and an onDestroy hook,
 * called when the model is cleared.
 */
open class LifecycleViewModel : ViewModel() {

    private val pageState = MutableLiveData<Int>()

    fun pageState(): MutableLiveData<Int> {
        return pageState
    }

    open fun onDestroy() {
    }

    override fun onCleared() {
        onDestroy()
        super.onCleared()
    }
}
