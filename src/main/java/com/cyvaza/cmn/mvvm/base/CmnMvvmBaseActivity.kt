/*
 * Base activity that wires a UiBaseViewModel's LiveData to the UI: toast messages become short
 * toasts, and posted JSON objects open through GoLink. Subclasses supply the view model through
 * getBaseViewModel, which is first called from onCreate after super, so it must be ready by then.
 * Subclasses may override observeViewModel to add observers, calling super to keep these ones.
 */
package com.cyvaza.cmn.mvvm.base

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import syvelio.app.base.template.universal.ABUniversalActivity
import com.welveto.lib_golink.GoLink
import com.cyvaza.cmn.mvvm.vm.UiBaseViewModel
import org.json.JSONObject

abstract class CmnMvvmBaseActivity : ABUniversalActivity() {

    abstract fun getBaseViewModel(): UiBaseViewModel

    private val BooleanObserver = object : Observer<Boolean> {
        override fun onChanged(flag: Boolean?) {
            handleFlag(flag)
        }

        private fun handleFlag(flag: Boolean?) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeViewModel()
    }

    /**
     * The observers are bound to the activity itself, so they stay active until the activity is
     * destroyed.
     */
    open fun observeViewModel() {
        getBaseViewModel().toastMessage.observe(this, object : Observer<String> {
            override fun onChanged(message: String?) {
                showToast(message, Toast.LENGTH_SHORT)
            }
        })

        getBaseViewModel().goLink.observe(this, object : Observer<JSONObject> {
            override fun onChanged(jsonObject: JSONObject?) {
                openGoLink(jsonObject)
            }
        })

        getBaseViewModel().loadingState.observe(this, BooleanObserver)
    }

    /**
     * A null payload is skipped, so only non-null link data reaches GoLink.
     */
    fun openGoLink(goLinkData: JSONObject?) {
        if (goLinkData != null) {
            GoLink.open(this, goLinkData)
        }
    }
}
