/*
 * Holds another user's profile as plain mutable fields and extends ProfileBase. Scalars such as
 * rating stay nullable where an absent value must differ from zero, while score and level default
 * to 0. The items are OtherProfileItem rows. Each carries a numeric range, options, a group of
 * key/value entries, a tag and an extra block, and several of these keep raw JSONObject payloads
 * unparsed. Two properties give second names to existing fields, so other pages can read and write
 * the same state through their own names.
 */
package com.cyvaza.lib.profile.bean

import org.json.JSONObject

class OtherProfileInfo : ProfileBase() {

    var nickname: String? = null

    var avatar: String? = null

    var city: String? = null

    var job: String? = null

    var rating: Double? = null

    var score: Int = 0

    var level: Int = 0

    var signature: String? = null

    var note: String? = null

    var items: ArrayList<OtherProfileItem>? = null


    class OtherProfileItem {
        var position: Int = 0
        var title: String? = null
        var price: Double? = null
        var minValue: Int = 0
        var maxValue: Int = 0
        var currentValue: Int = 0
        var extra: OtherProfileExtra? = null
        var group: OtherProfileGroup? = null
        var tag: OtherProfileTag? = null

        var label: String? = null

        /** The label under the name the own credit page's request and rows use. */
        var labelText: String?
            get() = label
            set(value) {
                label = value
            }

        var options: ArrayList<OtherProfileOption>? = null

        var selected: Boolean = false

        /** Whether the section is opened, under the name the own credit page's rows use. */
        var isSelected: Boolean
            get() = selected
            /**
             * Without this name the setter would compile to setSelected and clash with the setter
             * generated for selected. Java callers use setOpened, while Kotlin callers still
             * assign isSelected.
             */
            @JvmName("setOpened") set(value) {
                selected = value
            }

        class OtherProfileGroup {
            var name: String? = null
            var type: String? = null
            var summary: String? = null
            var entries: ArrayList<OtherProfileGroupEntry>? = null

            class OtherProfileGroupEntry {
                var key: String? = null
                var value: String? = null
                var unit: String? = null
                var flagged: Boolean? = null
                /**
                 * A read-only view of flagged, so it is null whenever flagged was never set.
                 */
                val isFlagged: Boolean?
                    get() = flagged
                var extra: JSONObject? = null
                var url: String? = null
            }
        }

        class OtherProfileOption {
            var name: String? = null
            var code: String? = null
            var checked: Boolean? = null
            var hint: String? = null
            var required: Boolean? = null
            var tip: String? = null
            var extra: JSONObject? = null
        }

        class OtherProfileTag {
            var name: String? = null
            var code: String? = null
            var hint: String? = null
            var icon: String? = null
            var highlighted: Boolean? = null
            var extra: JSONObject? = null
            /**
             * Tag options reuse ProfileBase's shared item type instead of defining a class of
             * their own.
             */
            var options: ArrayList<ProfileBase.ProfileBaseItem>? = null
        }

        class OtherProfileExtra {
            var name: String? = null
            var description: String? = null
            var color: String? = null
            var link: String? = null
            var enabled: Boolean? = null
            var payload: JSONObject? = null
        }

    }
}
