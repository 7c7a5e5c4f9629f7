/*
 * Handles a click on the "go perfect" row of a promote entry. Each click first records a tracking
 * event with the entry's `url` and a fixed label, then opens the entry's `extra` link through
 * GoLink, using the holder's activity.
 */
package com.cyvaza.lib.profile.viewholder

import android.view.View

import com.welveto.lib_golink.GoLink
import com.cyvaza.lib.profile.bean.ProfileSection
import com.cyvaza.lib.profile.misc.CreditScoreUtils

internal class GoPerfectClickListener(
    private val mEntry: ProfileSection.ProfileSectionGroup.ProfileSectionEntry,
    private val mHolder: CreditScorePromoteChildViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        CreditScoreUtils.trackClick(
            mHolder.activity,
            mEntry.url,
            "信用提升页.资料完整度-去完善"
        )
        // Tracking runs before navigation, so the event is recorded even if opening the link
        // leaves the page.
        GoLink.open(mHolder.activity, mEntry.extra)
    }
}
