/*
 * Callbacks the privacy holders use for events, the Activity, refusal and agreement.
 */
package com.cyvaza.libs.splash.privacy

import android.app.Activity

interface PrivacyBehavior {

    fun onEvent(event: String)

    fun getActivity(): Activity

    fun onRefuseConfirm()

    fun onAgree()

}
