/*
 * Shows a full-screen daily check-in dialog with a transparent window background. It lists the
 * day-by-day gifts, lets the user claim one, and can swap to a success panel showing a gift image
 * and recommendations. onCreateView binds the views, inflates the check-in stub and asks the
 * AuthResultHandler presenter for the gift list; the overridden AuthResultResolver methods receive
 * the results. showSignInList fills signInList and stores signedDays, and refreshSignedState later
 * reads both. onClick either closes the dialog, sends a logged-out user to login, or asks the
 * presenter to sign in.
 */
package com.cyvaza.live.sdk.jy.ui.livesignin.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syvelio.framework.adapter.AdapterBuilder

import com.bumptech.glide.Glide
import com.cyvaza.live.sdk.base.ui.LiveSdkManager
import com.cyvaza.live.sdk.base.ui.style.ViewStyler
import com.cyvaza.live.sdk.base.ui.liveroom.data.LiveRecommendList
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem
import com.cyvaza.live.sdk.base.ui.spans.SpanUtils
import com.cyvaza.live.sdk.jy.ui.R
import com.cyvaza.live.sdk.jy.ui.livesignin.bean.SignInGiftItem
import com.cyvaza.live.sdk.jy.ui.livesignin.data.SignInGiftList
import com.cyvaza.live.sdk.jy.ui.livesignin.presenter.AuthResultHandler
import com.cyvaza.live.sdk.jy.ui.livesignin.view.AuthResultResolver
import com.cyvaza.live.sdk.jy.ui.livesignin.viewholder.LiveSignInGiftViewHolder
import com.cyvaza.live.sdk.jy.ui.livesignin.viewholder.LiveSignInRecommendViewHolder

/**
 * Passes itself to AuthResultHandler as the resolver and serves as the click listener for both the
 * close and claim buttons.
 */
class JYLiveSignInDialog : JySignInBaseDialog(), AuthResultResolver, View.OnClickListener {

    private var topBg: ImageView? = null
    private var closeButton: ImageView? = null
    private var title: TextView? = null
    private var day: TextView? = null
    private var signInLayout: ViewStub? = null
    private var successLayout: ViewStub? = null
    /**
     * Holds the day count passed to showSignInList; it stays zero until that callback runs.
     */
    private var signedDays = 0
    private var signInStatus = 0
    /**
     * Created on first use, which is in onCreateView, and bound to this dialog as its resolver.
     */
    private val signInPresenter by lazy { AuthResultHandler(this) }
    private var signInList: SignInGiftList? = null
    private var signInButton: TextView? = null
    private var signInRecycler: RecyclerView? = null
    /**
     * Null until the matching ViewStub is inflated; a ViewStub is removed from its parent when
     * inflated, so each stub can be inflated only once per view.
     */
    private var signInView: View? = null
    private var successView: View? = null
    private var giftImage: ImageView? = null
    private var line: View? = null
    private var recommendRecycler: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the Dialog is created, since DialogFragment applies the style in
        // onCreateDialog.
        setStyle(
            STYLE_NORMAL,
            R.style.live_ui_base_myDialog
        )
    }


    //绑定控件
    private fun bindViews(view: View?) {
        // On a null view the lookups are skipped, but initSignInViews still runs; with
        // signInLayout null, nothing is inflated.
        if (view != null) {
            topBg = view.findViewById(R.id.live_ui_jy_signin_top_bg)
            closeButton = view.findViewById(R.id.live_ui_jy_signin_close)
            title = view.findViewById(R.id.live_ui_jy_signin_title)
            day = view.findViewById(R.id.live_ui_jy_signin_day)
            signInLayout = view.findViewById(R.id.live_ui_jy_signin_layout)
            successLayout = view.findViewById(R.id.live_ui_jy_signin_success_layout)
            ViewStyler.apply(topBg)

        }
        closeButton?.setOnClickListener(this)
        initSignInViews()
    }


    private fun initSignInViews() {
        // Inflating replaces the stub with its layout; the returned root holds the claim button
        // and the gift grid.
        signInView = signInLayout?.inflate()
        signInView?.let {
            signInButton = it.findViewById(R.id.live_ui_jy_signin_btn)
            signInRecycler = it.findViewById(R.id.live_ui_jy_signin_rl)
        }
    }

    private fun initSuccessViews() {
        successView = successLayout?.inflate()
        successView?.let {
            line = it.findViewById(R.id.live_ui_jy_sign_in_line) as View
            giftImage = it.findViewById(R.id.live_ui_jy_sign_in_gift) as ImageView
            recommendRecycler = it.findViewById(R.id.live_ui_jy_signin_suc_recommend_rl) as RecyclerView
        }


        // Renders the divider line in software instead of through a hardware layer.
        line?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The Dialog already exists when onCreateView runs, so its window background can be
        // cleared here; only the layout's own backgrounds show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.live_ui_jy_sign_in_dialog, container, false)
        bindViews(view)
        // The list must exist before loadSignInList, because showSignInList appends into it
        // through a safe call.
        signInList = SignInGiftList()
        signInPresenter.loadSignInList(this)
        return view
    }


    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the dialog window is already shown when it is stretched to
        // full screen.
        fillWindow()
    }

    //显示签到
    override fun refreshSignedState() {
        // Hides the check-in panel and inflates the success panel in its place; the success stub
        // can be inflated only once, so this path can run only once per view.
        signInView?.visibility = View.GONE
        initSuccessViews()
        giftImage?.let {
            // Gift index is signedDays - 1, from the value stored by showSignInList, so that must
            // have run first and signedDays must not exceed the list size.
            Glide.with(this)
                .load(signInList!!.get(signedDays - 1).imageUrl)
                .into(it)
        }

        // Requested after initSuccessViews so that recommendRecycler exists when onSignInList
        // fills it.
        signInPresenter.loadRecommendList(this)

        //成功到标题文本内容
        val builder = SpanUtils()
        context?.resources?.let {
            // The day number is coloured between the two text parts; with a null context nothing
            // is appended before create().
            builder.append("已打卡").append(signedDays.toString()).setForegroundColor(it.getColor(R.color.live_ui_base_color_E6C58F)).append("天")
        }
        day?.text = builder.create()
        // Sent through the process-local broadcast manager, so only receivers registered in this
        // app for this action get it.
        val intent = Intent("com.cyvaza.live.room.clean.sign.in.red_point")
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun showSignInList(list: ArrayList<SignInGiftItem>, mSignedDay: Int, status: Int) {
        // Appends rather than replaces, so a repeated call would show the gifts twice.
        signInList?.addAll(list)
        val adapter = AdapterBuilder.from(this, SignInGiftAdapterCallback())
            .addViewType(0, LiveSignInGiftViewHolder::class.java)
            .setDataList(signInList)
            .build()
        // Four columns with position 6 spanning two: days 1–4 fill row one, and days 5–6 plus the
        // wide seventh fill row two (1+1+2 = 4).
        val manager = GridLayoutManager(context, 4)
        // the seventh gift takes two columns
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 6) 2 else 1
            }
        }
        signInRecycler?.layoutManager = manager
        signInRecycler?.adapter = adapter
        // Kept for refreshSignedState, which derives the gift index from it and uses it as the
        // count after claiming.
        signedDays = mSignedDay
        // Day number for the header. Example with 7 gifts and mSignedDay 3: status 1 shows 3 and a
        // grey button, while any other status shows 2 and an active claim button. If mSignedDay is
        // not below the list size, neither branch runs and 0 is shown.
        var shownDays = 0
        if (list.size > mSignedDay) {
            if (status == 1) {
                //已领取
                shownDays = signedDays
                // No click listener is attached in this branch; the listener is attached only in
                // the active branch.
                signInButton?.let {
                    it.isClickable = false
                    it.text = "已领取"
                    it.setBackgroundResource(R.drawable.live_ui_jy_sign_in_btn_bg_gray)
                }

            } else {
                shownDays = signedDays - 1
                signInButton?.let {
                    it.isClickable = true
                    it.setOnClickListener(this)
                    it.setBackgroundResource(R.drawable.live_ui_jy_sign_in_btn_bg_light)
                    it.text = "领取"
                    ViewStyler.apply(it)
                }

            }
        }

        val builder = SpanUtils()
        context?.resources?.let {
            builder.append("已打卡").append(shownDays.toString()).setForegroundColor(it.getColor(R.color.live_ui_base_color_E6C58F)).append("天")
        }
        day?.text = builder.create()

    }

    override fun onSignInMessage(message: String?) {

    }

    override fun onSignInTip(message: String?) {

    }

    /**
     * Wraps the recommended items in a LiveRecommendList and shows them in three columns.
     * recommendRecycler is null unless initSuccessViews has run, in which case nothing is shown.
     */
    override fun onSignInList(list: ArrayList<LiveRecommendItem>) {
        val chatListAdapter = LiveRecommendList()
        chatListAdapter.addAll(list)
        val adapter = AdapterBuilder.from(this, RecommendAdapterCallback())
            .addViewType(0, LiveSignInRecommendViewHolder::class.java)
            .setDataList(chatListAdapter)
            .build()
        val manager = GridLayoutManager(context, 3)

        recommendRecycler?.layoutManager = manager
        recommendRecycler?.adapter = adapter


    }

    override fun onClick(v: View?) {
        // A claim goes ahead only after the gift list has loaded with at least one item, and the
        // tap event is logged before the login check.
        if (v?.id == R.id.live_ui_jy_signin_btn) {
            if (signInList != null && signInList!!.size() > 0) {
                LiveSdkManager.getInstance().hostListener.onEvent(context, "live_daka_lingqu", "打卡领取按钮", "")
                // A logged-out user gets the dialog closed first and is then handed to the host's
                // login flow.
                if (LiveSdkManager.getInstance().needLogin()) {
                    dismiss()
                    LiveSdkManager.getInstance().hostListener.toLogin(activity)
                } else {
                    signInPresenter.signIn(this)
                }
            }
        } else if (v?.id == R.id.live_ui_jy_signin_close) {
            // A close tap is ignored while detached from a context, because both the event and
            // dismiss sit inside the let.
            context?.let {
                LiveSdkManager.getInstance().hostListener.onEvent(it, "live_daka_close", "打卡弹窗“x”关闭", "")
                dismiss()
            }
        }

    }

    /**
     * Sets both dimensions to MATCH_PARENT; onStart calls this each time the dialog starts.
     */
    fun fillWindow() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
