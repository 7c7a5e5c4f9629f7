/*
 * Binds one recommended user in the moment detail list: an avatar, a nickname, a row of small
 * icons, a one-line text of personal facts, social tags and a say-hi button. findViews runs first,
 * looks up every view once and attaches click handlers; loadData then fills the views from
 * getData().searchResult on each bind. Handlers read data at click time, so a recycled holder
 * always acts on the user it currently shows. The canSayHi flag on the bound result decides both
 * the button's look and whether a tap sends a request or only shows a toast, and a successful
 * request clears it.
 */
package com.cyvaza.lib.square.v2.momentdetail.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import syvelio.framework.activity.MageActivity
import syvelio.framework.fragment.MageFragment
import syvelio.framework.view.image.CircleImageView
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.utils.DensityUtil
import syvelio.mage.utils.StringUtil2
import com.bumptech.glide.Glide
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState
import com.cyvaza.lib.square.v2.momentdetail.MomentDetailFragment
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.plist.query.PListManager
import com.cyvaza.libs.framework.util.OtherInfoNavigator
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.im.ChatRoomLauncher
import com.cyvaza.libs.im.bean.ChatJumpParams
import com.cyvaza.libs.search.v2.bean.SearchUserDataBean
import com.cyvaza.libs.search.v2.helper.BatchLikeRequest
import com.cyvaza.libs.search.v2.view.SearchLabelTag
import org.json.JSONObject

class MomentDetailRecommendViewHolder constructor(fragment: Fragment, itemView: View) :
    MageViewHolderForFragment<MageFragment, DynamicMainState>(fragment, itemView) {

    private lateinit var avatar: CircleImageView
    private lateinit var tipIcon: ImageView
    private lateinit var nicknameTxt: TextView
    private lateinit var statusTagContainer: LinearLayout
    private lateinit var personalTagContainer: TextView
    private lateinit var socialTagContainer: LinearLayout
    private lateinit var chatContainer: LinearLayout
    lateinit var callContainer: LinearLayout
    /**
     * A Kotlin function named getCallContainer would clash on the JVM with the getter generated
     * for callContainer; the JvmName rename lets both exist, and from Java this function is
     * callContainerOf.
     */
    @JvmName("callContainerOf") fun getCallContainer(): LinearLayout = callContainer
    private lateinit var callIcon: ImageView
    private lateinit var callDesc: TextView

    /**
     * With no searchResult nothing is touched, so the views keep whatever the previous bind put in
     * them.
     */
    override fun loadData() {
        getData().searchResult?.let {
            Glide.with(fragment)
                .load(it.avatarUrl)
                .into(avatar)
            nicknameTxt.text = it.nickname

            // A selected icon plus "say hi" text means a greeting can still be sent; unselected
            // plus "sent" means it already was.
            if (it.canSayHi) {
                callIcon.isSelected = true
                callDesc.text = "打招呼"
            } else {
                callIcon.isSelected = false
                callDesc.text = "已发送"
            }

            // The bound user's photoList supplies the icon URLs for the status row.
            val labels = it.photoList
            setLabels(labels)

            setPersonalTag()

            setSocialTag(it.specialtyTags)
        }
    }

    override fun findViews() {
        avatar = findViewById(R.id.lib_search_result_item_avatar) as CircleImageView
        tipIcon = findViewById(R.id.lib_search_result_item_tip_icon) as ImageView
        nicknameTxt = findViewById(R.id.lib_search_result_item_nickname) as TextView
        statusTagContainer = findViewById(R.id.lib_search_result_item_status_tag_container) as LinearLayout
        personalTagContainer = findViewById(R.id.lib_search_result_item_personal_tag_container) as TextView
        socialTagContainer = findViewById(R.id.lib_search_result_item_social_tag_container) as LinearLayout
        chatContainer = findViewById(R.id.lib_search_result_item_chat_container) as LinearLayout
        callContainer = findViewById(R.id.lib_search_result_item_call_container) as LinearLayout
        callIcon = findViewById(R.id.lib_search_result_item_call_icon) as ImageView
        callDesc = findViewById(R.id.lib_search_result_item_call_desc) as TextView

        // The chat entry stays hidden and the call entry shown for every item; chatting is reached
        // by tapping the whole row instead.
        chatContainer.visibility = View.GONE
        callContainer.visibility = View.VISIBLE

        tipIcon.visibility = View.GONE
        callContainer.isEnabled = true

        // 打招呼
        callContainer.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                data.searchResult?.let {
                    SpmReporter.reportClick(
                        fragment.requireContext(),
                        "56.229.836",
                        "缘分圈.图文动态详情页.猜你喜欢打招呼"
                    )
                    // When canSayHi is false no request goes out and the user only sees a toast
                    // saying the greeting was already sent today.
                    if (it.canSayHi) {
                        sendSayHi("56.229.836")
                    } else {
                        fragment.showToast("今天已经打过招呼了~", Toast.LENGTH_SHORT)
                    }
                }
            }
        })

        // 跳转个人页
        avatar.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                SpmReporter.reportClick(
                    fragment.requireContext(),
                    "56.229.834",
                    "缘分圈.图文动态详情页.猜你喜欢头像"
                )
                OtherInfoNavigator.openOtherInfo(
                    fragment,
                    data.searchResult?.uid,
                    data.searchResult?.platform
                )
            }
        })
        nicknameTxt.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                OtherInfoNavigator.openOtherInfo(
                    fragment,
                    data.searchResult?.uid,
                    data.searchResult?.platform
                )
            }
        })

        // 发起单聊
        itemView.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View?) {
                SpmReporter.reportClick(
                    fragment.requireContext(),
                    "56.229.835",
                    "缘分圈.图文动态详情页.猜你喜欢条目点击"
                )
                // Every chat parameter is copied from the bound result at click time; with no
                // result the tap is only reported.
                if (data.searchResult != null) {
                    val jumpParams = ChatJumpParams()
                    jumpParams.userId = data.searchResult?.uid
                    jumpParams.userName = data.searchResult?.nickname
                    jumpParams.userAvatar = data.searchResult?.avatarUrl
                    jumpParams.platform = data.searchResult?.platform

                    ChatRoomLauncher.openChatRoom(
                        activity, jumpParams,
                        "56.229.835"
                    )
                }
            }
        })
    }

    /**
     * The container is emptied first so that rebinding a recycled holder does not pile up icons;
     * an empty list leaves it empty, and nothing is added once the fragment has no activity.
     */
    private fun setLabels(icons: List<String>) {
        statusTagContainer.removeAllViews()
        if (checkContextValid()) {
            for (i in icons.indices) {
                val context = fragment.activity as Context?
                val icon = ImageView(context)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each icon is a fixed 16dp square with a 4dp left margin, converted to pixels for
                // the current screen density.
                params.height = DensityUtil.dp2px(fragment.requireContext(), 16f)
                params.width = DensityUtil.dp2px(fragment.requireContext(), 16f)
                params.leftMargin = DensityUtil.dp2px(fragment.requireContext(), 4f)
                icon.layoutParams = params
                Glide.with(fragment)
                    .load(icons[i])
                    .into(icon)

                statusTagContainer.addView(icon)
            }
        }
    }

    // 个人标签：工作地区 年龄 身高 距离
    private fun setPersonalTag() {
        val tag = StringBuilder()
        // Both location fields must be present and both lookups must return text before the pair
        // is added as one segment.
        if (!TextUtils.isEmpty(data.searchResult?.workLocation) && !TextUtils.isEmpty(data.searchResult?.workSubLocation)) {
            val educationStr: String =
                PListManager.getInstance().getValue2(100, data.searchResult?.workLocation)
            val incomeStr: String =
                PListManager.getInstance().getValue2(101, data.searchResult?.workSubLocation)
            if (!TextUtils.isEmpty(incomeStr) && !StringUtil2.isEmpty(educationStr)) {
                tag.append(educationStr)
                tag.append(incomeStr)
                tag.append(" I ")
            }
        }

        // Each fact is followed by " I " as a separator, so several facts read e.g. "25岁 I 170cm I
        // 3km I ".
        if (data.searchResult == null || data.searchResult?.age != 0) {
            tag.append(data.searchResult?.age)
            tag.append("岁 I ")
        }

        if (data.searchResult?.height != "") {
            tag.append(data.searchResult?.height)
            tag.append("cm I ")
        }

        // distance must be non-null here because of the !! ; an empty value or "0" adds no
        // distance segment.
        if (!StringUtil2.isEmpty(data.searchResult?.distance!!)) {
            if ("0" != data.searchResult?.distance) {
                tag.append(data.searchResult?.distance)
                tag.append("km I ")
            }
        }

        // The cut removes the last two characters, the "I " of the final separator: "25岁 I "
        // becomes "25岁 " with its space kept.
        if (tag.isNotEmpty()) {
            val tagStr =
                tag.substring(0, tag.toString().length - 2)
            personalTagContainer.text = tagStr
        } else {
            personalTagContainer.text = ""
        }
    }

    // 社交标签
    private fun setSocialTag(labelList: List<SearchUserDataBean.SpecialtyTag>?) {
        socialTagContainer.removeAllViews()
        if (checkContextValid()) {
            // All tags go into one SearchLabelTag, which is added to the container only when the
            // list has at least one entry; null or empty lists leave the container empty.
            val tag = SearchLabelTag(fragment.activity as Context?)
            if (labelList != null) {
                if (labelList.size > 0) {
                    for (i in labelList.indices) {
                        val label = labelList[i]
                        val itemTag = TextView(fragment.requireContext())
                        // Text gets 5dp of side padding and no top or bottom padding so it fits
                        // the 16dp row height set below.
                        itemTag.setPadding(
                            DensityUtil.dp2px(fragment.requireContext(), 5f),
                            0,
                            DensityUtil.dp2px(
                                fragment.requireContext(),
                                5f
                            ),
                            0
                        )
                        itemTag.text = label.name
                        itemTag.textSize = 11f
                        itemTag.gravity = Gravity.CENTER
                        tag.addView(itemTag)
                        // Level 1 gets white text and level 2 gets the pink color, each with a
                        // level-specific background from applyBackground; any other level keeps
                        // the default text color and no background.
                        if (label.level == 1) {
                            itemTag.setTextColor(Color.WHITE)
                            label.applyBackground(itemTag, activity, label.level)
                        } else if (label.level == 2) {
                            itemTag.setTextColor(getColor(R.color.color_FF5C76))
                            label.applyBackground(itemTag, activity, label.level)
                        }
                    }
                    socialTagContainer.addView(tag)
                    // addView has given the tag LinearLayout.LayoutParams from this container,
                    // which is why the cast works; only its height is then fixed at 16dp.
                    val p = tag.layoutParams as LinearLayout.LayoutParams
                    p.height = DensityUtil.dp2px(activity!!, 16f)
                    tag.layoutParams = p
                }
            }
        }
    }

    /**
     * Views for the labels are built from fragment.activity, so both label setters skip their work
     * while the fragment has no activity.
     */
    private fun checkContextValid(): Boolean {
        if (fragment == null) {
            return false
        }
        return if (fragment.activity == null) {
            false
        } else true
    }

    /**
     * The request body is a JSON object mapping the user's uid to their platform, e.g. {"123":"2"}
     * for uid "123" and platform "2".
     */
    private fun sendSayHi(eventId: String?) {
        val json = JSONObject()
        json.put(data.searchResult?.uid, data.searchResult?.platform)
        // The result being greeted is held apart because the holder may be rebound before the
        // callback arrives.
        val target = data.searchResult
        val request = BatchLikeRequest(object : BatchLikeRequest.RequestCallback {
            override fun onRequestCallSuccess() {
                fragment.showToast("打招呼成功", Toast.LENGTH_SHORT)
                // The flag is cleared on the greeted object itself, so the next bind of that user
                // shows the sent state as well.
                target?.canSayHi = false
                // The views are updated only if this holder still shows that same object;
                // otherwise they now belong to a different user.
                if (data.searchResult === target) {
                    callIcon.isSelected = false
                    callDesc.text = "已发送"
                }
            }

            override fun onRequestCallError(message: String?) {
            }
        })

        // The casts assume the host fragment is a MomentDetailFragment inside a MageActivity; its
        // page id and source tag are sent along with the event id.
        request.sendLike(
            fragment.activity as MageActivity,
            json.toString(),
            (fragment as MomentDetailFragment).getPageId(),
            (fragment as MomentDetailFragment).getSourceTag(),
            eventId
        )
    }

    /**
     * Read fresh on every access, so it is null once the fragment is detached from its activity.
     */
    private val activity: MageActivity?
        get() = fragment.activity as MageActivity?

    companion object {
        // JvmField exposes LAYOUT_ID as a plain static field, so Java code can read the item
        // layout without a getter.
        @JvmField
        val LAYOUT_ID: Int = R.layout.jy_square_moment_detail_item_recommend
    }
}
