/*
 * Binds one entry from the list of people the user has contacted into a list row. findViews runs
 * once to look up views, widen the content area's right margin and attach click handlers that read
 * the current MyContactedBean at click time, while loadData fills the texts and styles the action
 * button. The bean's uid2 value picks the button: 0 shows a pink "人工牵线" button that sends a rose
 * request, and 1 shows an orange "发短信" button that sends an SMS event through SmsSender. Tapping
 * the avatar opens the profile page, and tapping the content area opens a chat.
 */
package com.cyvaza.lib.mine.contact.viewholder

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import syvelio.app.base.fragments.ABFragment
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView
import syvelio.framework.view.image.CircleImageView
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.utils.DensityUtil

import com.cyvaza.lib.mine.R
import com.cyvaza.lib.mine.relation.bean.MyContactedBean
import com.cyvaza.lib.profile.request.RoseRequestHandler
import com.cyvaza.libs.framework.golink.sms.SmsSender
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.im.ChatRoomLauncher
import com.cyvaza.libs.im.bean.ChatJumpParams
import syvelio.mage.jump.builder.ActivityJumper

/**
 * 我的-我联系过的人
 */
class MyContactViewHolder(fragment: Fragment, itemView: View) : MageViewHolderForFragment<ABFragment, MyContactedBean>(fragment, itemView) {

    companion object {
        @JvmField
        val LAYOUT_ID = com.cyvaza.lib.mine.R.layout.lib_mine_item_contact_layout
    }

    private lateinit var avatarParent: FrameLayout
    private lateinit var ivAvatar: CircleImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: AEExpressionSpanTextView
    private var tvTime: TextView? = null
    private var tvClick: TextView? = null


    override fun loadData() {
        loadImage(ivAvatar, data.avatarUrl)
        tvTitle.text = data.nickname
        tvSubTitle.setExpressionText(data.remark)
        tvTime!!.text = data.timeText
        // Made visible on every bind; the styling below runs only for uid2 0 or 1, so any other
        // value keeps whatever text and colours the view already had.
        tvClick?.visibility = View.VISIBLE

        if (data.uid2 == 0) {
            //显示人工牵线
            tvClick?.setTextColor(getColor(R.color.cr_gradient_pink_end))
            tvClick?.setBackgroundResource(R.drawable.jy_mine_shape_send_line_bg)
            tvClick?.text = "人工牵线"
        } else if (data.uid2 == 1) {
            //显示发短信
            tvClick?.setTextColor(Color.parseColor("#FF7050"))
            tvClick?.setBackgroundResource(R.drawable.jy_mine_shape_send_msg_bg)
            tvClick?.text = "发短信"
        }

    }

    override fun findViews() {
        avatarParent = findViewById(R.id.layout_avatar) as FrameLayout
        ivAvatar = findViewById(R.id.iv_avatar) as CircleImageView
        tvTitle = findViewById(R.id.tv_name) as TextView
        tvSubTitle = findViewById(R.id.tv_desc) as AEExpressionSpanTextView
        tvTime = findViewById(R.id.tv_time) as TextView
        tvClick = findViewById(R.id.tv_click) as TextView

        val params =
            (findViewById(R.id.cl_content) as ConstraintLayout).layoutParams as ConstraintLayout.LayoutParams
        // Gives the content block a 30dp right margin, converted to pixels for the fragment's
        // screen density; this is done once per holder, not once per bind.
        params.rightMargin = DensityUtil.dp2px(fragment.requireContext(), 30f)

        ivAvatar.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                //跳转到他人主页
                ActivityJumper.create("OtherInfoActivity").putExtra("uid", data.uid).putExtra("platform", data.platform).jump(fragment)
            }

        })

        findViewById(R.id.cl_content).setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                val params = ChatJumpParams()
                params.setUserId(data.uid)
                params.setUserName(data.nickname)
                params.setUserAvatar(data.avatarUrl)
                params.setPlatform(data.platform)
                params.setFromOtherInfo(false)
                // The chat is opened with an empty source argument.
                ChatRoomLauncher.openChatRoom(fragment, params, "")
            }
        })

        tvClick!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Uses the same uid2 test as loadData, so the action matches the button text; any
                // value other than 0 or 1 does nothing.
                if (data.uid2 == 0) {
                    //协助联系
                    SpmReporter.reportClick(fragment.context, "39.249.909", "我.我联系的人.人工牵线")
                    val sender = RoseRequestHandler()
                    // The uid is passed as a string, together with the platform and the same code
                    // used in the click report.
                    sender.sendRose(fragment, data.uid.toString(), data.platform, "39.249.909")
                } else if (data.uid2 == 1) {
                    //发短信
                    SpmReporter.reportClick(fragment.context, "39.249.910", "我.我联系的人.发短信")
                    // The prefix marks the platform. For example, uid 123 gives "jy123" on
                    // cyvaza, "bh123" on baihe, and plain "123" otherwise.
                    val uidStr = if("cyvaza" == data.platform) "jy" + data.uid else if("baihe" == data.platform) "bh" + data.uid else data.uid.toString()
                    val smsSender = SmsSender(object:
                        SmsSender.SmsCallback {
                        override fun onSuccess(msg: String) {

                        }

                        override fun onFailure(msg: String) {

                        }

                    })
                    // Both SMS callbacks are empty, so success or failure leaves the row
                    // unchanged.
                    smsSender.sendSmsEvent(fragment.activity, uidStr, "39.249.910")
                }
            }

        })

    }
}
