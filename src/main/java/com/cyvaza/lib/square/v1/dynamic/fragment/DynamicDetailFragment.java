/*
 * Hosts a post-detail screen: it inflates a layout with a title bar, a content area, a bottom
 * comment bar and an emoji panel, then hands the content area to DynamicDetailPresenter and the
 * bottom bar to CommentInputPresenter once the activity exists. Keyboard and emoji-panel
 * visibility are kept in two flags that hideInputPanels and the switch-icon listener read, and the
 * switch icon's tag (1 or 2) records which image it currently shows. Local broadcasts about praise
 * and comment changes patch the presenter's loaded data and refresh its adapter. The more menu
 * offers deletion when the loaded post is marked mine and a report screen otherwise, and a
 * successful delete rebroadcasts the id and finishes the activity.
 */
package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.effect.expressions.classify.bean.ExpressionItem;
import syvelio.app.effect.expressions.panels.AEPagerInputExpressionPanel;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.StringUtil2;

import com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil;
import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.syvelio.ui.chatkit.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.activity.SquareReportActivity;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteDynamicListener;
import com.cyvaza.lib.square.v1.dynamic.listener.DynamicActionListener;
import com.cyvaza.lib.square.v1.dynamic.listener.ReloadListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.DeleteDynamicPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.FateShipLookPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.CommentInputPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.DynamicDetailPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.dialog.HeartCommonDialog;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.cyvaza.libs.framework.view.JYErrorView;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 动态详情页
 */
public class DynamicDetailFragment extends JYFFragmentTemplate implements DynamicActionListener, DeleteDynamicListener, ReloadListener {

    private View rootView;
    /**
     * 顶部条
     */
    private TextView titleView;
    private ImageView rightImage;

    /**
     * 底部评论输入布局
     */
    private ConstraintLayout bottomLayout;

    /**
     * 详情/评论
     */
    private LinearLayout contentLayout;

    /**
     * 错误布局
     */
    private JYErrorView errorView;

    /**
     * 动态id
     */
    private String dynamicId;
    /**
     * Created on first use by getDynamicPresenter; every other use goes through that getter, so
     * callers never see it null.
     */
    private FateShipLookPresenter dynamicPresenter;
    /**
     * 详情列表的公共presenter
     */
    private DynamicDetailPresenter detailPresenter;
    /**
     * 评论的Presenter
     */
    private CommentInputPresenter commentPresenter;

    /**
     * 表情面板
     */
    private AEPagerInputExpressionPanel emojiPanel;

    /**
     * 键盘+表情输入面板
     */
    private KPSwitchPanelLinearLayout panelRoot;

    /**
     * Holds the last argument of requestComments so a stamped send in the interceptor dialog can
     * repeat that request; it starts empty, which makes the dialog skip the repeat until a request
     * was made.
     */
    private String pendingCommentId = "";

    private boolean emojiPanelShown = false;
    /**
     * Written by setKeyboardShowing and by the keyboard listener; if it is true when
     * onActivityCreated runs, the comment input is started after a delay.
     */
    private boolean keyboardShowing = false;

    /**
     * Kept so onDestroyView can cancel the delayed comment start if the view is torn down first.
     */
    private Subscription startCommentSubscription;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setKeyboardShowing(boolean keyboardShowing) {
        // Only a value set before onActivityCreated decides whether the delayed comment start is
        // scheduled; afterwards the keyboard listener overwrites it.
        this.keyboardShowing = keyboardShowing;
    }

    public DynamicDetailPresenter getDetailPresenter() {
        // Null until onActivityCreated builds it, which is why the broadcast handler checks it
        // first.
        return detailPresenter;
    }

    public CommentInputPresenter getCommentPresenter() {
        // Null until onActivityCreated; hideInputPanels and the expression listener depend on it.
        return commentPresenter;
    }

    public KPSwitchPanelLinearLayout getPanelRoot() {
        return panelRoot;
    }

    public FateShipLookPresenter getDynamicPresenter() {
        if (dynamicPresenter == null) {
            dynamicPresenter = new FateShipLookPresenter(this, this);
        }
        return dynamicPresenter;
    }

    @Override
    public void onReceiveBroadcast(String action, Intent data) {
        // Both actions change data only when the presenter has a loaded post whose id equals the
        // broadcast's dynamic_id, so notices for other posts are ignored.
        super.onReceiveBroadcast(action, data);
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(action)) {
            String dynamicId = JumpParams.getString("dynamic_id", data);
            boolean isAdd = JumpParams.getBoolean("add", data, false);
            if (getDetailPresenter() != null && getDetailPresenter().getData() != null && getDetailPresenter().getData().id.equals(dynamicId)) {
                getDetailPresenter().getData().updatePraise(isAdd);
                // The post itself sits at adapter position 0, so a praise change redraws just that
                // row.
                getDetailPresenter().adapter.notifyItemChanged(0);
            }
        } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(action)) {
            String dynamicId = JumpParams.getString("dynamic_id", data);
            // Stays empty unless the intent carries commentId, and an empty id skips the removal
            // below.
            String commentId = "";
            if (data.hasExtra("commentId")) {
                commentId = JumpParams.getString("commentId", data);
            }
            DynamicCommentBean comment = (DynamicCommentBean) JumpParams.getSerializable("comment", data);
            if (getDetailPresenter() != null && getDetailPresenter().getData() != null && getDetailPresenter().getData().id.equals(dynamicId)) {
                // One notice may both add the serialized comment and remove another by id; each
                // step refreshes the whole list because comment rows shift position.
                if (comment != null) {
                    getDetailPresenter().getData().addComment(comment);
                    getDetailPresenter().adapter.notifyDataSetChanged();
                }
                if (!StringUtil2.isEmpty(commentId)) {
                    getDetailPresenter().getData().removeComment(commentId);
                    getDetailPresenter().adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestored() && StringUtil2.isEmpty(dynamicId)) {

        }
    }

    @Override
    public void restoreData(Bundle cache) {
        super.restoreData(cache);
        // The id is kept per instance in the Bundle under "did"; the CacheStore slot under this
        // class name is shared by every instance and is only read when the Bundle lacks it.
        if (cache != null && cache.containsKey("did")) {
            dynamicId = cache.getString("did");
        } else {
            dynamicId = CacheStore.getInstance().getString(getClass().getName(), "did");
        }

    }

    @Override
    public void saveData(Bundle savedData) {
        super.saveData(savedData);
        // Writes the id to the class-wide CacheStore slot as well as the Bundle, so restoreData
        // has the latest saved id to fall back on.
        CacheStore.getInstance().putString(getClass().getName(), "did", dynamicId);
        savedData.putString("did", dynamicId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container; views are found here, but the presenters that drive them are only built
        // in onActivityCreated.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_square_dynamic_fragment_detail, null);
        initTitleBar(rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because they need bottomLayout and contentLayout from onCreateView; the
        // keyboard and panel wiring below reads commentPresenter.editText and switchIcon, so these
        // two lines must run first.
        commentPresenter = new CommentInputPresenter(this, bottomLayout);
        detailPresenter = new DynamicDetailPresenter(this, contentLayout);
        //点赞和评论变化通知
        registerBroadcasts(
                "com.cyvaza.action.dynamic.notice.praise_change",
                "com.cyvaza.action.dynamic.notice.comment_change"
        );

        // Records each keyboard open or close and scrolls the detail list to the bottom on open,
        // keeping the latest content above the input bar.
        KeyboardUtil.attach(getActivity(), panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isOpen) {
                Log.d("tag", String.format("Keyboard is %s", isOpen ? "showing" : "hiding"));
                keyboardShowing = isOpen;
                if (isOpen) {
                    detailPresenter.scrollToBottom();
                }
            }
        });

        // Links panelRoot, the edit text and the emoji panel that switchIcon toggles; whenever the
        // panel closes, the icon goes back to the emoji image with tag 2.
        KPSwitchConflictUtil.attach(panelRoot, commentPresenter.editText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onPanelVisibilityChanged(boolean isOpen) {
                emojiPanelShown = isOpen;
                if (isOpen) {
                    detailPresenter.scrollToBottom();
                    commentPresenter.editText.requestFocus();
                } else {
                    commentPresenter.switchIcon.setImageResource(R.drawable.lib_square_release_emoji_normal);
                    commentPresenter.switchIcon.setTag(2);
                }
            }

            @Override
            public void onClickSwitch(View focusView) {
                // emojiPanelShown reflects the last visibility callback. While it is true, a click
                // on switchIcon flips the icon: tag 1 becomes the emoji image with tag 2, tag 2
                // becomes the keyboard image with tag 1. Otherwise the icon is reset and both
                // inputs are hidden.
                if (emojiPanelShown) {
                    if (focusView.getId() == commentPresenter.switchIcon.getId()) {
                        // 1: 键盘图标, 2: 表情图标
                        int viewType = (int) commentPresenter.switchIcon.getTag();
                        if (viewType == 1) {
                            commentPresenter.switchIcon.setImageResource(R.drawable.lib_square_release_emoji_normal);
                            commentPresenter.switchIcon.setTag(2);
                        } else if (viewType == 2) {
                            commentPresenter.switchIcon.setImageResource(R.drawable.lib_square_icon_keyboard);
                            commentPresenter.switchIcon.setTag(1);
                        }
                    }
                } else {
                    commentPresenter.switchIcon.setImageResource(R.drawable.lib_square_release_emoji_normal);
                    commentPresenter.switchIcon.setTag(2);
                    hideInputPanels();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiPanel, commentPresenter.switchIcon));

        // 延迟1秒后开始评论输入
        if (keyboardShowing) {
            // The emitted string is unused; the stream only acts as a 1000 ms timer whose callback
            // calls startComment on the main thread.
            startCommentSubscription = rx.Observable.just("DynamicDetailFragment")
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            commentPresenter.startComment();
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super prevents the pending timer from calling startComment after the
        // views are gone; nulling it avoids a second unsubscribe.
        if (startCommentSubscription != null) {
            startCommentSubscription.unsubscribe();
            startCommentSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Each hide step runs only when its flag says that input is open, while the icon reset to
     * emoji with tag 2 always runs; it needs commentPresenter, which exists only after
     * onActivityCreated.
     */
    public void hideInputPanels() {
        if (emojiPanelShown && panelRoot != null) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        if (keyboardShowing) {
            KeyboardUtil.hideKeyboard(commentPresenter.editText);
        }

        commentPresenter.switchIcon.setImageResource(R.drawable.lib_square_release_emoji_normal);
        commentPresenter.switchIcon.setTag(2);
    }

    /**
     * 顶部条
     */
    private void initTitleBar(View rootView) {
        ((ImageView) rootView.findViewById(R.id.banner_title_left_arrow)).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClicked(View view) {
                // Closes the keyboard or emoji panel before the activity finishes.
                hideInputPanels();
                getActivity().finish();
            }
        });

        titleView = rootView.findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_square_dynamic_details_title);

        rightImage = rootView.findViewById(R.id.banner_right_image);

        rightImage.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClicked(View view) {
                showMoreMenu();
            }
        });

        rightImage.setImageResource(R.drawable.lib_profile_icon_more);
    }

    private void initViews(View bodyView) {
        bottomLayout = bodyView.findViewById(R.id.bottom_layout);
        contentLayout = bodyView.findViewById(R.id.content_layout);
        errorView = bodyView.findViewById(R.id.jy_error_btn);

        emojiPanel = bodyView.findViewById(R.id.emoji_panel);
        panelRoot = bodyView.findViewById(R.id.panel_root);

        // The listener reads the commentPresenter field at click time, so registering it before
        // that presenter is built is fine.
        emojiPanel.setOnExpressionClickedListener(new AEPagerInputExpressionPanel.OnExpressionClickedListener() {
            @Override
            public void onExpressionClicked(ExpressionItem expression) {
                commentPresenter.editText.insertExpression(expression);
            }
        });
    }

    @NotNull
    @Override
    public String getPageId() {
         return "square_2204";
    }

    /**
     * 弹出更多菜单，比如删除或者举报
     */
    private void showMoreMenu() {
        // Nothing is shown before the post has loaded, since both branches need its mine flag or
        // id.
        if (detailPresenter == null || detailPresenter.getData() == null) {
            return;
        }

        /**
         * 如果是自己的动态，弹出菜单可以删除
         */
        if (detailPresenter.getData().mine) {
            AlertDialogBuilder
                    .with(getActivity())
                    .setItems(
                            new String[]{
                                    getString(R.string.cr_delete)
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0: {
                                            // The fragment fills both constructor arguments; it
                                            // implements DeleteDynamicListener, whose
                                            // OnDeleteDynamicSuccess sends the delete notice and
                                            // closes the page.
                                            new DeleteDynamicPresenter(DynamicDetailFragment.this, DynamicDetailFragment.this).deleteDynamic(detailPresenter.getData().id);
                                            break;
                                        }
                                    }
                                }
                            }
                    ).show(300);
        }
        /**
         * 如果是别人的动态，则显示举报
         */
        else {
            AlertDialogBuilder
                    .with(getActivity())
                    .setItems(
                            new String[]{
                                    getString(R.string.cr_report)
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0: {
                                            // Passes the loaded post's id as reportId along with
                                            // mode_type 1 to the report screen.
                                            ActivityJumper2.create(SquareReportActivity.class)
                                                    .putExtra("reportId", getDetailPresenter().getData().id)
                                                    .putExtra("mode_type", 1)
                                                    .jump(DynamicDetailFragment.this);
                                            break;
                                        }
                                    }
                                }
                            }
                    ).show(300);
        }
    }

    /**
     * 删除后，发送删除动态的广播并关闭页面
     */
    @Override
    public void OnDeleteDynamicSuccess() {
        // The id checked and sent is the dynamicId field, not the loaded post's id; an empty id
        // skips the broadcast, but the activity finishes either way.
        if (!StringUtil2.isEmpty(getDynamicId())) {
            Intent intent = new Intent("com.cyvaza.action.dynamic.notice.delete.dynamic");
            intent.putExtra("dynamic_id", getDynamicId());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        getActivity().finish();
    }

    /**
     * 显示错误
     */
    public void showError(String errorTitle) {
        // Shown without a retry button, consistent with onReload simply closing the page.
        errorView.setVisibility(View.VISIBLE);

        errorView.setTextString(errorTitle);

        errorView.showRetryButton(false);
    }

    @Override
    public void onReload() {
        // Reload closes the screen instead of fetching the post again.
        getActivity().finish();
    }

    public void requestComments(String content) {
        // The first request passes 0 as the second argument; onDynamicAction repeats it with 1
        // after a stamped send.
        pendingCommentId = content;
        getDynamicPresenter().request(content, 0);
    }

    /**
     * 动态点击事件回调
     */
    @Override
    public void onUserAction(String callback, JYFUser user) {
        // A null user is ignored; otherwise the callback and the user's uid and nickname are
        // packed as {"go": callback, "link": {"uid": ..., "nickname": ...}} and passed to
        // handleJson.
        if (user != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("go", callback);
                JSONObject user_json = new JSONObject();
                user_json.put("uid", user.uid);
                user_json.put("nickname", user.nickname);
                json.put("link", user_json);
                handleJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDynamicAction(String callback, String feedId, JSONObject json) {
        // The feed id interceptor_1001 opens a dialog fed with the JSON text instead of routing
        // it; a stamped send repeats the pending request with 1 only if one was made, and a send
        // without stamp does nothing.
        if ("interceptor_1001".equals(feedId)) {
            new HeartCommonDialog(getContext(), json.toString(), new HeartCommonDialog.SendListener() {
                @Override
                public void onSendWithStamp(boolean stampOnly) {
                    if (!StringUtil2.isEmpty(pendingCommentId)) {
                        getDynamicPresenter().request(pendingCommentId, 1);
                    }
                }

                @Override
                public void onSendNoStamp(boolean stampOnly) {

                }
            }).show();
        } else {
            handleJson(json);
        }
    }

    /** The view that the loader hands the moment to: the detail list's presenter. */
    public DynamicDetailPresenter getDetailView() {
        // Returns the same object as getDetailPresenter, so it is also null before
        // onActivityCreated.
        return detailPresenter;
    }

    /** The comment input, which the header's comment button and a comment's reply open. */
    public CommentInputPresenter getCommentInputController() {
        // Same object as getCommentPresenter, null before onActivityCreated.
        return commentPresenter;
    }

    public String getResString(int resId) {
        // Public wrapper over Fragment.getString, which needs the fragment to be attached to a
        // context.
        return getString(resId);
    }

    /** A commenter's profile. */
    public void openUserProfile(String uid) {
        // Opens the profile for the given uid with a fixed third argument, passing this fragment
        // as the caller.
        OtherInfoNavigator.open(this, uid, "cyvaza");
    }

    /** A link moment's target ({"go": ...}). */
    public void openLinkTarget(JSONObject jump) {
        // Uses the same handleJson routing as onUserAction and onDynamicAction.
        handleJson(jump);
    }
}
