/*
 * Open base for profile beans that carries the shared ProfileBaseItem type.
 */
package com.cyvaza.lib.profile.bean

open class ProfileBase {

    class ProfileBaseItem {
        var title: String? = null

        var subtitle: String? = null

        var content: String? = null

        var visible: Boolean? = null
    }
}
