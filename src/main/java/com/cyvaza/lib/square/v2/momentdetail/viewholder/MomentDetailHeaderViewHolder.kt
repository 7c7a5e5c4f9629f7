/*
 * Binds the header of a moment detail page: the publisher's avatar, nickname and tag, the distance
 * and say-hi button, the text with an optional topic link, the image grid, and the time, location
 * and device line. findViews must run first, since it assigns every lateinit view and attaches
 * listeners that read `data` when clicked, not when attached. loadData then fills the views from
 * data.dynamicModel. The say-hi request, the image preview and the topic link each report a click
 * before acting, and the say-hi success callback writes the sent state back into the model as well
 * as the views.
 */
package com.cyvaza.lib.square.v2.momentdetail.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import syvelio.framework.activity.MageActivity
import syvelio.framework.fragment.MageFragment
import syvelio.framework.view.image.CircleImageView
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.util.StringUtil2
import syvelio.mage.jump.activity.ActivityJumper
import com.welveto.lib_golink.GoLink
import com.bumptech.glide.Glide
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo
import com.cyvaza.lib.square.v2.viewholdtemplate.listener.ImageClickListener
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.ImageTemplateSelector
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.presenter.LoginJumper
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.framework.view.expandtextview.JYFExpandTextView
import com.cyvaza.libs.search.v2.helper.BatchLikeRequest
import com.cyvaza.sdk.abtest.AbTestManager
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * 详情页ViewHolder
 */
class MomentDetailHeaderViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MageFragment, DynamicMainState>(fragment, itemView) {

    // 页面控件
    private lateinit var ivAvatar: CircleImageView
    private lateinit var tvNickname: TextView
    private lateinit var tvInfo: TextView
    private lateinit var tvRelation: TextView
    private lateinit var distanceLayout: LinearLayout
    private lateinit var tvDistance: TextView
    private lateinit var dynamicContent: JYFExpandTextView
    private lateinit var additionContent: FrameLayout
    private lateinit var sayHiLayout: RelativeLayout
    private lateinit var tvSayHi: TextView

    private lateinit var tvTime: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvPhoneBrand: TextView

    // 数据控件
    var baseImgInflatePresenter: ImageTemplateSelector? = null  // 基图

    /**
     * Assigns each view once and wires the click handlers. Because the handlers read `data` at
     * click time, they act on whichever model was bound most recently.
     */
    override fun findViews() {
        ivAvatar = rootView.findViewById(R.id.iv_avatar)
        tvNickname = rootView.findViewById(R.id.tv_nickname)
        tvInfo = rootView.findViewById(R.id.tv_info)
        tvRelation = rootView.findViewById(R.id.tv_relation)
        distanceLayout = rootView.findViewById(R.id.distance_layout)
        tvDistance = rootView.findViewById(R.id.tv_distance)
        dynamicContent = rootView.findViewById(R.id.dynamic_content)
        additionContent = rootView.findViewById(R.id.fl_image)
        sayHiLayout = rootView.findViewById(R.id.sayhi_layout)
        // Starts visible; loadData hides it for the viewer's own posts or when hideSayHi is set.
        sayHiLayout.visibility = View.VISIBLE
        tvSayHi = rootView.findViewById(R.id.tv_say_hi)

        tvTime = rootView.findViewById(R.id.tv_time)
        tvPhoneBrand = rootView.findViewById(R.id.tv_phone_brand)
        tvLocation = rootView.findViewById(R.id.tv_location)

        // 头像点击
        ivAvatar.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                // No report and no profile jump when the session key equals the model's userId. If
                // no model is bound, the right side is null, so the click goes on unless the
                // session key is also null.
                if (LoginCache.getSessionKey() != data.dynamicModel?.userId) {
                    SpmReporter.reportClick(
                        fragment.requireContext(),
                        "56.229.168",
                        "缘分圈.图文动态详情页.头像点击"
                    )
                    // The strategy comes from experiment "090204"; if that returns null, no
                    // profile is opened.
                    val strategy = AbTestManager.getExperiment("090204") as DynamicStrategy?
                    strategy?.openProfile(
                        fragment,
                        data.dynamicModel?.userId,
                        data.dynamicModel?.publisherUid
                    )
                }
            }
        })

        // 昵称点击
        tvNickname.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                // Same guard and profile jump as the avatar click, reported under its own id.
                if (LoginCache.getSessionKey() != data.dynamicModel?.userId) {
                    SpmReporter.reportClick(
                        fragment.requireContext(),
                        "56.229.169",
                        "缘分圈.图文动态详情页.昵称点击"
                    )
                    val strategy = AbTestManager.getExperiment("090204") as DynamicStrategy?
                    strategy?.openProfile(
                        fragment,
                        data.dynamicModel?.userId,
                        data.dynamicModel?.publisherUid
                    )
                }
            }
        })

        // 打招呼
        sayHiLayout.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                // With no model bound, nothing runs, not even the click report.
                data.dynamicModel?.run {
                    SpmReporter.reportClick(
                        fragment.requireContext(),
                        "56.229.491",
                        "缘分圈.图文动态详情页.打招呼"
                    )
                    // canSayHi is cleared by sendSayHi's success callback, so a second tap shows
                    // the toast instead of sending again.
                    if (canSayHi) {
                        sendSayHi("56.229.491")
                    } else {
                        fragment.showToast("今天已经打过招呼了~", 0)
                    }
                }
            }
        })
    }

    override fun loadData() {
        // Without a model, every view keeps whatever it showed before.
        val dynamicModel = data.dynamicModel ?: return

        // 加载头像
        Glide.with(fragment).load(dynamicModel.avatarUrl).into(ivAvatar)

        //昵称
        tvNickname.text = dynamicModel.nickname

        // 基础信息
        tvInfo.text = dynamicModel.baseInfo

        // 动态标签
        if (TextUtils.isEmpty(dynamicModel.relationTag) && !dynamicModel.isTop) {
            tvRelation.visibility = View.GONE
        } else {
            tvRelation.visibility = View.VISIBLE
            // 是否置顶
            if (dynamicModel.isTop) {
                tvRelation.text = "置顶"
                tvRelation.background = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.lib_square_dynamic_top_bg_shape
                )
            } else {
                tvRelation.text = dynamicModel.relationTag
                tvRelation.background = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.lib_square_dynamic_relmation_bg_shape
                )
            }
        }

        // 发布者为自己或需隐藏打招呼时，不显示距离和打招呼
        if (LoginCache.getCurrentUser().uid == dynamicModel.publisherUid || dynamicModel.hideSayHi) {
            distanceLayout.visibility = View.GONE
            sayHiLayout.visibility = View.GONE
        } else {
            // 位置信息
            if (!StringUtil2.isEmpty(dynamicModel.distance)) {
                tvDistance.text = dynamicModel.distance
                distanceLayout.visibility = View.VISIBLE
            } else {
                distanceLayout.visibility = View.GONE
            }
            // 是否打过招呼
            sayHiLayout.visibility = View.VISIBLE
            // Selected means a greeting can still be sent. Unselected with the sent text matches
            // what sendSayHi sets on success.
            if (dynamicModel.canSayHi) {
                sayHiLayout.isSelected = true
                tvSayHi.text = "打招呼"
            } else {
                sayHiLayout.isSelected = false
                tvSayHi.text = "已发送"
            }
        }

        // 内容区域
        if (TextUtils.isEmpty(dynamicModel.content) && TextUtils.isEmpty(dynamicModel.topicTitle)) {
            dynamicContent.visibility = View.GONE
        } else {
            dynamicContent.visibility = View.VISIBLE
            // Without a topic title, an empty title is passed. With one, the span listener is set
            // before the text so the title links to this model's topicLink.
            if (TextUtils.isEmpty(dynamicModel.topicTitle)) {
                dynamicContent.setTitleAndContent("", dynamicModel.content)
            } else {
                dynamicContent.setmTitleButtonSpan(TopicLinkClickListener(dynamicModel, this))
                dynamicContent.setTitleAndContent(dynamicModel.topicTitle, dynamicModel.content, dynamicModel.topicExtra)
            }
        }

        // 附加内容：图片
        if (dynamicModel.contentType == 2) {
            val activity = fragment.activity

            baseImgInflatePresenter = ImageTemplateSelector(
                activity,
                additionContent,
                getImageInfo()
            )

            // 设置点击事件
            baseImgInflatePresenter?.setOnImageClickListener(object : ImageClickListener {
                // Delegates to onImgClick, which returns true on every path.
                override fun interceptClick(selectedImage: NDynamicImageInfo?, index: Int): Boolean {
                    return onImgClick(selectedImage, index)
                }
            })

            // 更新视图
            baseImgInflatePresenter?.inflate()

            additionContent.visibility = View.VISIBLE
        } else {
            additionContent.visibility = View.GONE
        }

        // 发布时间
        tvTime.text = dynamicModel.publishTime
        // 定位信息
        tvLocation.text = dynamicModel.location
        // 设备信息
        if (StringUtil2.isEmpty(dynamicModel.phoneBrand)) {
            tvPhoneBrand.visibility = View.GONE
        } else {
            tvPhoneBrand.visibility = View.VISIBLE
            // For an "Apple" brand, or a brand containing "iPhone" or "iPad", only the model is
            // shown. Otherwise brand and model are joined by a space, e.g. brand "X" and model "Y"
            // give "X Y".
            if ("Apple" == dynamicModel.phoneBrand || dynamicModel.phoneBrand.contains("iPhone") || dynamicModel.phoneBrand.contains(
                    "iPad"
                )
            ) {
                tvPhoneBrand.text = dynamicModel.phoneModel
            } else {
                tvPhoneBrand.text = "${dynamicModel.phoneBrand} ${dynamicModel.phoneModel}"
            }
        }


    }

    /**
     * 打招呼
     */
    private fun sendSayHi(eventId: String) {
        // Builds a one-entry JSON object that maps the publisher's userId to sayHiParam. It is
        // sent with the page id and moment id read from the host, which must be a
        // MomentDetailFragment inside a MageActivity, or the casts throw.
        val json = JSONObject()
        json.put(data.dynamicModel?.userId, data.dynamicModel?.sayHiParam)
        BatchLikeRequest(object : BatchLikeRequest.RequestCallback {
            override fun onRequestCallSuccess() {
                fragment.showToast("打招呼成功", 0)
                // Writing the flag into the model keeps the click handler and any later loadData
                // in line with the sent state shown here.
                data.dynamicModel?.canSayHi = false
                sayHiLayout.isSelected = false
                tvSayHi.text = "已发送"
            }

            // On error the button keeps its current state and no message is shown.
            override fun onRequestCallError(message: String?) {}
        }).sendLike(
            fragment.activity as MageActivity,
            json.toString(),
            (fragment as MomentDetailFragment).getPageId(),
            (fragment as MomentDetailFragment).getMomentIdValue(),
            eventId
        )
    }

    /**
     * 动态图片点击
     */
    private fun onImgClick(img: NDynamicImageInfo?, position: Int): Boolean {
        // Reports the click and runs the login check first. Position -1 stops here; any other
        // index opens the preview with every image URL and that index selected.
        SpmReporter.reportClick(fragment.requireContext(), "56.229.823", "缘分圈.图文动态详情页.动态图片点击")

        isOrNotGuest()

        if (position == -1) return true

        val urlList = ArrayList<String>()

        data.dynamicModel?.run {
            // A null imageInfos leaves urlList empty, yet the preview is still started with the
            // given selectedIndex.
            if (imageInfos != null) {
                for (i in 0 until imageInfos.size) {
                    urlList.add(imageInfos[i].imageUrl)
                }
            }

            ActivityJumper.create("ImagePreviewActivity").put("photoList", urlList)
                .put("selectedIndex", position).startFrom(fragment)
        }
        return true
    }

    /**
     * 未登录时跳转登录
     */
    private fun isOrNotGuest() {
        // Only opens the login screen. The caller goes on either way.
        if (!LoginCache.isTokenValid()) {
            LoginJumper.toLogin(fragment)
        }
    }

    /**
     * 获取图片Model
     */
    private fun getImageInfo(): ArrayList<NDynamicImageInfo> {
        // Copies the model's images into a new list, so the selector does not hold the model's own
        // list. With no model bound, it returns an empty list.
        val photosInfo = ArrayList<NDynamicImageInfo>()
        photosInfo.clear()

        data.dynamicModel?.run {
            for (i in 0 until imageInfos.size) {
                photosInfo.add(imageInfos[i])
            }
        }

        return photosInfo
    }

    /**
     * 话题链接点击事件处理类
     */
    internal class TopicLinkClickListener(
        private val bean: NSquareDynamicModel,
        private val holder: MomentDetailHeaderViewHolder
    ) : View.OnClickListener {

        /**
         * Reports the click, parses topicLink as a JSON object and passes it to GoLink. A missing
         * or malformed link throws inside the try, and the exception is only printed, so nothing
         * opens.
         */
        override fun onClick(view: View?) {

            SpmReporter.reportClick(
                holder.fragment.requireContext(),
                "56.229.822",
                "缘分圈.图文动态详情页.话题文字链接"
            )

            try {
                val jsonObject = JSONObject(bean.topicLink)
                GoLink.open(holder.fragment.activity, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers. It names the layout this holder binds
         * to.
         */
        @JvmField
        var LAYOUT_ID = R.layout.jy_square_moment_detail_item_header
    }
}
