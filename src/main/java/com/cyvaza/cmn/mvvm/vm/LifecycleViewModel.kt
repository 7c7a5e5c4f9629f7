package com.cyvaza.cmn.mvvm.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A view model with a page state (codes such as 3001 loaded, 3002 empty) and an onDestroy hook,
 * called when the model is cleared. A page that adds it to its lifecycle has onResume called each
 * time the page resumes.
 */
open class LifecycleViewModel : ViewModel(), LifecycleEventObserver {

    private val pageState = MutableLiveData<Int>()

    fun pageState(): MutableLiveData<Int> {
        return pageState
    }

    open fun onDestroy() {
    }

    open fun onResume() {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume()
        }
    }

    override fun onCleared() {
        onDestroy()
        super.onCleared()
    }
}
