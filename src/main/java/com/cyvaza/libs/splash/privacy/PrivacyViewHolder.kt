/*
 * Base for the privacy dialog holders: keeps the root view and the PrivacyBehavior for subclasses
 * to use.
 */
package com.cyvaza.libs.splash.privacy

import android.view.View

abstract class PrivacyViewHolder(rootView: View, behavior: PrivacyBehavior) {

    val behavior : PrivacyBehavior
    val rootView : View

    init {
        this.behavior = behavior
        this.rootView = rootView
    }

    abstract fun bindContent()

}
