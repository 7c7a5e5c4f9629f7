/*
 * Binds the bottom toolbar's buttons and sends their taps through one click listener. The album
 * and camera buttons launch media pickers, the keyboard button shows or hides the soft keyboard,
 * and the vote text link opens the vote area in the body controller. The album and camera buttons
 * are public so the body controller can enable or disable them around its nine-image limit.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 问答：底部工具栏
 */
public class PublishToolbar {

    /**
     * 上级活动
     */
    private PublishQuestionActivity activity;

    /**
     * 添加投票文字按钮
     */
    private TextView voteButton;

    /**
     * 相册
     */
    public ImageView albumButton;

    /**
     * 相机
     */
    public ImageView cameraButton;

    /**
     * 表情
     */
    public ImageView emojiButton;

    /**
     * 键盘按钮
     */
    public ImageView keyboardButton;

    /**
     * 构造器
     */
    public PublishToolbar(PublishQuestionActivity activity, View toolbarLayout) {
        this.activity = activity;
        voteButton = toolbarLayout.findViewById(R.id.tv_add_vote);
        albumButton = toolbarLayout.findViewById(R.id.iv_album);
        cameraButton = toolbarLayout.findViewById(R.id.iv_camera);
        emojiButton = toolbarLayout.findViewById(R.id.iv_emoji);
        keyboardButton = toolbarLayout.findViewById(R.id.iv_keyboard);

        voteButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
        keyboardButton.setOnClickListener(clickListener);
    }

    /**
     * 展示投票按钮
     */
    public void showVoteButton() {
        voteButton.setVisibility(View.VISIBLE);
    }

    /**
     * 底部工具栏的点击
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.iv_album) {
                // 相册
                openAlbum();
            } else if (v.getId() == R.id.iv_camera) {
                // 相机
                openCamera();
            } else if (v.getId() == R.id.iv_keyboard) {
                // When activity.panelOpen is false the keyboard is shown on the focused view,
                // focusing the title first if nothing has focus so there is a view to attach to;
                // otherwise the keyboard is hidden.
                if (!activity.panelOpen) {
                    if (activity.getCurrentFocus() == null) {
                        activity.getBodyController().titleEdit.requestFocus();
                    }
                    KeyboardUtil.showKeyboard(activity.getCurrentFocus());
                } else {
                    KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
                }
            } else if (v.getId() == R.id.tv_add_vote) {
                SpmReporter.reportClickFromPipe(activity, "问答发起页-点击添加投票文字链|36.129");
                // 添加投票
                voteButton.setVisibility(View.GONE);
                activity.getBodyController().showVoteLayout();
            }
        }
    };

    /**
     * 打开相册
     */
    private void openAlbum() {
        // The selector configuration comes from getInstance and is set here before launch: the
        // filter, a nine-item maximum to match the grid's limit, and a camera entry.
        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        config.setFilter(2, new String[0]);
        config.maxCount = 9;
        config.showCamera = true;
        MediaPickerLauncher.launch(activity);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent intent = new Intent();
        try {
            intent.putExtra("openFront", true);
            intent.putExtra("onlyCapture", false);
            intent.setClass(activity, Class.forName("com.cyvaza.libs.txvideo.record.FURecordVideoActivity"));
            // The result comes back to the activity's onActivityResult under request code 52; if
            // the recording activity class cannot be loaded, the exception is printed and nothing
            // starts.
            activity.startActivityForResult(intent, 52);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


}
