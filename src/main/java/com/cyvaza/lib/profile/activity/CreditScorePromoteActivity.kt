/*
 * Shows a credit-upgrade screen by loading a ProfileSection through CreditUpgradeRequest and
 * filling the score texts and a group list with it. onCreate binds the views before it creates the
 * adapter and starts the first load, because the callbacks write to those views. onResume requests
 * again each time the screen comes back to the foreground. The requesting flag is shared by both
 * callbacks and is cleared in each, so a later load can start after either success or failure.
 */
package com.cyvaza.lib.profile.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.app.base.template.universal.ABUniversalActivity

import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.CreditScorePromoteAdapter
import com.cyvaza.lib.profile.bean.ProfileSection
import com.cyvaza.lib.profile.request.CreditUpgradeRequest
import com.cyvaza.libs.framework.util.SpmReporter

import org.json.JSONException
import org.json.JSONObject

class CreditScorePromoteActivity : ABUniversalActivity(), View.OnClickListener {
    private lateinit var mTvCreditNumber: TextView
    private lateinit var mTvCreditTipBg: TextView
    private lateinit var mTvCreditTarget: TextView
    private lateinit var mTvCreditTargetTipBg: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var ivBack: ImageView
    private lateinit var bannerTitle: TextView
    private lateinit var mScrollView: NestedScrollView

    private lateinit var creditScorePromotePresent: CreditUpgradeRequest
    private lateinit var promoteAdapter: CreditScorePromoteAdapter
    // Guards against overlapping requests (onCreate and onResume both trigger a load)
    private var requesting = false
    // The page-view event is reported only once
    private var reported = false

    override fun handleRouter(jsonObject: JSONObject) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jy_credit_score_promote_activity)
        initStatusBar()
        setStatusBarColor(getResColor(R.color.whiteColor))
        findViews()
        setupList()
    }

    private fun setupList() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        promoteAdapter = CreditScorePromoteAdapter(this)
        mRecyclerView.adapter = promoteAdapter;
        creditScorePromotePresent = CreditUpgradeRequest()
        // The loading indicator is shown only for the first load, but both callbacks hide it,
        // including on loads started from onResume.
        showLoading()
        requestData()
    }

    private fun requestData() {
        if (!requesting) {
            requesting = true
            creditScorePromotePresent.requestUpgrade(this,
                    { result: ProfileSection ->
                        hideLoading()
                        // The content appears only after a successful load; after a failure the
                        // scroll view keeps whatever visibility it had.
                        if (mScrollView.visibility != View.VISIBLE) {
                            mScrollView.visibility = View.VISIBLE
                        }
                        requesting = false
                        mTvCreditNumber.text = result.rank.toString()
                        mTvCreditTipBg.text = result.header
                        (mTvCreditTipBg.background as GradientDrawable).setColor(Color.parseColor(result.hint))
                        mTvCreditTarget.text = result.total.toString()
                        mTvCreditTargetTipBg.text = result.desc
                        (mTvCreditTargetTipBg.background as GradientDrawable).setColor(Color.parseColor(result.label))
                        // The whole list is replaced and redrawn, so no item-level animations run.
                        promoteAdapter.setData(result.groups)
                        promoteAdapter.notifyDataSetChanged()
                        if (!reported) {
                            reported = true
                            val json = JSONObject()
                            try {
                                // The event's credits field carries the rank shown in
                                // mTvCreditNumber.
                                json.put("credits", result.rank)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            SpmReporter.reportCustomEvent(this, "42.154.373", "我的缘信用.提升信用页.展示", json.toString())
                        }
                    },
                    {
                        hideLoading()
                        requesting = false
                    })
        }
    }

    /**
     * On first launch this usually does nothing, because the onCreate request is still pending
     * with requesting set. Later resumes refresh the data without a loading indicator.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    private fun findViews() {
        mTvCreditNumber = findViewById<TextView>(R.id.tv_credit_number)
        mTvCreditTipBg = findViewById<TextView>(R.id.tv_credit_tip_bg)
        mTvCreditTarget = findViewById<TextView>(R.id.tv_credit_target)
        mTvCreditTargetTipBg = findViewById<TextView>(R.id.tv_credit_target_tip_bg)
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        ivBack = findViewById<ImageView>(R.id.banner_title_left_arrow)
        bannerTitle = findViewById<TextView>(R.id.banner_title)
        mScrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        ivBack.setOnClickListener(this)
    }

    /**
     * The back arrow is the only view registered with this listener, so any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.banner_title_left_arrow -> finish()
        }
    }

}
