/*
 * Shows the user's own credit score screen. onCreate finds the views, sets up the list adapter and
 * a MyCreditRequest, then loads data, and onResume loads again each time. loadData uses the
 * loading flag to drop a request while another is in flight. On success, the response replaces
 * creditScoreInfo and fills the adapter, the header texts and colors, the DashboardView and the
 * radar chart; on failure, only the loading state is reset. The radarAnimated, dashboardAnimated
 * and statReported flags let the animations and the display report happen once per activity
 * instance.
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
import syvelio.mage.jump.route.ActivityJumper
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.adapter.MyInfoCreditScoreAdapter
import com.cyvaza.lib.profile.bean.OtherProfileInfo
import com.cyvaza.lib.profile.misc.CreditScoreUtils
import com.cyvaza.lib.profile.request.MyCreditRequest
import com.cyvaza.lib.profile.view.DashboardView
import com.cyvaza.lib.profile.view.JYCreditScoreRadarView
import com.cyvaza.libs.framework.util.SpmReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * 我的信用分页
 */
class MyInfoCreditScoreActivity : ABUniversalActivity(), View.OnClickListener {

    private lateinit var mScrollView: NestedScrollView
    private lateinit var mRecyclerView: RecyclerView

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    // 雷达图
    private lateinit var mStageRadarView: JYCreditScoreRadarView
    private lateinit var rlHeadBg: RelativeLayout
    private lateinit var mLlHeadRightMyCredit: LinearLayout
    private lateinit var mDvDashboard: DashboardView
    private lateinit var mTvCreditNumber: TextView
    private lateinit var mTvCreditDesc: TextView
    private lateinit var mTvCreditMoreNumber: TextView
    private lateinit var mTvBottomTips: TextView
    private lateinit var mIvHeadPhoto: ImageView
    private lateinit var mTvCreditTime: TextView

    private lateinit var myInfoCreditScoreAdapter: MyInfoCreditScoreAdapter
    private lateinit var myInfoCreditScorePresenter: MyCreditRequest

    /**
     * Set by the first drawRadarChart call, so only that render animates and later refreshes
     * redraw in place.
     */
    private var radarAnimated = false
    private var dashboardAnimated = false

    // 加载数据
    private var loading: Boolean = false
    //信用数据统计
    private var statReported: Boolean = false
    // 信用分数据
    private var creditScoreInfo: OtherProfileInfo = OtherProfileInfo()

    /**
     * The order matters: the layout must be set before initViews looks up views, and
     * initRecyclerView uses mRecyclerView, which initViews assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jy_my_info_credit_score_activity)
        initWindowStyle();
        setStatusBarColor(getResColor(R.color.whiteColor))
        initViews()
        initRecyclerView()
    }

    // 初始化
    private fun initViews() {
        mScrollView = findViewById(R.id.scroll_view)
        mRecyclerView = findViewById(R.id.recycler_view)
        mStageRadarView = findViewById(R.id.stage_radarView)
        ivBack = findViewById(R.id.banner_title_left_arrow)
        tvTitle = findViewById(R.id.banner_title)
        rlHeadBg = findViewById(R.id.rl_head_bg)
        mIvHeadPhoto = findViewById(R.id.iv_head_photo)
        mLlHeadRightMyCredit = findViewById(R.id.ll_head_right_my_credit)
        mDvDashboard = findViewById(R.id.dv_dashboard)
        mTvCreditNumber = findViewById(R.id.tv_credit_number)
        mTvCreditDesc = findViewById(R.id.tv_credit_desc)
        mTvCreditMoreNumber = findViewById(R.id.tv_credit_more_number)
        mTvBottomTips = findViewById(R.id.tv_bottom_tips)
        mTvCreditTime = findViewById(R.id.tv_credit_time)
        // Both clickable views share this activity as listener; onClick tells them apart by view
        // id.
        mLlHeadRightMyCredit.setOnClickListener(this)
        ivBack.setOnClickListener(this)
    }

    // 初始化recyclerview&加载数据
    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        myInfoCreditScoreAdapter = MyInfoCreditScoreAdapter(this)
        mRecyclerView.adapter = myInfoCreditScoreAdapter
        myInfoCreditScorePresenter = MyCreditRequest()
        // Every path out of the request calls hideLoading, in both the success and the failure
        // callback.
        showLoading()
        loadData()
    }

    private fun loadData() {
        // onCreate starts a request and onResume follows at once, so the second call is usually
        // skipped here while loading is still true.
        if (!loading) {
            loading = true
            // The first lambda receives the parsed OtherProfileInfo as it; the second runs on
            // failure.
            myInfoCreditScorePresenter.requestMyCredit(this, {
                loading = false
                hideLoading()
                if (mScrollView.visibility != View.VISIBLE) {
                    mScrollView.visibility = View.VISIBLE
                }
                try {
                    // 保留之前条目的选中状态
                    if (this.creditScoreInfo?.items != null) {
                        it.items?.let { newitems ->
                            for (i in 0 until newitems.size) {
                                // The match is by position: the i-th new item takes the selected
                                // flag of the i-th item from the previous response.
                                newitems.get(i).selected = this.creditScoreInfo?.items!![i].selected
                            }
                        }
                    }

                } catch (e: Exception) {
                    // If copying throws, the stack trace is printed, the rest of the new items
                    // keep the flags they arrived with, and the response is still applied below.
                    e.printStackTrace()
                }
                // The replacement must come after the copy above, which reads the old flags from
                // the previous creditScoreInfo.
                this.creditScoreInfo = it
                myInfoCreditScoreAdapter.setData(creditScoreInfo.items)
                myInfoCreditScoreAdapter.notifyDataSetChanged()
                // 加载头像
                CreditScoreUtils.loadAvatar(activity, it.job, mIvHeadPhoto)

                mTvCreditNumber.text = it.score.toString()
                mTvCreditTime.text = it.avatar
                mTvCreditNumber.setTextColor(Color.parseColor(it.city));
                mTvCreditDesc.text = it.nickname
                (mTvCreditDesc.background as GradientDrawable).setColor(Color.parseColor(it.note));
                // rating is scaled to a truncated percent: 0.856 becomes 85.6, then 85, shown as
                // "85%".
                mTvCreditMoreNumber.text = "${(it.rating!!.toFloat() * 100).toInt().toString()}%"
                // 根据level获取颜色
                mDvDashboard.setArcStyle(color = CreditScoreUtils.getLevelColor(it.level), strokeWidthDp = 3)
                // Only the first successful load animates the dashboard; later refreshes, such as
                // those from onResume, set the score without animation.
                if (!dashboardAnimated) {
                    mDvDashboard.setScore(it.score, animation = true, autoScroll = true)
                    dashboardAnimated = true
                } else {
                    mDvDashboard.setScore(it.score, animation = false, autoScroll = true)
                }
                // 使用传入的数据设置雷达图
                drawRadarChart(it.items!!)
                CreditScoreUtils.showBottomTips(this, it.signature, mTvBottomTips)
                //缘信用页面展示刷新数据统计
                if (!statReported) {
                    statReported = true
                    val credits = JSONObject()
                    try {
                        credits.put("credits", it.score)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The payload is the JSON text of the score, for example {"credits":720}; if
                    // put fails, the object stays empty and is still reported.
                    SpmReporter.reportCustomEvent(this, "42.153.373", "我的缘信用.我的缘信用.展示", credits.toString())
                }
            }, {
                // Views keep their current content on failure; clearing loading lets the next
                // onResume retry.
                hideLoading()
                loading = false
            })
        }
    }

    // 传入数据设置雷达图
    private fun drawRadarChart(list: ArrayList<OtherProfileInfo.OtherProfileItem>) {
        // 初始化 newRadarValues 和 newRadarTitles 列表
        val newRadarValues :ArrayList<Float> = ArrayList();
        // Both lists are filled in the same loop, so index i in each refers to the same item, in
        // the order of the response list.
        val newRadarTitles :ArrayList<String> = ArrayList();
        // 遍历传入的 list 列表
        for (item in list) {
            // 计算当前项的分数，并添加到 newRadarValues 列表中
           newRadarValues.add(CreditScoreUtils.calculateProgress(item.maxValue, item.currentValue, item.minValue))

            // 添加当前项的标题到 newRadarTitles 列表中
            newRadarTitles.add(item.title!!)
        }
        // 设置雷达图的标题和分数
        mStageRadarView.setTextArray(newRadarTitles)
        mStageRadarView.setProgressList(newRadarValues)
        // 绘制雷达图
        if (radarAnimated) {
            // Later calls redraw the radar with the new values without animation.
            mStageRadarView.render(false)
        } else {
            radarAnimated = true
            mStageRadarView.render(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Brings the screen up to date on return from other pages, for example after the credit
        // promotion page opened by onClick.
        loadData();
    }

    /**
     * Left empty; this screen gets its data through the MyCreditRequest callbacks in loadData.
     */
    override fun onJsonReceived(jsonObject: JSONObject) {

    }

    // 点击事件：返回&提升信用
    override fun onClick(v: View) {
        when (v.id) {
            R.id.banner_title_left_arrow -> {
                // Closes only this page; any request still in flight is not cancelled here.
                finish()
            }
            // The click is reported before the jump, so the event is sent whether or not the
            // target page opens.
            R.id.ll_head_right_my_credit -> {
                // 统计-点击-提升信用
                CreditScoreUtils.reportEvent(this, "42.153.699", "我的缘信用.我的缘信用.提升信用");
                // 跳转到-提升信用页面
                ActivityJumper.create("CreditScorePromoteActivity")
                        .jump(this)
            }
        }
    }
}
