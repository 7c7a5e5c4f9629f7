/*
 * Fragment counterpart of the MVVM base activity. Once the view exists, it observes the abstract
 * viewModel's toast, link and loading LiveData against viewLifecycleOwner. Because it uses the
 * view lifecycle rather than the fragment's, the observers are dropped when the view is destroyed
 * and added again on the next onViewCreated. A recreated view therefore does not stack duplicate
 * callbacks.
 */
package com.cyvaza.cmn.mvvm.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import syvelio.app.base.template.universal.ABUniversalFragment
import com.welveto.lib_golink.GoLink
import com.cyvaza.cmn.mvvm.vm.UiBaseViewModel
import org.json.JSONObject

abstract class CmnMvvmBaseFragment : ABUniversalFragment() {

    abstract val viewModel: UiBaseViewModel

    private val BooleanObserver = object : Observer<Boolean> {
        override fun onChanged(flag: Boolean?) {
            handleFlag(flag)
        }

        private fun handleFlag(flag: Boolean?) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    /**
     * Subclasses that override this should call super. It runs only from onViewCreated, when
     * viewLifecycleOwner is available.
     */
    open fun observeViewModel() {
        viewModel.toastMessage.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(message: String?) {
                showToast(message, Toast.LENGTH_SHORT)
            }
        })

        viewModel.goLink.observe(viewLifecycleOwner, object : Observer<JSONObject> {
            override fun onChanged(jsonObject: JSONObject?) {
                openGoLink(jsonObject)
            }
        })

        viewModel.loadingState.observe(viewLifecycleOwner, BooleanObserver)
    }

    fun openGoLink(goLinkData: JSONObject?) {
        if (goLinkData != null) {
            GoLink.open(requireContext(), goLinkData)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
