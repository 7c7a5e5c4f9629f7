/*
 * Plain mutable bean for one profile section: header texts, a rank, an optional total, and named
 * groups of key/value entries with an optional unit, link and raw JSON extra.
 */
package com.cyvaza.lib.profile.bean

import org.json.JSONObject

class ProfileSection {

    var rank = 0

    var header: String? = null

    var hint: String? = null

    /**
     * Nullable, unlike rank, so a missing total stays distinct from zero.
     */
    var total: Int? = null

    var desc: String? = null

    var label: String? = null

    var tip: String? = null

    var groups: ArrayList<ProfileSectionGroup>? = null

    class ProfileSectionGroup {
        var name: String? = null

        var code: String? = null

        var entries: ArrayList<ProfileSectionEntry>? = null

        class ProfileSectionEntry {
            var key: String? = null

            var value: String? = null

            var unit: String? = null

            var url: String? = null

            var extra: JSONObject? = null
        }
    }
}
