/*
 * Hosts one moment's detail page. It takes the moment id from the jump extras, or from saved state
 * on a restore, and puts a MomentDetailFragment for that id into the container; with no id it
 * closes at once. The more button opens a one-item menu chosen by the fragment's model: the owner
 * gets Delete behind a confirm dialog, and others get Report, which opens the report screen. After
 * a successful delete the activity broadcasts the removed id locally and finishes. The fragment
 * calls back here to show or hide the more button and to read the target comment id.
 */
package com.cyvaza.lib.square.v2.momentdetail

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import syvelio.framework.dialog.AlertDialogBuilder
import syvelio.mage.jump.JumpParams
import syvelio.mage.jump.launcher.ActivityJumper2
import syvelio.mage.store.CacheStore
import syvelio.mage.util.StringUtil2
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.common.activity.SquareReportActivity
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteDynamicListener
import com.cyvaza.lib.square.v2.momentdetail.comment.DynamicDeleteRequest
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate
import com.cyvaza.libs.framework.util.SpmReporter

class MomentDetailActivity : JYFActivityTemplate(), DeleteDynamicListener {

    private var detailId: String? = ""
    var commentId: String? = ""
    private lateinit var detailFragment: MomentDetailFragment
    private var autoShowComment: Boolean = false // 是否自动展开评论框
    private lateinit var moreButton: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.jy_square_moment_activity_detail)
        SpmReporter.reportCustomEvent(this, "square_2211", "图文动态详情页", "")

        // On a restore the id is expected to have been filled by onRestoreState, and an empty one
        // closes the page. commentId and autoShowComment are read only on a fresh launch, so after
        // a restore they keep their defaults (empty and false).
        if (isRestoredState()) {
            if (StringUtil2.isEmpty(detailId!!)) {
                finish()
                return
            }
        } else {
            // "did" takes precedence over "link". If both are empty the id stays empty, and the
            // check below finishes the activity.
            if (!StringUtil2.isEmpty(JumpParams.getString("did", intent))) {
                detailId = JumpParams.getString("did", intent)
            } else if (!StringUtil2.isEmpty(JumpParams.getString("link", intent))) {
                detailId = JumpParams.getString("link", intent)
            }

            // 获取 commentId
            commentId = JumpParams.getString("commentId", intent)

            // 获取 isAutoShowCommentPanel
            autoShowComment = JumpParams.getBoolean("isAutoShowCommentPanel", intent, false)

        }

        setupStatusBar()
        setStatusBarColor(-1)

        initViews()

        // A new fragment is built even on a restore, and replace puts it in place of whatever the
        // container already held.
        if (detailId != null && detailId != "") {
            // 创建 Fragment 实例
            detailFragment = MomentDetailFragment()
            
            // 传递 momentId 和 scrollToComment 标志
            detailFragment.setMomentId(detailId!!)
            detailFragment.setScrollToComment(autoShowComment)
            
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, detailFragment)
                .commit()
        } else {
            finish()
        }
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.banner_title_left_arrow).setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        moreButton = findViewById(R.id.banner_more)
        moreButton.setOnClickListener(object : ActivityListener() {
            override fun onViewClick(view: View) {
                // 埋点：更多
                SpmReporter.reportClick(this@MomentDetailActivity, "56.229.113", "缘分圈.图文动态详情页.更多")
                showMoreMenu()
            }

        })

    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // Each instance keeps its own "did" in its saved state.
        detailId = bundle?.getString("did", "")
    }

    /**
     * Pairs with onRestoreState under the same "did" key, so the id survives the activity being
     * recreated.
     */
    override fun onSaveState(bundle: Bundle?) {
        super.onSaveState(bundle)
        bundle?.putString("did", detailId)
    }

    private fun showMoreMenu() {
        // Without a model there is no owner flag to choose a menu by, so the tap does nothing.
        if (detailFragment == null || detailFragment.getDynamicModel() == null) {
            return
        }

        val model = detailFragment.getDynamicModel()

        model?.let {
            if (model.isOwner) {
                // 埋点：删除动态
                SpmReporter.reportClick(this, "56.229.837", "缘分圈.图文动态详情页.删除动态")
                // 删除
                AlertDialogBuilder.createListDialog(getActivity()).setItems(
                    arrayOf(getString(R.string.cr_delete)),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, which: Int) {
                            // The list has a single item, so only index 0 is handled. The delete
                            // itself runs only from the confirm dialog's positive button.
                            when (which) {
                                0 -> {
                                    AlertDialogBuilder
                                        .createConfirmDialog(getActivity())
                                        .setMessage(R.string.jy_square_moment_menu_delete_moment)
                                        .setNegativeButton(R.string.cr_cancel, DismissDialogListener)
                                        .setPositiveButton(R.string.cr_delete,
                                            object : DialogInterface.OnClickListener {
                                                override fun onClick(
                                                    di: DialogInterface, which: Int
                                                ) {
                                                    di.dismiss()
                                                    deleteDynamic()
                                                }
                                            }).show()
                                    // The list dialog closes right after the confirm dialog is
                                    // shown, leaving only the confirmation on screen.
                                    di.dismiss()
                                }
                            }
                        }
                    }).show(300)


            } else {
                // 埋点：举报动态
                SpmReporter.reportClick(this, "56.229.838", "缘分圈.图文动态详情页.举报动态")
                // 举报
                AlertDialogBuilder.createListDialog(getActivity()).setItems(arrayOf(getString(R.string.cr_report)),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            when (which) {
                                // Opens the report screen with the fragment's moment id as
                                // "reportId" and mode_type 1.
                                0 -> ActivityJumper2.create(SquareReportActivity::class.java)
                                    .putString("reportId", detailFragment.getMomentId())
                                    .putInt("mode_type", 1)
                                    .jump(this@MomentDetailActivity)


                            }
                        }
                    }).show(300)

            }
        }
    }

    private fun deleteDynamic() {
        // The activity passes itself to the request and implements DeleteDynamicListener, whose
        // OnDeleteDynamicSuccess below handles a successful delete.
        DynamicDeleteRequest(this).delete(this, detailFragment.getMomentId())
    }

    override fun OnDeleteDynamicSuccess() {
        // Receivers registered locally for this action get the deleted id under "did". With an
        // empty id nothing is sent, but the page still closes.
        if (!StringUtil2.isEmpty(detailFragment.getMomentId())) {
            // 发送广播
            val intent = Intent("com.cyvaza.action.dynamic.notice.delete.dynamic")
            intent.putExtra("did", detailFragment.getMomentId())
            LocalBroadcastManager.getInstance(this@MomentDetailActivity).sendBroadcast(intent)

        }
        getActivity().finish()
    }
    /**
     * moreButton is assigned in initViews, which onCreate runs before the fragment is added, so
     * these calls from the fragment find it set.
     */
    fun hideMoreButton() {
        moreButton.visibility = View.GONE
    }

    /** The fragment's detail found the viewer to own the moment: the more button offers Delete. */
    fun showOwnerMenu() {
        moreButton.visibility = View.VISIBLE
    }

    /** The comment to open the reply panel on ("commentId" of the jump). */
    fun getTargetCommentId(): String? = commentId
}
