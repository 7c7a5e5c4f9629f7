/*
 * Shows a guide screen with a title bar, a horizontal list of described items and one action
 * button, acting as the UserLoadView for loading, error and result callbacks. onCreate styles the
 * page and calls loadAuthDesc, whose success callback fills recyclerView from the "data" array of
 * the response. recyclerView is only assigned in initContent, so that method must have run before
 * the callback arrives. Tapping the button asks for camera permission; on denial a fixed web page
 * opens and the activity finishes. showLoadData sends a result either to a dialog parser or to
 * GoLink, based on its "go" field.
 */
package com.cyvaza.lib.profile.activity.auth.live

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import syvelio.mage.jump.JumpParams
import syvelio.mage.log.Logger
import syvelio.mage.utils.ActivityHelper
import syvelio.mage.utils.DensityUtil
import syvelio.mage.utils.JsonUtil
import com.welveto.lib_golink.GoLink
import com.bumptech.glide.Glide
import com.cyvaza.lib.profile.R
import com.cyvaza.lib.profile.callback.UserLoadView
import com.cyvaza.libs.framework.interceptor.action.ParserHolder
import com.cyvaza.libs.framework.interceptor.data.DialogInfo
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.presenter.RewardPresenter
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent
import com.cyvaza.libs.security.permission.CameraPermissionHelper
import com.cyvaza.sdk.browser.BrowserRouter
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * des: 阿里认证引导页
 */
class LiveAuthActivity : JYFActivityTitleContent(), UserLoadView {

    /**
     * Lazily created by findViewCached and maps a view id to the view first found for it;
     * clearViewCache empties it.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Read by the success callback in loadAuthDesc, so reading it before initContent assigns it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPageStyle()
        setStatusBarColor(Color.WHITE)

        // Starts the request for the description list; the list appears only when its success
        // callback sets the adapter.
        loadAuthDesc()


    }

    override fun initTitleBanner(parent: FrameLayout?) {        //配置标题布局
        val banner = View.inflate(this, R.layout.cr_top_banner_layout, null)

        // The banner is inflated with no parent, so these lookups search only the banner's own
        // tree.
        val backImg = banner.findViewById(R.id.banner_title_left_arrow) as ImageView
        val titleTv = banner.findViewById(R.id.banner_title) as TextView

        // 配置返回按钮
        backImg.setOnClickListener {
            finish()
        }

        // 将Banner添加到布局里面
        parent?.addView(banner)

        titleTv.text = "阿里认证"
    }

    /**
     * Content is inflated without a parent and then attached; when parent is null, nothing is
     * shown and the lookups below run against a detached view.
     */
    override fun initContent(parent: FrameLayout?) {
        val view = View.inflate(this, R.layout.jy_live_activity_live_auth, null)
        parent?.addView(view)


        // 配置场景说明内容
        recyclerView = view.findViewById(R.id.recycler_view)

        //配置layoutManager
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this).apply {
            orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
        }

        // 配置按钮点击事件
        // 监听按钮点击事件
        (findViewCached(R.id.click_btn) as TextView).setOnClickListener(object : ActivityListener() {

            override fun onViewClick(v: View?) {


                // Only denial has an effect here: the web page opens and this screen closes.
                val permissionCallback = object : CameraPermissionHelper.PermissionCallback {
                    override fun onGranted() {

                    }

                    override fun onDenied() {
                        BrowserRouter.create().setUrl("http://w.portal.example/w/aliauth/aliauth.jsp").open(this@LiveAuthActivity)
                        finish()
                    }
                }

                CameraPermissionHelper().requestCameraPermission(this@LiveAuthActivity,
                        permissionCallback)

            }

        })


    }


    private fun loadAuthDesc() {

        // The list is requested with type "1", and this activity is passed as the first argument.
        RewardPresenter().requestRewardList(this, "1", object : RewardPresenter.RewardCallback {
            override fun onSuccess(responseCode: Int, message: String?, response: JSONObject?, data: JSONObject?) {

                var descJsonArray: JSONArray? = null

                // With null data, or no "data" array in it, descJsonArray stays null.
                if (data != null) {
                    descJsonArray = JsonUtil.getJsonArray(data, "data")

                }

                // A null array sets a null adapter, which empties the list; otherwise every array
                // element becomes one item.
                recyclerView.adapter = if (descJsonArray != null) AuthDescAdapter(descJsonArray!!) else {
                    null
                }


            }

            override fun onRequestFailed(responseCode: Int, message: String?, response: JSONObject?, errorCode: Int) {

            }


        })

    }


    /// ---------- ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 必须实现 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓

    override fun needDismissLoading() {
        hideLoading()
    }

    override fun needShowLoading() {
        showLoading()
    }

    override fun showLoadError(message: String?) {
        // Shows the message and closes the screen, then logs the "link_path" value from the
        // launching intent.
        Logger.log("onLiveAuthSuccess")
        showMessage(message, Toast.LENGTH_SHORT)
        finish()
        Logger.log("Coder", "LiveAuth.link_path=" + JumpParams.getString("link_path", this.intent))


    }

    override fun showLoadData(result: JSONObject?) {

        // result!! throws when the result is null, so callers must always pass a non-null object.
        val go = result!!.optString("go")


        // Only this one "go" value is parsed into a DialogInfo and shown with a listener that
        // ignores clicks; every other value, including an empty string, goes to GoLink.open.
        if ("999010" == go) {
            val interceptorManager = ParserHolder(go)
            (interceptorManager.parse(result)
                    as DialogInfo)
                    .setListener { _, _ -> }
                    .show(this)
        } else {
            GoLink.open(this, result)
        }


    }

    override fun showSaveError(message: String?) {
        showMessage(message, Toast.LENGTH_SHORT)
    }

    /**
     * Makes one item per element of jsonArray, and each element must be a JSONObject with "name"
     * and "icon".
     */
    class AuthDescAdapter(var jsonArray: JSONArray) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {


        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

            // The cast holds because onCreateViewHolder always returns an AuthDescHolder from
            // createHolder.
            bindHolder(holder as AuthDescHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return createHolder(parent, viewType)
        }

        override fun getItemCount(): Int = jsonArray.length()

        fun createHolder(parent: ViewGroup, viewType: Int): AuthDescHolder {


            // Inflating with a null parent leaves itemView without layout params, so bindHolder
            // creates them on first bind.
            val view: View = View.inflate(parent.context, R.layout.jy_live_ui_holder_auth_desc, null)

            return AuthDescHolder(view)

        }

        fun bindHolder(holder: AuthDescHolder, position: Int) {


            // An element that is not a JSONObject throws ClassCastException here.
            val item: JSONObject = jsonArray.get(position) as JSONObject

            val name = JsonUtil.getString("name", item)

            val icon = JsonUtil.getString("icon", item)

            // 每项宽度为（屏幕宽度 - 40dp）按数量均分
            if (jsonArray.length() != 0) {
                // Creates MATCH_PARENT params and attaches them when none exist; otherwise it
                // adjusts the existing ones in place.
                val lp = if (holder.itemView.layoutParams == null)
                    androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        holder.itemView.layoutParams = this
                    }
                else holder.itemView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams


                val screenWidth = ActivityHelper.getScreenWidth(holder.itemView.context)
                // For example, a 1080px screen with 40dp at density 3 (120px) and 4 items gives
                // (1080 - 120) / 4 = 240px each; integer division drops any remainder.
                lp.width = (screenWidth - DensityUtil.dp2px(holder.itemView.context, 40f)) / jsonArray.length()


            }



            holder.text?.text = name
            // The icon is skipped when the layout has no auth_img view; otherwise Glide loads the
            // "icon" value into it with center crop and no animation.
            holder.icon?.let {
                Glide.with(holder.itemView.context).load(icon).dontAnimate().centerCrop().into(it)
            }

        }

    }

    /**
     * Both views are looked up once per holder and are null when the layout lacks their ids.
     */
    class AuthDescHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * des: 图标
         */
        var icon: ImageView? = itemView.findViewById(R.id.auth_img)
        /**
         * des: 文案
         */
        var text: TextView? = itemView.findViewById(R.id.auth_text)


    }

    /**
     * The first lookup for an id calls findViewById and stores the result, and later calls return
     * that same instance until clearViewCache runs.
     */
    fun findViewCached(id: Int): View {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        // After clearing, the next findViewCached call queries the view tree again.
        if (viewCache != null) viewCache!!.clear()
    }


}
