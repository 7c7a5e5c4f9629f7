/*
 * Hands a finished list of DynamicMainState rows to its implementer.
 */
package com.cyvaza.lib.square.v2.momentdetail.behavior

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import java.util.ArrayList

interface ListCallback {

    fun onListLoaded(list: ArrayList<DynamicMainState>)

}
