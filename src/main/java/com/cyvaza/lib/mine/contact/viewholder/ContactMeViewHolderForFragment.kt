/*
 * Binds one entry from the list of people who contacted the user into a list row. findViews looks
 * up the row's views once and attaches click handlers, and loadData fills those views from the
 * current UserRelationBean. Tapping the avatar opens that user's profile, tapping the info area
 * opens a chat, and tapping the alert icon sends a request to add or cancel an online remind. The
 * holder passes itself as the OnlineRemindView, so a successful request comes back to
 * onSetOnlineRemindSuccess, which flips the bean's isOnline flag and redraws the icon. findViews
 * must run before loadData because the view fields are lateinit.
 */
package com.cyvaza.lib.mine.contact.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import syvelio.framework.fragment.MageFragment
import syvelio.framework.view.image.CircleImageView
import syvelio.framework.viewholder.MageViewHolderForFragment
import syvelio.mage.utils.StringUtil2

import com.cyvaza.lib.mine.relation.bean.UserRelationBean
import com.cyvaza.lib.profile.callback.OnlineRemindView
import com.cyvaza.lib.profile.request.OnlineRemindRequest
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.plist.query.PListManager
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.framework.util.UserJsonUtils
import com.cyvaza.libs.im.ChatRoomLauncher
import com.cyvaza.libs.im.bean.ChatJumpParams
import syvelio.mage.jump.builder.ActivityJumper

/**
 * 我的-联系过我的人
 */
class ContactMeViewHolderForFragment(fragment: Fragment, itemView: View) : MageViewHolderForFragment<MageFragment, UserRelationBean>(fragment, itemView), OnlineRemindView {

    companion object {
        @JvmField
        val LAYOUT_ID = com.cyvaza.lib.mine.R.layout.lib_mine_item_contact_me_layout
    }

    /**
     * Set by findViews; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivAvatar: CircleImageView
    private lateinit var infoLayout: ConstraintLayout
    private lateinit var tvName: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvTime: TextView
    private lateinit var ivAlert: ImageView

    override fun loadData() {
        loadImage(ivAvatar, data.avatarUrl)

        tvName.text = data.nickname

        //info
        val education = PListManager.getInstance().getValue2(100, data.code100)
        // Both values come from PListManager by table key and the bean's code, and are later
        // joined with no separator between them.
        val marriageStatus = PListManager.getInstance().getValue2(101, data.code101)
        // Women show height instead of income, so height 165 becomes "165" followed by the cm unit
        // string; for anyone else incomeCode is turned into income text.
        val income = if ("f" == data.gender) "${data.height}${getString(com.cyvaza.lib.mine.R.string.cr_height_unit_cm)}" else UserJsonUtils.getIncomeTextInProfile(data.incomeCode)
        // For example, age 28 gives "28" plus the age string, then " | ", the height or income
        // part, " | ", and the two lookup values run together.
        tvDesc.text = "${data.age}${getString(com.cyvaza.lib.mine.R.string.cr_age)} | $income | $education$marriageStatus"

        if (!StringUtil2.isEmpty(data.district)) {
            tvTime.text = StringBuilder()
                .append(getString(com.cyvaza.lib.mine.R.string.lib_mine_recently_login_desc))
                .append(data.district)
                .toString()
        } else {
            // Cleared explicitly so text from an earlier bind does not remain when district is
            // empty.
            tvTime.text = ""
        }

        // Redrawn on every bind because the icon follows the bean's isOnline flag.
        setAlertIconState()
    }

    override fun findViews() {
        ivAvatar = findViewById(com.cyvaza.lib.mine.R.id.iv_avatar) as CircleImageView
        infoLayout = findViewById(com.cyvaza.lib.mine.R.id.layout_info) as ConstraintLayout
        tvName = findViewById(com.cyvaza.lib.mine.R.id.tv_name) as TextView
        tvDesc = findViewById(com.cyvaza.lib.mine.R.id.tv_desc) as TextView
        tvTime = findViewById(com.cyvaza.lib.mine.R.id.tv_time) as TextView
        ivAlert = findViewById(com.cyvaza.lib.mine.R.id.iv_alert) as ImageView

        // The listeners read data when clicked, not when attached, so they act on whichever item
        // is bound at that moment.
        ivAvatar.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                //跳转到他人主页
                ActivityJumper.create("OtherInfoActivity").putExtra("uid", data.uid).putExtra("platform", data.platform).jump(fragment)
            }

        })

        infoLayout.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                SpmReporter.getBatteryLevel(fragment.activity,"个人中心-联系过我的人发信|12.296")
                val params = ChatJumpParams()
                params.setUserId(data.uid)
                params.setUserName(data.nickname)
                params.setUserAvatar(data.avatarUrl)
                params.setPlatform(data.platform)
                params.setFromOtherInfo(false)
                ChatRoomLauncher.openChatRoom(fragment, params, "12.296")
            }
        })

        ivAlert.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(v: View) {
                // The remind request always goes out with platform "cyvaza", while the item keeps
                // its own platform.
                val remindPlatform = "cyvaza"
                // isOnline serves as the remind state here: true means a remind is set, so the tap
                // cancels it, and false adds one.
                if (data.isOnline) {
                    SpmReporter.getBatteryLevel(fragment.requireActivity(),"个人中心-联系过的人点击取消上线提醒|12.225")
                    OnlineRemindRequest(this@ContactMeViewHolderForFragment).cancelOnlineRemind(fragment, data.uid, remindPlatform, "")
                } else {
                    SpmReporter.getBatteryLevel(fragment.requireActivity(),"个人中心-联系过的人点击上线提醒|12.224")
                    OnlineRemindRequest(this@ContactMeViewHolderForFragment).addOnlineRemind(fragment, data.uid, remindPlatform, "")
                }
            }

        })
    }

    /**
     * Called back through OnlineRemindView after an add or cancel succeeds; the flag changes only
     * here, not at the tap itself.
     */
    override fun onSetOnlineRemindSuccess() {
        data.isOnline = !data.isOnline
        setAlertIconState()
    }

    /**
     * 更新闹铃按钮状态
     */
    private fun setAlertIconState() {
        if (data.isOnline) {
            ivAlert.setImageResource(com.cyvaza.lib.mine.R.drawable.lib_mine_contact_notice_icon_selected)
        } else {
            ivAlert.setImageResource(com.cyvaza.lib.mine.R.drawable.lib_mine_contact_notice_icon_normal)
        }
    }

    override fun needShowLoading() {

    }

    override fun needDismissLoading() {

    }
}
