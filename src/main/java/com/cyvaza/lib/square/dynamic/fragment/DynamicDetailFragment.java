/*
 * Detail page for a single dynamic post. onCreateView builds the title bar and looks up the bottom
 * views. onActivityCreated then creates the input and list presenters on those views, wires
 * keyboard and emoji-panel switching, and registers for praise and comment change broadcasts, so
 * it must run after onCreateView. Broadcasts that name the displayed dynamic update it in place
 * and refresh the adapter. loadData goes through a lazily created detail presenter, and
 * onDetailFailed can offer a retry for the same id.
 */
package com.cyvaza.lib.square.dynamic.fragment;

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

import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.panels.AEPagerInputExpressionPanel;
import syvelio.framework.dialog.ListDialogBuilder;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.store.DataStore;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardHelper;
import com.syvelio.ui.chatkit.kpswitch.util.PanelSwitchHelper;
import com.syvelio.ui.chatkit.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.activity.SquareReportActivity;
import com.cyvaza.lib.square.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.dynamic.presenter.DynamicDeletePresenter;
import com.cyvaza.lib.square.dynamic.presenter.DynamicDetailPresenter;
import com.cyvaza.lib.square.dynamic.presenter.detail.DynamicInputPresenter;
import com.cyvaza.lib.square.dynamic.presenter.detail.DynamicListPresenter;
import com.cyvaza.lib.square.dynamic.view.DynamicDetailView;
import com.cyvaza.lib.square.dynamic.view.DynamicInputView;
import com.cyvaza.lib.square.dynamic.view.DynamicPageView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.dialog.HeartCommonDialog;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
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
 * 动态详情页面
 */
public class DynamicDetailFragment extends JYFFragmentTemplate implements DynamicDetailView, DynamicInputView,DynamicPageView {


    /**
     * Returns the id set through setDynamicId or restored from DataStore. This can differ from the
     * id of the dynamic the list presenter holds.
     */
    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }


    /** 动态ID*/
    private String dynamicId;

    /** 标题*/
    private TextView titleView;

    /** 更多按钮*/
    private ImageView rightIcon;

    /** 列表内容布局*/
    private LinearLayout contentLayout;

    /** 底部布局*/
    private ConstraintLayout bottomLayout;

    /** 具体的表情布局*/
    private AEPagerInputExpressionPanel emojiPanel;

    /** 表情布局父布局*/
    private KPSwitchPanelLinearLayout panelRoot;

    /** 列表管理对象*/
    private DynamicListPresenter listPresenter;

    /** 底部输入布局*/
    private DynamicInputPresenter inputPresenter;

    private DynamicDetailPresenter detailPresenter;

    private View rootView;
    private JYErrorView errorView;

  /**
   * Only has an effect on startup if called before onActivityCreated, which checks this flag to
   * schedule a delayed showKeyboard.
   */
  public void setKeyboardVisible(boolean isVisible){
      this.isKeyboardVisible = isVisible;
  }

    public DynamicListPresenter getListPresenter() {
        return listPresenter;
    }


    public DynamicInputPresenter getInputPresenter() {
        return inputPresenter;
    }

    public KPSwitchPanelLinearLayout getPanelRoot() {
        return panelRoot;
    }

    /**
     * Remembers the id passed to loadData, so a confirmed retry in onDetailFailed can reload it.
     */
    private String pendingDynamicId="";

    /**
     * Set by the panel switch listener. It decides whether hideKeyboard closes the panel and how a
     * trigger click flips the emoji button.
     */
    private boolean isEmojiShowing =false;

    private boolean isKeyboardVisible =false;

    private Subscription keyboardSubscription;

    public DynamicDetailPresenter getDetailPresenter() {
        // Created on first use, so loadData works even before onActivityCreated has run.
        if(detailPresenter==null){
            detailPresenter=new DynamicDetailPresenter(this,this);
        }
        return detailPresenter;
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(action)) {
            // 点赞状态变化，判断点赞还是取消点赞
            String did = JumpParams.getString("dynamic_id",intent);
            // The add extra defaults to false, so a missing flag is treated as a removal of the
            // current user's praise.
            boolean isPraise = JumpParams.getBoolean("add",intent,false);
            // 判断本地动态中是否已经改变，触发刷新
            if (getListPresenter() != null && getListPresenter().getDynamic() != null && getListPresenter().getDynamic().dynamicId.equals(did)) {
                // Uses the one-argument form, so the added or removed praise entry is the cached
                // current user. Only adapter position 0 is refreshed.
                getListPresenter().getDynamic().togglePraise(isPraise);
                getListPresenter().adapter.notifyItemChanged(0);
            }
        }else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(action)) {
            // 判断本地动态中是否已经改变，触发刷新
            String did=JumpParams.getString("dynamic_id",intent);
            // Starts empty, so removal below is skipped unless the intent carries a commentId
            // extra.
            String cid="";
            if(intent.hasExtra("commentId")){
                cid=JumpParams.getString("commentId",intent);
            }
            DynamicCommentBean comment= (DynamicCommentBean) JumpParams.getSerializable("comment",intent);
            if (getListPresenter() != null && getListPresenter().getDynamic() != null&&getListPresenter().getDynamic().dynamicId.equals(did)) {
                // One intent can carry both a new comment and a removed id. The add runs first,
                // and each step refreshes the whole adapter.
                if (comment!=null){

                    getListPresenter().getDynamic().addComment(comment);
                    getListPresenter().adapter.notifyDataSetChanged();
                }
                if(!StringUtils.isEmpty(cid)){
                    getListPresenter().getDynamic().removeComment(cid);
                    getListPresenter().adapter.notifyDataSetChanged();
                }


            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRecreated()){
            if(StringUtils.isEmpty(dynamicId)){

            }
        }
    }

    /**
     * 从存储中恢复动态ID
     *
     * @param savedInstanceState
     */
    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);
        // Reads the slot written by onSaveData. The key is the class name plus "did", so every
        // instance of this class shares one stored id.
        dynamicId=DataStore.getInstance().getString(this.getClass().getName(),"did");

    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);
        // Stores under the same class-name key that onRestoreData reads, so the last instance to
        // save overwrites the value.
        DataStore.getInstance().putString(this.getClass().getName(),"did",dynamicId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_square_dynamic_fragment_detail, null);
        // 初始化顶部导航栏
        initBanner(rootView);

        // 初始化底部导航栏
        initBottom(rootView);

        return rootView;


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // 动态详情输入栏对象
        inputPresenter = new DynamicInputPresenter(this, bottomLayout);

        // 动态详情对象
        listPresenter = new DynamicListPresenter(this, contentLayout);

        // 注册广播：点赞和评论状态发生变化
        registerActions("com.cyvaza.action.dynamic.notice.praise_change", "com.cyvaza.action.dynamic.notice.comment_change");

        //初始化键盘高度
        KeyboardHelper.attach(getActivity(), panelRoot, new KeyboardHelper.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing( boolean isShowing) {
                Log.d("tag", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                isKeyboardVisible = isShowing;
                if (isShowing) {
                    listPresenter.onInputShown();
                }

            }
        });

        //初始化表情布局
        PanelSwitchHelper.attach(
                panelRoot,
                inputPresenter.inputView,
                new PanelSwitchHelper.OnSwitchListener() {
                    @Override
                    public void onPanelShowing(boolean isShowing) {
                        // When the panel hides, the button is forced back to tag 2, the emoji
                        // icon, whatever it showed before.
                        isEmojiShowing=isShowing;
                        if (isShowing) {
                            listPresenter.onInputShown();
                            inputPresenter.inputView.requestFocus();
                        } else {
                            inputPresenter.emojiButton.setImageResource(R.drawable.lib_square_release_emoji_normal);
                            inputPresenter.emojiButton.setTag(2);
                        }
                    }
                    @Override
                    public void onTriggerClicked(final View clickedView) {

                       // With the panel open, clicking the emoji button flips the mode. Tag 2
                       // becomes 1 with the keyboard icon, and tag 1 becomes 2 with the emoji
                       // icon. Clicks on other views change nothing.
                       if(isEmojiShowing){
                           if (clickedView.getId() == inputPresenter.emojiButton.getId()) {
                               int index = (int) inputPresenter.emojiButton.getTag();
                               if (index == 1) {
                                   inputPresenter.emojiButton.setImageResource(R.drawable.lib_square_release_emoji_normal);
                                   inputPresenter.emojiButton.setTag(2);
                               } else if (index == 2) {
                                   inputPresenter.emojiButton.setImageResource(R.drawable.lib_square_icon_keyboard);
                                   inputPresenter.emojiButton.setTag(1);
                               }
                           }

                       }else{
                           // With the panel closed, a trigger click resets the button to tag 2 and
                           // calls hideKeyboard.
                           inputPresenter.emojiButton.setImageResource(R.drawable.lib_square_release_emoji_normal);
                           inputPresenter.emojiButton.setTag(2);
                           hideKeyboard();
                       }

                    }
                },
                new PanelSwitchHelper.PanelTrigger(emojiPanel, inputPresenter.emojiButton));

        // If the keyboard was flagged visible before this point, showKeyboard runs once after a
        // 1000 ms delay on the main thread.
        if(isKeyboardVisible){
            keyboardSubscription = Observable.just("DynamicDetailFragment")
                    .subscribeOn(Schedulers.io())
                    .delay(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            onDelayed(s);
                        }

                        private void onDelayed(String s) {
                            inputPresenter.showKeyboard();
                        }
                    });

        }

    }



    @Override
    public void onDestroyView() {
        // Cancels a still-pending delayed showKeyboard so it cannot run after the view is gone.
        if (keyboardSubscription != null) {
            keyboardSubscription.unsubscribe();
            keyboardSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Each step is guarded by its own flag, but the button is always reset to the emoji icon
        // with tag 2 at the end.
        if (isEmojiShowing) {
            // 隐藏表情布局
            if (panelRoot!=null){
                PanelSwitchHelper.hidePanelAndKeyboard(panelRoot);
            }

        }
        // 隐藏键盘
        if (isKeyboardVisible) {
            KeyboardHelper.hideKeyboard(inputPresenter.inputView);
        }

        // 修改状态为文字输入模式
        inputPresenter.emojiButton.setImageResource(R.drawable.lib_square_release_emoji_normal);
        inputPresenter.emojiButton.setTag(2);

    }

    private void initBanner(View root) {
        // 返回按钮
        ImageView backArrow = (ImageView) root.findViewById(R.id.banner_title_left_arrow);
        backArrow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
        titleView = (TextView) root.findViewById(R.id.banner_title);
        titleView.setText(R.string.lib_square_dynamic_details_title);

        // 更多按钮的获取
        rightIcon = (ImageView) root.findViewById(R.id.banner_right_image);
        rightIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showMoreMenu();
            }
        });
        rightIcon.setImageResource(R.drawable.lib_profile_icon_more);

    }

    private void initBottom(View root) {
        bottomLayout = (ConstraintLayout) root.findViewById(R.id.bottom_layout);
        contentLayout = (LinearLayout) root.findViewById(R.id.content_layout);
        errorView = (JYErrorView) root.findViewById(R.id.jy_error_btn);
        emojiPanel = (AEPagerInputExpressionPanel) root.findViewById(R.id.emoji_panel);
        panelRoot = (KPSwitchPanelLinearLayout) root.findViewById(R.id.panel_root);
        // 选中表情
        emojiPanel.setOnExpressionClickedListener(new AEPagerInputExpressionPanel.OnExpressionClickedListener() {
            @Override
            public void onExpressionClicked(Expression expression) {
                inputPresenter.inputView.insertExpression(expression);
            }
        });
    }


    /**
     * 更多按钮弹出框，用来判断不同状态下的弹出框内容
     */
    private void showMoreMenu() {
        // Does nothing until the list presenter holds a dynamic. Both menus have a single item, so
        // only index 0 is handled.
        if (listPresenter != null && listPresenter.getDynamic() != null) {
            // 弹出对话框信息
            if (listPresenter.getDynamic().isMine) {
                ListDialogBuilder.with(getActivity())
                        .setItems(new String[]{getString(R.string.cr_delete)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // The delete request uses the id of the dynamic shown in the
                                    // list, not getDynamicId().
                                    new DynamicDeletePresenter(DynamicDetailFragment.this, DynamicDetailFragment.this).deleteDynamic(getListPresenter().getDynamic().dynamicId);
                                }
                            }
                        })
                        .show(300);
            } else {
                ListDialogBuilder.with(getActivity())
                        .setItems(new String[]{getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    // Opens the report screen with this dynamic's id and mode_type
                                    // 1.
                                    JumpBuilder.create(SquareReportActivity.class)
                                            .putString("reportId", getListPresenter().getDynamic().dynamicId)
                                            .putInteger("mode_type", 1)
                                            .startFrom(DynamicDetailFragment.this);
                                }
                            }
                        })
                        .show(300);
            }
        }
    }

    @Override
    public void onDeleteSuccess(){
        // The delete broadcast uses getDynamicId() and is sent only when that id is non-empty. The
        // activity finishes either way.
        if (!StringUtils.isEmpty(getDynamicId())) {
            Intent intent = new Intent("com.cyvaza.action.dynamic.notice.delete.dynamic");
            intent.putExtra("dynamic_id", getDynamicId());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        getActivity().finish();
    }

    public void showError(String error) {
        // Shows the error text with the retry button hidden.
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextString(error);
        errorView.showRetryButton(false);
    }

    @Override
    public void onPageClose() {
        getActivity().finish();
    }


    public void loadData(String dynamicId) {
        this.pendingDynamicId=dynamicId;
        // The first load passes 0; the confirmed retry in onDetailFailed passes 1.
        getDetailPresenter().loadDetail(dynamicId, 0);

    }

    @Override
    public void onUserClicked(String start_type, JYFUser item) {
        // A null user is ignored. Otherwise the target becomes {"go": start_type, "link": {"uid",
        // "nickname"}} for dispatchGo, and a JSONException is only logged.
        if (item != null) {
            try {
                // 创建go对象
                JSONObject goObject = new JSONObject();
                goObject.put("go", start_type);

                // 创建go下一层的link
                JSONObject linkObject = new JSONObject();
                linkObject.put("uid", item.uid);
                linkObject.put("nickname", item.nickname);
                goObject.put("link", linkObject);
                dispatchGo(goObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDetailFailed(String message, String code, JSONObject object) {
        // This code shows a dialog with the failure object's text, and confirming reloads
        // pendingDynamicId with 1. The return keeps dispatchGo from also running. Any other code
        // passes the object straight to dispatchGo.
        if ("interceptor_1001".equals(code)) {
            new HeartCommonDialog(this.getContext(), object.toString(), new HeartCommonDialog.OnButtonClickListener() {
                @Override
                public void onConfirm(boolean isOkBtnClick) {
                    if (!StringUtils.isEmpty(pendingDynamicId)) {
                        getDetailPresenter().loadDetail(pendingDynamicId, 1);
                    }
                }

                @Override
                public void onCancel(boolean isCancelBtnClick) {

                }
            }).show();
            return;
        }
        dispatchGo(object);
    }


    @NotNull
    @Override
    public String getPageId() {
        // Returns a fixed page identifier.
        return "square_2204";
    }
}
