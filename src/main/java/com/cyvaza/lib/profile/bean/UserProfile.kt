/*
 * Holds a user's profile as plain mutable fields: identity and score values at the top, an
 * optional ProfileExtra, and a list of ProfileSection entries. Each section carries point counts
 * plus a header block, an authentication block with items, a photo block or a list of evaluation
 * options. The nested Section and AuthGroup holders only re-expose section types under other
 * names. Every field starts as null, zero or false, so readers must handle values that were never
 * set.
 */
package com.cyvaza.lib.profile.bean

import java.util.ArrayList

class UserProfile {
    var nickname: String? = null
    var avatarUrl: String? = null
    var rank = 0
    var score = 0
    var distance: Double? = null
    var city: String? = null
    var birthday: String? = null
    var signature: String? = null
    var extra: ProfileExtra? = null
    /**
     * Null until assigned, which is distinct from an empty list; each element describes one
     * section of the page.
     */
    var sections: ArrayList<ProfileSection>? = null


    class ProfileExtra {
        var title: String? = null

        var subtitle: String? = null

        var footer: String? = null

    }

    class ProfileSection {
        var name: String? = null

        /**
         * A plain Int with no range enforced here; the code that fills and reads a section decides
         * what each value selects.
         */
        var layout = 0

        var starRating: Double? = null

        var basicPoints = 0

        var totalPoints = 0


        /**
         * The three point fields are independent Ints; nothing here keeps currentPoints between
         * basicPoints and totalPoints.
         */
        var currentPoints = 0

        var bottom: String? = null
        var note: String? = null
        var done = false

        /** The event id that a tap on the section reports (the parser keeps it in note). */
        val extra: String?
            get() = note

        /**
         * The three task blocks and the evaluations list are separate nullable fields, and nothing
         * here stops more than one from being set on the same section.
         */
        var profileTask: SectionHeader? = null
        var authTask: SectionAuth? = null
        var photoTask: SectionPhotos? = null
        var evaluations: ArrayList<SectionOption>? = null

        class SectionPhotos {
            var title: String? = null
            var subtitle: String? = null
            var photos: ArrayList<ProfileBase.ProfileBaseItem>? = null
        }

        class SectionHeader {
            var title: String? = null
            var subtitle: String? = null
        }

        class SectionAuth {
            var title: String? = null
            var subtitle: String? = null
            var items: ArrayList<SectionAuthItem>? = null

            class SectionAuthItem {
                var icon: String? = null
                var name: String? = null
                var right: String? = null
            }
        }


        class SectionOption {
            var title: String? = null
            var subtitle: String? = null
            var visible: Boolean? = null
        }
    }



    // The credit page's adapters name the sections and their items under these names.
    typealias UserProfileItem = ProfileSection

    class Section {
        typealias SectionOption = ProfileSection.SectionOption

        class AuthGroup {
            typealias SectionAuthItem = ProfileSection.SectionAuth.SectionAuthItem
        }
    }
}
