/*
 * Shows another user's credit page. The uid from the launch intent drives a single
 * OtherPersonCredit request, and its UserProfile fills several parts of the page: the header,
 * dashboard, radar chart, section list and footer text. onCreate must bind every view in initViews
 * before initData starts the request, because the success callback writes to those lateinit
 * fields. The first successful response also sends one custom event carrying the rank, guarded by
 * mCreditReported. The back arrow and two header links go through onClick, and onDestroy releases
 * the shared CreditScoreUtils.displayer used for images and derived values.
 */
package com.cyvaza.lib.profile.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.app.base.template.universal.ABUniversalActivity
import syvelio.framework.view.image.CircleImageView
import syvelio.mage.utils.StringUtil2
import syvelio.mage.jump.JumpParams
import syvelio.mage.jump.activity.ActivityJumper

import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.OtherInfoCreditScoreAdapter
import com.cyvaza.lib.profile.bean.UserProfile
import com.cyvaza.lib.profile.misc.CreditScoreUtils
import com.cyvaza.lib.profile.request.OtherPersonCredit
import com.cyvaza.lib.profile.view.DashboardView
import com.cyvaza.lib.profile.view.JYCreditScoreRadarView
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.sdk.browser.BrowserRouter

import org.json.JSONException
import org.json.JSONObject

/**
 * 功能描述：他人信用页
 */
class OtherInfoCreditScoreActivity : ABUniversalActivity(), View.OnClickListener {

    /**
     * Content container that the success callback switches to VISIBLE if it is not already
     * visible.
     */
    private lateinit var mScrollView: NestedScrollView
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mIvBack: ImageView
    private lateinit var mBannerTitle: TextView

    private lateinit var mStageRadarView: JYCreditScoreRadarView  // 五边形雷达图

    /**
     * 对方的id信息
     */
    private var mUid: String? = null

    /**
     * 信用上报
     */
    private var mCreditReported = false

    // ===========================| Head Views |===========================
    private lateinit var mRlHeadBg: RelativeLayout // 头部背景
    /**
     * Loaded by the displayer from userProfile.city in the success callback.
     */
    private lateinit var mIvHeadPhoto: ImageView // 头部背景一道
    /**
     * Shown and loaded from extra.footer only when that string is non-empty, otherwise set to
     * GONE.
     */
    private lateinit var mCivPhoto: CircleImageView // 头像
    private lateinit var mLlHeadLeftRules: LinearLayout // 缘信用规则点击
    private lateinit var mLlHeadRightMyCredit: LinearLayout // 我的缘信用点击
    /**
     * Its level comes from displayer.toDashboardValue(score) and its progress from rank.
     */
    private lateinit var mDvDashboard: DashboardView // 仪表盘

    private lateinit var mTvCreditNumber: TextView // 缘信用分数
    private lateinit var mTvCreditDesc: TextView // 缘信用文案
    /**
     * Shows distance as a whole percentage.
     */
    private lateinit var mTvCreditMoreNumber: TextView // 缘信用超过多少人
    private lateinit var mTvBottomTips: TextView // 底部文案
    // ==============================================================

    override fun handleData(jsonObject: JSONObject) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jy_other_info_credit_score_activity)

        initStatusBar()

        setStatusBarColor(getResColor(R.color.whiteColor))

        // Views must be bound before initData, because the request callback writes to these
        // lateinit fields, and reading one earlier throws UninitializedPropertyAccessException.
        initViews()

        initData()
    }


    private fun initViews() {
        mScrollView = findViewById(R.id.scroll_view)
        mRecyclerView = findViewById(R.id.recycler_view)
        mStageRadarView = findViewById(R.id.stage_radarView)

        mIvBack = findViewById(R.id.banner_title_left_arrow)
        mBannerTitle = findViewById(R.id.banner_title)

        mRlHeadBg = findViewById(R.id.rl_head_bg)
        mIvHeadPhoto = findViewById(R.id.iv_head_photo)
        mCivPhoto = findViewById(R.id.civ_photo)
        mLlHeadLeftRules = findViewById(R.id.ll_head_left_rules)
        mLlHeadRightMyCredit = findViewById(R.id.ll_head_right_my_credit)
        mDvDashboard = findViewById(R.id.dv_dashboard)
        mTvCreditNumber = findViewById(R.id.tv_credit_number)
        mTvCreditDesc = findViewById(R.id.tv_credit_desc)
        mTvCreditMoreNumber = findViewById(R.id.tv_credit_more_number)
        mTvBottomTips = findViewById(R.id.tv_bottom_tips)

        mLlHeadLeftRules.setOnClickListener(this)
        mLlHeadRightMyCredit.setOnClickListener(this)
        mIvBack.setOnClickListener(this)

    }


    private fun initData() {
        // 记住对方的ID信息
        mUid = JumpParams.getString("uid", intent)

        // 获取数据
        if (mUid != null) showLoading()
        // With no uid, no loading indicator is shown and requestCreditData does nothing, so the
        // page keeps its layout defaults.
        requestCreditData()
    }

    /**
     * 请求缘信用页数据，并进行设置
     */
    private fun requestCreditData() {
        // The request is sent only for a non-null uid. The first lambda handles success with a
        // UserProfile and the second handles failure, and both dismiss the loading indicator.
        mUid?.let {

            OtherPersonCredit().requestOtherPersonCredit(this, it,
                    { userProfile ->

                        dismissLoading()

                        if (mScrollView.visibility != View.VISIBLE) {
                            // 显示数据范围
                            mScrollView.visibility = View.VISIBLE
                        }

                        mRecyclerView.layoutManager = LinearLayoutManager(this)

                        // A fresh adapter is built for each response and filled with the sections
                        // before it is attached.
                        mRecyclerView.adapter = OtherInfoCreditScoreAdapter(this).apply {

                            setData(userProfile.sections)
                            notifyDataSetChanged()
                        }

                        // The title and avatar change only when extra is present; otherwise they
                        // keep what the layout set.
                        userProfile.extra?.let {
                            mBannerTitle.text = it.subtitle.plus("的缘信用")

                            if (!StringUtil2.isEmpty(it.footer)) {

                                mCivPhoto.visibility = View.VISIBLE
                                CreditScoreUtils.displayer.display(activity, it.footer, mCivPhoto)

                            } else {
                                mCivPhoto.visibility = View.GONE
                            }
                        }

                        // 设置头部信息
                        CreditScoreUtils.displayer.display(activity, userProfile.city, mIvHeadPhoto)
                        mTvCreditNumber.text = userProfile.rank.toString() // 分数
                        // Color.parseColor accepts colour strings such as "#FF5A5A" and throws
                        // IllegalArgumentException for anything else, so the value in avatarUrl
                        // must have that form.
                        mTvCreditNumber.setTextColor(Color.parseColor(userProfile.avatarUrl)) // 分数颜色
                        mTvCreditDesc.text = userProfile.nickname // 设置描述
                        // The cast requires this TextView's background to be a GradientDrawable;
                        // any other drawable throws ClassCastException.
                        val drawable = mTvCreditDesc.background as GradientDrawable
                        drawable.setColor(Color.parseColor(userProfile.signature)) // 设置描述背景色
                        // distance must be non-null and parse as a float. For example, "0.5" gives
                        // 50.0 and so "50%", and because toInt truncates, "0.873" gives "87%".
                        mTvCreditMoreNumber.text = "${(userProfile.distance!!.toFloat() * 100).toInt()}%"

                        // 设置仪表盘
                        mDvDashboard.setLevel(CreditScoreUtils.displayer.toDashboardValue(userProfile.score), 3)
                        // rank is also the number shown in mTvCreditNumber and the value sent in
                        // the credit event.
                        mDvDashboard.setProgress(userProfile.rank, true, true)
                        // sections must be non-null here, or !! throws; the same list was already
                        // passed to the adapter.
                        bindRadar(userProfile.sections!!)

                        // 设置底部说明文案
                        CreditScoreUtils.displayer.displayText(this, userProfile.birthday, mTvBottomTips)

                        // 信用上报
                        if(!mCreditReported) {
                            // The flag is set before the event is built, so any later successful
                            // callback in this instance skips reporting.
                            mCreditReported = true
                            val creditJson = JSONObject()
                            try {
                                creditJson.put("credits", userProfile.rank)
                            } catch (e: JSONException) {
                                // A failed put is only logged, and the event is still sent with
                                // whatever the object holds.
                                e.printStackTrace()
                            }
                            SpmReporter.reportCustomEvent(this, "43.152.373", "他人信用页.他人信用页.展示", creditJson.toString())
                        }


                    },
                    {

                        // On failure only the loading indicator is dismissed; this code leaves the
                        // scroll view's visibility unchanged.
                        dismissLoading()
                    }
            )
        }
    }

    /**
     * 绑定雷达图
     */
    private fun bindRadar(data: ArrayList<UserProfile.ProfileSection>) {
        // Both lists are filled in the same loop, one entry per section, so the progress at index
        // i matches the label at index i.
        val progressList = arrayListOf<Float>()
        val textList = arrayListOf<String>()
        for (item in data) {
            progressList.add(CreditScoreUtils.displayer.calcProgress(item.totalPoints, item.currentPoints, item.basicPoints))
            // A section with a null name throws NullPointerException here.
            textList.add(item.name!!)
        }
        mStageRadarView.setTextArray(textList)
        mStageRadarView.setProgressList(progressList)
        // Labels and progress must both be set before the animation starts.
        mStageRadarView.startAnimation(true)
    }


    override fun onClick(v: View) {
        when(v.id){

            R.id.banner_title_left_arrow -> finish()

            // 我的缘信用规则
            R.id.ll_head_left_rules -> {
                // Opens the rules page through BrowserRouter and then reports the click.
                BrowserRouter.create().setUrl("https://w.credit-site.example/w/newm/common/credit.jsp").open(this)
                SpmReporter.reportClick(activity, "43.152.693", "他人信用页.他人信用页.我的缘信用")
            }

            // 看看我的缘信用
            R.id.ll_head_right_my_credit -> {
                // Opens the target activity by its registered name rather than by class reference.
                ActivityJumper.create("MyInfoCreditScoreActivity").go(this)
                SpmReporter.reportClick(activity, "43.152.692", "他人信用页.他人信用页.详细规则")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared displayer that supplied the photos, dashboard value, radar progress
        // and footer text.
        CreditScoreUtils.displayer.release()
    }

}
