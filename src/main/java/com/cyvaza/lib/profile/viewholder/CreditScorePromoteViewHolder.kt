/*
 * Binds one ProfileSectionGroup: its header shows the group's `name` and its tips line shows
 * `code`. The group's entries fill a nested vertical list, which is run by a new
 * CreditScorePromoteChildAdapter on every bind.
 */
package com.cyvaza.lib.profile.viewholder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.viewholder.MageViewHolderForActivity

import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.CreditScorePromoteChildAdapter
import com.cyvaza.lib.profile.bean.ProfileSection

/**
 * desc   : 信用值提升页ViewHolder
 */
class CreditScorePromoteViewHolder(activity: Activity, itemView: View) : MageViewHolderForActivity<Activity, ProfileSection.ProfileSectionGroup>(activity, itemView) {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvHead: TextView
    private lateinit var mTvHeadTips: TextView
    override fun loadData() {
        // Each bind builds a new layout manager and child adapter, so a recycled holder keeps
        // nothing from the group it showed before.
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = CreditScorePromoteChildAdapter(activity!!)
        mRecyclerView.adapter = adapter
        adapter.setEntries(data.entries)
        // The child list is refreshed after the entries are handed to the adapter, so it draws the
        // current group.
        adapter.notifyDataSetChanged()
        val bean = data
        mTvHead.setText(bean.name)
        // The tips line shows the group's `code` field, not a separate description field.
        mTvHeadTips.setText(bean.code)
    }

    override fun findViews() {
        mRecyclerView = findViewById(R.id.recycler_view) as RecyclerView
        mTvHead = findViewById(R.id.tv_head) as TextView
        mTvHeadTips = findViewById(R.id.tv_head_tips) as TextView
    }

    companion object {
        @JvmField
        var LAYOUT_ID: Int = R.layout.jy_credit_score_promote_item
    }
}
