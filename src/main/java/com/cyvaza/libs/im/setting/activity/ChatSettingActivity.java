/*
 * Drives the chat settings screen for one chat partner, identified by the "to_uid" and "platform"
 * values read from the launching intent. On creation it asks for the partner's block state, loads
 * the background and bubble previews, and requests chat details, which set the online-reminder
 * switch. The background and bubble rows open sub-screens for a result, and the previews reload
 * when either one returns. The block row and the reminder switch each send a request and write a
 * flag first, and the later callbacks read that flag to choose the label text or the switch
 * position.
 */
package com.cyvaza.libs.im.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.callback.EmptyStateView;
import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.lib.profile.request.BlacklistRequester;
import com.cyvaza.lib.profile.request.OnlineRemindRequest;
import com.cyvaza.libs.framework.listener2.ToggleListener;
import com.cyvaza.libs.framework.presenter.BlackListPresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.ApiUrls;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.b.ChatDetailView;
import com.cyvaza.libs.im.chatdetail.presenter.ChatDetailPresenter;
import com.cyvaza.libs.im.setting.request.ChatBubbleRequest;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.jump.route.ActivityCodeJumper;
import syvelio.framework.dialog.AlertDialogBuilder;

import org.json.JSONObject;

public class ChatSettingActivity extends JYFActivityTemplate implements OnlineRemindView, EmptyStateView, ToggleListener, ChatDetailView {

    /**
     * Shows the current block or unblock label, and its text is also placed inside the
     * confirmation dialog's question.
     */
    private TextView tv_block;

    // 景观图和气泡图
    private ImageView iv_sp_1, iv_sp_2;

    // 景观图和气泡图右上角的标记
    private View iv_sp_1_flag, iv_sp_2_flag;

    // 流程用的标记（单聊设置页用，区分了是拉黑还是解除拉黑流程）
    private boolean isUnblocked;
    /**
     * Decides which dialog branch runs: false sends an add-to-blacklist request, true sends a
     * removal request. It is set by onToggle and again when a dialog is confirmed.
     */
    private boolean isBlocked;

    // 聊天对象的uid
    private String toUid;

    // 平台
    private String platform;

    // 拉黑网络请求
    private BlacklistRequester blockPresenter;

    // 获得是否被拉黑的网络请求
    private BlackListPresenter chatPresenter;

    // 炫彩相框区域
    private RelativeLayout rl_color_avatar;

    // 上线提醒Switch
    private JYF_SwitchView jyf_sp_online_remind;

    // 上线提醒标记
    private boolean onlineRemindOn;

    /**
     * Reports the page with the same code and label that onStop uses, so each resume is paired
     * with a stop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SpmReporter.reportPageResume(this, "18.160.720", "聊天接口调用.聊天助手.聊天助手");
    }

    @Override
    protected void onStop() {
        super.onStop();
        SpmReporter.reportPageStop(this, "18.160.720", "聊天接口调用.聊天助手.聊天助手");
    }

    /**
     * The views are bound before the intent values are read, which is harmless because every click
     * listener reads toUid and platform only when it fires.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(-1);
        setContentView(R.layout.lib_message_chat_activity_set);

        iv_sp_1 = (ImageView) findViewById(R.id.lib_ms_chat_set_ball);
        iv_sp_2 = (ImageView) findViewById(R.id.lib_ms_chat_set_ball2);

        iv_sp_1_flag = findViewById(R.id.lib_ms_chat_set_ball_s1);
        iv_sp_2_flag = findViewById(R.id.lib_ms_chat_set_ball_s2);

        // 初始化界面
        initViews();

        // Each presenter gets this activity as its callback target, so its results come back
        // through the view interface methods below.
        blockPresenter = new BlacklistRequester(this);
        chatPresenter = new BlackListPresenter(this);
        toUid = JumpParams.getString("to_uid", getIntent());
        platform = JumpParams.getString("platform", getIntent());

        // Requires toUid and platform, so it must stay below the two reads above; the block state
        // returns asynchronously through the callbacks.
        chatPresenter.checkBlack(this, toUid, platform);
        // Loads the current background and bubble previews right away rather than waiting for a
        // sub-screen to return.
        refreshBallImages();
        requestChatDetail();
    }

    /**
     * Creates a new presenter for each call and keeps no reference to it; the online-reminder
     * state comes back through setOnlineRemindChecked.
     */
    private void requestChatDetail() {
        new ChatDetailPresenter(this).loadChatDetail(this, toUid, platform);
    }

    /**
     * <p>初始化界面</p>
     */
    private void initViews() {

        tv_block = (TextView) findViewById(R.id.lib_ms_set4_text);

        // 返回
        ImageView lib_message_chat_bt_back = (ImageView) findViewById(R.id.lib_message_chat_bt_back);
        lib_message_chat_bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 景观图设置框
        RelativeLayout lib_ms_set1 = (RelativeLayout) findViewById(R.id.lib_ms_set1);

        // 气泡设置框
        RelativeLayout lib_ms_set2 = (RelativeLayout) findViewById(R.id.lib_ms_set2);

        // 网页入口
        RelativeLayout lib_ms_set3 = (RelativeLayout) findViewById(R.id.lib_ms_set3);

        // 拉黑
        RelativeLayout lib_ms_set4 = (RelativeLayout) findViewById(R.id.lib_ms_set4);

        // 上线提醒设置框
        jyf_sp_online_remind = (JYF_SwitchView) findViewById(R.id.switch_open_push);

        // 景观图设置，跳转到详细景观图设置界面
        lib_ms_set1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1002 must match the check in onActivityResult, or the background
                // preview will not refresh when this screen returns.
                ActivityJumper.create("ChatBackgroundSettingActivity")
                        .putString("to_uid", toUid)
                        .startForResult(ChatSettingActivity.this, 1002);
            }
        });

        // 气泡设置框，跳转到详细气泡设置界面
        lib_ms_set2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClick(ChatSettingActivity.this, "57.413", "聊天对话框-点击聊天气泡");
                // Request code 1003 is the bubble counterpart of 1002 and is checked the same way
                // in onActivityResult.
                ActivityJumper.create("ChatBubbleSettingActivity")
                        .putString("to_uid", toUid)
                        .startForResult(ChatSettingActivity.this, 1003);
            }
        });

        // 跳转到网页
        lib_ms_set3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is built from the partner uid at click time, so it always uses
                // the uid read in onCreate.
                ActivityCodeJumper.create(289000)
                        .putString("url", ApiUrls.buildUrl(String.valueOf(toUid), "cyvaza"))
                        .start(ChatSettingActivity.this);
            }
        });

        // 拉黑和解除拉黑
        lib_ms_set4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlockDialog();
            }
        });

        // 炫彩相框设置
        rl_color_avatar = (RelativeLayout) findViewById(R.id.color_avtar_rt);
        rl_color_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClick(ChatSettingActivity.this, "18.160.667", "聊天接口调用.聊天助手.炫彩相框");
                // Opens the frame screen without a result code, so nothing on this page refreshes
                // when it closes.
                ActivityJumper.create("PhotoFrameActivity").start(ChatSettingActivity.this);
            }
        });

        // 上线通知设置
        jyf_sp_online_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onlineRemindOn stores the state from before the tap: true when the switch was
                // checked and a close request is sent, false when an open request is sent.
                // onSetOnlineRemindSuccess reads it to decide which way to move the switch.
                if (jyf_sp_online_remind.isChecked()) {
                    onlineRemindOn = true;
                    SpmReporter.reportClick(ChatSettingActivity.this, "18.160.722", "聊天接口调用.聊天助手.关闭上线提醒");
                    disableOnlineRemind("18.160.722");
                } else {
                    onlineRemindOn = false;
                    SpmReporter.reportClick(ChatSettingActivity.this, "18.160.721", "聊天接口调用.聊天助手.开启上线提醒");
                    enableOnlineRemind("18.160.721");
                }
            }
        });

    }

    //==============================================================================================
    // 拉黑/解除拉黑 相关
    //==============================================================================================

    /**
     * 显示 拉黑/解除拉黑 对话框
     */
    private void showBlockDialog() {
        // Both branches show the same question built from the label, and only the confirm action
        // differs. Cancel just dismisses the dialog and leaves all flags unchanged.
        if (!isBlocked) {
            AlertDialogBuilder
                    .with(this)
                    .setMessage("是否" + tv_block.getText() + "与对方聊天？")
                    .setCancelable(false)
                    .setPositiveButton(R.string.cm_msg_chat_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flags change when the user confirms, before any server response
                            // arrives, so onEmpty sees the flow that was requested even if the
                            // request fails.
                            blockPresenter.addToBlacklist(ChatSettingActivity.this, toUid, platform);
                            isUnblocked = false;
                            isBlocked = true;
                        }
                    })
                    .setNegativeButton(R.string.cm_msg_chat_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            AlertDialogBuilder
                    .with(this)
                    .setMessage("是否" + tv_block.getText() + "与对方聊天？")
                    .setCancelable(false)
                    .setPositiveButton(R.string.cm_msg_chat_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            blockPresenter.removeFromBlacklist(ChatSettingActivity.this, toUid, platform);
                            isUnblocked = true;
                            isBlocked = false;
                        }
                    })
                    .setNegativeButton(R.string.cm_msg_chat_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    @Override
    public void onEmpty() {
        // Picks the label from the flow recorded at confirm time: a block request (isUnblocked
        // false) shows the unblock label, and an unblock request shows the block label.
        if (!isUnblocked) {
            tv_block.setText("取消阻止");
        } else {
            tv_block.setText("阻止");
        }
    }

    @Override
    public void onToggle(boolean isOn) {
        // Syncs isBlocked with the reported state, so the next tap on the block row opens the
        // right dialog, and sets the matching label.
        isBlocked = isOn;
        if (isOn) {
            tv_block.setText("取消阻止");
        } else {
            tv_block.setText("阻止");
        }
    }

    //==============================================================================================
    // 景观图和气泡图 相关
    //==============================================================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so the previews reload after each return from
        // these two screens, including a cancel.
        if (requestCode == 1002 || requestCode == 1003) {
            refreshBallImages();
        }
    }

    /**
     * 刷新按钮上球形图
     */
    private void refreshBallImages() {
        // A single request returns both previews through separate callbacks. Each callback shows
        // or hides the corner flag on its image from the valid value, then loads the picture.
        new ChatBubbleRequest().requestSettingPage(ChatSettingActivity.this, new ChatBubbleRequest.SettingPageCallback() {
            @Override
            public void onBubbleInfo(String picUrl, boolean valid) {
                if (valid) {
                    iv_sp_2_flag.setVisibility(View.VISIBLE);
                } else {
                    iv_sp_2_flag.setVisibility(View.GONE);
                }

                Glide.with(ChatSettingActivity.this).load(picUrl).into(iv_sp_2);
            }

            @Override
            public void onBackgroundInfo(String picUrl, boolean valid) {
                if (valid) {
                    iv_sp_1_flag.setVisibility(View.VISIBLE);
                } else {
                    iv_sp_1_flag.setVisibility(View.GONE);
                }

                Glide.with(ChatSettingActivity.this).load(picUrl).into(iv_sp_1);
            }
        });
    }

    //==============================================================================================
    // 上线提醒 相关
    //==============================================================================================

    /**
     * 开启上线提醒
     */
    private void enableOnlineRemind(String spm) {
        // The spm code passed here is the same click code reported just before the call.
        new OnlineRemindRequest(this).openOnlineRemind(getActivity(), toUid, platform, spm);
    }

    /**
     * 关闭上线提醒
     */
    private void disableOnlineRemind(String spm) {
        new OnlineRemindRequest(this).closeOnlineRemind(getActivity(), toUid, platform, spm);
    }

    /**
     * 网络请求返回：设置上线提醒成功，触发该方法
     */
    @Override
    public void onSetOnlineRemindSuccess() {
        // Moves the switch away from the state recorded before the tap: if it was on
        // (onlineRemindOn true) it is unchecked, otherwise it is checked.
        if (onlineRemindOn) {
            jyf_sp_online_remind.setChecked(false);
        } else {
            jyf_sp_online_remind.setChecked(true);
        }
    }


    /**
     * 设置上线提醒Switch的状态（使用在 ChatDetailPresenter 业务请求中）
     *
     * @param checked 是否选中
     */
    @Override
    public void setOnlineRemindChecked(boolean checked) {
        // Copies the server value into the switch without touching onlineRemindOn, which is set
        // only by taps.
        if (checked) {
            jyf_sp_online_remind.setChecked(true);
        } else {
            jyf_sp_online_remind.setChecked(false);
        }
    }

    /**
     * Loading and raw JSON callbacks are accepted and ignored on this screen.
     */
    @Override
    public void needShowLoading() {
    }

    @Override
    public void handleJson(JSONObject jsonObject) {
    }

    @Override
    public void needDismissLoading() {
    }
}
